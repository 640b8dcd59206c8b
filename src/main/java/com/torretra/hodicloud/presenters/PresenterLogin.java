/*
 * Runs login as a chain of network requests. user_login sends the credentials, and each reply
 * comes back through handle_network_result keyed by its request id. Each success stores its data
 * through the DBManager and sends the next request (auto-bind, units, meter info) until the main
 * screen opens. Later steps read back the user and unit records saved by earlier ones, so the
 * steps must run in this order. check_app_version feeds its reply to updateView, which decides
 * whether to show an update prompt.
 */
package com.torretra.hodicloud.presenters;

import android.content.Intent;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.CloudUserData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.LoginActivity;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.model.APPVersionControlData;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.torretra.msqframework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PresenterLogin {

    private DBManager dbManager;
    private LoginActivity mLoginActivity;

    private String account;
    private String password;

    private List<MeterInfoData> wholeMeterDatas;

    private ArrayList<String> getMeterInfoQueue;

    public PresenterLogin(LoginActivity pLoginActivity, DBManager pDbManager) {
        this.dbManager = pDbManager;
        this.mLoginActivity = pLoginActivity;
    }

    public void user_login(LoginActivity pContext, String account, String pwd) {
        this.account = account;
        this.password = pwd;

        RequestFactory.getInstance(pContext)
                .getCloudUserSvc(Constant.REQUEST_LOGIN, Global.getRequestServerAddress())
                .GetLogin(account, pwd);
    }

    public void check_app_version(LoginActivity pContext) {
        RequestFactory.getInstance(pContext)
                .getCloudUserSvc(Constant.REQUEST_APP_VERSION, Global.getRequestServerAddress())
                .GetAPPVersionControl(0,1);
    }

    /**
     * Compares the installed version code with the third dot-separated segment of the server's
     * version strings. For example, "1.0.25" yields 25, so an installed code of 24 triggers a
     * prompt. If the update version is newer, the mandatory alert is shown with the full current
     * version string. Otherwise, or when no update version is sent, a newer current version shows
     * the deferrable alert with only its extracted segment.
     */
    private void updateView(APPVersionControlData data) {
        int curVersion = AndroidUtils.getVersionCode();
        if (data.getUpdateVerion() != null) {
            String updateVersion;
            // A string with fewer than three segments throws on index 2, so the whole string is
            // used instead; for example, "30" stays "30".
            try {
                updateVersion = data.getUpdateVerion().split("\\.")[2];
            } catch (Exception e) {
                e.printStackTrace();
                updateVersion = data.getUpdateVerion();
            }
            // A non-numeric segment makes Integer.valueOf throw here. That exception is not caught
            // in this method and ends up in handle_network_result's catch, which shows the
            // response-error toast.
            if (curVersion < Integer.valueOf(updateVersion)) {
                mLoginActivity.showUpdateAlertView(mLoginActivity, data.getCurrentVersion());
            } else {
                String currentVersionNumber;
                try {
                    currentVersionNumber = data.getCurrentVersion().split("\\.")[2];
                } catch (Exception e) {
                    e.printStackTrace();
                    currentVersionNumber = data.getCurrentVersion();
                }
                if (curVersion < Integer.valueOf(currentVersionNumber)) {
                    mLoginActivity.showUpdateAlertViewLater(mLoginActivity, currentVersionNumber);
                }
            }
        } else {
            String currentVersionNumber;
            try {
                currentVersionNumber = data.getCurrentVersion().split("\\.")[2];
            } catch (Exception e) {
                e.printStackTrace();
                currentVersionNumber = data.getCurrentVersion();
            }
            if (curVersion < Integer.valueOf(currentVersionNumber)) {
                mLoginActivity.showUpdateAlertViewLater(mLoginActivity, currentVersionNumber);
            }
        }
    }

    /**
     * Parses the JSON reply as a ResponseObject and picks the login step by request id. A code of
     * 0 means success. Any exception from parsing, an empty list or a step's own work falls into
     * the catch at the end and shows one generic error toast.
     */
    public void handle_network_result(int requestId, String result) {
        try {
            ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);

            switch (requestId) {
                case Constant.REQUEST_LOGIN://登陆接口
                    if (responseObject.getCode() == 0) {
                        List<CloudUserData> cloudUserDatas = responseObject.getList();

                        // The user list is saved before it is indexed. If the list is empty, the
                        // data is still stored, and get(0) then throws into the generic error
                        // toast.
                        saveUserInfo2DB(cloudUserDatas);

                        String cloudUserId = cloudUserDatas.get(0).getId();

                        // Records the app's version code at login time under the launch-version
                        // preference key.
                        SharedPreferencesUtils.savePreference(Constant.LAUNCH_VERSION, AndroidUtils.getVersionCode());

                        RequestFactory.getInstance(mLoginActivity)
                                .getCloudUserSvc(Constant.REQUEST_AUTO_BIND_PROPERTY, Global.getRequestServerAddress())
                                .GetAutoBindProperty(cloudUserId);

                    } else {
                        ToastUtils.showToast(responseObject.getMessage());
                    }
                    break;

                case Constant.REQUEST_AUTO_BIND_PROPERTY://获取绑定房号地址
                    getMeterInfoQueue = new ArrayList<>();
                    if (responseObject.getCode() == 0) {
                        // The user id is read back from the database, so this step relies on the
                        // login step having saved the user list.
                        RequestFactory.getInstance(mLoginActivity)
                                .getCloudUserSvc(Constant.REQUEST_GETUSER_UNITS, Global.getRequestServerAddress())
                                .GetUnits(dbManager.getCloudUserData().getId());
                    } else {
                        ToastUtils.showToast("您暂时没有分配物业信息，请联系物业");
                    }
                    break;

                case Constant.REQUEST_GETUSER_UNITS:
                    getMeterInfoQueue = new ArrayList<>();
                    if (responseObject.getCode() == 0) {
                        List<UnitData> unitDatas = responseObject.getList();
                        // An empty unit list stops the chain here, so nothing is saved, the login
                        // flag stays unset and no meter request is sent.
                        if (unitDatas.size() == 0) {
                            ToastUtils.showToast(mLoginActivity.getResources().getString(R.string.toast_no_unitdata));
                            return;
                        }

                        saveUnitDatas2DB(unitDatas);
                        SharedPreferencesUtils.savePreference(Constant.isLogin, true);
                        User user = new User();
                        user.setMobile(dbManager.getCloudUserData().getMobile());
                        user.setUserId(dbManager.getCloudUserData().getId());
                        // The first stored unit supplies the meter id kept with the login record
                        // and the customer id for the meter request, so the home screen opens on
                        // that unit.
                        UnitData unitData = dbManager.getTheFirstUnitData();
                        user.setMeterId(unitData.getMeterId());
                        dbManager.saveUserLoginInfo(user);
                        //home界面默认加载第一个数据
                        RequestFactory.getInstance(mLoginActivity)
                                .getMeterInfoSvc(Constant.REQUEST_METERINFO_DATA, Global.getRequestServerAddress())
                                .GetMeterInfo(unitData.getCustomerId());
                    } else {
                        ToastUtils.showToast("加载物业信息失败，请稍后再试...");
                    }

                    break;

                case Constant.REQUEST_METERINFO_DATA:
                    if (responseObject.getCode() == 0) {
                        List<MeterInfoData> meterInfoDatas = responseObject.getList();
                        if (meterInfoDatas.size() == 0) {
                            ToastUtils.showToast("您目前没有电表信息");
                            return;
                        }

                        saveMeterInfo2DB(meterInfoDatas);

                        // Starts MainActivity and finishes the login screen, so Back does not
                        // return to it. The login flag is then set again, as in the units step.
                        Intent loginIntent = new Intent(mLoginActivity, MainActivity.class);
                        mLoginActivity.startActivity(loginIntent);
                        mLoginActivity.finish();
                        SharedPreferencesUtils.savePreference(Constant.isLogin, true);
                    } else {
                        ToastUtils.showToast("加载电表信息失败，请稍后再试...");
                    }
                    break;

                case Constant.REQUEST_APP_VERSION://版本更新
                    if (responseObject.getCode() == 0) {
                        // Only the first version entry is used. An empty list throws into the
                        // generic error toast.
                        List<APPVersionControlData> appVersionControlDatas = responseObject.getList(APPVersionControlData.class);
                        updateView(appVersionControlDatas.get(0));
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(mLoginActivity.getResources().getString(R.string.response_error));
        }
    }

    /**
     * Delegates to DBManager to wipe every table it manages, including the user, unit and meter
     * data saved during login.
     */
    public void clearAllDBdata() {
        dbManager.clearAllData();
    }

    private void saveUserInfo2DB(List<CloudUserData> cloudUserDatas) {
        dbManager.saveUserData2DB(cloudUserDatas);
    }

    private void saveUnitDatas2DB(List<UnitData> unitDatas) {
        dbManager.saveUnitDatas2DB(unitDatas);
    }

    private void saveMeterInfo2DB(List<MeterInfoData> meterInfoDatas) {
        dbManager.saveMeterInfo2DB(meterInfoDatas);
    }
}
