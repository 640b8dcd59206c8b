/*
 * Keeps one process-wide stack of open activities so the app can find the most recently added one
 * or finish them all on exit. Callers add and remove activities through the singleton, and the
 * stack itself is static.
 */
package com.torretra.msqframework.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        // Adding the same activity twice leaves one entry, so a single removeActivity clears it.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈中移除Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的），堆栈为空时返回null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束所有Activity；已经结束的（如只加入不移除的欢迎页）不再调用finish
     */
    public void finishAllActivity() {
        // Iterates over a copy so that removals from the stack during the loop cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards, so entries that were never removed do not linger.
        activityStack.clear();
    }
}
