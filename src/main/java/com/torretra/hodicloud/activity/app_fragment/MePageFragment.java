/*
 * Shows the "Me" tab. On each resume it reads the logged-in user from DBManager and shows the
 * mobile number or a not-logged-in text, and one click handler maps each menu row id to the screen
 * it opens. ButterKnife binds the view in onCreateView and releases it in onDestroyView, so
 * tvMobile is only usable between those two calls. Logout is handed to MyApplication.
 */
package com.torretra.hodicloud.activity.app_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.MyApplication;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.AboutUsActivity;
import com.torretra.hodicloud.activity.ActivityPullOff;
import com.torretra.hodicloud.activity.MyPropertyActivity;
import com.torretra.hodicloud.activity.PropertyNotificationActivity;
import com.torretra.hodicloud.activity.SettingActivity;
import com.torretra.hodicloud.activity.SystemNotificationActivity;
import com.torretra.hodicloud.activity.WifiListActivity;
import com.torretra.hodicloud.base.MyBaseFragment;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.database.DBManager;

/**
 * "我的"Tab页：登录用户的手机号，以及切换物业、通知列表、设置、关于、拉合闸、WiFi电表配网和退出登录的入口
 */
public class MePageFragment extends MyBaseFragment {

    @Bind(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Takes no arguments; apart from the bound view, the fragment keeps no state of its own.
     */
    public static MePageFragment instance() {
        return new MePageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_page, container, false);
        // Binding must follow inflation, since the views are looked up inside the returned view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume rather than once, so a login or logout made on another screen
        // shows when the tab returns.
        User user = getUser();
        tvMobile.setText(user != null ? user.getMobile() : getString(R.string.me_not_login));
    }

    private User getUser() {
        return DBManager.getInstance(getActivity()).getUserLoginInfo();
    }

    @OnClick({R.id.tv_my_property, R.id.tv_system_notification, R.id.tv_property_notification, R.id.tv_setting,
            R.id.tv_about_us, R.id.tv_pull_off, R.id.tv_wifi_meter, R.id.tv_logout})
    void onItemClicked(View view) {
        // Each case is one of the eight ids in the annotation; default only matters if an id is
        // added to that list without a case.
        switch (view.getId()) {
            case R.id.tv_my_property:
                Intent intent = new Intent(getActivity(), MyPropertyActivity.class);
                intent.putExtra("MeterType", 0);
                // 由MainActivity接收返回的meter_id，与点标题切换相同
                getActivity().startActivityForResult(intent, Constant.ACT_MY_PROPERTY_ACTIVITY);
                break;
            case R.id.tv_system_notification:
                startActivity(new Intent(getActivity(), SystemNotificationActivity.class));
                break;
            case R.id.tv_property_notification:
                startActivity(new Intent(getActivity(), PropertyNotificationActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_pull_off:
                Intent pullOff = new Intent(getActivity(), ActivityPullOff.class);
                User user = getUser();
                // With no logged-in user the extra is put as null, so ActivityPullOff receives no
                // meter id.
                pullOff.putExtra(Constant.METER_ID, user != null ? user.getMeterId() : null);
                startActivity(pullOff);
                break;
            case R.id.tv_wifi_meter:
                startActivity(new Intent(getActivity(), WifiListActivity.class));
                break;
            case R.id.tv_logout:
                // Logout is passed to the application object together with the host activity.
                MyApplication.get().logout(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the references bound in onCreateView; a later onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
