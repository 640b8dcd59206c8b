package cn.dravonia.hodicloudnetworkservice.interfaces;

/**
 * Times are passed as strings, and GetMonthBill takes no time range at all.
 */
public interface IMonthReportSvc {
    void GetByCustomerCode(String parkId, String customerCode, String begintime, String endtime);

    void GetMonthBill(String Token, String MoneySource, String PayMsg, String customerId);

    void GetByCustomerId(String customerId, String begintime, String endtime, String MonthAmount);
}
