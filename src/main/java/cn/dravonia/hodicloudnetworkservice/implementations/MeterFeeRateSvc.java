/*
 * Fetches the fee rate of a single meter. The meter id is appended as a path segment to
 * "MeterFeeRateSvc.svc" and sent through the inherited getPath.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMeterFeeRateSvc;

public class MeterFeeRateSvc extends NetworkBase implements IMeterFeeRateSvc {

    private String PATH = this.getClass().getSimpleName() + ".svc";

    public MeterFeeRateSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    /**
     * 根据nameplatetable id 获取 单表的费率
     *
     * @param meterId
     */
    @Override
    public void GetByMeterId(String meterId) {
        // The id goes in the path rather than the query, so the id must be a valid path segment.
        getPath(PATH + "/GetByMeterId/" + meterId);
    }
}
