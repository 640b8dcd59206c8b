/*
 * Calls the service at PATH by GET, one method per operation, each appending an operation name and
 * a query built from its arguments. The constructor registers the given listener and request id on
 * the inherited OkHttpApi state, so every reply from this instance reaches that listener under
 * that id. Argument values are joined into the query as they are, without URL encoding.
 */
package cn.dravonia.hodicloudnetworkservice.implementations;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.NetworkBase;
import cn.dravonia.hodicloudnetworkservice.interfaces.ICloudUserSvc;

public class CloudUserSvc extends NetworkBase implements ICloudUserSvc {

    /**
     * Taken from the runtime class, so a subclass would call its own name plus .svc; here GetLogin
     * requests CloudUserSvc.svc/GetLogin?Mobile=<mobile>&Password=<password>.
     */
    private String PATH = this.getClass().getSimpleName() + ".svc";

    public CloudUserSvc(OkHttpApi.OnRequestCallBack cb, int requestID, String serverAddress) {
        super(serverAddress);
        addListener(cb);
        setRequestId(requestID);
    }

    //登录
    @Override
    public void GetLogin(String mobile, String password) {
        getPath(PATH + "/GetLogin?Mobile=" + mobile + "&Password=" + password);
    }

    //版本信息
    @Override
    public void GetAPPVersionControl(int appPlatform, int active) {
        getPath(PATH + "/GetAPPVersionControl?APPLatform=" + appPlatform + "&Active=" + active);
    }

    //按手机号绑定物业
    @Override
    public void GetAutoBindProperty(String cloudUserId) {
        getPath(PATH + "/GetAutoBindProperty?CloudUserId=" + cloudUserId);
    }

    //用户的承租单元
    @Override
    public void GetUnits(String cloudUserId) {
        getPath(PATH + "/GetUnits?CloudUserId=" + cloudUserId);
    }

    //园区所属公司
    @Override
    public void IsAlikeCompany(String parkId) {
        getPath(PATH + "/IsAlikeCompany?ParkId=" + parkId);
    }

    //重置密码
    @Override
    public void ResetLoginPassword(String mobile, String password, String idCodeId, String idCode) {
        getPath(PATH + "/ResetLoginPassword?Mobile=" + mobile + "&Password=" + password
                + "&IDCodeId=" + idCodeId + "&IDCode=" + idCode);
    }

    //注册
    @Override
    public void RegisterNewUser(String mobile, String password, String idCode, String idCodeId) {
        getPath(PATH + "/RegisterNewUser?Mobile=" + mobile + "&Password=" + password
                + "&IDCode=" + idCode + "&IDCodeId=" + idCodeId);
    }
}
