/*
 * Shows one customer's bills for a chosen month, with the customer taken from the launching
 * intent. Each query sends two requests that share one callback, one to the cost-bill collection
 * and one to the water-report collection. Replies reach onResponse by request id, and it parses
 * the row list and hands it to updateData or updateWaterData. Both append rows to mapList, which
 * the expandable list adapter displays, and add to one running total. The month arrows move
 * calendar and start a new query, and latestQuery makes the screen ignore replies from queries it
 * has moved past.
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

import cn.dravonia.hodicloudnetworkservice.HttpRequestBase.OkHttpApi;
import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseBase;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.adapter.HistoryBillAdapter;
import com.torretra.hodicloud.adapter.PayBillAdapter;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.model.MonthReportModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史账单
 */
public class HistoryBillActivity extends MyBaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_cost)
    ExpandableListView lvCost;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_total)
    TextView tvTotal;

    /**
     * Running sum of the total cost of the rows from both replies. It is reset to 0.0 at the start
     * of each query and stays null until the first query.
     */
    private Double total;
    /**
     * Customer whose bills are shown. When the intent carries none, no adapter is set, and
     * onResume and onClick skip every query.
     */
    private UnitData unitData;
    /**
     * Month on display; only its YEAR and MONTH fields are read.
     */
    private Calendar calendar;
    private HistoryBillAdapter adapter;
    private static final String TAG = "HistoryBillActivity";
    /**
     * Request id of the cost-bill query; onResponse sends its reply to updateData.
     */
    private static final int REQUEST_MONTH_BILL_CODE = 44;
    /**
     * Request id of the water-report query, sent on to updateWaterData.
     */
    private static final int REQUEST_WATER_BILL_CODE = 1000;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and the adapter
     * notified, never replaced.
     */
    private List<HashMap<String, Object>> mapList = new ArrayList<>();
    /**
     * Number of the latest pair of requests. Replies of an earlier pair, still on their way when
     * the month changed or the screen came back, are dropped.
     */
    private int latestQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_bill);
        // Binding must come before initView, which writes to tvDate and lvCost.
        ButterKnife.bind(this);
        // Starts at the current month and must be set before initView, which formats it into
        // tvDate.
        calendar = Calendar.getInstance();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the first load happens here, and coming back to
        // the screen reloads the same month. MONTH is 0-based, so March reads as 2 and is sent as
        // 3.
        if (unitData != null) {
            requestMongoServiceQuery(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1);
        }
    }

    private void initView() {
        // Without this extra, unitData stays null and the screen shows no date, no list and no
        // data.
        unitData = (UnitData) getIntent().getSerializableExtra("UnitData");
        if (unitData != null) {
            // The pattern gives four-digit year, 年, two-digit month and 月, so month 3 shows as
            // 03月.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
            tvDate.setText(sdf.format(calendar.getTime()));

            adapter = new HistoryBillAdapter(this, mapList);
            lvCost.setAdapter(adapter);
        }
    }

    private void requestMongoServiceQuery(int year,int month) {
        // Old rows are cleared and ￥0.00 shown at once, so a month whose replies bring nothing
        // appears empty rather than keeping the previous month's bills.
        mapList.clear();
        total = 0.0;
        adapter.notifyDataSetChanged();
        tvTotal.setText(String.format("￥%.2f", total));
        // Both requests below capture this number. Any later query bumps latestQuery, and the
        // replies from this pair then do nothing.
        final int current = ++latestQuery;
        OkHttpApi.OnRequestCallBack callBack = new OkHttpApi.OnRequestCallBack() {
            @Override
            public void onResponse(final int requestId, final String result) {
                // The check runs on the UI thread, the same thread that bumps latestQuery in
                // onResume and onClick, so the comparison and the list changes see a settled
                // value.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 只收本次查询的回复
                        if (current == latestQuery) {
                            HistoryBillActivity.this.onResponse(requestId, result);
                        }
                    }
                });
            }
        };
        //请求月度账单接口
        RequestFactory.getInstance(callBack).getRedisService(
                REQUEST_MONTH_BILL_CODE, "http://mongo.example:6401").
                MongoServiceQuery(queryMongoCostBill(year,month));
        //请求水费账单接口
        RequestFactory.getInstance(callBack).getRedisService(
                REQUEST_WATER_BILL_CODE, "http://mongo.example:6401").
                MongoServiceQuery(queryWaterBill(year,month));
    }

    /**
     * 查询水电月度账单
     */
    private String queryMongoCostBill(int year,int month) {
        // Stays empty if anything in the try throws, and that empty string is what gets sent.
        String query = "";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Name", "CustomerId");
            map.put("Value", unitData.getCustomerId());
            map.put("MongoOperType", 0);

            Map<String, Object> mapYear = new HashMap<>();
            mapYear.put("Name", "Year");
            mapYear.put("Value", year);
            mapYear.put("MongoOperType", 0);

            Map<String, Object> mapMonth = new HashMap<>();
            mapMonth.put("Name", "Month");
            mapMonth.put("Value", month);
            mapMonth.put("MongoOperType", 0);

            // Conditions go in the order CustomerId, Year, Month. Month is 1-based, so month 3 of
            // year Y gives Year=Y and Month=3.
            List<Map<String, Object>> Cachelst = new ArrayList<>();
            Cachelst.add(map);
            Cachelst.add(mapYear);
            Cachelst.add(mapMonth);

            JSONObject object = new JSONObject();
            // The collection name is the only difference from queryWaterBill.
            object.put("CollectionName", "EpcloudCostBill");
            object.put("Conditions", Cachelst);

            query = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return query;
    }
    /**
     * Same query shape as queryMongoCostBill, but against collection WaterReport; updateWaterData
     * reads its reply.
     */
    private String queryWaterBill(int year,int month) {
        String query = "";
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("Name", "CustomerId");
            map.put("Value", unitData.getCustomerId());
            map.put("MongoOperType", 0);

            Map<String, Object> mapYear = new HashMap<>();
            mapYear.put("Name", "Year");
            mapYear.put("Value", year);
            mapYear.put("MongoOperType", 0);

            Map<String, Object> mapMonth = new HashMap<>();
            mapMonth.put("Name", "Month");
            mapMonth.put("Value", month);
            mapMonth.put("MongoOperType", 0);

            List<Map<String, Object>> Cachelst = new ArrayList<>();
            Cachelst.add(map);
            Cachelst.add(mapYear);
            Cachelst.add(mapMonth);

            JSONObject object = new JSONObject();
            object.put("CollectionName", "WaterReport");
            object.put("Conditions", Cachelst);

            query = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return query;
    }

    /**
     * 更新水厂账单数据
     */
    private void updateWaterData(JSONArray jsonArray) {
        // Every water-report row is tagged bill type 2, apart from types 0, 1, 3 and 5 read by
        // updateData. Amounts show two decimals, so 12.5 shows as "￥12.50".
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each row gets a fresh model and map. The map keys come from PayBillAdapter's water
            // label set, not from HistoryBillAdapter.
            MonthReportModel model = new MonthReportModel();
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object  = jsonArray.getJSONObject(i);

            model.setId(object.getString("_id"));
            model.setCustomerId(object.getString("CustomerId"));
            model.setName(object.getString("CustomerName"));
            model.setMobile(object.getString("Mobile"));
            model.setMeterAddr(object.getString("MeterAddress"));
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

            model.setBillType(2);
            model.setWaterTotalUsage(object.getDouble("TotalUsage"));
            model.setWaterCost(object.getDouble("TotalMoney"));
            model.setWaterPrice(object.getDouble("WaterPrice"));
            model.setSWCost(object.getDouble("OtherCharges"));
            model.setSWRentalArea(object.getDouble("GratisUsage"));
            model.setTotalCost(object.getDouble("PayableMoney")) ;


            map.put(PayBillAdapter.payBillMessage_hodi_water[0],model.getName());
            map.put(PayBillAdapter.payBillMessage_hodi_water[1],model.getParkName());
            // InstallLocation goes straight into the map and is not stored on the model.
            map.put(PayBillAdapter.payBillMessage_hodi_water[2], object.getString("InstallLocation"));
            map.put(PayBillAdapter.payBillMessage_hodi_water[3],String.format("￥%.2f",model.getTotalCost()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[4],model.getPayment()?"已缴费":"未缴费");

            map.put(PayBillAdapter.payBillMessage_hodi_water[5],String.format("￥%.2f",model.getWaterCost()));
            // Meter readings are stored as numbers, not formatted strings like the other entries.
            map.put(PayBillAdapter.payBillMessage_hodi_water[6],model.getStartF0Value());
            map.put(PayBillAdapter.payBillMessage_hodi_water[7],model.getEndF0Value());

            // %f prints six decimals, so 3.5 shows as 3.500000m³; GratisUsage on the line below
            // prints the same way.
            map.put(PayBillAdapter.payBillMessage_hodi_water[8],String.format("%fm³",model.getWaterTotalUsage()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[9],String.format("￥%.2f/m³",model.getWaterPrice()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[10],String.format("%fm³",model.getSWRentalArea()));
            map.put(PayBillAdapter.payBillMessage_hodi_water[11],String.format("￥%.2f",model.getSWCost()));

            // The model is stored under "model" next to the display strings.
            map.put("model", model);
            mapList.add(map);

            // Adds PayableMoney on top of anything the cost-bill reply has already summed.
            total += model.getTotalCost();
        }

        // Header and list refresh once per reply, after every row is added.
        tvTotal.setText(String.format("￥%.2f", total));
        adapter.notifyDataSetChanged();
    }

    /**
     * 水电费账单
     */
    private void updateData(JSONArray jsonArray) {
        // BillType 0, 1, 3 or 5 picks which fields are read and which HistoryBillAdapter label set
        // fills the map. Any other type gets only the shared fields and the model entry.
        for (int i = 0; i < jsonArray.size(); i++) {
            MonthReportModel model = new MonthReportModel();
            HashMap<String, Object> map = new HashMap<>();
            JSONObject object = jsonArray.getJSONObject(i);
            // getIntValue gives 0 when BillType is absent, so such a row is read as type 0.
            int billType = object.getIntValue("BillType");
            model.setId(object.getString("_id"));
            model.setCustomerId(object.getString("CustomerId"));
            model.setName(object.getString("Name"));
            model.setMobile(object.getString("Mobile"));
            model.setMeterAddr(object.getString("MeterAddr"));
            model.setPayment(object.getBoolean("Payment"));
            model.setPaymentDate(object.getString("PaymentDate"));
            model.setExtendObj(object.getString("ExtendObj"));
            model.setYear(object.getInteger("Year"));
            model.setMonth(object.getInteger("Month"));
            model.setParkName(object.getString("ParkName"));
            model.setParkId(object.getString("ParkId"));

            //电费部分
            if (billType == 0){
                model.setBillType(0);
                model.setStartF0Value(object.getDouble("StartF0Value"));
                model.setEndF0Value(object.getDouble("EndF0Value"));
                model.setStartDate(object.getString("StartDate"));
                model.setEndDate(object.getString("EndDate"));
                model.setTotalUsage(object.getDouble("TotalUsage"));
                model.setPrice(object.getDouble("Price"));
                model.setTotalCost(object.getDouble("Cost"));

                map.put(HistoryBillAdapter.payBillMessage_ele[0],model.getName());
                map.put(HistoryBillAdapter.payBillMessage_ele[1],model.getParkName());
                // %s prints the Double as Java writes it, so 12.5 shows as ￥12.5. The unit price
                // below is fixed at four decimals, so 0.85 shows as ￥0.8500/度.
                map.put(HistoryBillAdapter.payBillMessage_ele[2],String.format("￥%s",model.getTotalCost()));
                map.put(HistoryBillAdapter.payBillMessage_ele[3],model.getPayment()?"已缴费":"未缴费");

                map.put(HistoryBillAdapter.payBillMessage_ele[4],String.format("￥%.4f/度",model.getPrice()));
                map.put(HistoryBillAdapter.payBillMessage_ele[5],String.format("%s度",model.getTotalUsage()));
                map.put(HistoryBillAdapter.payBillMessage_ele[6],model.getStartF0Value());
                map.put(HistoryBillAdapter.payBillMessage_ele[7],model.getEndF0Value());
                // The billing period is start, then 至, then end, each as the server sent it.
                map.put(HistoryBillAdapter.payBillMessage_ele[8],model.getStartDate() + "至" + model.getEndDate());

            } else if (billType == 1){
                //水费部分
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
                model.setTotalCost(object.getDouble("TotalCost"));

                map.put(HistoryBillAdapter.payBillMessage_water[0],model.getName());
                map.put(HistoryBillAdapter.payBillMessage_water[1],model.getParkName());
                // Water amounts also use %s, so they show however many decimals the Double has.
                map.put(HistoryBillAdapter.payBillMessage_water[2],String.format("￥%s", model.getTotalCost()));
                map.put(HistoryBillAdapter.payBillMessage_water[3],model.getPayment()?"已缴费":"未缴费");
                map.put(HistoryBillAdapter.payBillMessage_water[4],String.format("￥%s",model.getWaterCost()));
                map.put(HistoryBillAdapter.payBillMessage_water[5],model.getStartF0Value());
                map.put(HistoryBillAdapter.payBillMessage_water[6],model.getEndF0Value());

                map.put(HistoryBillAdapter.payBillMessage_water[7],String.format("%sm³",model.getWaterTotalUsage()));
                map.put(HistoryBillAdapter.payBillMessage_water[8],String.format("￥%s/m³",model.getWaterPrice()));
                map.put(HistoryBillAdapter.payBillMessage_water[9],String.format("￥%s",model.getSECost()));
                map.put(HistoryBillAdapter.payBillMessage_water[10],String.format("%sm³",model.getSERentalArea()));
                map.put(HistoryBillAdapter.payBillMessage_water[11],String.format("￥%s/m³",model.getSEPrice()));
                map.put(HistoryBillAdapter.payBillMessage_water[12],String.format("￥%s",model.getSWCost()));
                map.put(HistoryBillAdapter.payBillMessage_water[13],String.format("%sm³",model.getSWRentalArea()));
                map.put(HistoryBillAdapter.payBillMessage_water[14],String.format("￥%s/m³",model.getSWPrice()));
            } else if (billType == 3) {
                // Types 3 and 5 carry only Cost and use the four-entry payBillMessage labels. The
                // two branches differ only in the type they set.
                model.setTotalCost(object.getDouble("Cost"));
                model.setBillType(3);
                map.put(HistoryBillAdapter.payBillMessage[0], model.getName());
                map.put(HistoryBillAdapter.payBillMessage[1], model.getParkName());
                map.put(HistoryBillAdapter.payBillMessage[2], String.format("￥%s", model.getTotalCost()));
                map.put(HistoryBillAdapter.payBillMessage[3], model.getPayment() ? "已缴费" : "未缴费");
            } else if (billType == 5) {
                model.setTotalCost(object.getDouble("Cost"));
                model.setBillType(5);
                map.put(HistoryBillAdapter.payBillMessage[0], model.getName());
                map.put(HistoryBillAdapter.payBillMessage[1], model.getParkName());
                map.put(HistoryBillAdapter.payBillMessage[2], String.format("￥%s", model.getTotalCost()));
                map.put(HistoryBillAdapter.payBillMessage[3], model.getPayment() ? "已缴费" : "未缴费");
            }

            map.put("model", model);
            mapList.add(map);

            // The sum covers rows of every type. The header rounds it to two decimals, so 12.5
            // plus 7.25 shows as ￥19.75.
            total += model.getTotalCost();
        }
        tvTotal.setText(String.format("￥%.2f", total));
        adapter.notifyDataSetChanged();
    }

    /**
     * Month arrows do nothing without a customer. Up stops at the current month: with today at
     * month index 4 and calendar at index 4 of this year it returns, but at index 3 it moves to 4
     * and queries month 5.
     */
    @OnClick({R.id.iv_month_up, R.id.iv_month_down})
    void onClick(View view) {
        if (null != unitData) {
            Calendar temp = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");

            switch (view.getId()) {
                case R.id.iv_month_up:
                    // A later month of an earlier year still passes, because the year test fails.
                    // For example, calendar at index 10 of last year with today at index 4 moves
                    // on.
                    if(calendar.get(Calendar.MONTH) >= temp.get(Calendar.MONTH)
                            && calendar.get(Calendar.YEAR)>= temp.get(Calendar.YEAR)){
                        return;
                    }
                    calendar.add(Calendar.MONTH,1);
                    tvDate.setText(sdf.format(calendar.getTime()));
                    requestMongoServiceQuery(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1);
                    break;

                case R.id.iv_month_down:
                    // Down has no lower bound. Calendar.add rolls the year, so index 0 minus one
                    // becomes index 11 of the year before and is queried as month 12.
                    calendar.add(Calendar.MONTH,-1);
                    tvDate.setText(sdf.format(calendar.getTime()));
                    requestMongoServiceQuery(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1);
                    break;
            }
        }
    }

    /**
     * The back icon closes the screen.
     */
    @OnClick(R.id.iv_back)
    void iconClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reached from the callback in requestMongoServiceQuery once a reply passes the latestQuery
     * check; the base class handles it first.
     */
    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a ResponseObject code of 0 counts. Its ListJson string holds the array of
                // rows.
                ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                ResponseBase responseBase = JSON.parseObject(result, ResponseBase.class);
                // requestId tells the two replies apart, and any other id is ignored.
                switch (requestId) {
                    case REQUEST_MONTH_BILL_CODE:
                        // A parse or read failure is printed and skipped. The rows cleared at
                        // query start stay empty for that reply's part of the month.
                        try {
                            if (responseObject.getCode() == 0) {
                                JSONArray jsonArray = JSON.parseArray(responseObject.getListJson());
                                updateData(jsonArray);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case REQUEST_WATER_BILL_CODE:
                        try {
                            if (responseObject.getCode() == 0) {
                                JSONArray jsonArray = JSON.parseArray(responseObject.getListJson());
                                updateWaterData(jsonArray);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }
}
