/*
 * Declares one water report query by park, year, month, customer and meter address.
 */
package cn.dravonia.hodicloudnetworkservice.interfaces;

public interface IWaterMonthReportSvc {

    void QueryWaterReport(String parkname, String year, String month, String customerName,String meterAddr);
}
