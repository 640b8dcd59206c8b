/*
 * Lists a customer's unpaid bills and starts paying one of them. Each resume clears the list and
 * sends three queries: payment channels for the park, unpaid cost bills and unpaid water reports.
 * onResponse moves each reply to the UI thread and routes it by request id into map or mapList,
 * which the adapter renders. Tapping a row opens a popup whose checkboxes set mPayType; confirming
 * copies the bill and type into orderModel and orderPayType and requests an order (46). That reply
 * continues with a UnionPay order (50), an Alipay request (55) or the unionPay object, and replies
 * 47, 50 and 55 hand off to the WeChat, UnionPay and Alipay SDKs.
 */
package com.torretra.hodicloud.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.AlipayPayDataModels;
import cn.dravonia.hodicloudnetworkservice.datas.ManufactorQueryData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.WeChatPayData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseBase;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.ConstantWechat;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.PayBillAdapter;
import com.torretra.hodicloud.alipay.AliPayRequest;
import com.torretra.hodicloud.alipay.UnionPay;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.model.MonthReportModel;
import com.torretra.msqframework.utils.AndroidUtils;
import com.torretra.msqframework.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayBillActivity extends MyBaseActivity {
    private static final String TAG="PayBillActivity";
    /**
     * Request id for the cost-bill query; onResponse tells replies apart by it, alongside the
     * literal ids 46, 47, 50, 54 and 55 used for the other calls.
     */
    private static final int REQUEST_MONTH_BILL_CODE=44;
    /**
     * Request id for the water-report query, kept apart from 44 so the two replies go to different
     * parsers.
     */
    private static final int REQUEST_WATER_BILL_CODE=1000;
    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.lv_cost) ExpandableListView lvCost;
    /**
     * Customer, park and meter passed in as the "UnitData" extra; when it is absent initView sets
     * nothing up and onResume sends no queries.
     */
    private UnitData unitData;
    /**
     * One map per bill row: a "sort" rank, display values keyed by the PayBillAdapter label
     * arrays, and the parsed MonthReportModel under "model".
     */
    private List<HashMap<String,Object>> mapList=new ArrayList<>();
    private PayBillAdapter adapter;
    /**
     * Checkboxes of the latest popup, reassigned by each showPopupWindow call; after any selection
     * click payAction leaves only one of them checked.
     */
    private CheckBox cbAliPay,cbUPPay,cbWePay,cbCMBPay;
    private PopupWindow pw;
    /**
     * Bill of the popup last opened; the confirm button pays this one.
     */
    private MonthReportModel monthReportModel;
    /**
     * The bill and pay type of the order being created; its reply (46) pays with these, whatever
     * popup was opened since.
     */
    private MonthReportModel orderModel;
    private int orderPayType;
    /**
     * The selected method: 1 WeChat, 2 Alipay, 3 UnionPay, 4 CMB. It stays 0 until one is chosen.
     */
    private int mPayType;
    private UnionPay unionPay;
    private AliPayRequest payRequest;
    /**
     * WeChat API handle, registered with the app id here and again before each send in reply 47.
     */
    private IWXAPI msgApi;
    /**
     * One payment request object, overwritten by every reply 47.
     */
    private PayReq req;
    /**
     * Payment channels from reply 54, keyed by pay type (2, 1, 3). updateManufactor clears and
     * refills it with only those keys; pay() and aliPay() test it to choose a route.
     */
    private Map<Integer,Object> map=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        // Fills lvCost before initView uses it, and wires the back icon.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on each return to the foreground, so the list is requeried every
        // time; without UnitData there is no adapter, hence the guard.
        if (unitData!=null){
            requestMongoServiceQuery();
        }
    }

    private void initView() {
        // Everything below depends on this extra; without it the screen stays empty and adapter
        // stays null.
        unitData= (UnitData) getIntent().getSerializableExtra("UnitData");
        if (unitData!=null){
            // Payment helpers are built once and reused by every order: msgApi and req for WeChat,
            // unionPay for the UnionPay route, payRequest for Alipay.
            msgApi= WXAPIFactory.createWXAPI(this,null);
            req =new PayReq();
            msgApi.registerApp(ConstantWechat.getAppId());
            unionPay = new UnionPay(this);
            payRequest=new AliPayRequest(this);
            payRequest.requestPermission();
            // mapList is handed to the adapter; the update methods change this same list and then
            // call notifyDataSetChanged.
            adapter=new PayBillAdapter(PayBillActivity.this,mapList);
            lvCost.setAdapter(adapter);
            lvCost.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapsing every other group keeps at most one bill open; the count comes
                    // from an adapter built over the same mapList.
                    int count=new PayBillAdapter(PayBillActivity.this,mapList).getGroupCount();
                    for (int i=0;i<count;i++){
                        if (i!=groupPosition){
                            lvCost.collapseGroup(i);
                        }
                    }
                }
            });
            adapter.setOnItemClickListener(new PayBillAdapter.onItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    // The clicked Object is cast to MonthReportModel and becomes the bill the
                    // popup pays.
                    MonthReportModel model= (MonthReportModel) o;
                    showPopupWindow(model);

                }
            });
        }
    }

    private void requestMongoServiceQuery() {
        // Both bill replies only append, so clearing first stops repeated resumes from duplicating
        // rows; notifying now empties the list on screen before replies arrive.
        mapList.clear();
        adapter.notifyDataSetChanged();
        // Reply 54 fills map, which pay() consults; the two bill queries below fill mapList. The
        // three replies may arrive in any order.
        RequestFactory.getInstance(this).getVendingOrderSvc(54
                , Global.getRequestServerAddress()).ManufactorQuery(unitData.getParkId());

        RequestFactory.getInstance(this).getRedisService(REQUEST_MONTH_BILL_CODE,"http://query.example:6401")
                .MongoServiceQuery(queryMongoCostBill());
        //获取缴费列表
        RequestFactory.getInstance(this).getRedisService(REQUEST_WATER_BILL_CODE,"http://query.example:6401")
                .MongoServiceQuery(queryWaterBill());
    }

    /**
     * Builds the EpcloudCostBill query as {"CollectionName", "Conditions"} with two conditions,
     * each with MongoOperType 0: this customer's id and Payment false. If building throws, the
     * empty string is returned.
     */
    private String queryMongoCostBill() {
        String result="";
        try{
            Map<String,Object> map2=new HashMap<>();
            map2.put("Name","CustomerId");
            map2.put("Value",unitData.getCustomerId());
            map2.put("MongoOperType",0);
            Map<String,Object> map3=new HashMap<>();
            map3.put("Name","Payment");
            map3.put("Value",false);
            map3.put("MongoOperType",0);
            List<Map<String,Object>> Cachelst=new ArrayList<>();
            Cachelst.add(map2);
            Cachelst.add(map3);
            JSONObject object=new JSONObject();
            object.put("CollectionName","EpcloudCostBill");
            object.put("Conditions",Cachelst);
            result=object.toString();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same shape as queryMongoCostBill, but against WaterReport and filtering on IsPay false
     * instead of Payment.
     */
    private String queryWaterBill() {
        String result="";
        try{
            Map<String,Object> map2=new HashMap<>();
            map2.put("Name","CustomerId");
            map2.put("Value",unitData.getCustomerId());
            map2.put("MongoOperType",0);
            Map<String,Object> map3=new HashMap<>();
            map3.put("Name","IsPay");
            map3.put("Value",false);
            map3.put("MongoOperType",0);
            List<Map<String,Object>> Cachelst=new ArrayList<>();
            Cachelst.add(map2);
            Cachelst.add(map3);
            JSONObject object=new JSONObject();
            object.put("CollectionName","WaterReport");
            object.put("Conditions",Cachelst);
            result=object.toString();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Each WaterReport document becomes a row of bill type 2 with sort rank 3, the rank billType 1
     * rows get. Rows are appended unsorted; updateData sorts the whole list, so where they land
     * depends on which bill reply came first.
     */
    private void updateWaterData(JSONArray jsonArray) {
        for (int i=0;i<jsonArray.size();i++){
            MonthReportModel model=new MonthReportModel();
            HashMap<String,Object> map=new HashMap<>();
            JSONObject object=jsonArray.getJSONObject(i);

            model.setId(object.getString("_id"));
            model.setCustomerId(object.getString("CustomerId"));
            model.setName(object.getString("CustomerName"));
            model.setMobile(object.getString("Mobile"));
            model.setMeterAddr(object.getString("MeterAddress"));
            model.setMeterId(object.getString("MeterId"));
            model.setPayment(object.getBoolean("IsPay"));
            model.setExtendObj(object.getString("ExtendObj"));
            model.setYear(object.getInteger("Year"));
            model.setMonth(object.getInteger("Month"));
            model.setParkName(object.getString("ParkName"));
            model.setParkId(object.getString("ParkId"));
            model.setStartF0Value(object.getDouble("StartF0Value"));
            model.setEndF0Value(object.getDouble("EndF0Value"));
            model.setStartDate(object.getString("StartDate"));
            model.setEndDate(object.getString("EndDate"));

            // processOrder maps bill type 2 to CostType 1, the same as billType 1.
            model.setBillType(2);
            map.put("sort",3);
            // Water reports reuse the model's water and SW slots: OtherCharges goes into SWCost
            // and GratisUsage into SWRentalArea.
            model.setWaterTotalUsage(object.getDouble("TotalUsage"));
            model.setWaterCost(object.getDouble("TotalMoney"));
            model.setWaterPrice(object.getDouble("WaterPrice"));
            model.setSWCost(object.getDouble("OtherCharges"));
            model.setSWRentalArea(object.getDouble("GratisUsage"));
            // Same cent rounding as in updateData.
            model.setTotalCost(object.getBigDecimal("PayableMoney").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());


            map.put(PayBillAdapter.payBillMessage_hodi_water[0],model.getName());
            map.put(PayBillAdapter.payBillMessage_hodi_water[1], model.getParkName());
            map.put(PayBillAdapter.payBillMessage_hodi_water[2], object.getString("InstallLocation"));
            // Money here uses %.2f, so 12.3 shows as ￥12.30, unlike the %s used in updateData.
            map.put(PayBillAdapter.payBillMessage_hodi_water[3], String.format("￥%.2f", model.getTotalCost()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[4], model.getPayment() ? "已缴费" : "未缴费");
            map.put(PayBillAdapter.payBillMessage_hodi_water[5], String.format("￥%.2f", model.getWaterCost()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[6], model.getStartF0Value());
            map.put(PayBillAdapter.payBillMessage_hodi_water[7], model.getEndF0Value());
            // %f prints six decimals, so a usage of 12.5 shows as 12.500000m³.
            map.put(PayBillAdapter.payBillMessage_hodi_water[8], String.format("%fm³", model.getWaterTotalUsage()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[9], String.format("￥%.2f/m³", model.getWaterPrice()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[10], String.format("%fm³", model.getSWRentalArea()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[11], String.format("￥%.2f", model.getSWCost()));

            map.put("model",model);
            mapList.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Parses EpcloudCostBill documents. BillType decides which fields are read, which
     * PayBillAdapter label array keys the row and its sort rank: 0 gets rank 4, 1 gets 3, and 3
     * and 5 (ranks 1 and 2) share the short four-label payBillMessage layout.
     */
    private void updateData(JSONArray jsonArray) {

        for (int i=0;i<jsonArray.size();i++){
            MonthReportModel model=new MonthReportModel();
            HashMap<String,Object> map=new HashMap<>();
            JSONObject object=jsonArray.getJSONObject(i);
            int billType=object.getIntValue("BillType");

            model.setId(object.getString("_id"));
            model.setCustomerId(object.getString("CustomerId"));
            model.setName(object.getString("Name"));
            model.setMobile(object.getString("Mobile"));
            model.setMeterAddr(object.getString("MeterAddr"));
            // The meter id comes from UnitData, not from the document, so every cost bill carries
            // the caller's meter.
            model.setMeterId(unitData.getMeterId());
            model.setPayment(object.getBoolean("Payment"));
            model.setPaymentDate(object.getString("PaymentDate"));
            model.setExtendObj(object.getString("ExtendObj"));
            model.setYear(object.getInteger("Year"));
            model.setMonth(object.getInteger("Month"));
            model.setParkName(object.getString("ParkName"));
            model.setParkId(object.getString("ParkId"));
            if(billType==0){
                model.setBillType(0);
                model.setStartF0Value(object.getDouble("StartF0Value"));
                model.setEndF0Value(object.getDouble("EndF0Value"));
                model.setStartDate(object.getString("StartDate"));
                model.setEndDate(object.getString("EndDate"));
                model.setTotalUsage(object.getDouble("TotalUsage"));
                model.setPrice(object.getDouble("Price"));
                // Rounds half up to cents before the double conversion: 12.305 becomes 12.31,
                // while 12.30 becomes 12.3 and prints through %s as ￥12.3.
                model.setTotalCost(object.getBigDecimal("Cost").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                map.put("sort",4);
                map.put(PayBillAdapter.payBillMessage_ele[0],model.getName());
                map.put(PayBillAdapter.payBillMessage_ele[1],model.getParkName());
                map.put(PayBillAdapter.payBillMessage_ele[2],String.format("￥%s",model.getTotalCost()));
                map.put(PayBillAdapter.payBillMessage_ele[3],model.getPayment()?"已缴费" :"未缴费");
                // Price keeps four decimals, so 0.65 prints as ￥0.6500.
                map.put(PayBillAdapter.payBillMessage_ele[4], String.format("￥%.4f/度",model.getPrice()));
                map.put(PayBillAdapter.payBillMessage_ele[5], String.format("%s度",model.getTotalUsage()));
                map.put(PayBillAdapter.payBillMessage_ele[6], model.getStartF0Value());
                map.put(PayBillAdapter.payBillMessage_ele[7], model.getEndF0Value());
                // Billing period: start date, a joining character, end date.
                map.put(PayBillAdapter.payBillMessage_ele[8],model.getStartDate()+"至"+model.getEndDate());
            }else if(billType==1){
                model.setBillType(1);
                model.setStartF0Value(object.getDouble("StartF0Value"));
                model.setEndF0Value(object.getDouble("EndF0Value"));
                model.setWaterTotalUsage(object.getDouble("WaterTotalUsage"));
                model.setWaterCost(object.getDouble("WaterCost"));
                model.setWaterPrice(object.getDouble("WaterPrice"));
                model.setSECost(object.getDouble("SECost"));
                model.setSERentalArea(object.getDouble("SERentalArea"));
                model.setSEPrice(object.getDouble("SEPrice"));
                model.setSWCost(object.getDouble("SWCost"));
                model.setSWRentalArea(object.getDouble("SWRentalArea"));
                model.setSWPrice(object.getDouble("SWPrice"));
                model.setTotalCost(object.getBigDecimal("TotalCost").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                map.put("sort",3);
                map.put(PayBillAdapter.payBillMessage_water[0],model.getName());
                map.put(PayBillAdapter.payBillMessage_water[1], model.getParkName());
                map.put(PayBillAdapter.payBillMessage_water[2], String.format("￥%s", model.getTotalCost()));
                map.put(PayBillAdapter.payBillMessage_water[3], model.getPayment() ? "已缴费" : "未缴费");
                map.put(PayBillAdapter.payBillMessage_water[4], String.format("￥%s", model.getWaterCost()));
                map.put(PayBillAdapter.payBillMessage_water[5], model.getStartF0Value());
                map.put(PayBillAdapter.payBillMessage_water[6], model.getEndF0Value());
                map.put(PayBillAdapter.payBillMessage_water[7], String.format("%sm³", model.getWaterTotalUsage()));
                map.put(PayBillAdapter.payBillMessage_water[8], String.format("￥%s/m³", model.getWaterPrice()));
                map.put(PayBillAdapter.payBillMessage_water[9], String.format("￥%s", model.getSECost()));
                map.put(PayBillAdapter.payBillMessage_water[10], String.format("%sm³", model.getSERentalArea()));
                map.put(PayBillAdapter.payBillMessage_water[11], String.format("￥%s/m³", model.getSEPrice()));
                map.put(PayBillAdapter.payBillMessage_water[12], String.format("￥%s", model.getSWCost()));
                map.put(PayBillAdapter.payBillMessage_water[13], String.format("%sm³", model.getSWRentalArea()));
                map.put(PayBillAdapter.payBillMessage_water[14], String.format("￥%s/m³", model.getSWPrice()));
            }
            else if(billType==3){
                // Types 3 and 5 read only Cost; they differ only in bill type and sort rank.
                model.setTotalCost(object.getBigDecimal("Cost").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                model.setBillType(3);
                map.put("sort",1);
                map.put(PayBillAdapter.payBillMessage[0],model.getName());
                map.put(PayBillAdapter.payBillMessage[1],model.getParkName());
                map.put(PayBillAdapter.payBillMessage[2],String.format("￥%s",model.getTotalCost()));
                map.put(PayBillAdapter.payBillMessage[3],model.getPayment()?"已缴费" :"未缴费");
            }else if(billType==5){
                model.setTotalCost(object.getBigDecimal("Cost").setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                model.setBillType(5);
                map.put("sort",2);
                map.put(PayBillAdapter.payBillMessage[0],model.getName());
                map.put(PayBillAdapter.payBillMessage[1],model.getParkName());
                map.put(PayBillAdapter.payBillMessage[2],String.format("￥%s",model.getTotalCost()));
                map.put(PayBillAdapter.payBillMessage[3],model.getPayment()?"已缴费" :"未缴费");

            }
            map.put("model",model);
            mapList.add(map);
        }
        //排序
        Collections.sort(mapList, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return o1.get("sort").toString().compareTo(o2.get("sort").toString());

            }
        });

        adapter.notifyDataSetChanged();


    }

    /**
     * Opens a full-window payment sheet for one bill. Each call inflates a new layout and replaces
     * pw and the checkbox fields, so payAction always acts on the latest sheet; a null model shows
     * nothing but still clears monthReportModel.
     */
    private void showPopupWindow(MonthReportModel model) {
        monthReportModel=model;
        if (monthReportModel!=null){

            View view=LayoutInflater.from(this).inflate(R.layout.layout_popupwindow,null);
            pw=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            Button btnPay= (Button) view.findViewById(R.id.btn_confirm_pay);
            TextView tvConcel= (TextView) view.findViewById(R.id.tv_pay_concel);
            TextView tvPrice= (TextView) view.findViewById(R.id.tv_price);
            cbAliPay= (CheckBox) view.findViewById(R.id.cb_alipay);
            cbUPPay= (CheckBox) view.findViewById(R.id.cb_uppay);
            cbWePay= (CheckBox) view.findViewById(R.id.cb_wepay);
            cbCMBPay= (CheckBox) view.findViewById(R.id.cb_cmb);
            RelativeLayout rlAliPay= (RelativeLayout) view.findViewById(R.id.rl_alipay);
            RelativeLayout rlUPPay= (RelativeLayout)view.findViewById(R.id.rl_uppay);
            RelativeLayout rlWePay=(RelativeLayout) view.findViewById(R.id.rl_wechat);
            RelativeLayout rlcmbPay= (RelativeLayout) view.findViewById(R.id.rl_cmb);


            // Takes mPayType from the layout's initial checks; if none of these three is checked,
            // the value from an earlier popup, or 0, stays.
            if(cbAliPay.isChecked()){
                mPayType=2;
            }else if(cbWePay.isChecked()){
                mPayType=1;
            }else if(cbUPPay.isChecked()){
                mPayType=3;
            }

            // One listener serves the buttons, the rows and the checkboxes and switches on the
            // view id.
            btnPay.setOnClickListener(payAction);
            tvConcel.setOnClickListener(payAction);
            rlAliPay.setOnClickListener(payAction);
            rlUPPay.setOnClickListener(payAction);
            rlWePay.setOnClickListener(payAction);
            rlcmbPay.setOnClickListener(payAction);
            cbAliPay.setOnClickListener(payAction);
            cbUPPay.setOnClickListener(payAction);
            cbWePay.setOnClickListener(payAction);
            cbCMBPay.setOnClickListener(payAction);

            // Total in the double's default form (12.3, not 12.30), followed by the
            // R.string.danwei text.
            tvPrice.setText(model.getTotalCost() + getString(R.string.danwei));
            pw.setFocusable(true);
            pw.setBackgroundDrawable(new ColorDrawable());
            pw.setAnimationStyle(R.style.PopupwindowAnim);
            pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Anchored to the decor view at 0,0; at MATCH_PARENT size it covers the whole window.
            pw.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }

    }

    /**
     * Rows and checkboxes act as one radio group: the matching box is checked, the other three
     * cleared and mPayType set. Confirm pays before dismissing, so the type chosen in this sheet
     * is the one used.
     */
    private View.OnClickListener payAction=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_pay_concel:
                    dismissPw();
                    break;
                case R.id.rl_alipay:
                case R.id.cb_alipay:
                    cbAliPay.setChecked(true);
                    cbUPPay.setChecked(false);
                    cbWePay.setChecked(false);
                    cbCMBPay.setChecked(false);
                    mPayType=2;
                    break;
                case R.id.rl_wechat:
                case R.id.cb_wepay:
                    cbAliPay.setChecked(false);
                    cbWePay.setChecked(true);
                    cbUPPay.setChecked(false);
                    cbCMBPay.setChecked(false);
                    mPayType=1;
                    break;
                case R.id.rl_uppay:
                case R.id.cb_uppay:
                    cbAliPay.setChecked(false);
                    cbWePay.setChecked(false);
                    cbUPPay.setChecked(true);
                    cbCMBPay.setChecked(false);
                    mPayType=3;
                    break;
                case R.id.rl_cmb:
                case R.id.cb_cmb:
                    cbAliPay.setChecked(false);
                    cbWePay.setChecked(false);
                    cbUPPay.setChecked(false);
                    cbCMBPay.setChecked(true);
                    mPayType=4;
                    break;
                case R.id.btn_confirm_pay:
                    // pay() reads mPayType and copies it with the bill into orderModel and
                    // orderPayType before the popup closes.
                    pay(monthReportModel);
                    dismissPw();
                    break;
                default:
                    break;
            }
        }
    };

    private void dismissPw() {
        if (pw!=null&&pw.isShowing()){
            pw.dismiss();
        }
    }


    /**
     * Body of request 55, used for Alipay when map has no Alipay channel. biz_content is embedded
     * as a JSON string, not an object: the order id as out_trade_no, the amount as given (for
     * example "12.3") and a 30-minute timeout for unpaid trades. paymentType is 0 and parkId comes
     * from UnitData; if building throws, the empty string is returned.
     */
    private String processAlipay(String orderId,String total_amount,String subject, String body) {
        String alipayOrder = "";
        try {
            //请求参数
            JSONObject root = new JSONObject();
            //业务参数
            Map<String, Object> biz_content=new HashMap<>();
            biz_content.put("timeout_express", "30m");//设置未付款交易的超时时间
            biz_content.put("out_trade_no",orderId);
            biz_content.put("product_code","QUICK_MSECURITY_PAY");
            biz_content.put("total_amount", total_amount);
            biz_content.put("subject", subject);
            biz_content.put("body", body);

            root.put("method","alipay.trade.app.pay");
            root.put("paymentType",0);
            root.put("parkId",unitData.getParkId());
            root.put("version","1.0");
            root.put("biz_content", new JSONObject(biz_content).toString());
            alipayOrder = root.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return alipayOrder;
    }

    //创建订单
    private String processOrder(MonthReportModel model){
        String paymentDescription="";

        try {
            JSONObject root=new JSONObject();
            root.put("Meter",model.getMeterAddr());
            root.put("Money",model.getTotalCost());
            root.put("Operator",model.getCustomerId()+"#智云用户#"+model.getName());
            root.put("OrderSource","7");
            root.put("VendingType","2");
            root.put("CustomerId", model.getCustomerId());
            root.put("MeterInfoId",model.getMeterId());
            if(mPayType==2){
                root.put("PayType","3");
            }else if(mPayType==1){
                root.put("PayType","5");
            }else if(mPayType==3){
                root.put("PayType","6");
            }else if(mPayType==4){
                root.put("PayType","7");
            }

            int billType=model.getBillType();
            if(billType==0){
                root.put("CostType",0);
            }else if(billType==1){
                root.put("CostType",1);
            }else if(billType==2){
                root.put("CostType",1);
            }else if(billType==3){
                root.put("CostType",3);
            }else if(billType==5){
                root.put("CostType",5);
            }

            // 0 is labelled electricity, 1 and 2 water, 3 rent, and every other type management
            // fee.
            String billTypeS=billType==0?"电费":billType==1?"水费":(billType==2?"水费":(billType==3?"租金":"管理费"));
            // Example: customer C1, year Y, month 5, type 0 gives C1#Y-05-<electricity
            // label>#android#<versionName>.<versionCode>; %02d pads the month.
            paymentDescription=model.getCustomerId()+String.format("#%d-%02d-%s", model.getYear(), model.getMonth(),billTypeS)+"#android#"+ AndroidUtils.getVersionName()+"."+AndroidUtils.getVersionCode();
            root.put("PaymentDescription", paymentDescription);

            // Any exception falls through to the empty string, which pay() rejects with a toast.
            return root.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Alipay with no Alipay channel in map still creates the order, which aliPay later sends
     * through request 55. Every other case needs an entry in map for the selected type.
     * updateManufactor never adds key 4, so that choice, or a type still at 0, ends at the
     * unsupported-user toast.
     */
    private void pay(MonthReportModel model) {

        Log.i(TAG,"支付类型: "+mPayType);

        String createdOrderParamsJson=processOrder(model);
        orderModel=model;
        orderPayType=mPayType;
        if(TextUtils.isEmpty(createdOrderParamsJson)){
            Toast.makeText(this, "下单参数不能为空", Toast.LENGTH_SHORT).show();
        }else {

            if((map.isEmpty()||map.get(2)==null)&&mPayType==2){
                RequestFactory.getInstance(this).getVendingOrderSvc(46
                        , Global.getRequestServerAddress()).CreateWaterOrder(createdOrderParamsJson);

            }else{
                if(map.isEmpty()||map.get(mPayType)==null){
                    Toast.makeText(this, "该用户不支持缴费业务", Toast.LENGTH_SHORT).show();
                }else{
                    //创建缴费单
                    RequestFactory.getInstance(this).getVendingOrderSvc(46
                            , Global.getRequestServerAddress()).CreateWaterOrder(createdOrderParamsJson);
                }

            }
        }
    }

    /**
     * Requests the value that reply 50 passes to UPPayAssistEx.startPay. The description joins the
     * year, the unpadded month and the type label, e.g. Y-5 followed by the water label, plus a
     * fixed subject.
     */
    private void unionPlaceOrder(String orderID) {
        String billType=orderModel.getBillType()==0?"电费":orderModel.getBillType()==1?"水费":(orderModel.getBillType()==2?"水费":(orderModel.getBillType()==3?"租金":"管理费"));
        RequestFactory.getInstance(this).getVendingOrderSvc(50
                , Global.getRequestServerAddress()).UnionPlaceOrder(orderID,orderModel.getYear()+"-"+orderModel.getMonth()+billType, "示例自助缴费");
    }

    /**
     * Reached through the ViewBinder's debounced listener; closes the screen.
     */
    @OnClick(R.id.iv_back) void iconClicked(View view){
        switch (view.getId()){
            case R.id.iv_back:
                this.finish();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseObject responseObject= JSON.parseObject(result,ResponseObject.class);
                    ResponseBase responseBase=JSON.parseObject(result,ResponseBase.class);
                    switch (requestId){
                        case REQUEST_MONTH_BILL_CODE:
                            if(responseObject.getCode()==0){
                                // getListJson carries the documents as a JSON array string.
                                JSONArray jsonArray=JSON.parseArray(responseObject.getListJson());
                                updateData(jsonArray);
                            }
                            break;
                        case 46:
                            if(responseBase.getCode()==0){
                                // On success the param is the new order id. The stored
                                // orderPayType decides the next step: 3 requests a UnionPay order,
                                // every other type goes to aliPay, which then picks between Alipay
                                // and the unionPay object.
                                String orderID=responseBase.getParam();
                                if(orderPayType==3){
                                    unionPlaceOrder(orderID);
                                }else{
                                    aliPay(orderID,orderPayType);
                                }
                            }
                            else{
                                ToastUtils.showToast(responseBase.getMessage());
                            }
                            break;
                        case 54:
                            if(responseObject.getCode()==0){
                                List<ManufactorQueryData> manufactorQueryDataList=responseObject.getList();
                                updateManufactor(manufactorQueryDataList);
                            }
                            break;
                        case 47:
                            if(responseObject.getCode()==0){
                                List<WeChatPayData> payDataList=responseObject.getList();
                                // Only the first entry is used: its prepay id, nonce, timestamp
                                // and sign fill req along with the app and merchant ids, and the
                                // screen closes once the request has been sent to WeChat.
                                WeChatPayData lvWeChatPayData=payDataList.get(0);
                                req.appId= ConstantWechat.getAppId();
                                req.partnerId= ConstantWechat.getMchId();
                                req.prepayId=lvWeChatPayData.getPrepayId();
                                req.packageValue = "Sign=WXPay";
                                req.nonceStr=lvWeChatPayData.getNonceStr();
                                req.timeStamp=lvWeChatPayData.getTimeStamp();
                                req.sign=lvWeChatPayData.getSign();
                                msgApi.registerApp(ConstantWechat.getAppId());
                                msgApi.sendReq(req);
                                finish();
                            }
                            else{
                                ToastUtils.showToast(responseObject.getMessage());
                            }
                            break;
                        case 55:
                            if(responseObject.getCode()==0){
                                List<AlipayPayDataModels> modelsList=responseObject.getList();
                                // Only the first Alipay data model is passed to payRequest.payV2.
                                payRequest.payV2(modelsList.get(0));
                            }else{
                                Toast.makeText(PayBillActivity.this, "该用户不支持缴费业务", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 50:
                            ResponseBase responseUPPay=JSON.parseObject(result,ResponseBase.class);
                            if(responseUPPay.getCode()==0){
                                String tn=responseUPPay.getParam();
                                UPPayAssistEx.startPay(PayBillActivity.this,null,null,tn,"00");
                            }else{
                                ToastUtils.showToast(responseUPPay.getMessage());
                            }
                            break;
                        case REQUEST_WATER_BILL_CODE:
                            if(responseObject.getCode()==0){
                                JSONArray jsonArray=JSON.parseArray(responseObject.getListJson());
                                updateWaterData(jsonArray);
                            }
                            break;
                        default:break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Continues a created order for every pay type except 3. Alipay with no Alipay channel in map
     * goes through processAlipay and request 55 to a separate server. Everything else, WeChat
     * included, hands map, the order, the install location, the amount and request id 52 to
     * unionPay. This description has no separator before the label, e.g. C1#Y-05 followed directly
     * by the label.
     */
    private void aliPay(String orderId,int type) {
        String billType=orderModel.getBillType()==0?"电费":orderModel.getBillType()==1?"水费":(orderModel.getBillType()==2?"水费":(orderModel.getBillType()==3?"租金":"管理费"));
        String paymentDescription = unitData.getCustomerId() +
                String.format("#%d-%02d", orderModel.getYear(), orderModel.getMonth()) +
                billType;
        if((map.isEmpty()||map.get(2)==null)&&type==2){
            String orderPrams=processAlipay(orderId,orderModel.getTotalCost().toString(),billType,paymentDescription);
            RequestFactory.getInstance(this).getVendingOrderSvc(55
                    , "http://pay.example:6312").GetAlipayPayData(orderPrams);
        }else{
            unionPay.setPayParameters(map,paymentDescription,orderId,unitData.getInstallLocation(),String.valueOf(orderModel.getTotalCost()),type, 52);
            unionPay.UnionOrderPay();
        }
    }

    /**
     * Rebuilds map from reply 54: platform type 2 becomes key 2, 6 becomes key 1 and 7 becomes key
     * 3, matching the mPayType numbering. Other platform types are dropped, and a later entry of
     * the same type replaces an earlier one.
     */
    private void updateManufactor(List<ManufactorQueryData> manufactorQueryDataList) {
        map.clear();
        //平台类型映射为支付方式
        for (int i=0;i<manufactorQueryDataList.size();i++){
            int type=manufactorQueryDataList.get(i).getPlatformType();
            if(type==2){
                //表示支付宝
                map.put(2,manufactorQueryDataList.get(i));
            }
            if(type==6){
                //表示微信
                map.put(1,manufactorQueryDataList.get(i));
            }
            if(type==7){
                //表示银联
                map.put(3,manufactorQueryDataList.get(i));
            }
        }

    }

}
