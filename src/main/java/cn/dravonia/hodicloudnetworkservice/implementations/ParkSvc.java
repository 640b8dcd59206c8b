/*
 * Lists parks in a city. It makes a GET on "ParkSvc.svc/GetByCity" with the province and city as
 * query parameters, and the reply goes to the constructor's callback.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IParkSvc;

public class ParkSvc extends NetworkBase implements IParkSvc {

    private String PATH = this.getClass().getSimpleName() + ".svc";

    public ParkSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetByCity(String province, String city) {
        // Both names are appended as given.
        getPath(PATH + "/GetByCity?Province=" +province +"&City=" +city);
    }
}
