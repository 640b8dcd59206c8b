/*
 * System helpers: the version name and code come from this package's PackageInfo, obtained through
 * the app-wide context, and two methods build intents that open the dialer or a browser.
 */
package com.torretra.msqframework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torretra.msqframework.app.MsqFrameworkApp;

/**
 * 应用版本、拨号、打开网页等与系统相关的工具
 */
public class AndroidUtils {

    private static PackageInfo getPackageInfo() {
        Context context = MsqFrameworkApp.getAppContext();
        try {
            // Uses the static application context, so it only works after MsqFrameworkApp has been
            // attached.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自身的包总能找到
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本名称，如"4.6"
     */
    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    /**
     * 版本号，如2004080
     */
    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    /**
     * 打开拨号界面，号码已填好
     */
    public static void makeCall(Context context, String phone) {
        // ACTION_DIAL only fills in the number; the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 用默认浏览器打开网址
     */
    public static void openWebSiteWithDefaultBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // startActivity throws ActivityNotFoundException if no app handles the URL.
        context.startActivity(intent);
    }
}
