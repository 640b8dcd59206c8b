/*
 * Checks the app version on start, then turns the entered account and password into a login: both
 * must be non-empty after trimming, and the password is encrypted before the presenter wipes local
 * data and logs in. Register and reset both open RegisteredActivity, told apart by the TAG extra,
 * and only register waits for a result.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.presenters.PresenterLogin;
import com.torretra.hodicloud.util.EncryptUtils;
import com.torretra.msqframework.utils.ToastUtils;

/**
 * 登录页：手机号和密码登录，登录流程由PresenterLogin完成，成功后进入MainActivity
 */
public class LoginActivity extends MyBaseActivity {
    private static final String TAG = "LoginActivity";
    // 注册页以绑定模式打开，注册成功后带回账号和加密后的密码，直接登录
    private static final int REQUEST_REGISTER = 1;

    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;

    private PresenterLogin mPresenterLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mPresenterLogin = new PresenterLogin(this, DBManager.getInstance(this));
        // Runs on every creation of the activity, rotation included.
        mPresenterLogin.check_app_version(this);
    }

    @OnClick(R.id.btn_login)
    void login() {
        String account = etAccount.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        // Trimming first makes an all-space password count as empty, and drops surrounding spaces
        // from any password before it is encrypted.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(getString(R.string.login_input_empty));
            return;
        }
        // 服务端保存和比较的是加密后的密码，与注册时一致
        String encPwd = "";
        try {
            encPwd = EncryptUtils.Encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userLogin(account, encPwd);
    }

    /**
     * 清掉上一个用户留在本地的数据，再开始登录流程
     */
    private void userLogin(String account, String encPwd) {
        mPresenterLogin.clearAllDBdata();
        mPresenterLogin.user_login(this, account, encPwd);
    }

    @OnClick(R.id.tv_register)
    void register() {
        Intent intent = new Intent(this, RegisteredActivity.class);
        intent.putExtra("TAG", "registered");
        intent.putExtra("FLAG", true);
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @OnClick(R.id.tv_forgot_password)
    void forgotPassword() {
        Intent intent = new Intent(this, RegisteredActivity.class);
        intent.putExtra("TAG", "reset");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            // data is used without a null check, so a RESULT_OK from the register page must carry
            // an intent with Account and Password.
            String account = data.getStringExtra("Account");
            etAccount.setText(account);
            userLogin(account, data.getStringExtra("Password"));
        }
    }

    /**
     * 登录流程每一步的结果都交给PresenterLogin，它会弹Toast、打开主页，所以切到UI线程
     */
    @Override
    public void onResponse(final int requestId, final String result) {
        // super runs on the calling thread; only the presenter call moves to the UI thread, and
        // the parameters are final so the anonymous Runnable can capture them.
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenterLogin.handle_network_result(requestId, result);
            }
        });
    }
}
