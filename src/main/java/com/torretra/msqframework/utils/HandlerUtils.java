/*
 * Main-thread Handler that holds its Activity only weakly and passes each message, together with
 * the Activity, to a callback.
 */
package com.torretra.msqframework.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 弱引用Activity的Handler，避免延时消息持有已关闭的Activity
 */
public class HandlerUtils {

    public interface MyHandlerCallback {
        void handleCallback(Message msg, Activity act);
    }

    public static class MyHandler extends Handler {
        private final WeakReference<Activity> activityRef;
        private final MyHandlerCallback callback;

        public MyHandler(Activity activity, MyHandlerCallback callback) {
            // Bound to the main looper whichever thread creates it, so callbacks always run on the
            // UI thread.
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<Activity>(activity);
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity act = activityRef.get();
            // Activity已回收或正在关闭时丢弃消息
            if (act == null || act.isFinishing() || callback == null) {
                return;
            }
            callback.handleCallback(msg, act);
        }
    }
}
