/*
 * Fetches monthly reports over GET from "MonthReportSvc.svc". Three methods call three server
 * operations that differ in name, letter case and key names, so each operation must keep its exact
 * spelling. Year and month are strings and are sent as given.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMonthReportSvc;

public class MonthReportSvc extends NetworkBase implements IMonthReportSvc {
    private String PATH = this.getClass().getSimpleName() + ".svc";

    public MonthReportSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetByCustomerId(String customerId, String meterId, String year, String month) {
        // The keys customerId and meterId are in lower camel case. This operation identifies the
        // meter by id, not by address.
        getPath(PATH + "/GetByCustomerId?customerId=" + customerId + "&meterId=" + meterId + "&year=" + year + "&month=" + month);
    }

    @Override
    public void GetByCustomerCode(String customerCode, String meterAddr, String year, String month) {
        // Identifies the customer by code and the meter by address. The year and month keys stay
        // lowercase.
        getPath(PATH + "/GetByCustomerCode?CustomerCode=" + customerCode + "&MeterAddr=" + meterAddr + "&year=" + year + "&month=" + month);
    }

    //MonthReportSvc.svc/GetByCustomerID?CustomerID={0}&MeterAddr={1}&year={2}&month={3}
    @Override
    public void GetMonthBill(String CustomerID, String meterAddr, String year, String month) {
        // "GetByCustomerID", with a capital D, is a separate operation from "GetByCustomerId"
        // above. The two names must not be merged.
        getPath(PATH + "/GetByCustomerID?CustomerID=" + CustomerID + "&MeterAddr=" + meterAddr + "&year=" + year + "&month=" + month);
    }
}
