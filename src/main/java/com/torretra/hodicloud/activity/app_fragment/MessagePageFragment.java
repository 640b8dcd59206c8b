/*
 * Shows the stored system notifications as a date-grouped list with pinned section headers, or a
 * placeholder text when there are none. onActivityCreated builds the adapter once over the
 * mDataMap list, and every onResume refills that same list from the database through packageData,
 * then calls notifyDataSetChanged. Refilling also clears matching tray notifications and marks the
 * stored ones as no longer new. Tapping a content row opens its notification in
 * WarningNotifyActivity, while header rows ignore taps.
 */
package com.torretra.hodicloud.activity.app_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.WarningNotifyActivity;
import com.torretra.hodicloud.activity.app_main.MainActivity;
import com.torretra.hodicloud.adapter.SystemNotificationAdapter;
import com.torretra.hodicloud.base.MyBaseFragment;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.util.TimeUtils;
import com.torretra.hodicloud.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MessagePageFragment extends MyBaseFragment {


    @Bind(R.id.lv_notification)
    PinnedSectionListView lvNotification;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    private MainActivity act;

    private SystemNotificationAdapter mAdapter;
    /**
     * Rows for the list: a header row holds TYPE and TITLE, and a content row holds TYPE and
     * MODEL. The adapter was given this same reference, so packageData clears and refills it in
     * place rather than replacing it.
     */
    private List<HashMap<SystemNotificationAdapter.Message, Object>> mDataMap = new ArrayList<>();



    static final int MENU_DETAIL = 1;
    static final int MENU_DELETE = 2;

    private DBManager dbManager;


    public static MessagePageFragment instance() {
        return new MessagePageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messagepage, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be MainActivity, whose isZH chooses the language for the
        // adapter and the date headers.
        act = (MainActivity) getActivity();
        dbManager = DBManager.getInstance(act);
        setListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        packageData();
    }


    private void setListView() {

        mAdapter = new SystemNotificationAdapter(mDataMap, act, act.isZH());
        lvNotification.setCustomTitleView(new PinnedSectionListView.CustomTitleView() {

            @Override
            public void custom(View pinnedView) {
                pinnedView.setBackgroundResource(R.mipmap.bg_main_page_mini);
            }
        });
        lvNotification.setAdapter(mAdapter);

        lvNotification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mDataMap directly, so headers and content rows share one
                // sequence; header rows carry no MODEL and are skipped.
                int type = (int) mDataMap.get(position).get(SystemNotificationAdapter.Message.TYPE);
                if (type != Constant.TITLE) {

                    Intent i = new Intent(act, WarningNotifyActivity.class);


                    NotificationData data = (NotificationData) mDataMap.get(position).get(SystemNotificationAdapter.Message.MODEL);
                    i.putExtra("model", data);
                    i.putExtra("type", 0);

                    startActivity(i);
                }
            }
        });


    }


    private void packageData() {

        mDataMap.clear();
        List<NotificationData> datas = dbManager.getNotificationDataList(0);

        for (NotificationData item : datas) {
            if (item.isNewMessage()) {
                // Tray notifications are cleared while isNewMessage still reports the old state;
                // updateNewState below resets that state, so this loop must run first.
                JPushInterface.clearNotificationById(act, item.getNotifyId());
            }
        }

        dbManager.updateNewState(0);


        // Sorting uses NotificationData's own ordering. A header is added for each run of equal
        // date strings, so the grouping relies on this ordering keeping one day's items together.
        Collections.sort(datas);
        String lastTitle = "";
        for (NotificationData item : datas) {
            Log.d("SystemNoti", "item : " + item.toString());

            String dateString = TimeUtils.getDateString(item.getSendTime(),act.isZH());

            Log.d("SystemNoti", "item.sendtime : " + dateString);

            // Example: three items whose date strings are D1, D1, D2 give five rows: header D1,
            // item, item, header D2, item.
            if (!dateString.equals(lastTitle)) {
                HashMap<SystemNotificationAdapter.Message, Object> map = new HashMap<>();
                map.put(SystemNotificationAdapter.Message.TYPE, Constant.TITLE);
                map.put(SystemNotificationAdapter.Message.TITLE, dateString);
                lastTitle = dateString;
                mDataMap.add(map);
            }
            HashMap<SystemNotificationAdapter.Message, Object> map = new HashMap<>();
            map.put(SystemNotificationAdapter.Message.TYPE, Constant.CONTENT);
            map.put(SystemNotificationAdapter.Message.MODEL, item);


            mDataMap.add(map);
        }


        mAdapter.notifyDataSetChanged();

        if (mDataMap.size() == 0) {
            lvNotification.setVisibility(View.GONE);
            tvDesc.setVisibility(View.VISIBLE);
        } else {
            lvNotification.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.GONE);
        }


    }


}
