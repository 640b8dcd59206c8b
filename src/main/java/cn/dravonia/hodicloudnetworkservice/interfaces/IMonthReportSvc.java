/*
 * Declares three month report lookups. Each combines a customer key, a meter key and a year and
 * month.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Year and month are passed as strings.
 */
public interface IMonthReportSvc {
    void GetByCustomerCode(String customerCode, String meterAddr, String year, String month);

    void GetMonthBill(String customerId, String meterAddr, String year, String month);

    void GetByCustomerId(String customerId, String meterId, String year, String month);
}
