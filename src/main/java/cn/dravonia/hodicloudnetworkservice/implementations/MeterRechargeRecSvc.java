/*
 * Records a meter recharge. It sends a caller-built parameter string as the body of a POST to
 * "MeterRechargeRecSvc.svc/CreateMeterRechargeRec".
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMeterRechargeRecSvc;

public class MeterRechargeRecSvc extends NetworkBase implements IMeterRechargeRecSvc {
    private String PATH = this.getClass().getSimpleName() + ".svc";

    public MeterRechargeRecSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void CreateMeterRechargeRec(String parameter) {
        // The parameter string is passed to postPath unchanged, so the caller must build the body
        // in the format the server expects.
        postPath(PATH + "/CreateMeterRechargeRec", parameter);
    }
}
