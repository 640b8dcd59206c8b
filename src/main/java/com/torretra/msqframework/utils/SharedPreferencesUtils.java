/*
 * Reads and writes typed values in one private preferences file through the app-wide context. Each
 * save is its own edit, written with apply.
 */
package com.torretra.msqframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torretra.msqframework.app.MsqFrameworkApp;

/**
 * 偏好设置的读写，使用应用的Context，所有键存在同一个文件中
 */
public class SharedPreferencesUtils {

    private static final String PREFERENCE_NAME = "msq_preferences";

    private static SharedPreferences getPreferences() {
        // The file is looked up on every call, so the application context must have been stored
        // before the first call.
        return MsqFrameworkApp.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreference(String key, boolean value) {
        // apply updates memory immediately and the disk in the background, so a read right
        // afterwards already sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void savePreference(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void savePreference(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean loadPreferenceAsBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static int loadPreferenceAsInteger(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }
}
