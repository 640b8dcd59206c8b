/*
 * Fetches the buildings of a park. It appends the park id as a path segment to this service's path
 * and issues a GET through NetworkBase, using the callback and request id set in the constructor.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IBuildingSvc;

public class BuildingSvc extends NetworkBase implements IBuildingSvc {

    /**
     * Built from the runtime class name, so it is "BuildingSvc.svc" here. Renaming the class, or
     * subclassing it, changes the URL.
     */
    private String PATH = this.getClass().getSimpleName() + ".svc";

    public BuildingSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void GetByParkid(String parkId) {
        getPath(PATH + "/GetByParkId/" + parkId);
    }
}
