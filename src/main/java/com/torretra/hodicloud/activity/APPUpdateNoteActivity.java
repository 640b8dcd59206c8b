/*
 * Fills a shared text layout with the title and body strings that titleRes and textRes return, and
 * finishes on the back button.
 */
package com.torretra.hodicloud.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;

/**
 * 版本更新说明
 */
public class APPUpdateNoteActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // Must follow setContentView; binding earlier finds none of the required views and throws.
        ButterKnife.bind(this);
        // The hooks are called inside onCreate, so an override cannot rely on state set later.
        tvTitle.setText(getString(titleRes()));
        tvContent.setText(getString(textRes()));
    }

    /** 标题和正文；帮助、服务协议页面换成自己的 */
    protected int titleRes() {
        return R.string.app_update_note;
    }

    protected int textRes() {
        return R.string.app_update_note_text;
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }
}
