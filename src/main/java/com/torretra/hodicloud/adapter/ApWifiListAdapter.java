/*
 * Shows WifiBean entries as rows of name, state text and right-hand icon, and reports row taps to
 * a registered listener. getView reuses a recycled row's holder and writes the bean's texts. It
 * colours the row blue and shows the icon when the bean's state equals highlightedState, and greys
 * the row without the icon otherwise. It then rebinds the tap handler for that position.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bean.vo.WifiBean;

import java.util.List;

public class ApWifiListAdapter extends BaseAdapter {
    private final static String WIFI_STATE_CONNECT = "已选择";
    private final static String WIFI_STATE_UNCONNECT = "未选择";
    /** The state text that is highlighted: WIFI_STATE_CONNECT here, the connected state in WifiListAdapter. */
    private final String highlightedState;
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(ApWifiListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<WifiBean> resultList;
    private Context mContext;

    /**
     * Public callers always get WIFI_STATE_CONNECT as the highlighted state; the protected
     * constructor lets a subclass pass another one.
     */
    public ApWifiListAdapter(Context context, List<WifiBean> datas) {
        this(context, datas, WIFI_STATE_CONNECT);
    }

    protected ApWifiListAdapter(Context context, List<WifiBean> datas, String highlightedState) {
        this.mContext = context;
        this.resultList = datas;
        this.highlightedState = highlightedState;
    }

    /**
     * Works on the list passed to the constructor, which is held by reference. It empties that
     * list, copies every element of datas into it, then notifies observers so that visible rows
     * are rebound.
     */
    public void replaceAll(List<WifiBean> datas) {
        if (resultList.size() > 0) {
            resultList.clear();
        }
        resultList.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder = null;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent. The holder is stored as the tag, so a recycled row
            // skips the id lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        final WifiBean wifiBean = resultList.get(position);
        myViewHolder.tvItemWifiName.setText(wifiBean.getWifiName());
        myViewHolder.tvItemWifiStatus.setText(wifiBean.getState());
        // Calling equals on the highlighted state means a bean with a null state falls into the else branch
        // instead of throwing.
        if (highlightedState.equals(wifiBean.getState())) {
            myViewHolder.tvItemWifiName.setTextColor(mContext.getColor(R.color.blue_51b6e5));
            myViewHolder.tvItemWifiStatus.setTextColor(mContext.getColor(R.color.blue_51b6e5));
            myViewHolder.iv_right.setImageDrawable(mContext.getDrawable(R.mipmap.icon_right));
        } else {
            myViewHolder.tvItemWifiName.setTextColor(mContext.getColor(R.color.gray_3));
            myViewHolder.tvItemWifiStatus.setTextColor(mContext.getColor(R.color.gray_3));
            myViewHolder.iv_right.setImageDrawable(null);
        }

        // A new listener replaces the old one on each bind, so a recycled row reports its current
        // position and bean. onItemClickListener must be set before a row is tapped.
        myViewHolder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(v, position, wifiBean);
            }
        });
        return convertView;
    }


    static class MyViewHolder {
        View itemview;
        @Bind(R.id.tv_item_wifi_name)
        TextView tvItemWifiName;
        @Bind(R.id.tv_item_wifi_status)
        TextView tvItemWifiStatus;
        @Bind(R.id.iv_right)
        ImageView iv_right;

        public MyViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemview = itemView;
        }

    }

    public interface onItemClickListener {
        void onItemClick(View v, int position, Object obj);
    }

}
