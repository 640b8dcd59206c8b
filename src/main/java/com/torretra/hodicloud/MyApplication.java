/*
 * Application subclass that, at startup, sets up logging, a Fresco image pipeline backed by
 * OkHttp, Bugly upgrade and hotfix handling, and ZXing. It exposes itself and its application
 * context statically. It manages the JPush lifecycle: the first startJPush in a process
 * initialises the service, sets a custom notification layout and registers a receiver, while later
 * calls only resume it. Tags come from the stored user's mobile and are applied through a Handler
 * that also runs timeout retries. logout clears pending notifications and local data before
 * returning to the login screen.
 */
package com.torretra.hodicloud;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.dravonia.hodicloudnetworkservice.datas.CloudUserData;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.torretra.hodicloud.activity.LoginActivity;
import com.torretra.hodicloud.activity.PropertyNotificationActivity;
import com.torretra.hodicloud.activity.SystemNotificationActivity;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.jpush.JPushUtil;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.app.MsqFrameworkApp;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.OkHttpClient;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MyApplication extends MsqFrameworkApp {

    /**
     * Assigned in the constructor, so get() is non-null once the framework has created the
     * application.
     */
    protected static MyApplication INSTANCE;
    /**
     * Assigned in onCreate; getContext() returns null before that.
     */
    private static Context context;
    private PushMessageReceiver pushMessageReceiver;

    public MyApplication() {
        super();
        INSTANCE = this;
    }

    public static MyApplication get() {
        return INSTANCE;
    }

    /**
     * Message code shared by setTag and the timeout retry; both go through mHandler.
     */
    private final static int MSG_SET_TAGS = 1002;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.init();
        // Resetting the flag on each launch makes the first startJPush of a process take the full
        // init branch instead of resumePush.
        SharedPreferencesUtils.savePreference("is_init_jPush", false);
        // Create an ImagePipelineConfig with our OkHttpClient
        ImagePipelineConfig frescoConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(this, new OkHttpClient()).build();
        // Initialize Fresco with the ImagePipelineConfig
        Fresco.initialize(this, frescoConfig);
        initBugly();
        ZXingLibrary.initDisplayOpinion(this);

    }

    private void initBugly() {
        // All Beta flags and both listeners are assigned before Bugly.init runs at the end of this
        // method.
        Beta.autoCheckUpgrade = true;
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = true;
        Beta.canAutoPatch = true;

        // Only onUpgrading reacts, with a toast; the other upgrade callbacks are empty.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {}
            @Override
            public void onUpgradeSuccess(boolean b) {}
            @Override
            public void onUpgradeNoVersion(boolean b) {}

            @Override
            public void onUpgrading(boolean b) {
                Toast.makeText(getApplicationContext(), "onUpgrading", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadCompleted(boolean b) {}

        };

        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                Toast.makeText(getApplicationContext(), patchFileUrl, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                int ratio=0;
                // Skipping the division when totalLength is 0 avoids an ArithmeticException; e.g.
                // 512 of 2048 bytes gives 512*100/2048 = 25, shown as 25%.
                if(totalLength!=0){
                    ratio=(int)(savedLength*100/totalLength);
                }
                Toast.makeText(getApplicationContext(), String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                       ratio), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onDownloadSuccess(String patchFilePath) {
                Toast.makeText(getApplicationContext(), patchFilePath, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailure(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApplySuccess(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApplyFailure(String msg) {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPatchRollback() {
                Toast.makeText(getApplicationContext(), "onPatchRollback", Toast.LENGTH_SHORT).show();
            }
        };

        // Measures only the Bugly.init call and logs its duration at error level.
        long start = System.currentTimeMillis();

        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);

        long end = System.currentTimeMillis();
        Log.e("init time--->",(end - start) + "ms");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }


    /**
     * Order matters: notification ids are read from the database before clearAllData wipes it,
     * then the login flag is cleared, all tracked activities are finished, and LoginActivity is
     * started from the caller's context, which shadows the static field.
     */
    public void logout(Context context) {

        DBManager dbManager = DBManager.getInstance(this);
        List<NotificationData> datas = dbManager.getDataList(NotificationData.class);
        for(NotificationData data : datas){
            if(data.isNewMessage()) {//删除默认的发送在通知栏的消息
                JPushInterface.clearNotificationById(context, data.getNotifyId());
            }
        }
        dbManager.clearAllData();
        SharedPreferencesUtils.savePreference(Constant.isLogin, false);
        AppManager.getAppManager().finishAllActivity();
        Intent i = new Intent(context, LoginActivity.class);
        context.startActivity(i);

    }

    public static Context getContext() {
        return context;
    }


    /**
     * Precondition: at least one CloudUserData row must exist, because get(0) is read without a
     * size check.
     */
    public void startJPush() {
        boolean isInit = SharedPreferencesUtils.loadPreferenceAsBoolean("is_init_jPush",false);
        if(isInit){
            JPushInterface.resumePush(this);//重用极光
        }else {
            JPushInterface.init(this);
            SharedPreferencesUtils.savePreference("is_init_jPush",true);
            // 指定定制的 Notification Layout
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                    this, R.layout.layout_notification_custom, R.id.icon, R.id.title, R.id.text);
            builder.layoutIconDrawable = R.mipmap.icon_haodi_notification;
// 指定最顶层状态栏小图标
            builder.statusBarDrawable = R.mipmap.icon_haodi_silhouette;
            // Registers the custom layout under builder id 1.
            JPushInterface.setPushNotificationBuilder(1, builder);
            registerMessageReceiver();
        }
        DBManager dbManager = DBManager.getInstance(this);
        String mobile = dbManager.getDataList(CloudUserData.class).get(0).getMobile();
        // The first stored user's mobile becomes the tag set through setTag.
        setTag(mobile);
    }

    /**
     * Stops push only if startJPush has initialised it in this process.
     */
    public void stopJPush() {
        boolean isInit = SharedPreferencesUtils.loadPreferenceAsBoolean("is_init_jPush",false);
        if(isInit)
        JPushInterface.stopPush(this);
    }

    /**
     * Code 0 is success. Code 6002 (timeout) re-posts the same tags after 60 000 ms, but only
     * while connected. Any other code is only logged, with no retry.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if (JPushUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }
            Logger.w("JPush————————setTag:"+logs,logs);
        }
    };

    /**
     * A null or empty input sets nothing. "a,b" becomes the ordered set {a, b}, with duplicates
     * collapsed. If any item fails validation, the whole call returns and no tags are set.
     */
    private void setTag(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        // ","隔开的多个转换成 Set
        String[] sArray = str.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String tagItem : sArray) {
            if (!JPushUtil.isValidTagAndAlias(tagItem)) {
                return;
            }
            tagSet.add(tagItem);
        }

        //调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));

    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the application.
     * msg.obj is cast to Set<String> unchecked, and only MSG_SET_TAGS messages carry that set.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_TAGS:
                    // A null alias is passed, so only the tags are applied.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
            }
        }
    };

    //for receive customer msg from jpush server
    public void registerMessageReceiver() {
        pushMessageReceiver = new PushMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(Constant.MESSAGE_RECEIVED_ACTION);
        registerReceiver(pushMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    /**
     * Reads the "model" extra. It wakes the matching activity only when the top activity and the
     * source type agree; otherwise the notification is ignored. The new handler is given the
     * current activity and receives an empty message whose what equals the type.
     */
    private class PushMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationData data = (NotificationData) intent.getExtras().getSerializable("model");
            if (data != null){
                int type = data.getSource();
                Activity currentActivity = AppManager.getAppManager().currentActivity();
                if(currentActivity instanceof PropertyNotificationActivity){
                    if(type == Constant.NOTIFICATION_TYPE_PROPERTY){
                        PropertyNotificationActivity.NotificationHandler notificationHandler = new PropertyNotificationActivity.NotificationHandler(currentActivity);
                        notificationHandler.sendEmptyMessage(type);
                    }
                }else if(currentActivity instanceof SystemNotificationActivity){
                    if(type == Constant.NOTIFICATION_TYPE_SYSTEM){
                        SystemNotificationActivity.NotificationHandler notificationHandler = new SystemNotificationActivity.NotificationHandler(currentActivity);
                        notificationHandler.sendEmptyMessage(type);
                    }
                }
            }
        }
    }

}
