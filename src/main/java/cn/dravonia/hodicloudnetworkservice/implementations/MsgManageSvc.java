/*
 * Asks the server to send an identification code to a phone number. It makes a GET on
 * "MsgManageSvc.svc/RequestIDCode" with the mobile number, a fixed Signature value and the
 * operator name.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IMsgManageSvc;

public class MsgManageSvc extends NetworkBase implements IMsgManageSvc {

    private String PATH =  this.getClass().getSimpleName() + ".svc";

    public MsgManageSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    @Override
    public void RequestIDCode(String phoneNum, String operName) {
        // The Signature value comes from a fixed literal written into the string, not from any
        // argument. Only the phone number and operator name vary.
        getPath(PATH + "/RequestIDCode?Mobile=" +phoneNum +"&Signature=\"\"&" +"OperName=" +operName);
    }
}
