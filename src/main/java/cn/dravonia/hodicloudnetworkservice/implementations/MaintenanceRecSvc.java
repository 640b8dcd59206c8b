/*
 * Fetches maintenance records for a meter. It sends the meter id and a mobile number as query
 * parameters in a GET on "MaintenanceRecSvc.svc".
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMaintenanceRecSvc;

/** 维修记录下载接口
 */
public class MaintenanceRecSvc extends NetworkBase implements IMaintenanceRecSvc {

    private String PATH = this.getClass().getSimpleName() + ".svc";

    public MaintenanceRecSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetBymeterId(String meterId, String mobile) {
        // Both values are sent as the MeterId and Mobile keys, so the server gets the meter and
        // the phone number together in one call.
        getPath(PATH + "/GetBymeterId?MeterId=" + meterId + "&Mobile=" + mobile);
    }
}
