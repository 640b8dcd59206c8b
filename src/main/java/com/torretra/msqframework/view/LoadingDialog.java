/*
 * Shows a modal loading indicator made of an animated image and an optional label, which the user
 * cannot close by touching outside or pressing back. Each show method builds a fresh Dialog from a
 * layout, closes the previous one through dismiss, starts the image's frame animation once the
 * view is attached, fills in the label and shows the dialog. dismiss and isShow work on the most
 * recently created dialog, so callers pair each show with a later dismiss.
 */
package com.torretra.msqframework.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretra.msqframework.R;
import com.torretra.msqframework.utils.StringUtil;

/**
 * Holds one Dialog at a time. Every show call first dismisses the dialog shown before and then
 * replaces the reference, so dismiss and isShow act on the one dialog on screen.
 */
public class LoadingDialog {
    /**
     * Every dialog this object creates shares this listener, which keeps the back key from closing
     * the loading screen.
     */
    DialogInterface.OnKeyListener keylistener;

    private Dialog dialog;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the first BACK event; repeated events and other keys return false and
                // fall through to the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Does nothing when no dialog has been shown yet, and a dialog that is already dismissed is
     * dismissed again.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void showFreeLoading(WindowManager windowManager, String text) {
        dismiss();
        dialog = new Dialog(context, R.style.style_loading);
        dialog.setContentView(R.layout.layout_show_loading);
        dialog.setOnKeyListener(keylistener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final ImageView loadImageView = (ImageView) dialog.findViewById(R.id.SettingLoadingImgeView);
        // The animation start is posted so it runs after the view is attached; the image's
        // background must be an AnimationDrawable or the cast throws ClassCastException.
        loadImageView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadImageView.getBackground();
                animationDrawable.start();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tvContent);
        // A null text keeps whatever text the layout defines.
        if (text != null) {
            textView.setText(text);
        }
        dialog.show();
    }


    public void showSmallLoading(WindowManager windowManager, String text) {
        dismiss();
        dialog = new Dialog(context, R.style.style_loading);
        dialog.setContentView(R.layout.layout_show_small_loading);
        dialog.setOnKeyListener(keylistener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final ImageView loadImageView = (ImageView) dialog.findViewById(R.id.SettingLoadingImgeView);
        loadImageView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadImageView.getBackground();
                animationDrawable.start();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tvContent);
        if (text != null) {
            textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
            textView.setText(text);
        }
        dialog.show();
    }

    public void showSmallLoading(String text) {
        dismiss();
        dialog = new Dialog(context, R.style.style_loading);
        dialog.setContentView(R.layout.layout_show_small_loading);
        dialog.setOnKeyListener(keylistener);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final ImageView loadImageView = (ImageView) dialog.findViewById(R.id.SettingLoadingImgeView);
        loadImageView.post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable animationDrawable = (AnimationDrawable) loadImageView.getBackground();
                animationDrawable.start();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tvContent);
        // Text that StringUtil.isEmpty reports as empty hides the label, so no blank line is
        // shown.
        textView.setVisibility(StringUtil.isEmpty(text) ? View.GONE : View.VISIBLE);
        if (!StringUtil.isEmpty(text)) {
            textView.setText(text);
        }
        dialog.show();
    }

    /**
     * Returns false before the first show call as well as after dismiss.
     */
    public boolean isShow() {
        return dialog != null ? dialog.isShowing() : false;
    }
}
