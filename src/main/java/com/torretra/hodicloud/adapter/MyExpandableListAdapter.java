/*
 * Feeds an expandable list of three fixed groups, each row showing a label beside a value, in
 * Chinese or English as chosen by isZH at construction. Labels come from groups and children, or
 * their _en copies, and these label arrays also fix the group and child counts. Values come from
 * groups1 and children1, which setGroups replaces. Rows of the third group add a comparison line
 * coloured by children2, and meterType 0 hides that group's arrow and rows. Views are recycled
 * through holders kept in each view's tag, so every bind resets the visibility and colours it
 * touches.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torretra.hodicloud.R;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Only the value 0 changes anything: it hides the third group's arrow and child rows.
     */
    private int meterType = 2;

    private String[] groups = {"行度", "金额", "分费率电量"};
    private String[] groups1 = {"(结束行度:0度)", "(用电金额:0元)", "(总用电量:0度)"};

    private String[] groups_en = {"Balance", "Money", "Sub Feerate Usage"};
    private String[] groups1_en = {"(End KWh:0)", "(Money:0 yuan)", "(Total Usage:0 KWh)"};

    /**
     * Label rows per group: two, three and four. getChildrenCount uses these lengths in both
     * languages.
     */
    private String[][] children = {{"起始行度", "结束行度"}, {"期初余额", "期末余额", "充值金额"}, {"尖用电量:0度", "峰用电量:0度", "平用电量:0度", "谷用电量:0度"}};

    private String[][] children_en = {{"Begin KWh", "End KWh"}, {"Start Term", "End Term", "Recharge Money"}, {"Sharp:0 KWh", "Peak:0 KWh", "Flat:0 KWh", "Valley:0 KWh"}};

    /**
     * Values shown beside each child label, indexed like children.
     */
    private String[][] children1 = {{"0度", "0度"}, {"0元", "0元", "0元"}, {"0%", "0%", "0%", "0%"}};
    private String[][] children1_en = {{"0 KWh", "0 KWh"}, {"0yuan", "0yuan", "0yuan"}, {"0%", "0%", "0%", "0%"}};

    /**
     * One flag per child of the third group: true shows the "less than last month" text with a
     * green value, false the "more" text with a red value. It has four entries to match that
     * group's four children.
     */
    private boolean[] children2 = {true, true, true, true};

    private Context mContext;
    private boolean isZh;


    public MyExpandableListAdapter(Context context, boolean isZH) {
        mContext = context;
        isZh = isZH;
    }

    /**
     * 外部提供的组数据与子数据
     *
     * @param groups
     * @param children
     * @param meterType
     */
    public void setGroups(String[] groups, String[][] children, int meterType) {
        // Replaces the value arrays of both languages, so English views show the supplied data
        // too. children must have at least as many entries per group as the label arrays, because
        // getChildrenCount reads from those.
        this.groups1 = groups;
        this.children1 = children;
        this.groups1_en = groups;
        this.children1_en = children;
        this.meterType = meterType;
        notifyDataSetChanged();
    }

    /**
     * These getters return the arrays themselves, so a caller can change entries in place and then
     * call updataAdapter to redraw.
     */
    public String[][] getChildren1() {
        return this.children1;
    }

    public void updataAdapter() {
        notifyDataSetChanged();
    }

    public String[][] getChildren() {
        return this.children;
    }

    public boolean[] getChildren2() {
        return this.children2;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (isZh) {
            return children[groupPosition][childPosition];
        }
        return children_en[groupPosition][childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ChildViewHolder holder = null;
        if (convertView == null) {
            // Finds the four child views once per inflated row and keeps them in the tag for
            // reuse.
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, null);
            holder.t1 = (TextView) convertView.findViewById(R.id.tv_item_child1);
            holder.t2 = (TextView) convertView.findViewById(R.id.tv_item_child2);
            holder.t3 = (TextView) convertView.findViewById(R.id.tv_item_child3);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item_child);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        holder.t1.setText(getChild(groupPosition, childPosition).toString());
        // Both branches set t2 visibility and the t3 colour because a recycled view may still
        // carry the state of another group's row. Example: group 2, child 1 with children2[1]
        // false shows "More than last month" with a red value.
        if (groupPosition == 2) {
            holder.t2.setVisibility(View.VISIBLE);
            if (isZh) {
                holder.t2.setText(children2[childPosition] == true ? "比上月少花费" : "比上月多花费");
            } else {
                holder.t2.setText(children2[childPosition] == true ? "Less than last month" : "More than last month");
            }

            if (children2[childPosition] == true) {
                holder.t3.setTextColor(mContext.getResources().getColor(R.color.green_8fd91d));
            } else {
                holder.t3.setTextColor(mContext.getResources().getColor(R.color.red_ff6d6d));
            }
        } else {
            holder.t2.setVisibility(View.GONE);
            holder.t3.setTextColor(mContext.getResources().getColor(R.color.gray_3));
        }
        if (isZh) {
            holder.t3.setText(children1[groupPosition][childPosition]);
        } else {
            holder.t3.setText(children1_en[groupPosition][childPosition]);
        }
        // Hiding rlItem leaves the row counted by getChildrenCount but with nothing visible.
        if (meterType == 0 && groupPosition == 2) {
            holder.rlItem.setVisibility(View.GONE);
        } else {
            holder.rlItem.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ChildViewHolder {
        TextView t1;
        TextView t2;
        TextView t3;
        RelativeLayout rlItem;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come from the Chinese label array even in English mode; children_en has the same
        // lengths.
        return children[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (isZh) {
            return groups[groupPosition];
        }
        return groups_en[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // Always 3 with the fixed label array; setGroups does not change it.
        return groups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_group, null);
            holder.t1 = (TextView) convertView.findViewById(R.id.tv_item_text1);
            holder.t2 = (TextView) convertView.findViewById(R.id.tv_item_text2);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // getGroup returns the label in the chosen language; t2 beneath it shows the group's value
        // string.
        holder.t1.setText(getGroup(groupPosition).toString());
        if (isZh) {
            holder.t2.setText(groups1[groupPosition]);
        } else {
            holder.t2.setText(groups1_en[groupPosition]);
        }

        //meterType为0且是分费率组时，隐藏箭头
        if (meterType == 0 && groupPosition == 2) {
            holder.ivArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
        }
        //根据groupPosition进行标识，动态显示不同的icon
        if (groupPosition == 0) {
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_lantern));
        } else if (groupPosition == 1) {
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_money));
        } else if (groupPosition == 2) {
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_electricity));
        } else {
            // Only reached if the label array grows beyond three groups.
            holder.ivIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_environmental));
        }

        //如果是展开的状态，则显示箭头向上，否则向下
        if (isExpanded) {
            holder.ivArrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_arrow_up));
        } else {
            holder.ivArrow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_arrow_down));
        }
        return convertView;
    }

    class GroupViewHolder {
        ImageView ivIcon;
        TextView t1;
        TextView t2;
        ImageView ivArrow;
        RelativeLayout rlItem;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, which stay stable because the group and child counts
        // never change.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Builds a full-width, wrap-height TextView with text size 20 (setTextSize takes sp units),
     * aligned left and centred vertically, with 20px padding on every side except the right.
     */
    private TextView getGenericView() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(lp);
        textView.setTextSize(20);
        textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        textView.setPadding(20, 20, 0, 20);
        return textView;
    }
}
