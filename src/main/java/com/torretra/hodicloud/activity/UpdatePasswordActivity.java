/*
 * Reuses the registration form of RegisteredActivity to change the password: after the parent
 * builds the screen, it retitles it and fills the phone field with the logged-in user's mobile, or
 * leaves it empty, locked against editing either way.
 */
package com.torretra.hodicloud.activity;

import android.os.Bundle;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.database.DBManager;

/**
 * 修改登录密码：即找回密码页面，手机号固定为登录用户自己的（验证码发到该手机，再用重置密码接口设置新密码）
 */
public class UpdatePasswordActivity extends RegisteredActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textViewTitle.setText(R.string.update_password);
        User user = DBManager.getInstance(this).getUserLoginInfo();
        editTextPhoneNumber.setText(user == null ? "" : user.getMobile());
        editTextPhoneNumber.setEnabled(false);
    }
}
