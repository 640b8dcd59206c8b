/*
 * Hosts the three main tabs (home, messages and profile) in a view pager with an icon tab strip,
 * and keeps the top title in step with the selected tab. onCreate binds views, builds the pager,
 * starts the presenter's patch check, push and WeChat registration, and requests the app version.
 * The reply comes back through onResponse and may bring up an update prompt. onResume refreshes
 * the unread badge on the message tab and may restart at the welcome screen. Picking a property
 * from the title opens MyPropertyActivity, whose result updates the stored user, the home page and
 * the title.
 */
package com.torretra.hodicloud.activity.app_main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.ConstantWechat;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.MyApplication;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.LoginActivity;
import com.torretra.hodicloud.activity.MyPropertyActivity;
import com.torretra.hodicloud.activity.WelcomeActivity;
import com.torretra.hodicloud.activity.app_fragment.HomeFragment;
import com.torretra.hodicloud.activity.app_fragment.MePageFragment;
import com.torretra.hodicloud.activity.app_fragment.MessagePageFragment;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.model.APPVersionControlData;
import com.torretra.hodicloud.presenters.PresenterMain;
import com.torretra.hodicloud.presenters.interfaces.IMainView;
import com.torretra.hodicloud.view.viewpager.JKViewPager;
import com.torretra.msqframework.utils.ActivityNavigator;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.SharedPreferencesUtils;
import com.torretra.msqframework.utils.StringUtil;
import com.torretra.msqframework.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends MyFragmentActivity implements IMainView {
    private String TAG = MainActivity.class.getSimpleName();

    @Bind(R.id.tabs)
    AdvancedPagerSlidingTabStrip tabs;

    @Bind(R.id.vp_main)
    JKViewPager vp;


    /**
     * Number of pager pages; getCount returns it, and getItem and getPageIconText accept positions
     * 0 to VIEW_COUNT - 1 only.
     */
    private static final int VIEW_COUNT = 3;

    @Bind(R.id.iv_arrow_down)
    ImageView ivArrowDown;
    @Bind(R.id.tv_title)
    TextView tvParkName;

    private FragmentAdapter adapter;

    /**
     * Page fragments are cached so that getItem hands out one instance per position; homePage is
     * also recaptured by onAttachFragment after recreation, and onActivityResult depends on it.
     */
    private HomeFragment homePage = null;

    private MessagePageFragment messagePage = null;
    private MePageFragment mePage = null;


    private PresenterMain mPresenterMain;
    /**
     * Title for the home tab, kept here so onPageSelected can restore it when the user returns to
     * tab 0; it shows -- until parkname is called.
     */
    private String navTitle = "--";


    private IWXAPI api;


    private DBManager dbManager;
    private int num;
    /**
     * When true, instantiateItem replaces the next page it builds with the getItem result and then
     * clears the flag, so only one page is swapped each time it is set.
     */
    private boolean update = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_main);
        // Views must be bound before init_views, which uses vp and tabs directly.
        ButterKnife.bind(this);
        // setTabNum in onResume needs dbManager, and onResume runs after onCreate.
        dbManager = DBManager.getInstance(this);
        init_views();
        mPresenterMain = new PresenterMain(this, this);
        mPresenterMain.check_patch_file();


        MyApplication.get().startJPush();


        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, ConstantWechat.getAppId(), false);
        api.registerApp(ConstantWechat.getAppId());


        // The reply arrives in onResponse under REQUEST_APP_VERSION, where the version check
        // happens.
        RequestFactory.getInstance(this).getCloudUserSvc(Constant.REQUEST_APP_VERSION, Global.getRequestServerAddress())
                .GetAPPVersionControl(0, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();

        setTabNum();

        // 跳转到欢迎页
        if (SharedPreferencesUtils.loadPreferenceAsBoolean("isRefresh", false)) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            // Clearing the flag after finish means the redirect happens once each time the flag is
            // set, and the next MainActivity does not bounce again.
            SharedPreferencesUtils.savePreference("isRefresh", false);
        }


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 重建后页面由系统恢复，不经过getItem，在此取回首页
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof HomeFragment) {
            homePage = (HomeFragment) fragment;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void init_views() {
        // A limit of 4 is above the 3 pages, so every page stays alive and none is rebuilt while
        // swiping.
        vp.setOffscreenPageLimit(4);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        vp.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        tabs.setViewPager(vp);
        // Page changes from the strip reach onPageSelected below, which retitles the top bar.
        tabs.setOnPageChangeListener(this);

        vp.setCurrentItem(0);

    }


    @Override
    public void parkname(String pParkname) {
        navTitle = pParkname;
        tvParkName.setText(navTitle);
        // The arrow, and with it the property picker in titleClicked, is offered only when a park
        // name is known.
        ivArrowDown.setVisibility(StringUtil.isEmpty(navTitle) ? View.GONE : View.VISIBLE);
    }

    private void logout() {

        new AlertDialog.Builder(MainActivity.this)
                .setMessage(getResources().getString(R.string.out_line))
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
    }

    @Override
    public void onPageSelected(int position) {
        // Tabs other than home use INVISIBLE rather than GONE, which keeps the layout space;
        // titleClicked checks for VISIBLE, so on those tabs tapping the title does nothing for a
        // logged-in user.
        switch (position){
            case 0:
                tvParkName.setText(navTitle);
                ivArrowDown.setVisibility(StringUtil.isEmpty(navTitle) ? View.GONE : View.VISIBLE);
                break;
            case 1:
                tvParkName.setText(getString(R.string.system_notification));
                ivArrowDown.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvParkName.setText(getString(R.string.my_center));
                ivArrowDown.setVisibility(View.INVISIBLE);
                break;

        }
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        // The parsing and any update prompt run on the UI thread, whichever thread delivered the
        // reply.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);

                    switch (requestId) {

                        case Constant.REQUEST_APP_VERSION:
                            if (responseObject.getCode() == 0) {
                                List<APPVersionControlData> datas = responseObject.getList(APPVersionControlData.class);
                                updateView(datas.get(0));
                            }

                            break;

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getResources().getString(R.string.error_network));
                }

            }
        });

    }

    /**
     * Compares the installed versionCode with the third dot-separated part of each server version
     * string. Example: an updateVerion of 2.1.40 gives 40, so versionCode 38 brings up the forced
     * prompt and the current version is not checked. If the forced check passes, or there is no
     * forced version, a currentVersion of 2.1.39 gives 39, and 38 < 39 brings up the optional
     * prompt.
     */
    private void updateView(APPVersionControlData data){

        int curVersion = AndroidUtils.getVersionCode(); // 当前版本
        String updateVersion;
        String currentVersion;
        if (data.getUpdateVerion() != null){
            // 比较是否<强制更新版本 >,若是则弹出强制更新窗口
            try {
                // With fewer than three parts the index throws and the whole string is used, so 45
                // compares as 45. A non-numeric value makes Integer.valueOf throw out to the catch
                // in onResponse.
                updateVersion = data.getUpdateVerion().split("\\.")[2];
            } catch (Exception e) {
                e.printStackTrace();
                updateVersion = data.getUpdateVerion();
            }
            if (curVersion < Integer.valueOf(updateVersion)){
                showUpdateAlertView(MainActivity.this ,data.getCurrentVersion());
            }else {
                // 比较是否<当前最新版本>，若是则弹出选择更新窗口
                try {
                    currentVersion = data.getCurrentVersion().split("\\.")[2];
                } catch (Exception e) {
                    e.printStackTrace();
                    currentVersion = data.getCurrentVersion();
                }
                if (curVersion < Integer.valueOf(currentVersion)){
                    // 版本低,需要更新
                    showUpdateAlertViewLater(MainActivity.this , data.getCurrentVersion());
                }
            }
        }else {
            // 比较是否<当前最新版本>，若是则弹出选择更新窗口
            try {
                currentVersion = data.getCurrentVersion().split("\\.")[2];
            } catch (Exception e) {
                e.printStackTrace();
                currentVersion = data.getCurrentVersion();
            }
            if (curVersion < Integer.valueOf(currentVersion)){
                // 版本低,需要更新
                showUpdateAlertViewLater(MainActivity.this , data.getCurrentVersion());
            }
        }




    }

    /**
     * Supplies the three page fragments and the tab strip's icons and labels.
     * FragmentStatePagerAdapter calls getItem only when it holds no fragment for a position.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter implements AdvancedPagerSlidingTabStrip.ViewTabProvider {


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class returns an existing fragment or builds one through getItem; the swap
            // below runs only while update is set.
            Fragment f = (Fragment) super.instantiateItem(container, position);
            if (update) {
                if (position >= 0 && position < VIEW_COUNT) {
                    String tag = f.getTag();
                    // The fresh fragment is added under the removed one's tag in a single
                    // transaction.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.remove(f);
                    f = getItem(position);
                    ft.add(f, tag);
                    ft.attach(f);
                    ft.commit();
                    update = false;
                }
            }
            return f;
        }


        @Override
        public Fragment getItem(int pos) {
            if (pos >= 0 && pos < VIEW_COUNT) {
                switch (pos) {
                    case 0:
                        // Created lazily and cached, so repeated calls for a position return the
                        // same instance.
                        if (homePage == null) {
                            homePage = HomeFragment.instance();
                        }
                        return homePage;
                    case 1:
                        if (messagePage == null) {
                            messagePage = MessagePageFragment.instance();
                        }
                        return messagePage;
                    case 2:
                        if (mePage == null) {
                            mePage = MePageFragment.instance();
                        }
                        return mePage;

                }

            }
            return null;
        }

        @Override
        public int getCount() {
            return VIEW_COUNT;
        }

        @Override
        public View onSelectIconView(int position, View view, ViewGroup parent) {
            // A recycled view is reused as it is; a new one gets 100 by 100 pixel layout params,
            // twice the unselected size used in onIconView.
            if (view == null) {
                view = new ImageView(MainActivity.this);
                view.setLayoutParams(new RelativeLayout.LayoutParams(100, 100));
            }
            final ImageView imageView = (ImageView) view;
            switch (position) {

                case 0:
                    imageView.setImageResource(R.drawable.ic_home);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_message);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_user);
                    break;

            }
            return imageView;
        }


        @Override
        public View onIconView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = new ImageView(MainActivity.this);
                view.setLayoutParams(new RelativeLayout.LayoutParams(50, 50));
            }
            final ImageView imageView = (ImageView) view;
            switch (i) {
                case 0:
                    imageView.setImageResource(R.drawable.ic_un_home);
                    break;
                case 1:
                    imageView.setImageResource(R.drawable.ic_un_message);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_un_user);
                    break;

            }
            return imageView;
        }

        @Override
        public String getPageIconText(int pos) {
            // Labels come from string resources, so they follow the device language; out-of-range
            // positions get null.
            if (pos >= 0 && pos < VIEW_COUNT) {
                switch (pos) {

                    case 0:
                        return getResources().getString(R.string.tab_home_name);
                    case 1:
                        return getResources().getString(R.string.tab_message_name);
                    case 2:
                        return getResources().getString(R.string.tab_profile_name);
                    default:
                }
            }
            return null;
        }

    }



    /**
     * Counts the unread entries returned by getNotificationDataList(0) and shows the count as a
     * dot on tab 1, the message tab. For example, 3 unread gives a dot reading 3, and 0 hides the
     * dot. When the user is logged out nothing changes, so the dot keeps whatever it showed
     * before.
     */
    private void setTabNum() {

        if (SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false)) {

            List<NotificationData> datas = dbManager.getNotificationDataList(0);

            num = 0;
            for (NotificationData item : datas) {
                if (!item.isRead()) {
                    num++;
                }

            }

            if (num == 0) {
                tabs.hideDot(1);
            } else {
                tabs.showDot(1, String.format("%d", num));
            }



        }

    }


    /**
     * Logged-in users get the property picker only while the arrow is visible, which means tab 0
     * with a known park name; logged-out users are sent to login instead.
     */
    @OnClick(R.id.tv_title)
    void titleClicked(){
        if (SharedPreferencesUtils.loadPreferenceAsBoolean(Constant.isLogin, false)) {
            if(ivArrowDown.getVisibility()==View.VISIBLE) {
                Intent intent = new Intent(this, MyPropertyActivity.class);

                intent.putExtra("MeterType", 0);
                startActivityForResult(intent, Constant.ACT_MY_PROPERTY_ACTIVITY);
            }
        } else {
            ActivityNavigator.startActivity(this, LoginActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {

                case Constant.ACT_MY_PROPERTY_ACTIVITY:
                    // The chosen meter id is written into the stored login user so it persists,
                    // then the home page and title are updated from the matching unit data.
                    // homePage must be set by then, either through getItem or through
                    // onAttachFragment.
                    String meterId = data.getStringExtra("meter_id");
                    UnitData mUnitData = dbManager.getUnitDataByMeterId(meterId);

                    User user = dbManager.getUserLoginInfo();
                    user.setMeterId(meterId);
                    dbManager.saveUserLoginInfo(user);
                    homePage.updateUnitData(mUnitData);
                    parkname(mUnitData.getParkName());
                    break;
            }
        }
    }


    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long preTime;
    private static final long TWO_SECONDS = 2000;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Two back presses within TWO_SECONDS finish the activity. Example: presses at t and
        // t+1500 ms finish it; a press at t+2500 shows the hint again and restarts the window from
        // that press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long nowTime= new Date().getTime();
            if(nowTime - preTime > TWO_SECONDS){
                //弹出提示
                ToastUtils.showToast(getString(R.string.key_down_toast));
                preTime = nowTime;
            }
            else{
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * This is an exact match with zh_CN, so other Chinese locales such as zh_TW, or zh without a
     * country, return false.
     */
    public boolean isZH() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.locale.equals(Locale.SIMPLIFIED_CHINESE);
    }

}
