/*
 * Shows the about-us screen: contact details, links, the installed version, and whether the server
 * reports a newer one. onCreate binds the views, fills them in initView and sends the
 * version-control request. The reply comes back through onResponse, which parses it on the UI
 * thread and hands the first record to updateView. updateView stores any newer version string in
 * newVersion, which a later tap on the version row reads to decide whether to offer an update. The
 * rows and underlined links are handled in onItemClicked, which picks the action by view id; the
 * back icon alone goes to onBack.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.model.APPVersionControlData;
import com.torretra.msqframework.utils.ActivityNavigator;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class AboutUsActivity extends MyBaseActivity {
    private static final String TAG = AboutUsActivity.class.getSimpleName();

    // 标题
    @Bind(R.id.tv_title)
    TextView tvTitle;
    // 客服电话
    @Bind(R.id.tv_phone_num)
    TextView tvPhoneNum;
    // 当前版本
    @Bind(R.id.tv_versions)
    TextView tvVersion;
    // 版本状态提示
    @Bind(R.id.tv_versions_state)
    TextView tvVersionState;
    // 官方网站
    @Bind(R.id.tv_official_website)
    TextView tvOfficialWebsite;
    // 微信总号
    @Bind(R.id.tv_winxin_total_number)
    TextView tvWXNumber;
    // 用户服务协议
    @Bind(R.id.tv_service_clause)
    TextView tvServiceClause;
    // Logo
    @Bind(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * Holds "0" when no newer version is known, otherwise the server's version string; the version
     * row's click compares against "0" to decide whether to prompt.
     */
    private String newVersion = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // ButterKnife.bind must follow setContentView because the generated binder treats every
        // bound view as required and would fail on an empty window; the version request sent below
        // is matched in onResponse by Constant.REQUEST_APP_VERSION.
        ButterKnife.bind(this);

        initView();
        // 获取APP控制版本
        RequestFactory.getInstance(this).getCloudUserSvc(Constant.REQUEST_APP_VERSION, Global.getRequestServerAddress()).GetAPPVersionControl(0,1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with mtaTrackEnd in onPause under the same page name, so the begin and end calls
        // match one to one across resume and pause.
        mtaTarckBegin(this,AboutUsActivity.class.getSimpleName());
    }

    private void initView(){
        tvTitle.setText(getString(R.string.about_us));
        ivLogo.setImageResource(R.mipmap.icon_logo);
        // Version name and code are joined with a dot, e.g. a name of 1.2 and a code of 30 display
        // as 1.2.30.
        tvVersion.setText(AndroidUtils.getVersionName()+"." + (AndroidUtils.getVersionCode()));
        // 下划线
        tvOfficialWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all of the paint's flags with the underline flag alone, for this link
        // and the two around it, instead of adding to the existing flags.
        tvWXNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvServiceClause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
    @Override
    protected void onPause() {
        super.onPause();
        mtaTrackEnd(this,AboutUsActivity.class.getSimpleName());
    }

    /**
     * 返回按钮
     */
    @OnClick(R.id.iv_back)
    void onBack(){
        finish();
    }

    /**
     * 更新版本状态提示
     * @param data
     */
    private void updateView(APPVersionControlData data) {
        // Only the third dot-separated part of the server version is compared with the local
        // version code. E.g. server "1.2.35" splits to [1, 2, 35], and a local code of 30 is
        // lower, so the red new-version hint shows and newVersion becomes "1.2.35"; a code of 35
        // or more shows the up-to-date text. A string with fewer than three parts or a non-numeric
        // third part throws here, and the caller's catch turns that into the error toast.
        int curVersion = AndroidUtils.getVersionCode();
        String currentVersion = data.getCurrentVersion();
        if(currentVersion != null && curVersion < Integer.valueOf(currentVersion.split("\\.")[2])){
            tvVersionState.setText(getResources().getString(R.string.has_new_version_tips));
            tvVersionState.setTextColor(getResources().getColor(R.color.red_ff6d6d));
            newVersion=data.getCurrentVersion();
        }else {
            // Reset so that a tap on the version row offers no update.
            newVersion = "0";
            tvVersionState.setText(getResources().getString(R.string.newest_version));
        }
    }

    @OnClick({R.id.ll_function_introduction,R.id.ll_phone, R.id.ll_help_and_feedback, R.id.ll_app_update_note
            , R.id.ll_versions_state, R.id.tv_service_clause, R.id.tv_official_website, R.id.tv_winxin_total_number}) void onItemClicked(View view){
        switch (view.getId()){
            case R.id.ll_phone:
                // Dials whatever number the phone label currently shows.
                AndroidUtils.makeCall(this,tvPhoneNum.getText().toString());
                break;
            case R.id.ll_app_update_note:
                startActivity(new Intent(this,APPUpdateNoteActivity.class));
                break;
            case R.id.ll_help_and_feedback:
                // 帮助与反馈
                ActivityNavigator.startActivity(this, APPhelpActivity.class);
                break;
            case R.id.ll_versions_state:
                 // Acts only when updateView found a newer server version; otherwise the tap does
                 // nothing.
                 if(!newVersion.equals("0")){
                     showUpdateAlertViewLater(this,newVersion);
                 }
                break;
            case R.id.ll_function_introduction:
                // 功能介绍
                HashMap<String,Boolean> data = new HashMap<>();
                // IndicatorActivity receives is_from_about_us = true through this extras map.
                data.put("is_from_about_us",true);
                ActivityNavigator.startActivity(this,IndicatorActivity.class,data);
                break;
            case R.id.tv_service_clause:
                // 用户服务协议
                ActivityNavigator.startActivity(this, ServiceClauseActivity.class);
                break;
            case R.id.tv_official_website:
                // 官方网站
                AndroidUtils.openWebSiteWithDefaultBrowser(this, "http://www.vendor.example");
                break;
            case R.id.tv_winxin_total_number:
                // 微信总号
                showWXDialog();

                break;
            default:
                break;
        }
    }

    /**
     *  微信dialog
     */
    private void showWXDialog() {
        // Reuses the QR code dialog nested in APPhelpActivity instead of building a dialog here.
        APPhelpActivity.HODIQRCodeDialog hodiqrCodeDialog = new APPhelpActivity.HODIQRCodeDialog(this);
        hodiqrCodeDialog.show();
    }


    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        // Parsing and view updates run inside runOnUiThread, so updateView touches views on the UI
        // thread whichever thread delivers the callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    switch (requestId){
                        case Constant.REQUEST_APP_VERSION:// 获取APP控制版本
                            // A non-zero code is ignored silently, and the version state text
                            // stays unchanged.
                            if(responseObject.getCode() == 0){
                                List<APPVersionControlData> datas = responseObject.getList(APPVersionControlData.class);
                                // Only the first record is used; an empty list makes get(0) throw,
                                // which lands in the catch below.
                                updateView(datas.get(0));
                            }
                            break;
                        default:
                            break;
                    }
                }catch (Exception e){
                    // Any parse or update failure, including a malformed version string, ends in
                    // the generic response-error toast.
                    e.printStackTrace();
                    ToastUtils.showToast(getResources().getString(R.string.response_error));
                }
            }
        });
    }
}
