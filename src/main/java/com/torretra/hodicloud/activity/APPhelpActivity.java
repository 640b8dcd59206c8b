package com.torretra.hodicloud.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;

/**
 * 帮助与反馈；其中的HODIQRCodeDialog显示微信公众号二维码
 */
public class APPhelpActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.app_help));
        tvContent.setText(getString(R.string.app_help_text));
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    /**
     * 微信公众号二维码对话框，点对话框外关闭
     */
    public static class HODIQRCodeDialog extends Dialog {

        public HODIQRCodeDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_hodi_qrcode);
            setCanceledOnTouchOutside(true);
        }
    }
}
