/*
 * Starts one activity from another, optionally copying a map of values into the Intent as extras.
 */
package com.torretra.msqframework.utils;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * 启动Activity，可带参数
 */
public class ActivityNavigator {

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * 参数按各自的运行时类型放入Intent，接收方用getBooleanExtra/getIntExtra/getStringExtra/getSerializableExtra读取；
     * 值为null的参数不放入
     */
    public static void startActivity(Activity activity, Class<?> cls, Map<String, ?> extras) {
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            for (Map.Entry<String, ?> entry : extras.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // The order of checks matters. Boolean, Integer and String are also Serializable,
                // so they must be matched first to be stored under their own types. A Long of 5
                // falls through to the Serializable branch, so it must be read with
                // getSerializableExtra. Values that are none of these types are skipped.
                if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                } else if (value instanceof Serializable) {
                    intent.putExtra(key, (Serializable) value);
                }
            }
        }
        activity.startActivity(intent);
    }
}
