/*
 * Helpers for push setup: a connectivity check through ConnectivityManager and a pattern check for
 * push tags and aliases.
 */
package com.torretra.hodicloud.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 极光推送相关的工具
 */
public class JPushUtil {

    // 极光推送的tag和alias：汉字、字母、数字、下划线和!@#$&*+=.|
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA5\\w!@#$&*+=.|]+$");

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, and that counts as not
        // connected.
        return info != null && info.isConnected();
    }

    public static boolean isValidTagAndAlias(String s) {
        // matches() requires the whole string to fit the pattern, and the + rejects an empty
        // string. A null argument throws.
        return TAG_ALIAS.matcher(s).matches();
    }
}
