package com.torretra.hodicloud.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.util.EncryptUtils;
import com.torretra.msqframework.utils.ToastUtils;

/**
 * 修改登录密码：验证码发到登录用户自己的手机（请求2），再用验证码设置新密码（请求12，重置密码接口）
 */
public class UpdatePasswordActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @Bind(R.id.btn_get_code)
    Button btnGetCode;

    private String mobile = "";
    // 请求2返回的验证码id，提交时一起发送
    private String verifyCodeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.update_password));
        User user = DBManager.getInstance(this).getUserLoginInfo();
        if (user != null) {
            mobile = user.getMobile();
        }
        tvPhone.setText(mobile);
    }

    @OnClick(R.id.btn_get_code)
    void getCode() {
        // 60秒内不能再次获取
        btnGetCode.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText(getString(R.string.count_down_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                btnGetCode.setText(getString(R.string.get_security_code));
                btnGetCode.setEnabled(true);
            }
        }.start();
        RequestFactory.getInstance(this)
                .getMsgManageSvc(2, Global.getRequestServerAddress())
                .RequestIDCode(mobile, "重置密码");
    }

    @OnClick(R.id.btn_submit)
    void submit() {
        String code = etCode.getText().toString().trim();
        String password = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getString(R.string.password_empty));
            return;
        }
        if (!password.equals(etConfirmPassword.getText().toString().trim())) {
            ToastUtils.showToast(getString(R.string.password_not_same));
            return;
        }
        // 与注册、登录相同，发送加密后的密码
        String encPwd = "";
        try {
            encPwd = EncryptUtils.Encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestFactory.getInstance(this)
                .getCloudUserSvc(12, Global.getRequestServerAddress())
                .ResetLoginPassword(mobile, encPwd, verifyCodeId, code);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultObj = JSON.parseObject(result);
                    if (resultObj.getIntValue("Code") != 0) {
                        ToastUtils.showToast(resultObj.getString("Message"));
                    } else if (requestId == 2) {
                        verifyCodeId = resultObj.getString("Param");
                    } else if (requestId == 12) {
                        ToastUtils.showToast(getString(R.string.update_password_success));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getString(R.string.error_server));
                }
            }
        });
    }
}
