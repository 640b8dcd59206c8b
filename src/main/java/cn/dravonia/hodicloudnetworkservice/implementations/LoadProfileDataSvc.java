/*
 * Downloads per-second load-profile data for one meter over a time range. It builds a GET query on
 * "LoadProfileDataSvc.svc" and hands it to the inherited getPath.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.ILoadProfileDataSvc;

/** 实现功能秒级数据下载
 */
public class LoadProfileDataSvc extends NetworkBase implements ILoadProfileDataSvc {


    private String PATH = this.getClass().getSimpleName() + ".svc";

    public LoadProfileDataSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetByDataTime(String meterAddress, String startTime, String endTime){

        // The query keys are lower camel case here, unlike the capitalised keys used by most other
        // services. The start and end times are appended as given.
        getPath(PATH + "/GetByDataTime?meterAddress=" + meterAddress +"&startTime="+ startTime +"&endTime="+ endTime);
    }
}
