/*
 * Drives an ExpandableListView of bills from a caller-owned list of maps. labels picks the label
 * array from the bill type in the map's model. That one array sets the child count, the child
 * labels, the keys used to fetch values and the positions of money and status in the group row.
 * The group row also builds a title from the model's year and month and a type name from
 * resources. It shows a pay button when a listener is set and the bill is unpaid.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torretra.hodicloud.R;
import com.torretra.hodicloud.model.MonthReportModel;

import java.util.HashMap;
import java.util.List;

/**
 * 账单列表：每个账单一组。组行显示账单类型、年月、金额和缴费状态（未缴费时带缴费按钮），
 * 子行按账单类型的标签数组逐项显示“标签：值”。每行是一个map：标签 → 显示值，"model" → MonthReportModel。
 */
public class PayBillAdapter extends BaseExpandableListAdapter {

    /**
     * 房租(3)、管理费(5)：户名、园区、金额、缴费状态
     */
    public static String[] payBillMessage = {"户名", "园区", "金额", "缴费状态"};
    /**
     * 电费(0)
     */
    public static String[] payBillMessage_ele = {"户名", "园区", "金额", "缴费状态", "单价", "用电量", "起始行度", "结束行度", "账单周期"};
    /**
     * 水费(1)
     */
    public static String[] payBillMessage_water = {"户名", "园区", "金额", "缴费状态", "水费", "起始读数", "结束读数", "用水量", "水价",
            "污水费", "污水量", "污水单价", "其他费用", "其他用量", "其他单价"};
    /**
     * 水表月报(2)
     */
    public static String[] payBillMessage_hodi_water = {"户名", "园区", "安装位置", "金额", "缴费状态", "水费", "起始读数", "结束读数",
            "用水量", "水价", "免费用量", "其他费用"};

    /**
     * Callback for the pay button: view is the button, postion is the group position and o is that
     * row's MonthReportModel.
     */
    public interface onItemClickListener {
        void onItemClick(View view, int postion, Object o);
    }

    private Context mContext;
    private List<HashMap<String, Object>> mList;
    private onItemClickListener mListener;

    public PayBillAdapter(Context context, List<HashMap<String, Object>> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 设置后未缴费的账单显示缴费按钮，点击回调该行的 MonthReportModel
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    private static MonthReportModel model(HashMap<String, Object> map) {
        // The value under "model" must be a MonthReportModel or null; any other type throws
        // ClassCastException here.
        return (MonthReportModel) map.get("model");
    }

    /**
     * 按账单类型选标签数组
     */
    private static String[] labels(HashMap<String, Object> map) {
        MonthReportModel model = model(map);
        // A missing model becomes type -1 and falls through to the basic four labels, as do types
        // 3 and 5 and every other unlisted value.
        int billType = model == null ? -1 : model.getBillType();
        if (billType == 0) {
            return payBillMessage_ele;
        } else if (billType == 1) {
            return payBillMessage_water;
        } else if (billType == 2) {
            return payBillMessage_hodi_water;
        }
        return payBillMessage;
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
        // The child count varies per group: an electricity bill (type 0) has 9, water (1) has 15,
        // a water report (2) has 12, and the rest have 4.
        return labels(mList.get(groupPosition)).length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the label, not the value; getChildView uses it as the key into the row map.
        return labels(mList.get(groupPosition))[childPosition];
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bill_group, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_bill_title);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_bill_money);
        TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_bill_status);
        Button btnPay = (Button) convertView.findViewById(R.id.btn_bill_pay);
        ImageView ivArrow = (ImageView) convertView.findViewById(R.id.iv_arrow);

        final HashMap<String, Object> map = mList.get(groupPosition);
        final MonthReportModel model = model(map);
        String[] labels = labels(map);
        // 水表月报的金额和状态在第3、4项，其余在第2、3项
        int moneyIndex = labels == payBillMessage_hodi_water ? 3 : 2;
        String[] types = mContext.getResources().getStringArray(R.array.bill_type_names);
        // The bill type indexes the bill_type_names resource; a null model or a type outside the
        // array gives an empty name.
        String type = model != null && model.getBillType() >= 0 && model.getBillType() < types.length
                ? types[model.getBillType()] : "";
        // The title is the year, a two-digit month and the type, so month 5 prints as 05. A null
        // year prints as empty and a null month as 00; with no model, only the empty type name
        // remains.
        tvTitle.setText(model == null ? type
                : String.format("%s-%02d %s", text(model.getYear()), model.getMonth() == null ? 0 : model.getMonth(), type));
        // The reference check works because labels returns the static array itself. For a water
        // report, labels[3] is 金额 and labels[4] is 缴费状态, and both values are read by those keys.
        tvMoney.setText(text(map.get(labels[moneyIndex])));
        tvStatus.setText(text(map.get(labels[moneyIndex + 1])));

        // A null payment counts as unpaid; only Boolean.TRUE marks a bill paid.
        boolean unpaid = model != null && !Boolean.TRUE.equals(model.getPayment());
        btnPay.setVisibility(mListener != null && unpaid ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because views are recycled, so a click reports
        // this row's position and model.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, groupPosition, model);
                }
            }
        });
        ivArrow.setImageResource(isExpanded ? R.mipmap.icon_arrow_up : R.mipmap.icon_arrow_down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, parent, false);
        }
        String label = (String) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_item_child1)).setText(label);
        convertView.findViewById(R.id.tv_item_child2).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_item_child3)).setText(text(mList.get(groupPosition).get(label)));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
