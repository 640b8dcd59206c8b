/*
 * Base activity for the app's screens. onCreate applies the language saved in settings before the
 * parent sets up the screen, then tints the status bar. Subclasses inherit a network callback that
 * only logs, page-tracking helpers that wrap StatService begin and end calls, and the update
 * dialogs. showUpdateDialog and applyLocale are static and take their Activity or Context as a
 * parameter, so code outside a subclass can call them too.
 */
package com.torretra.hodicloud.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;

import com.tencent.stat.StatService;
import com.torretra.hodicloud.BuildConfig;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.util.StatusBarUtils;
import com.torretra.msqframework.activity.BaseActivity;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.SharedPreferencesUtils;

import java.util.Locale;

/**
 * App的Activity基类：网络回调、版本更新提示、MTA页面统计，并在创建时应用设置里保存的语言
 */
public class MyBaseActivity extends BaseActivity implements OkHttpApi.OnRequestCallBack {
    private static final String TAG = "MyBaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 须在加载布局之前，界面文字才会使用所选语言
        applyLocale(this);
        super.onCreate(savedInstanceState);
        // StatusBarUtils.setColor does nothing below Lollipop, so older devices keep their default
        // bar color.
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_66bfe8));
    }

    /**
     * 网络请求的回调，可能在非UI线程调用；子类处理时自行切到UI线程
     */
    @Override
    public void onResponse(int requestId, String result) {
        // The default body only logs the request id and the raw result. A subclass must override
        // it to act on a response.
        Log.d(TAG, "onResponse " + requestId + ": " + result);
    }

    /**
     * Call mtaTarckBegin and mtaTrackEnd with the same page string so StatService can pair the two
     * calls for that page.
     */
    protected void mtaTarckBegin(Context context, String page) {
        StatService.trackBeginPage(context, page);
    }

    protected void mtaTrackEnd(Context context, String page) {
        StatService.trackEndPage(context, page);
    }

    /**
     * 强制更新：不能取消，不更新就退出应用
     */
    public void showUpdateAlertView(Activity activity, String version) {
        showUpdateDialog(activity, version, true);
    }

    /**
     * 可选更新：可以稍后再说
     */
    public void showUpdateAlertViewLater(Activity activity, String version) {
        showUpdateDialog(activity, version, false);
    }

    public boolean isZH() {
        // This is an exact match with zh_CN. A zh_TW locale or a bare zh locale returns false.
        return getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * 更新对话框，"更新"用浏览器打开下载地址
     */
    public static void showUpdateDialog(final Activity activity, String version, final boolean force) {
        // The version is passed as the format argument of the message string. With force,
        // setCancelable(false) stops Back from dismissing the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.update_title)
                .setMessage(activity.getString(force ? R.string.update_force_message : R.string.update_message, version))
                .setCancelable(!force)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download link goes to the browser before any activity is finished,
                        // so the browser is launched even when force then closes the app.
                        AndroidUtils.openWebSiteWithDefaultBrowser(activity, BuildConfig.DOWNLOAD_URL);
                        if (force) {
                            // In forced mode, choosing update also ends every activity known to
                            // AppManager, so the old version does not stay open.
                            AppManager.getAppManager().finishAllActivity();
                        }
                    }
                });
        if (force) {
            builder.setNegativeButton(R.string.update_exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppManager.getAppManager().finishAllActivity();
                }
            });
        } else {
            // With a null listener, "later" only dismisses the dialog.
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.create().show();
    }

    /**
     * 应用设置页保存的语言（curLocale：0 系统，1 中文，2 英文），同时作用于应用的Resources
     */
    public static void applyLocale(Context context) {
        Locale locale;
        // A stored 1 gives zh_CN and 2 gives English. A stored 0, a missing key or any other
        // number falls back to the device default locale.
        switch (SharedPreferencesUtils.loadPreferenceAsInteger("curLocale", 0)) {
            case 1:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        // Both the activity's Resources and the application's Resources are updated, so strings
        // loaded through the application context also follow the choice.
        Resources[] all = {context.getResources(), context.getApplicationContext().getResources()};
        for (Resources resources : all) {
            // The setting is changed on a copy, and the live configuration is replaced only
            // through updateConfiguration.
            Configuration configuration = new Configuration(resources.getConfiguration());
            // When the locale already matches, the update is skipped, so repeated onCreate calls
            // with an unchanged setting do no extra work.
            if (!locale.equals(configuration.locale)) {
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }
}
