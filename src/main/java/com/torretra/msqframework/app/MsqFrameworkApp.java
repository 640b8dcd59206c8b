/*
 * Stores the application in a static field as soon as it is attached, then replaces it with the
 * application context in onCreate, so the static getter already works inside subclasses' onCreate.
 */
package com.torretra.msqframework.app;

import android.app.Application;
import android.content.Context;

/**
 * 框架的Application基类，保存全局的应用Context，供不带Context参数的工具类使用
 */
public class MsqFrameworkApp extends Application {

    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 尽早保存，子类的onCreate里就能使用SharedPreferencesUtils等工具
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    /**
     * 获取应用的Context
     */
    public static Context getAppContext() {
        // Returns null until attachBaseContext has run.
        return appContext;
    }
}
