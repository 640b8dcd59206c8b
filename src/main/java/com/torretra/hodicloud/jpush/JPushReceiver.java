/*
 * Receives push SDK broadcasts and dispatches on the intent action. Registration, custom-message,
 * rich-push and connection events are only logged. A received notification is parsed with
 * `JPushLogic`, saved unless its title is "数据解析错误", and re-broadcast to the app under
 * `Constant.MESSAGE_RECEIVED_ACTION`. An opened notification is parsed again from the same bundle
 * and launches `WarningNotifyActivity` with the model attached.
 */
package com.torretra.hodicloud.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.activity.WarningNotifyActivity;
import com.torretra.hodicloud.bean.entity.NotificationData;

/**
 * 自定义广播接收器
 */
public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras are used unguarded below: `printBundle` iterates over them before any action
        // check.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[JPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 接收到推送下来的通知");
            try {  //解析通知数据
                // The parsed model rides on this intent as the "model" extra, so listeners of
                // `MESSAGE_RECEIVED_ACTION` get the same object that was saved.
                Intent msgIntent = new Intent(Constant.MESSAGE_RECEIVED_ACTION);
                NotificationData model = JPushLogic.parseNotification(bundle);
                msgIntent.putExtra("model", model);
                //将数据保存到数据库中
                if (model.getTitle().equalsIgnoreCase("数据解析错误")) {
                    Log.d("localNotification", "本地推送的通知，不做保存处理");
                } else { //进行数据保存
                    JPushLogic.saveData(context, model);
                }
                //发送MESSAGE_RECEIVED_ACTION广播
                context.sendBroadcast(msgIntent);
            } catch (Exception e) {
                Log.e("JPushReceiver", "接收到远程推送的通知发送处理错误：");
                e.printStackTrace();
            }

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户点击打开了通知");
            //跳转到告警通知界面
            Intent i = new Intent(context, WarningNotifyActivity.class);
            i.putExtra("isFormNotify", true);
            // The model is rebuilt from the click's bundle rather than read back from the
            // database.
            i.putExtra("model", JPushLogic.parseNotification(bundle));
            // `FLAG_ACTIVITY_NEW_TASK` is required because a receiver's context is not an
            // activity. `FLAG_ACTIVITY_CLEAR_TOP` reuses an existing `WarningNotifyActivity` by
            // clearing the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // The value defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
