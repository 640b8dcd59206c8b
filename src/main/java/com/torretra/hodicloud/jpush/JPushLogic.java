/*
 * Turns a push notification's extras into a `NotificationData`, stores such records through the
 * database manager, and classifies titles as warnings. `parseNotification` reads the message id,
 * title, alert text and notification id from the bundle. It then reads the JSON extra field to
 * find the source code and send time. When the extra lacks either key, a record with source 0 and
 * the current time is still produced, so parsing never returns null.
 */
package com.torretra.hodicloud.jpush;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广播接收器的逻辑处理类
 */
public class JPushLogic {

    /**
     * 解析接收到的通知
     *
     * @param bundle 通知bundle数据
     * @return NotificationData 处理结果
     */
    public static NotificationData parseNotification(Bundle bundle) {
        String msgId = bundle.getString("cn.jpush.android.MSG_ID");

        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String alertContent = bundle.getString("cn.jpush.android.ALERT");
        int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        //解析附加字段
        Log.d("JPushLogic", "[JPush Extra_data] : " + extra);
        // The extra string may be absent or not contain the needed keys, so the result is
        // null-checked below before use.
        JSONObject json = JSONObject.parseObject(extra);
        NotificationData model;
        //必须同时包含Source和SendTime字段
        if (json != null && json.containsKey("Source") && json.containsKey("SendTime")) {
            int source = json.getInteger("Source");
            String sendTimeStr = json.getString("SendTime");
            // Defaults to the receive time; it is kept if the send time string does not match the
            // pattern.
            Date sendTime = new Date();
            try {
                // The expected form uses slashes between year, month and day, and colons between
                // hours, minutes and seconds.
                sendTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(sendTimeStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Log.d("JPushLogic", "[极光推送] : source - " + source + " sendTime : " + sendTime.toString());
            // A lowercase "title" key inside the extra JSON takes priority over the bundle's own
            // notification title.
            if (json.containsKey("title")) {
                model = new NotificationData(msgId, json.getString("title"), alertContent, sendTime, source, notificationId);
            } else {
                model = new NotificationData(msgId, title, alertContent, sendTime, source, notificationId);
            }
        } else { //没有附加字段时不做丢弃，而是把title和alert拼装到数据模型中
            Logger.e("parse error", "没有附加字段");
            //给一个默认的source
            try {
                model = new NotificationData(msgId, title, alertContent, new Date(), 0, notificationId);
            } catch (Exception e) {
                e.printStackTrace();
                model = new NotificationData(msgId, title, alertContent, new Date(), 0, notificationId);
            }

        }
        return model;
    }

    /**
     * 保存通知数据到数据库中
     *
     * @param context 上下文对象
     * @param model   通知数据模型
     */
    public static void saveData(Context context, NotificationData model) {
        // A null model is silently ignored instead of being passed to the database manager.
        if (model != null) {
            DBManager dbManager = DBManager.getInstance(context);
            dbManager.saveNotificationData2DB(model);
        }

    }

    /**
     * 根据标题判断是否是告警信息
     *
     * @param title 通知标题
     * @return 是否是告警
     */
    public static boolean isWarn(String title) {
        boolean result = false;
        // A title counts as a warning when it contains "告警" anywhere. The title must be non-null,
        // since `contains` is called on it directly.
        if (title.contains("告警")) {
            result = true;
        }

        return result;
    }
}
