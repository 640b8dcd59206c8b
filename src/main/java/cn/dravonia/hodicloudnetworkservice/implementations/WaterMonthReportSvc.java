/*
 * Sends the water monthly report query to one server as a single GET request. The constructor sets
 * the server URL, callback listener and request ID in NetworkBase.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import android.net.Uri;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IWaterMonthReportSvc;

public class WaterMonthReportSvc extends NetworkBase implements IWaterMonthReportSvc {

    /**
     * Resolves to "WaterMonthReportSvc.svc" for this class; QueryWaterReport builds its path on
     * top of it.
     */
    private String PATH = getClass().getSimpleName() + ".svc";

    public WaterMonthReportSvc(OkHttpApi.OnRequestCallBack onRequestCallBack, int RequestID, String server_url) {
        super(server_url);
        addListener(onRequestCallBack);
        setRequestId(RequestID);
    }

    @Override
    public void QueryWaterReport(String parkname, String year, String month, String customerName, String meterAddr) {
        // The query order differs from the parameter order: meterAddr is sent second, right after
        // ParkName. Each value is URL-encoded.
        getPath(PATH + "/QueryWaterReport?ParkName=" + Uri.encode(parkname) + "&MeterAddr=" + Uri.encode(meterAddr) + "&Year=" + Uri.encode(year)
                + "&Month=" + Uri.encode(month) + "&CustomerName=" + Uri.encode(customerName));
    }
}
