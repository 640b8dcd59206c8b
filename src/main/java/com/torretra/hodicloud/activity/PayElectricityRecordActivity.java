/*
 * Shows the customer's paid electricity purchases for one chosen month, with their sum and the
 * meter's balance after recharge. onCreate binds the views, sets the month to today's and fires
 * two asynchronous requests: one for the customer's vending orders and one for the meter balance.
 * onResponse tells the two replies apart by request id and handles them on the UI thread. An order
 * reply replaces the kept order list, which updateAdapterData then filters into row maps for the
 * expandable list and a total. Picking another month through the date picker reruns that filter on
 * the kept list without a new request.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.PayElectricityRecordAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.model.VendingOrderModel;
import com.torretra.msqframework.utils.ToastUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class PayElectricityRecordActivity extends MyBaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_pay_electricity)
    ExpandableListView lvPayElectricity;
    @Bind(R.id.tv_year_month)
    TextView tvYearMonth;
    @Bind(R.id.tv_total)
    TextView tvTotal;
    @Bind(R.id.tv_balance)
    TextView tvBalance;

    /**
     * Request code checked in onActivityResult to recognise the date picker's reply.
     */
    private final int DATE_REQUEST_CODE = 100;
    // 购电订单数据
    private List<VendingOrderModel> vendingData = new ArrayList<>();
    // 充值后余额
    private String balanceAfterRecharge = "0.00";

    /**
     * 当前选中的年月
     */
    private int year;
    private int month;

    private PayElectricityRecordAdapter mAdapter;
    /**
     * Row maps handed to the adapter, rebuilt from vendingData on each month change or order
     * reply.
     */
    private List<HashMap<String, Object>> mData = new ArrayList<>();

    private String customerId = "";
    private String meterId = "";

    private static final String TAG = "PayElectricityRecordAct";
    /**
     * Request ids passed to the services and echoed back to onResponse to route each reply.
     */
    private static final int GET_PAY_ELECTRICITY_REQUEST = 0;
    private static final int GET_BALANCE_AFTER_RECHARGE_REQUEST = 1; // 获取充值后余额
    /**
     * Indexed by an order's pay type code, so those codes must lie within 0 to 8.
     */
    private static final String[] payType = new String[]{"现金", "POS", "转账", "支付宝",
                                                    "快钱", "微信", "银联", "招行一网通", "通莞金服"};
    private static final String[] orderSource = new String[]{"物业终端", "网上购电", "非智云app",
                                                        "物业助手", "租户app", "房东app", "微信公众号", "智云app"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_electricity_record);
        // Binding must happen before initView, which writes to the bound views.
        ButterKnife.bind(this);

        initView();

        customerId = getIntent().getStringExtra("customer_id");
        RequestFactory.getInstance(this)
                .getVendingOrderSvc(GET_PAY_ELECTRICITY_REQUEST, Global.getRequestServerAddress())
                .GetByCustomerId(customerId);

        meterId = getIntent().getStringExtra("meter_id");
        RequestFactory.getInstance(this)
                .getMeterInfoSvc(GET_BALANCE_AFTER_RECHARGE_REQUEST, Global.getRequestServerAddress())
                .GetMeterBalanceAfterRecharge(meterId);
    }

    private void initView() {
        tvTitle.setText(getString(R.string.pay_electricity_record));
        mAdapter = new PayElectricityRecordAdapter(this, mData, isZH());
        lvPayElectricity.setAdapter(mAdapter);

        // 设置当前年月
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so one is added to match the 1-based month from the date
        // picker and the month check in updateAdapterData.
        month = calendar.get(Calendar.MONTH) + 1;
        tvYearMonth.setText(String.format("%d-%d", year, month));
    }

    /**
     * 更新购电记录的listView
     */
    private void updateAdapterData() {
        // Keys at indexes 0 to 9 are read below, so this key table needs at least ten entries.
        String[] keys = Constant.payElectricityMessage;
        mData.clear();
        tvTotal.setText("0.00");
        float total = 0;
        // Only paid orders in the selected year and month become rows, so if none match the list
        // is empty and the total shows 0.00.
        for (VendingOrderModel model : vendingData) {
            if (!model.isPayResult())
                continue;
            // Date.getYear counts from 1900 and getMonth from 0, so an order timed in March 2024
            // gives 124 + 1900 = 2024 and 2 + 1 = 3.
            int tempYear = model.getVendingTime().getYear() + 1900;
            int tempMonth = model.getVendingTime().getMonth() + 1;
            if (tempYear == year && tempMonth == month) {
                SimpleDateFormat vendingTimeFormat = new SimpleDateFormat("MM-dd EEEE", Locale.getDefault());
                SimpleDateFormat otherTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

                HashMap<String, Object> map = new HashMap<>();
                total += model.getRechargeCredit();
                map.put(keys[0], vendingTimeFormat.format(model.getVendingTime()));
                map.put(keys[1], "\uffe5" + String.format("%.2f", model.getRechargeCredit()));
                map.put(keys[2], model.getVendingOrderNO());
                map.put(keys[3], model.getMeter());
                if (model.isRecharged()) {
                    // 充值前余额 和 充值后余额
                    map.put(keys[4], String.format("%.2f", model.getCurrentRechargeBalance() - model.getRechargeCredit()) + getResources().getString(R.string.yuanyuan));
                    map.put(keys[5], String.format("%.2f", model.getCurrentRechargeBalance()) + getResources().getString(R.string.yuanyuan));
                } else {
                    map.put(keys[4], "--");
                    map.put(keys[5], "--");
                }
                map.put(keys[6], payType[model.getPayType()]);
                map.put(keys[7], model.getToken());
                map.put(keys[8], otherTimeFormat.format(model.getPayTime()));
                map.put(keys[9], otherTimeFormat.format(model.getRechargeTime()));

                mData.add(map);
            }
        }
        tvTotal.setText(String.format("%.2f", total));
        // A fresh adapter is set on each refresh so the list shows the rebuilt rows.
        mAdapter = new PayElectricityRecordAdapter(this, mData, isZH());
        lvPayElectricity.setAdapter(mAdapter);
    }

    private void updateTextViewBalance() {
        tvBalance.setText(balanceAfterRecharge);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @OnClick({R.id.iv_tips, R.id.linearLayout_years_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tips:
                showTipsDialog("安澜智云电表出于安全的需要，在单次充值超过1000元时，会有一定概率产生余数，充值余数保存在系统中，等待下一次充值时一起下发至电表。");
                break;
            case R.id.linearLayout_years_month:
                Intent toIntent = new Intent(this, DateSelectedActivity.class);
                toIntent.putExtra("pattern", "YM");
                startActivityForResult(toIntent, DATE_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies to other requests, or a cancelled picker, leave the month and the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == DATE_REQUEST_CODE) {
            year = data.getIntExtra("year", -1);
            month = data.getIntExtra("month", -1);
            // If the picker returns no year or month, the value stays -1 and the label keeps its
            // old text. The refresh below still runs, matches no order, and shows an empty list
            // with total 0.00.
            if (year > 0 && month > 0) {
                tvYearMonth.setText(String.format("%d-%d", year, month));
            }
            updateAdapterData();
        }
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        // vendingData and the views are only touched on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                JSONObject resultObj;
                try {
                    // A reply that is not valid JSON only shows a server error toast and changes
                    // nothing else.
                    resultObj = JSON.parseObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getString(R.string.error_server));
                    return;
                }

                switch (requestId) {
                    case GET_PAY_ELECTRICITY_REQUEST:

                        List<VendingOrderModel> temp = JSON.parseArray(resultObj.getString("List"), VendingOrderModel.class);
                        // A reply without "List" (an error reply) keeps the shown rows.
                        if (temp == null) {
                            ToastUtils.showToast(getString(R.string.error_server));
                            break;
                        }
                        // The old orders are dropped only once a usable list has arrived, and are
                        // then replaced in full.
                        vendingData.clear();
                        for (int i = 0; i < temp.size(); ++i) {
                            vendingData.add(temp.get(i));
                        }

                        // Sorting uses the model's own ordering and runs before filtering, so rows
                        // appear in that order.
                        Collections.sort(vendingData);
                        updateAdapterData();
                        break;
                    case GET_BALANCE_AFTER_RECHARGE_REQUEST:
                        // Only a reply with Code 0 is used, and its Param string must parse as a
                        // decimal number. Only a value above zero replaces the shown balance; zero
                        // or a negative value keeps the previous text, which starts as 0.00.
                        if (resultObj.getIntValue("Code") == 0) {
                            String strParam = resultObj.getString("Param");
                            BigDecimal decimal = new BigDecimal(strParam);
                            if (decimal.compareTo(new BigDecimal(0)) > 0){
                                balanceAfterRecharge = strParam;
                                updateTextViewBalance();
                            }
                        }
                        break;
                }

            }
        });
    }
}
