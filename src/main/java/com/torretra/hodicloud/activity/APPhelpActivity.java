/*
 * Keeps the text page of APPUpdateNoteActivity and only swaps in the help title and text; the
 * nested dialog draws dialog_hodi_qrcode without a title bar.
 */
package com.torretra.hodicloud.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.torretra.hodicloud.R;

/**
 * 帮助与反馈；其中的HODIQRCodeDialog显示微信公众号二维码
 */
public class APPhelpActivity extends APPUpdateNoteActivity {

    @Override
    protected int titleRes() {
        return R.string.app_help;
    }

    @Override
    protected int textRes() {
        return R.string.app_help_text;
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
            // Has to come before setContentView, since Android refuses window features requested
            // once content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_hodi_qrcode);
            setCanceledOnTouchOutside(true);
        }
    }
}
