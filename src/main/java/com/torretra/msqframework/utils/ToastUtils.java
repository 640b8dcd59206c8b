/*
 * Shows short toasts using the application context and can be called from any thread; off the main
 * thread, the toast is posted to it.
 */
package com.torretra.msqframework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torretra.msqframework.app.MsqFrameworkApp;

/**
 * 全局Toast，可在任意线程调用：非主线程时转到主线程显示
 */
public class ToastUtils {

    /**
     * Created when the class loads and bound to the main looper, so posted toasts run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MsqFrameworkApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MsqFrameworkApp.getAppContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        // Resolves the string on the calling thread, then shows it exactly as a text toast.
        showToast(MsqFrameworkApp.getAppContext().getString(resId));
    }
}
