/*
 * Lists notifications split into section headers for PinnedSectionListView. Each item is a map
 * keyed by Message: TYPE holds an Integer view type, TITLE holds the header text and MODEL holds a
 * NotificationData. getView and getItemViewType both read TYPE. A header row shows only tvTitle,
 * and a content row shows only llContent, filled with the model's title and message and coloured
 * by its read flag.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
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
import com.torretra.hodicloud.view.PinnedSectionListView;
import com.torretra.msqframework.utils.DisplayForamtUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertyNotificationAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * The constructor replaces this list with the caller's own list object, so changes the caller
     * makes to it show after notifyDataSetChanged.
     */
    private List<HashMap<Message, Object>> mDataHashMap = new ArrayList<>();
    private Context mContext;
    private int titleHeight;
    private int gray_a1;
    private int gray_3;

    public PropertyNotificationAdapter(List<HashMap<Message, Object>> dataHashMap, Context context) {
        this.mDataHashMap = dataHashMap;
        this.mContext = context;
        // The 30dp header height and both colours are resolved once here rather than on every
        // bind.
        titleHeight = (int) DisplayForamtUtil.dip2px(mContext, 30);
        gray_a1=mContext.getResources().getColor(R.color.gray_a1);
        gray_3=mContext.getResources().getColor(R.color.gray_3);
    }

    @Override
    public int getCount() {
        return mDataHashMap.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataHashMap.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_property_nofication, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<Message, Object> itemHashMap = mDataHashMap.get(position);
        // Every map must hold TYPE as an Integer; a missing entry cannot be unboxed to int and
        // throws.
        int viewType = (int) itemHashMap.get(PropertyNotificationAdapter.Message.TYPE);
        if (viewType == Constant.TITLE) {
            // One layout carries both the header and the content, so each branch hides the other
            // part; otherwise a recycled view could show both.
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.llContent.setVisibility(View.GONE);
            holder.tvTitle.setHeight(titleHeight);
            holder.tvTitle.setText((String) itemHashMap.get(PropertyNotificationAdapter.Message.TITLE));
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.llContent.setVisibility(View.VISIBLE);
            NotificationData model = (NotificationData) itemHashMap.get(PropertyNotificationAdapter.Message.MODEL);
            // String.format with %s writes "null" for a null title or message instead of throwing.
            holder.tvName.setText(String.format("%s", model.getTitle()));
            holder.tvName.setTextColor(model.isRead()?gray_a1:gray_3);
            holder.tvValue.setText(String.format("%s", model.getMessage()));
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        HashMap<Message, Object> map = mDataHashMap.get(position);
        return (int) map.get(PropertyNotificationAdapter.Message.TYPE);
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each getItemViewType result to lie between 0 and 1 here, so TYPE values,
        // Constant.TITLE included, must stay in that range.
        return 2;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        //返回true表示该类型的item悬浮在顶部
        return viewType == Constant.TITLE;
    }

    //定义枚举
    public enum Message {
        TYPE,//type是判断咱们类型的标志
        TITLE,
        MODEL
    }

    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_value)
        TextView tvValue;
        @Bind(R.id.ll_content)
        LinearLayout llContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
