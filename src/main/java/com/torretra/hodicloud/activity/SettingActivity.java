/*
 * Shows user settings: a notification switch whose state is kept in shared preferences and starts
 * or stops push delivery, plus option rows for password change, Wi-Fi meter setup and language.
 * Every row except Wi-Fi setup needs the stored login flag; without it a dialog offers to go to
 * the login screen. Choosing a language applies its locale to the app's resources, stores its code
 * under curLocale and recreates the activity, and initCheckItemId reads that code back to tick the
 * matching menu item.
 */
package com.torretra.hodicloud.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.MyApplication;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.msqframework.app.AppManager;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.torretra.msqframework.utils.ToastUtils;

import java.util.Locale;

public class SettingActivity extends MyBaseActivity {
    private static final String TAG = "SettingActivity";
    /**
     * Codes stored under curLocale; initCheckItemId maps them back to menu item ids, and SYSTEM is
     * assumed when nothing is stored.
     */
    private static final int CHINESE = 1; // 中文语言环境
    private static final int ENGLISH = 2; // 英文语言环境
    private static final int SYSTEM = 0; // 系统语言环境
    // 当前选中item的id
    private int checkItemId;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.cb_accept_notification)
    CheckBox cbAcceptNotification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.user_setting));
        // Notifications count as on until the user saves a choice. The listener is already
        // attached here, so when the stored value differs from the box's layout state, this call
        // runs onCheckChanged, which saves the value again and starts or stops push.
        boolean isAcceptNotification = SharedPreferencesUtils.loadPreferenceAsBoolean("is_accept_notification", true);
        cbAcceptNotification.setChecked(isAcceptNotification);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mtaTarckBegin(this, SettingActivity.class.getSimpleName());
    }

    /**
     * 刷新当前activity
     */
    private void refresh() {
        // Rebuilds the activity so its views load their strings again under the locale just
        // applied, then stores isRefresh as true.
        recreate();
        SharedPreferencesUtils.savePreference("isRefresh", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mtaTrackEnd(this, SettingActivity.class.getSimpleName());
    }

    @OnCheckedChanged(R.id.cb_accept_notification)
    void onCheckChanged(boolean checked) {
        // The choice is saved before push is started or stopped, so the next onCreate shows the
        // same state on the box.
        SharedPreferencesUtils.savePreference("is_accept_notification", checked);
        MyApplication myApplication = MyApplication.get();
        if (checked) {
            myApplication.startJPush();
        } else {
            myApplication.stopJPush();
        }
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick({R.id.ll_update_password, R.id.ll_update_phone, R.id.ll_init_wifi_meter, R.id.ll_language})
    void onClick(LinearLayout linearLayout) {
        // Wi-Fi meter setup is open without login; every other row needs the flag, e.g. a
        // logged-out tap on the language row shows the login dialog instead of the menu. The phone
        // row has no case and does nothing even when logged in.
        if (SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false) || (linearLayout.getId() == R.id.ll_init_wifi_meter)) {
            switch (linearLayout.getId()) {
                case R.id.ll_update_password:
                    startActivity(new Intent(this, UpdatePasswordActivity.class));
                    break;
                case R.id.ll_init_wifi_meter:
                    WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
                    // With Wi-Fi off, a toast asks the user to turn it on and the system Wi-Fi
                    // settings open instead of the setup screen.
                    if (wifiManager.isWifiEnabled()) {
                        Intent intent = new Intent(SettingActivity.this, InitWifiMeterActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast("请先到系统设置页面打开手机的Wifi连接功能");
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_language:
                    popupMenu(linearLayout);
                    break;
                default:
                    break;
            }
        } else {
            Log.e("LoginActivity", "没有登录");
            showAlertDialog();
        }
    }

    /**
     * 初始化 设置保存数据（当前选中item id）
     */
    private void initCheckItemId() {
        int curLocale = SharedPreferencesUtils.loadPreferenceAsInteger("curLocale", SYSTEM);
        // A stored value other than the three codes matches no case and leaves checkItemId as it
        // was.
        switch (curLocale) {
            case SYSTEM:
                checkItemId = R.id.system;
                break;
            case CHINESE:
                checkItemId = R.id.Chinese;
                break;
            case ENGLISH:
                checkItemId = R.id.English;
                break;
            default:
                break;
        }
    }

    private void popupMenu(View view) {
        // 判断当前使用的是哪个语言并设置当前状态
        initCheckItemId();
        // 1、构造一个PopupMenu对象，第一个参数是Context对象，第二个参数指定要在哪个控件上展示菜单项
        PopupMenu popupMenu = new PopupMenu(SettingActivity.this, view);
        // 2、获取一个MenuInflater对象
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        // 3、调用MenuInflater的inflate()方法加载菜单文件，第一个参数指定菜单文件的id，第二个参数指定Menu对象，设置该菜单用来展示哪些内容
        menuInflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
        // Ticks the item for the current language so the menu opens showing the active choice.
        popupMenu.getMenu().findItem(checkItemId).setChecked(true);
        // 4、设置菜单项的点击回调
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.Chinese://中文
                        // Each choice updates checkItemId, applies its locale through setLang and
                        // saves the matching code, so initCheckItemId can restore it the next time
                        // the menu opens.
                        checkItemId = R.id.Chinese;
                        setLang(Locale.SIMPLIFIED_CHINESE);
                        SharedPreferencesUtils.savePreference("curLocale", CHINESE);
                        break;
                    case R.id.English://英文
                        checkItemId = R.id.English;
                        setLang(Locale.ENGLISH);
                        SharedPreferencesUtils.savePreference("curLocale", ENGLISH);
                        break;
                    case R.id.system://系统
                        checkItemId = R.id.system;
                        setLang(Locale.getDefault());
                        SharedPreferencesUtils.savePreference("curLocale", SYSTEM);
                        break;
                    default:
                        break;
                }
                // Returns true for every item, which marks the click as handled.
                return true;
            }
        });
        // 5、显示菜单
        popupMenu.show();
    }

    /**
     * 设置语言，并刷新界面
     *
     * @param lang 要使用的语言
     */
    private void setLang(Locale lang) {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // updateConfiguration puts the new locale into this app's Resources, so strings loaded
        // after the refresh come out in that language.
        configuration.setLocale(lang);
        resources.updateConfiguration(configuration, dm);
        refresh();
    }

    private void showAlertDialog() {
        // Built and shown on each logged-out tap; only the positive button does anything.
        AlertDialog noticeDialog = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.btn_radio)
                .setTitle("温馨提示")
                .setMessage("您目前没有登录，请先去登录" + "\n")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirming calls AppManager's finishAllActivity and then opens
                                // LoginActivity, while cancelling only closes the dialog.
                                AppManager.getAppManager().finishAllActivity();
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        }).create();
        noticeDialog.show();
    }
}
