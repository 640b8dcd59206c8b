/*
 * Fetches fee rates for a park over GET. The park id is appended as a path segment to
 * "FeeRateSvc.svc", and the callback and request id come from the constructor.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IFeeRateSvc;

public class FeeRateSvc extends NetworkBase implements IFeeRateSvc {

    private String PATH = this.getClass().getSimpleName() + ".svc";

    public FeeRateSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    /**
     * 根据parkid获取当前公园所有的水费费率
     */
    @Override
    public void GetByParkId(String parkId) {
        getPath(PATH + "/GetByParkId/" + parkId);
    }

    /**
     * Same form as GetByParkId, but calls the "GetByParkIdLadder" operation, so the two methods
     * differ only in the operation name.
     */
    @Override
    public void GetByParkIdLadder(String parkId) {
        getPath(PATH + "/GetByParkIdLadder/" + parkId);
    }
}
