package com.torretra.hodicloud.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;

/**
 * 用户服务协议
 */
public class ServiceClauseActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.service_clause));
        tvContent.setText(getString(R.string.service_clause_text));
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }
}
