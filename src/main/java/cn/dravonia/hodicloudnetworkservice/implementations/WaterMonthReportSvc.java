package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IWaterMonthReportSvc;

public class WaterMonthReportSvc extends NetworkBase implements IWaterMonthReportSvc {

    /**
     * Resolves to "WaterMonthReportSvc.svc" from the runtime class name.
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
        // ParkName.
        getPath(PATH + "/QueryWaterReport?ParkName=" + parkname + "&MeterAddr=" + meterAddr + "&Year=" + year + "&Month=" + month + "&CustomerName=" + customerName);
    }
}
