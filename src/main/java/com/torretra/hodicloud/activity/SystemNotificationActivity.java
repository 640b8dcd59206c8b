/*
 * Rebuilds a date-grouped list of one source's notifications in packageData, on every resume and
 * whenever NotificationHandler gets a message, while the adapter from createAdapter reads the same
 * row list. Each row is a map keyed by the adapter's Message constants: a heading holds a date
 * text, an entry holds its NotificationData.
 */
package com.torretra.hodicloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.SystemNotificationAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.util.TimeUtils;
import com.torretra.hodicloud.view.PinnedSectionListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 系统通知列表（来源0），按天分组，与消息页相同；收到新推送时由NotificationHandler刷新
 */
public class SystemNotificationActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_notification)
    PinnedSectionListView lvNotification;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    private BaseAdapter mAdapter;
    /**
     * The adapter receives this very list, so it must be cleared and refilled in place, never
     * reassigned.
     */
    private List<HashMap<Enum<?>, Object>> mDataMap = new ArrayList<>();
    /** 行的键：所用适配器的Message，依次为TYPE、TITLE、MODEL */
    private Enum<?>[] keys;
    private DBManager dbManager;

    /**
     * MyApplication收到推送广播后创建并发消息，让当前打开的列表重新加载
     */
    public static class NotificationHandler extends Handler {
        /**
         * Weak, so a queued message cannot keep a closed activity alive; a collected or finishing
         * activity is skipped.
         */
        private WeakReference<Activity> mActivity;

        public NotificationHandler(Activity activity) {
            // Tied to the main looper, so packageData runs on the UI thread whichever thread sends
            // the message.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The cast requires the Activity given to the constructor to be this class or a
            // subclass.
            SystemNotificationActivity act = (SystemNotificationActivity) mActivity.get();
            if (act != null && !act.isFinishing()) {
                act.packageData();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        tvTitle.setText(getString(titleRes()));
        dbManager = DBManager.getInstance(this);

        // Set before the adapter and before onResume, since packageData and the click handler
        // index rows by keys[0] to keys[2].
        keys = keys();
        mAdapter = createAdapter(mDataMap);
        lvNotification.setAdapter(mAdapter);
        lvNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 标题行没有MODEL，不响应
                if ((int) mDataMap.get(position).get(keys[0]) != Constant.TITLE) {
                    Intent i = new Intent(SystemNotificationActivity.this, WarningNotifyActivity.class);
                    i.putExtra("model", (NotificationData) mDataMap.get(position).get(keys[2]));
                    i.putExtra("type", source());
                    startActivity(i);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情页回来时已读状态可能变了
        packageData();
    }

    /**
     * 读出通知，清掉通知栏里对应的推送并标为非新消息，再按日期加标题行
     */
    private void packageData() {
        mDataMap.clear();
        // Read once before marking, so isNewMessage still shows which pushes to clear.
        List<NotificationData> datas = dbManager.getNotificationDataList(source());
        for (NotificationData item : datas) {
            if (item.isNewMessage()) {
                JPushInterface.clearNotificationById(this, item.getNotifyId());
            }
        }
        dbManager.updateNewState(source());

        // Headings come out right only if NotificationData's ordering keeps items of one day next
        // to each other.
        Collections.sort(datas);
        String lastTitle = "";
        for (NotificationData item : datas) {
            String dateString = TimeUtils.getDateString(item.getSendTime(), isZH());
            // A heading is added whenever the date text changes; e.g. two items on one day then
            // one on the next give heading, item, item, heading, item.
            if (!dateString.equals(lastTitle)) {
                HashMap<Enum<?>, Object> map = new HashMap<>();
                map.put(keys[0], Constant.TITLE);
                map.put(keys[1], dateString);
                lastTitle = dateString;
                mDataMap.add(map);
            }
            HashMap<Enum<?>, Object> map = new HashMap<>();
            map.put(keys[0], Constant.CONTENT);
            map.put(keys[2], item);
            mDataMap.add(map);
        }
        mAdapter.notifyDataSetChanged();

        lvNotification.setVisibility(mDataMap.size() == 0 ? View.GONE : View.VISIBLE);
        // With no rows the list is hidden and tvDesc shown instead.
        tvDesc.setVisibility(mDataMap.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /** 来源、标题、行的键和适配器；物业通知列表换成自己的 */
    protected int source() {
        return Constant.NOTIFICATION_TYPE_SYSTEM;
    }

    protected int titleRes() {
        return R.string.system_notification;
    }

    protected Enum<?>[] keys() {
        return SystemNotificationAdapter.Message.values();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected BaseAdapter createAdapter(List rows) {
        // The adapter gets the language flag once, when it is created in onCreate.
        return new SystemNotificationAdapter(rows, this, isZH());
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }
}
