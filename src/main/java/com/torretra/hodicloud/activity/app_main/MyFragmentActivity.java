/*
 * Base for the ViewPager screens built on the support FragmentActivity. onCreate applies the
 * locale and status bar colour and registers with AppManager, and onDestroy unregisters. Network
 * replies are only logged unless a subclass overrides onResponse. Subclasses must supply
 * onPageSelected, the one page listener method it does not implement.
 */
package com.torretra.hodicloud.activity.app_main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.util.StatusBarUtils;
import com.torretra.msqframework.app.AppManager;

/**
 * 带ViewPager页面的Activity基类（support FragmentActivity），其余与MyBaseActivity相同
 */
public abstract class MyFragmentActivity extends FragmentActivity implements OkHttpApi.OnRequestCallBack, ViewPager.OnPageChangeListener {
    private static final String TAG = "MyFragmentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and is the same locale step MyBaseActivity uses, so both
        // kinds of screen follow the same language.
        MyBaseActivity.applyLocale(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_66bfe8));
        // 加入AppManager，finishAllActivity时一起关闭
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate so a destroyed activity does not stay in AppManager's
        // list.
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public void onResponse(int requestId, String result) {
        Log.d(TAG, "onResponse " + requestId + ": " + result);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Both update prompts delegate to MyBaseActivity.showUpdateDialog and differ only in the flag:
     * true here, false in the later variant.
     */
    public void showUpdateAlertView(Activity activity, String version) {
        MyBaseActivity.showUpdateDialog(activity, version, true);
    }

    public void showUpdateAlertViewLater(Activity activity, String version) {
        MyBaseActivity.showUpdateDialog(activity, version, false);
    }
}
