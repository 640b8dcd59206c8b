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

/**
 * Adapter for the list of meter hotspots: name and connection state per row, the connected one
 * highlighted. It keeps the list passed to the constructor, not a copy.
 */
public class WifiListAdapter extends BaseAdapter {
    private final static String WIFI_STATE_CONNECT = "已连接";
    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(WifiListAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private List<WifiBean> resultList;
    private Context mContext;

    public WifiListAdapter(Context context, List<WifiBean> datas) {
        this.mContext = context;
        this.resultList = datas;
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
        MyViewHolder myViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wifi_list, parent, false);
            myViewHolder = new MyViewHolder(convertView);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        final WifiBean wifiBean = resultList.get(position);
        myViewHolder.tvItemWifiName.setText(wifiBean.getWifiName());
        myViewHolder.tvItemWifiStatus.setText(wifiBean.getState());
        // 已连接的高亮并显示箭头，行会复用，所以其他状态要清掉
        if (WIFI_STATE_CONNECT.equals(wifiBean.getState())) {
            myViewHolder.tvItemWifiName.setTextColor(mContext.getColor(R.color.blue_51b6e5));
            myViewHolder.tvItemWifiStatus.setTextColor(mContext.getColor(R.color.blue_51b6e5));
            myViewHolder.iv_right.setImageDrawable(mContext.getDrawable(R.mipmap.icon_right));
        } else {
            myViewHolder.tvItemWifiName.setTextColor(mContext.getColor(R.color.gray_3));
            myViewHolder.tvItemWifiStatus.setTextColor(mContext.getColor(R.color.gray_3));
            myViewHolder.iv_right.setImageDrawable(null);
        }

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
        void onItemClick(View view, int position, Object data);
    }

}
