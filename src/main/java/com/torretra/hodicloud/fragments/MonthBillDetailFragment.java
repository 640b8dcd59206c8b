/*
 * Shows one month's electricity bill for the logged-in user's meter and starts payment for it.
 * After onCreateView binds the views, onActivityCreated loads the user, unit and meter records
 * from the local database, decides from the meter whether the pay button and status are shown, and
 * creates the PopupWindowUtil that handles payment. The host activity then calls setPowerData to
 * fill the bill and setMap to pass payment data along. The pay button, aliPay and weChatPay all go
 * through that PopupWindowUtil, while PayHandler turns handler messages into order requests to the
 * vending order service.
 */
package com.torretra.hodicloud.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.MonthReportDetailData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataData;
import cn.dravonia.hodicloudnetworkservice.datas.WeChatPayData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.MyMonthBillIActivity;
import com.torretra.hodicloud.alipay.PopupWindowUtil;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.bean.vo.LadderPriceContent;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.msqframework.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class MonthBillDetailFragment extends BaseFragment {
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_usage_total)
    TextView tv_usage_total;
    @Bind(R.id.tv_start_number)
    TextView tv_start_number;
    @Bind(R.id.tv_end_number)
    TextView tv_end_number;
    @Bind(R.id.tv_end_date)
    TextView tv_end_date;
    @Bind(R.id.tv_avePrice)
    TextView tv_avePrice;
    @Bind(R.id.tv_ave_usage)
    TextView tv_ave_usage;
    @Bind(R.id.tv_Customer)
    TextView tv_Customer;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.tv_fee_type)
    TextView tv_fee_type;
    @Bind(R.id.tv_pay_type)
    TextView tv_pay_type;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_money_total)
    TextView tv_money_total;
    @Bind(R.id.tv_price_jian_total)
    TextView tv_price_jian_total;
    @Bind(R.id.tv_usage_jian)
    TextView tv_usage_jian;
    @Bind(R.id.tv_price_jian)
    TextView tv_price_jian;
    @Bind(R.id.tv_price_feng_total)
    TextView tv_price_feng_total;
    @Bind(R.id.tv_usage_feng)
    TextView tv_usage_feng;
    @Bind(R.id.tv_price_feng)
    TextView tv_price_feng;
    @Bind(R.id.tv_price_ping_total)
    TextView tv_price_ping_total;
    @Bind(R.id.tv_usage_ping)
    TextView tv_usage_ping;
    @Bind(R.id.tv_price_ping)
    TextView tv_price_ping;
    @Bind(R.id.tv_price_gu_total)
    TextView tv_price_gu_total;
    @Bind(R.id.tv_usage_gu)
    TextView tv_usage_gu;
    @Bind(R.id.tv_price_gu)
    TextView tv_price_gu;
    @Bind(R.id.tv_ct)
    TextView tv_ct;
    @Bind(R.id.btn_pay)
    Button btn_pay;
    @Bind(R.id.tv_status)
    TextView tv_status;

    /**
     * Kept here and forwarded to popupWindowUtil in setMap; this class reads none of its keys.
     */
    private Map map;
    private MyMonthBillIActivity act;
    /**
     * totalUsage and totalMoney hold the last values from setPowerData: totalUsage feeds the daily
     * average and totalMoney is the amount the pay button formats.
     */
    private float totalUsage;
    private float totalMoney;
    private DBManager dbManager;
    /**
     * Last report passed to setPowerData; aliPay reads its year and month, so setPowerData must
     * run before aliPay.
     */
    public MonthReportDetailData detailData;
    private UnitData mUnitData;
    /**
     * Created in initView only when a logged-in user exists; setMap, aliPay, weChatPay and the pay
     * button all depend on it.
     */
    private PopupWindowUtil popupWindowUtil;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_month_bill_detail, container, false);
        // Runs MonthBillDetailFragment$$ViewBinder.bind, which fills every @Bind field or throws
        // if one of their ids is missing from the layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if any other activity hosts this fragment. act is the
        // context used later for the database, the network requests and the payment popup.
        act = (MyMonthBillIActivity) getActivity();
        dbManager = DBManager.getInstance(act);
        // initView needs both dbManager and the bound views, which is why it runs here and not in
        // onCreateView.
        initView();
    }

    /**
     * Reads the logged-in user, then the unit record for the user's meter id, then the meter
     * record for that unit's meter id; the meter's electricity program decides whether paying is
     * offered. With no logged-in user nothing is shown or created, and popupWindowUtil stays null.
     */
    private void initView() {
        //获取用户登录信息
        User user = dbManager.getUserLoginInfo();
        if (user != null) {
            //获取用户串表信息
            mUnitData = dbManager.getUnitDataByMeterId(user.getMeterId());

            //通过获取当前的表信息  判断交费方式
            MeterInfoData meterInfoData = dbManager.getMeterInfoData(mUnitData.getMeterId());
            // Program 1 shows the pay_rate_1 label and hides both the pay button and the status
            // line. Any other value sends ManufactorQuery for the unit's park id with request code
            // REQUEST_UNION_INFO and shows them.
            if (meterInfoData.getElectricityProgram() == 1) {
                tv_pay_type.setText(String.format(getString(R.string.pay_rate), getResources().getString(R.string.pay_rate_1)));
                btn_pay.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
            } else {
                RequestFactory.getInstance(act).getVendingOrderSvc(Constant.REQUEST_UNION_INFO, Global.getRequestServerAddress()).ManufactorQuery(mUnitData.getParkId());
                btn_pay.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);
                tv_pay_type.setText(String.format(getString(R.string.pay_rate), getResources().getString(R.string.pay_rate_2)));
            }

            //支付方法类
            popupWindowUtil = new PopupWindowUtil(act, mUnitData);
        }
    }

    /**
     * Requires initView to have created popupWindowUtil first.
     */
    public void setMap(Map map) {
        this.map = map;
        popupWindowUtil.setMap(map);
    }

    /**
     * Fills every text view from one month's report. The four band prices start as the report's
     * average price. When the stored fee type is not 0, they are replaced by price1 to price4
     * parsed from the ladder price JSON. Each band total is its usage times its price; for example
     * f1Usage 10 with price1 0.5 shows 5.0 in tv_price_jian_total. Must run after
     * onActivityCreated, since dbManager is only set there.
     */
    public void setPowerData(MonthReportDetailData mrd, List<UsageElectricityDataData> dataList) {
        detailData = mrd;
        MeterFeeRateData feeRateData = dbManager.getMeterFeeRateData();
        totalUsage = (float) mrd.getTotalUsage();
        totalMoney = (float) mrd.getTotalMoney();
        float startF0Value = (float) mrd.getStartF0Value();
        float endF0Value = (float) mrd.getEndF0Value();
        float initBalance = (float) mrd.getInitBalance();
        float endingBalance = (float) mrd.getEndingBalance();
        float avePrice = (float) mrd.getAvgPrice();
        float vendingMoney = (float) mrd.getVendingMoney();
        float f1Usage = (float) mrd.getF1Usage();
        float f2Usage = (float) mrd.getF2Usage();
        float f3Usage = (float) mrd.getF3Usage();
        float f4Usage = (float) mrd.getF4Usage();
        // The pattern pads month and day to two digits, so the fifth of March prints with 03/05
        // after the year.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd");
        String endDate = fm.format(mrd.getEndDate());
        String fee_rate;
        float price1 = avePrice;
        float price2 = avePrice;
        float price3 = avePrice;
        float price4 = avePrice;
        //1、阶梯总价 2、usage 3、price
        if (feeRateData.getFeeType() == 0) {
            fee_rate = getResources().getString(R.string.fee_rate_1);
        } else {
            fee_rate = getResources().getString(R.string.fee_rate_2);
            // fastjson maps the stored ladder price content onto LadderPriceContent; its four
            // prices go to the f1 to f4 bands in order.
            LadderPriceContent data = JSON.parseObject(feeRateData.getLadderPriceContent(), LadderPriceContent.class);
            price1 = data.getPrice1();
            price2 = data.getPrice2();
            price3 = data.getPrice3();
            price4 = data.getPrice4();
        }
        tv_Customer.setText(String.format(getString(R.string.customer), mrd.getCustomerName()));
        tv_address.setText(String.format(getString(R.string.address), mrd.getInstallLocation()));
        tv_fee_type.setText(String.format(getString(R.string.fee_rate), fee_rate));
        tv_time.setText(String.format(getResources().getString(R.string.fm_1), mrd.getYear(), mrd.getMonth()));
        tv_money_total.setText(String.format(getResources().getString(R.string.total_money_usage), totalMoney));
        //各个时间段
        tv_price_jian_total.setText(String.format(getResources().getString(R.string.jian), f1Usage * price1));
        tv_usage_jian.setText(String.format(getResources().getString(R.string.usage_t), f1Usage));
        tv_price_jian.setText(String.format(getResources().getString(R.string.price_usage), price1));
        tv_price_feng_total.setText(String.format(getResources().getString(R.string.feng), f2Usage * price2));
        tv_usage_feng.setText(String.format(getResources().getString(R.string.usage_t), f2Usage));
        tv_price_feng.setText(String.format(getResources().getString(R.string.price_usage), price2));
        tv_price_ping_total.setText(String.format(getResources().getString(R.string.ping), f3Usage * price3));
        tv_usage_ping.setText(String.format(getResources().getString(R.string.usage_t), f3Usage));
        tv_price_ping.setText(String.format(getResources().getString(R.string.price_usage), price3));
        tv_price_gu_total.setText(String.format(getResources().getString(R.string.gu), f4Usage * price4));
        tv_usage_gu.setText(String.format(getResources().getString(R.string.usage_t), f4Usage));
        tv_price_gu.setText(String.format(getResources().getString(R.string.price_usage), price4));
        //其他
        float usageAave = dataList.size() > 0 ? totalUsage / dataList.size() : 0;//日均用电量
        tv_avePrice.setText(String.format(getResources().getString(R.string.ave_price), avePrice));
        tv_ave_usage.setText(String.format(getResources().getString(R.string.ave_usage), usageAave));

        tv_usage_total.setText(String.format(getResources().getString(R.string.usage_month_total), totalUsage));
        tv_start_number.setText(String.format(getResources().getString(R.string.start_number), startF0Value));
        tv_end_number.setText(String.format(getResources().getString(R.string.end_number), endF0Value));
        tv_ct.setText(String.format(getResources().getString(R.string.ct), mrd.getCT()));
        tv_end_date.setText(String.format(getResources().getString(R.string.end_date), endDate));
        // The status text depends only on isPay, whatever pay mode initView chose.
        if (mrd.isPay()) {
            tv_status.setText(String.format(getResources().getString(R.string.pay_staus), "已缴"));
        } else {
            tv_status.setText(String.format(getResources().getString(R.string.pay_staus), "未缴"));
        }
    }

    /**
     * Year and month come from detailData and become strings by concatenation with an empty
     * string.
     */
    public void aliPay(String orderId) {
        popupWindowUtil.aliPay(orderId, detailData.getYear() + "", detailData.getMonth() + "");
    }

    public void weChatPay(WeChatPayData lvWeChatPayData) {
        popupWindowUtil.weChatPay(lvWeChatPayData);
    }

    /**
     * Formats the stored totalMoney to two decimals before opening the popup, so 123.456 becomes
     * "123.46". This is the amount last set by setPowerData, or 0.00 if setPowerData has not run.
     */
    @OnClick(R.id.btn_pay)
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                String money = String.format("%.2f", totalMoney);
                popupWindowUtil.showPopupWindow(money);
                break;
        }
    }

    /**
     * Being static, it keeps no implicit reference to a fragment. It holds the activity instead,
     * cast in the constructor, which throws if the activity is of any other type. Messages with
     * what 1 or 2 become order requests, and any other value is ignored.
     */
    public static class PayHandler extends Handler {
        MyMonthBillIActivity mActivity;

        public PayHandler(Activity act) {
            mActivity = (MyMonthBillIActivity) act;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is turned into text with String.valueOf, so a null obj is sent as the
                // string "null".
                case 1:
                    //创建电费订单
                    RequestFactory.getInstance(mActivity).getVendingOrderSvc(Constant.REQUEST_ONLINE_PAY_CODE, Global.getRequestServerAddress()).CreateVendingOrder(String.valueOf(msg.obj));
                    break;
                // msg.obj must be a fastjson JSONObject carrying orderId, Year and Month. The
                // order description joins year and month with a hyphen, followed by a fixed
                // suffix.
                case 2:
                    //电费统一下单
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    String orderId = jsonObject.getString("orderId");
                    String year = jsonObject.getString("Year");
                    String month = jsonObject.getString("Month");
                    RequestFactory.getInstance(mActivity).getVendingOrderSvc(Constant.REQUEST_UPPAY_CODE, Global.getRequestServerAddress()).UnionPlaceOrder(orderId, year + "-" + month + "电费", "示例自助缴纳电费费");
                    break;
            }
        }
    }


}
