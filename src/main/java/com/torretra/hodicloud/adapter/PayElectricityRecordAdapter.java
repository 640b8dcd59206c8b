/*
 * Drives an ExpandableListView of power purchase orders from a caller-owned list of maps keyed by
 * the entries of Constant.payElectricityMessage. The first two keys fill the group row and every
 * later key becomes one child row, so every group has the same number of children. Child labels
 * come from the Chinese or English array at the same index, so both arrays must keep their entries
 * in matching order.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.R;

import java.util.HashMap;
import java.util.List;

/**
 * 购电记录：每个订单一组，组行显示订单时间和购电金额，子行显示其余各项（订单号到充值时间）。
 * 行的键是 Constant.payElectricityMessage，显示的标签按 isZH 取中文或英文数组的同一下标。
 */
public class PayElectricityRecordAdapter extends BaseExpandableListAdapter {
    /**
     * 组行占用的前两项（订单时间、金额）
     */
    private static final int GROUP_ITEMS = 2;

    private Context mContext;
    private List<HashMap<String, Object>> mList;
    /**
     * Fixed at construction; switching language needs a new adapter.
     */
    private boolean isZh;

    public PayElectricityRecordAdapter(Context context, List<HashMap<String, Object>> list, boolean isZH) {
        mContext = context;
        mList = list;
        isZh = isZH;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, a key array of 10 entries gives 8 children for every order.
        return Constant.payElectricityMessage.length - GROUP_ITEMS;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child position is shifted past the group items, so child 0 reads the key at index 2.
        // Unlike PayBillAdapter, this returns the value, not the label.
        return mList.get(groupPosition).get(Constant.payElectricityMessage[childPosition + GROUP_ITEMS]);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_group, parent, false);
        }
        HashMap<String, Object> map = mList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_item_text1)).setText(text(map.get(Constant.payElectricityMessage[0])));
        ((TextView) convertView.findViewById(R.id.tv_item_text2)).setText(text(map.get(Constant.payElectricityMessage[1])));
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.icon_money);
        ((ImageView) convertView.findViewById(R.id.iv_arrow)).setImageResource(isExpanded ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, parent, false);
        }
        // The English array is indexed the same way, so it needs at least as many entries as the
        // key array.
        String[] labels = isZh ? Constant.payElectricityMessage : Constant.payElectricityMessage_en;
        ((TextView) convertView.findViewById(R.id.tv_item_child1)).setText(labels[childPosition + GROUP_ITEMS]);
        convertView.findViewById(R.id.tv_item_child2).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_item_child3)).setText(text(getChild(groupPosition, childPosition)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
