/*
 * Runs one screen for two flows, chosen by the "TAG" intent extra: new-user registration when it
 * equals "registered", password reset for anything else. getSecurityCode starts a 60-second
 * countdown thread that posts to CountDownHandler and sends the verification-code request.
 * registered validates the form and sends a register or reset request carrying the encrypted
 * password and the code id. Replies arrive in onResponse, which stores verifyCodeId from the code
 * reply for the later submit, and finishes the screen or shows a toast for the other replies.
 * Focus and text listeners on the four inputs drive the underline colours and the submit button's
 * selected state.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.model.VerifyModel;
import com.torretra.hodicloud.util.EncryptUtils;
import com.torretra.hodicloud.util.RegexUtils;
import com.torretra.msqframework.utils.ToastUtils;
import com.torretra.msqframework.utils.ValidationUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class RegisteredActivity extends MyBaseActivity implements View.OnFocusChangeListener, TextWatcher {
    private static final String TAG = "RegisteredActivity";

    @Bind(R.id.editText_phoneNumber) EditText editTextPhoneNumber;
    @Bind(R.id.editText_securityCode) EditText editTextSecurityCode;
    @Bind(R.id.editText_password) EditText editTextPassword;
    @Bind(R.id.editText_confirmPassword) EditText editTextConfirmPassword;
    @Bind(R.id.tv_title) TextView textViewTitle;
    @Bind(R.id.btn_get_security_code) Button btnGetSecurityCode;
    @Bind(R.id.button_registered) Button buttonRegistered;
    @Bind({R.id.textView_phone_line, R.id.textView_code_line, R.id.textView_password_line, R.id.textView_cofirmPassword_line}) List<TextView> textViews;

    /**
     * Filled from the Param of a successful code reply; a submit made before that reply arrives
     * sends this empty string.
     */
    private String verifyCodeId = "";
    private boolean isRegistered = true;
    private CountDownHandler countDownHandler;
    private boolean isShowLoading;
    /**
     * From the "FLAG" extra. When true, a register reply hands the account and encrypted password
     * back to the caller through setResult.
     */
    private boolean isBindingRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout, and before initView, which uses the bound fields.
        ButterKnife.bind(this);
        String tag = getIntent().getStringExtra("TAG");
        isBindingRegister = getIntent().getBooleanExtra("FLAG", false);
        initView(tag);
    }

    /**
     * The handler is created here on the main thread, so the countdown thread's messages are
     * handled on the main thread where the button may be changed.
     */
    private void initView(String tag) {
        countDownHandler = new CountDownHandler(this);

        // Comparing from the literal side makes a missing extra (null tag) select reset mode
        // instead of throwing.
        if (!"registered".equals(tag)) {
            isRegistered = false;
            buttonRegistered.setText(R.string.confirm);
            textViewTitle.setText(R.string.forgot_pws);
            editTextPassword.setHint("重置6-20位新密码");
            editTextPhoneNumber.setHint("请输入已注册手机号码");
            editTextConfirmPassword.setHint("确认6-20位新密码");
        } else {
            isRegistered = true;
            textViewTitle.setText(R.string.user_registered);
        }

        // The activity itself listens to all four inputs: focus changes recolour the underlines
        // and afterTextChanged recomputes the submit state.
        editTextPhoneNumber.setOnFocusChangeListener(this);
        editTextSecurityCode.setOnFocusChangeListener(this);
        editTextPassword.setOnFocusChangeListener(this);
        editTextConfirmPassword.setOnFocusChangeListener(this);

        editTextPhoneNumber.addTextChangedListener(this);
        editTextSecurityCode.addTextChangedListener(this);
        editTextPassword.addTextChangedListener(this);
        editTextConfirmPassword.addTextChangedListener(this);
    }

    /**
     * The submit button is selected only when all four fields are non-empty; the text is not
     * trimmed here, so a field holding only spaces counts as filled.
     */
    private void bottomState() {
        if (!TextUtils.isEmpty(editTextPhoneNumber.getText().toString())
                && !TextUtils.isEmpty(editTextSecurityCode.getText().toString())
                && !TextUtils.isEmpty(editTextPassword.getText().toString())
                && !TextUtils.isEmpty(editTextConfirmPassword.getText().toString())) {
            buttonRegistered.setSelected(true);
        } else {
            buttonRegistered.setSelected(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each input maps to its underline by list index; the colour is blue while focused and
        // grey otherwise.
        switch (v.getId()) {
            case R.id.editText_phoneNumber:
                textViews.get(0).setBackgroundColor(hasFocus ? getResources().getColor(R.color.blue_66bfe8)
                        : getResources().getColor(R.color.gray_ce));
                break;

            case R.id.editText_securityCode:
                textViews.get(1).setBackgroundColor(hasFocus ? getResources().getColor(R.color.blue_66bfe8)
                        : getResources().getColor(R.color.gray_ce));
                break;

            case R.id.editText_password:
                textViews.get(2).setBackgroundColor(hasFocus ? getResources().getColor(R.color.blue_66bfe8)
                        : getResources().getColor(R.color.gray_ce));
                break;

            case R.id.editText_confirmPassword:
                textViews.get(3).setBackgroundColor(hasFocus ? getResources().getColor(R.color.blue_66bfe8)
                        : getResources().getColor(R.color.gray_ce));
                break;

            default:break;
        }
    }

    @OnClick(R.id.iv_back)
    void finishActivity() {
        finish();
    }

    @OnClick(R.id.button_registered)
    void registered() {
        // Validation runs first and toasts the reason for a failure; the selected check after it
        // returns without any message.
        if (!checkedRegisteredInfo()) return;
        if (!buttonRegistered.isSelected()) return;

        String tag = getIntent().getStringExtra("TAG");
        // Reset and register both send the encoded password, the form login sends. If encryption
        // throws, the request goes out with this empty string as the password.
        String encPwd = "";
        try {
            encPwd = EncryptUtils.Encrypt(editTextPassword.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The mode is read again from the intent extra. The two calls take the code and its id in
        // opposite order: reset sends verifyCodeId before the typed code, register sends the typed
        // code before verifyCodeId.
        if (!"registered".equals(tag)) {
            isShowLoading = true;
            RequestFactory
                    .getInstance(this)
                    .getCloudUserSvc(Constant.REQUEST_RESETLOGINPSWD, Global.getRequestServerAddress())
                    .ResetLoginPassword(editTextPhoneNumber.getText().toString().trim(),
                            encPwd,
                            verifyCodeId, editTextSecurityCode.getText().toString().trim());
        } else {
            isShowLoading = true;
            RequestFactory
                    .getInstance(this)
                    .getCloudUserSvc(Constant.REQUEST_REGISTER_NEWUSER, Global.getRequestServerAddress())
                    .RegisterNewUser(editTextPhoneNumber.getText().toString().trim(),encPwd,
                            editTextSecurityCode.getText().toString().trim(), verifyCodeId);
        }
    }

    @OnTextChanged(R.id.editText_phoneNumber)
    void onPhoneChanged() {
        // Also called by CountDownHandler when the countdown ends, to restore the button's
        // highlight from the current phone text.
        String newPhone = editTextPhoneNumber.getText().toString().trim();
        btnGetSecurityCode.setSelected(
                RegexUtils.isValidPhoneNumber(newPhone)
        );
    }

    @OnClick(R.id.btn_get_security_code)
    void getSecurityCode() {
        String phoneNumber = editTextPhoneNumber.getText().toString().trim();
        // Uses RegexUtils, while checkedRegisteredInfo checks the phone with ValidationUtils.
        if (!TextUtils.isEmpty(phoneNumber)
                && RegexUtils.isValidPhoneNumber(phoneNumber)) {
            String tag = getIntent().getStringExtra("TAG");
            String operName = "";
            // The operation name sent with the request follows the same mode rule as the submit.
            if (!"registered".equals(tag)) {
                operName = "重置密码";
            } else {
                operName = "注册新用户";
            }
            isShowLoading = false;
            // The countdown starts before the request is sent and runs whatever the reply is; the
            // button stays disabled until the final message.
            countDownThread();
            RequestFactory.getInstance(this)
                    .getMsgManageSvc(Constant.REQUEST_VERIFYCODE, Global.getRequestServerAddress())
                    .RequestIDCode(phoneNumber, operName);
        } else {
            ToastUtils.showToast("请填写正确的手机号码");
        }
    }

    private void countDownThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends 61 messages, 60 down to 0, one second apart, so the button is re-enabled
                // about 60 seconds after the click. The sleep runs on this worker thread rather
                // than the UI thread.
                for (int i = 60; i >= 0; i--) {
                    countDownHandler.sendEmptyMessage(i);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Holds the activity through a WeakReference, so the queued countdown messages do not keep it
     * strongly reachable.
     */
    static class CountDownHandler extends Handler {
        WeakReference<Activity> mActivity;

        CountDownHandler(Activity act) {
            mActivity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisteredActivity thisAct = (RegisteredActivity)mActivity.get();
            // At 0 the label, the enabled state and the highlight are restored. Any other value,
            // for example 45, shows "45秒" and keeps the button disabled and unselected.
            if (msg.what == 0) {
                thisAct.btnGetSecurityCode.setText(thisAct.getString(R.string.get_security_code));
                thisAct.btnGetSecurityCode.setEnabled(true);
                thisAct.onPhoneChanged();
            } else {
                thisAct.btnGetSecurityCode.setEnabled(false);
                thisAct.btnGetSecurityCode.setText(msg.what + "秒");
                thisAct.btnGetSecurityCode.setSelected(false);
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false. The phone and
     * the code are trimmed, but the passwords are not, so spaces count toward the length and the
     * match. For example, "abc" fails the length check and "abcd" passes it.
     */
    private boolean checkedRegisteredInfo() {
        String phoneNumber = editTextPhoneNumber.getText().toString().trim();
        String securityCode = editTextSecurityCode.getText().toString().trim();
        String password = editTextPassword.getText().toString();
        String confirmPassword = editTextConfirmPassword.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (!ValidationUtils.isPhoneNumberValid(phoneNumber)) {
            ToastUtils.showToast("手机号码格式不正确!");
            return false;
        }
        if (TextUtils.isEmpty(securityCode)) {
            ToastUtils.showToast("请输入验证码!");
            return false;
        }
        if (TextUtils.isEmpty(password) || password.length() < 4) {
            ToastUtils.showToast("为了您的安全，密码请至少4位以上");
            return false;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showToast("请确认密码!");
            return false;
        }
        if (!password.equals(confirmPassword)) {
            ToastUtils.showToast("密码不一致!");
            return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shared by all four inputs, so any edit to any field re-evaluates the submit button.
        bottomState();
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        // The work is posted with runOnUiThread because it touches views, shows toasts and may
        // finish the activity. Any exception while parsing or handling shows the server-error
        // toast instead.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject resultObj = JSON.parseObject(result);
                    switch (requestId) {
                        case Constant.REQUEST_VERIFYCODE:
                            // Code 0 keeps the returned Param as the id that the register or reset
                            // request must send.
                            if (resultObj.getIntValue("Code") == 0) {
                                VerifyModel model = JSON.parseObject(result, VerifyModel.class);
                                verifyCodeId = model.getParam();
                            } else {
                                ToastUtils.showToast(resultObj.getString("Message"));
                            }
                            break;

                        case Constant.REQUEST_REGISTER_NEWUSER:
                            // The password is encrypted again from the current field, and the
                            // phone is stored untrimmed as the Account.
                            Intent intent = new Intent();
                            String enc = "";
                            try {
                                enc = EncryptUtils.Encrypt(editTextPassword.getText().toString().trim());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("Password", enc);
                            intent.putExtra("Account", editTextPhoneNumber.getText().toString());
                            // Code 0 finishes the screen, and returns the result only in binding
                            // mode. Code 1 shows the server message and finishes only in binding
                            // mode, returning the result; otherwise the screen stays open. Any
                            // other code shows the message and finishes without a result.
                            if (resultObj.getIntValue("Code") == 0) {
                                if (isBindingRegister) {
                                    setResult(RESULT_OK, intent);
                                }
                                ToastUtils.showToast("注册新用户成功");
                                finish();
                            } else if (resultObj.getIntValue("Code") == 1) {
                                ToastUtils.showToast(resultObj.getString("Message"));
                                if (isBindingRegister) {
                                    setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                ToastUtils.showToast(resultObj.getString("Message"));
                                finish();
                            }
                            break;

                        case Constant.REQUEST_RESETLOGINPSWD:
                            // A successful reset shows a toast and closes the screen; a failure
                            // shows the server message and leaves the form open for another try.
                            if (resultObj.getIntValue("Code") == 0) {
                                ToastUtils.showToast("重置用户密码成功，请登录");
                                finish();
                            } else {
                                ToastUtils.showToast(resultObj.getString("Message"));
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getString(R.string.error_server));
                }
            }
        });
    }
}
