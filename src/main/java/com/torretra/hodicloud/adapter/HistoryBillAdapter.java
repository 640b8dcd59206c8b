/*
 * Only passes its arguments to PayBillAdapter; a pay button appears only if a caller later sets a
 * listener.
 */
package com.torretra.hodicloud.adapter;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * 历史账单列表：与缴费账单同样的行和标签数组（payBillMessage、payBillMessage_ele、payBillMessage_water
 * 继承自 PayBillAdapter），不设点击监听，所以没有缴费按钮。
 */
public class HistoryBillAdapter extends PayBillAdapter {

    public HistoryBillAdapter(Context context, List<HashMap<String, Object>> list) {
        super(context, list);
    }
}
