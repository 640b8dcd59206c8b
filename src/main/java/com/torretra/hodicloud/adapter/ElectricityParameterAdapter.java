/*
 * Feeds a ListView of live readings straight from the caller's list. getView inflates a row only
 * when no recycled view is given, and it refills the name and value text on every call.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.bean.vo.ReadData;

import java.util.List;

/**
 * 实时读数列表：每行显示一个 ReadData 的名称，以及值加单位。列表由调用方持有并原地修改。
 */
public class ElectricityParameterAdapter extends BaseAdapter {
    private Context mContext;
    private List<ReadData> mList;

    public ElectricityParameterAdapter(Context context, List<ReadData> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_electricity_parameter, parent, false);
        }
        ReadData data = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(data.getName());
        // A null value shows as empty, and the unit is appended with no space: value 220 with unit
        // V gives 220V, while a null unit leaves 220 alone.
        String value = data.getValue() == null ? "" : data.getValue();
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(data.getUnit() == null ? value : value + data.getUnit());
        return convertView;
    }
}
