/*
 * Sends real-time meter commands and two related calls. Meter reading, valve control and parameter
 * setting post caller-built JSON under "RealTimeAPI/RealTimeSvc". Login makes a GET with a fixed
 * user name and an encrypted password. Token generation posts to "DataQueryAPI/TokenSvc". These
 * paths do not use the class-name ".svc" form.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.IRealTimeSvc;
import cn.dravonia.hodicloudnetworkservice.utils.StringEncrypt;

public class RealTimeSvc extends NetworkBase implements IRealTimeSvc {

    private String PATH = this.getClass().getSimpleName();

    public RealTimeSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        setRequestId(requestID);
        addListener(cb);
    }

    //远程抄表
    @Override
    public void ReadMeterData(String json) {
        // Passes a third argument of 60 to postPath. SetMeterControl passes 30 and
        // GenRechargeToken uses the two-argument form.
        postPath("RealTimeAPI/RealTimeSvc/ReadMeterData", json, 60);
    }

    //控制阀门
    @Override
    public void SetMeterControl(String json) {
        postPath("RealTimeAPI/RealTimeSvc/SetMeterControl", json, 30);
    }

    //远程设置表参
    @Override
    public void SetMeterPar(String json) {
        postPath("RealTimeAPI/RealTimeSvc/SetMeterPar", json, 60);
    }

    //客户登录(个人网关)
    @Override
    public void Login() {
        // The password is encrypted with StringEncrypt.Encrypt before it is placed in the query.
        // If encryption throws, the exception is printed and swallowed, no request is sent and the
        // callback gets nothing.
        try {
            String UserName = "rentadmin";
            String Password = "YOUR_PASSWORD";
            Password = StringEncrypt.Encrypt(Password);
            getPath("LoginRegAPI/Login?TerminalType=0&AccountType=5&PlatformType=1&UserName=" + UserName + "&Password=" + Password);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //生成代金卡
    @Override
    public void GenRechargeToken(String json) {
        // Uses the "DataQueryAPI" prefix rather than "RealTimeAPI", so it reaches a different
        // server module from the meter commands.
        postPath("DataQueryAPI/TokenSvc/GenRechargeToken", json);
    }
}
