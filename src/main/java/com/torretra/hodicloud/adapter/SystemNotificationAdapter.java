/*
 * Feeds a pinned-section list of system notifications from a list of maps keyed by the Message
 * enum. TYPE says whether a row is a section header or a notification, TITLE holds a header's
 * text, and MODEL holds a NotificationData. getView recycles one row layout for both kinds and
 * shows or hides its parts for each row. getItemViewType and isItemViewTypePinned tell the list
 * which rows are headers so it can pin them. Colours and the header height are read once in the
 * constructor and reused for every row.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bean.entity.NotificationData;
import com.torretra.hodicloud.util.TimeUtils;
import com.torretra.hodicloud.view.PinnedSectionListView;
import com.torretra.msqframework.utils.DisplayForamtUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SystemNotificationAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * same list object.
     */
    private List<HashMap<Message, Object>> mDataHashMap = new ArrayList<>();
    private Context mContext;
    /**
     * Passed to TimeUtils.getDateString when each notification's send date is formatted.
     */
    private boolean isZH;
    /**
     * Text colours resolved once from resources: gray_a1 for read notifications and gray_3 for
     * unread ones.
     */
    private int gray_a1;
    private int gray_3;
    /**
     * Header row height in pixels, converted from 30dp with dip2px.
     */
    private int titleHeight;

    /**
     * Keys used in each row map.
     */
    public enum Message {
        TYPE,
        TITLE,
        MODEL
    }

    public SystemNotificationAdapter(List<HashMap<Message, Object>> dataHashMap, Context context, boolean isZH) {
        mDataHashMap = dataHashMap;
        mContext = context;
        this.isZH = isZH;
        titleHeight = (int) DisplayForamtUtil.dip2px(mContext, 30f);
        gray_a1 = mContext.getResources().getColor(R.color.gray_a1);
        gray_3 = mContext.getResources().getColor(R.color.gray_3);
    }

    @Override
    public int getCount() {
        return mDataHashMap.size();
    }

    @Override
    public Object getItem(int i) {
        return mDataHashMap.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_system_nofication, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        HashMap<Message, Object> itemHashMap = mDataHashMap.get(i);
        String lasttitle = " ";
        // TYPE must hold an Integer. Comparing it with Constant.TITLE picks header or
        // notification, and a missing TYPE fails when it is unboxed.
        if ((int) itemHashMap.get(Message.TYPE) == Constant.TITLE) {
            Log.d("SysNotiAda", "message.type == constant.title");
            // Header rows hide the time and content parts and show only tvTitle at the fixed
            // header height.
            viewHolder.llTitle.setVisibility(View.GONE);
            viewHolder.tvTime.setVisibility(View.GONE);
            viewHolder.llContent.setVisibility(View.GONE);
            viewHolder.tvTitle.setHeight(titleHeight);
            viewHolder.tvTitle.setText((String) itemHashMap.get(Message.TITLE));
            lasttitle = (String) itemHashMap.get(Message.TITLE);
        } else {
            Log.d("SysNotiAda", "lasttitle == message.title");
            // A recycled view may last have shown a header, so tvTitle, tvTime and llContent are
            // made visible again before the notification is filled in.
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.llContent.setVisibility(View.VISIBLE);
            NotificationData model = (NotificationData) itemHashMap.get(Message.MODEL);
            // The icon shows only for notifications flagged as warnings.
            viewHolder.tvIcon.setVisibility(model.isWarn() ? View.VISIBLE : View.GONE);
            viewHolder.tvTitle.setText(TimeUtils.getDateString(model.getSendTime(), isZH));
            // The accept time is shown as 24-hour hours and minutes, for example 14:05. A new
            // formatter is built for each row.
            viewHolder.tvTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(model.getAcceptTime()));
            // Two fixed titles are replaced with localized strings. Any other title is shown as
            // sent.
            if (model.getTitle().equals("警告通知")) {
                viewHolder.tvName.setText(String.format("%s", mContext.getResources().getString(R.string.warn)));
            } else if (model.getTitle().equals("充值成功")) {
                viewHolder.tvName.setText(String.format("%s", mContext.getString(R.string.success_tap)));
            } else {
                viewHolder.tvName.setText(String.format("%s", model.getTitle()));
            }
            // Read notifications use the lighter gray_a1 for both name and message.
            viewHolder.tvName.setTextColor(model.isRead() ? gray_a1 : gray_3);
            viewHolder.tvValue.setTextColor(model.isRead() ? gray_a1 : gray_3);
            viewHolder.tvValue.setText(String.format("%s", model.getMessage()));
        }
        Log.d("SysNotiAda", "lastTitle: " + lasttitle);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return (int) mDataHashMap.get(position).get(Message.TYPE);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == Constant.TITLE;
    }

    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_icon)
        TextView tvIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_value)
        TextView tvValue;
        @Bind(R.id.ll_content)
        LinearLayout llContent;
        @Bind(R.id.ll_title)
        LinearLayout llTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
