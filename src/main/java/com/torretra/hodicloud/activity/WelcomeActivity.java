/*
 * Shows a splash image chosen by locale, starts Tencent MTA statistics, and two seconds after
 * resuming routes the user to the guide, main or login screen. onCreate picks the image and
 * registers the activity with AppManager. onResume posts a delayed message whose handler callback
 * reads the stored launch count, launch version and login flag from SharedPreferences, starts the
 * chosen activity with a fade, and finishes this one. A separate method can download a patch file
 * with OkHttp into external storage.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.InstrumentedActivity;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.util.StatusBarUtils;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.HandlerUtils;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * app启动的欢迎页
 */
public class WelcomeActivity extends InstrumentedActivity {

    private static final String TAG = "WelcomeActivity";

    /**
     * Runs when the delayed message from onResume arrives; it ignores msg.what and uses the act
     * passed in to start the next screen and finish the splash.
     */
    private final HandlerUtils.MyHandler mHandler = new HandlerUtils.MyHandler(this, new HandlerUtils.MyHandlerCallback() {
        @Override
        public void handleCallback(Message msg, Activity act) {

            int launchCount = SharedPreferencesUtils.loadPreferenceAsInteger("launch_count", 0);
            int launchVersion = SharedPreferencesUtils.loadPreferenceAsInteger("launch_version", 0);
            int curVersion = AndroidUtils.getVersionCode();
            Intent intent;

            // Without a recorded launch, the user goes to the guide pages whatever the stored
            // version is.
            if (launchCount < 1) {  //忽略版本号判断
                intent = new Intent(act, IndicatorActivity.class);
            } else {
                // The main screen needs both a matching stored version code and a saved login
                // flag. For example, launch_count 3, launch_version 5 and current version 6 lead
                // to login even when the login flag is set. The single & evaluates both flags.
                boolean b1 = launchVersion == curVersion;
                boolean b2 = SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false);
                if (b1&b2) {
                    intent = new Intent(act, MainActivity.class);
                } else {
                    intent = new Intent(act, LoginActivity.class);
                }
            }
            act.startActivity(intent);
            // The fade is given right after startActivity so that it applies to this transition;
            // finish removes the splash from the back stack.
            act.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            act.finish();
        }
    });
    private static final int GO_INDICATOR_PAGE = 2; // 引导页
    private OkHttpClient mOkHttpClient;

    @Bind(R.id.iv_welcome_page) ImageView ivWelcomePage; // 欢迎页背景图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyBaseActivity.applyLocale(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        StatusBarUtils.setImage(this);

        // Only an exact simplified-Chinese locale (language zh, country CN) gets the Chinese
        // image, because Locale.equals also compares country and variant; zh_TW or a plain zh
        // locale shows the English image.
        if (isZH()) {
            ivWelcomePage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.welcome_page));
        } else {
            ivWelcomePage.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.welcome_page_en));
        }

        enableMTA(true);
        AppManager.getAppManager().addActivity(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a fresh 2000 ms message, so routing happens two seconds after the
        // screen becomes visible.
        mHandler.sendEmptyMessageDelayed(GO_INDICATOR_PAGE, 2 * 1000); // 2秒后发送让欢迎页消失
    }

    /**
     * 判断系统语言
     */
    private boolean isZH() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        return locale.equals(Locale.SIMPLIFIED_CHINESE);
    }

    /**
     * 启用MTA
     *
     * @param flag true 启用MTA false 不启用
     */
    private void enableMTA(boolean flag) {
        String appKey = "YOUR_MTA_APP_KEY"; // MTA app key
        String MTAVersion = "2.1.0";

        // With flag false nothing is started. Each of the three MTA calls has its own catch, so
        // one failure does not stop the later calls.
        if (flag) {
            try {
                StatService.startStatService(this, appKey, MTAVersion);
            } catch (MtaSDkException e) {
                Log.e(TAG, "MTA start failed.");
            }

            Log.i(TAG, "MTA start success ...");

            try {
                StatService.trackCustomEvent(this, "onCreate", "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Hooks MTA page tracking into the Application's activity lifecycle callbacks; a
                // failure is logged, not thrown.
                StatService.registerActivityLifecycleCallbacks(getApplication());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "腾讯分析页面埋点统计只支持安卓4.0以上版本使用");
            }
        }
    }

    // 使用OkHttp获取对应的URL Patch

    private void loadPatch() {
        // A new client is created on each call and kept in mOkHttpClient.
        mOkHttpClient = new OkHttpClient();

        String patchUrl = "http://www.vendor.example/software/apps/paytf.apatch";
        Request patchRequest = new Request.Builder().url(patchUrl).build();

        // enqueue runs the request asynchronously; the callbacks run on an OkHttp thread, so they
        // only log and write the file.
        mOkHttpClient.newCall(patchRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                /* 下载补丁失败 */
                Log.e(TAG, "下载补丁失败: " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                int len;
                InputStream in = null;
                FileOutputStream out = null;
                byte[] buf = new byte[2048];

                // The body is saved as hodicloud.apatch in the external storage root, and
                // FileOutputStream replaces any earlier file of that name.
                String filePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                Log.i(TAG, "filePath: " + filePath);

                try {
                    in = response.body().byteStream();
                    File file = new File(filePath, "hodicloud.apatch");
                    out = new FileOutputStream(file);

                    // Copies the body in chunks of up to 2048 bytes until read returns -1 at the
                    // end of the stream; len bounds each write, so a short last chunk is written
                    // exactly.
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    out.flush();
                    Log.i(TAG, "补丁文件下载完成.");
                } catch (Exception e) {
                    Log.e(TAG, "--- 补丁文件下载失败 ---");
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e1) { /* 先不处理 */ }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e1) { /* 先不处理 */ }
                    }
                }
            }
        });
    }





}
