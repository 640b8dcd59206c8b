/*
 * Shows the electricity tariff for the logged-in user's meter as a chart plus text rows. On
 * creation the user and unit come from the local database, and the fee rate is taken from the
 * database or, if absent, requested from the server, with the reply arriving in onResponse. A
 * single-rate tariff is drawn as a flat 24-hour line, while a time-of-use tariff is parsed into
 * periods that fill the bar chart and the four price rows. onResponse also handles usage replies
 * that update the yesterday, last-month and current-month totals.
 */
package com.torretra.hodicloud.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.RequestFactory;
import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;
import cn.dravonia.hodicloudnetworkservice.datas.MeterInfoData;
import cn.dravonia.hodicloudnetworkservice.datas.UnitData;
import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataData;
import cn.dravonia.hodicloudnetworkservice.response.ResponseObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.BarChart;
import com.torretra.hodicloud.Constant;
import com.torretra.hodicloud.Global;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.base.MyBaseActivity;
import com.torretra.hodicloud.bean.entity.User;
import com.torretra.hodicloud.bean.vo.LadderPriceContent;
import com.torretra.hodicloud.bean.vo.PartConsumptionDuration;
import com.torretra.hodicloud.database.DBManager;
import com.torretra.hodicloud.view.LineChart.MyLineChart;
import com.torretra.hodicloud.view.PriceChartView;
import com.torretra.msqframework.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ElectricityPriceActivity extends MyBaseActivity{
    private final  static  String  TAG="ElectricityPriceActivit";

    @Bind(R.id.barChartView)
    PriceChartView priceChartView;

    @Bind(R.id.tv_addr_type)
    TextView tvAddrType;
    @Bind(R.id.tv_fee_type)
    TextView tvFeeType;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;

    @Bind(R.id.tv_j_tag_m)
    TextView tvJTagM;
    @Bind(R.id.tv_j_tag)
    TextView tvJTag;
    @Bind(R.id.tv_f_tag_m)
    TextView tvFTagM;
    @Bind(R.id.tv_f_tag)
    TextView tv_f_tag;
    @Bind(R.id.tv_p_tag_m)
    TextView tv_p_tag_m;
    @Bind(R.id.tv_p_tag)
    TextView tv_p_tag;
    @Bind(R.id.tv_g_tag_m)
    TextView tv_g_tag_m;
    @Bind(R.id.tv_g_tag)
    TextView tv_g_tag;
    @Bind(R.id.tv_ave)
    TextView tv_ave;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Fee type value that marks a single flat rate; any other fee type is treated as a time-of-use
     * tariff.
     */
    private static int FEE_TYPE_SINGLE=0;

    private DBManager dbManager;
    /**
     * Stays null unless a logged-in user and a matching unit were found; later methods call
     * getMeterId on it without a check, so they must only run after initView set it.
     */
    private UnitData mUnitData=null;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Usage totals filled in by onResponse; each starts at zero until its reply arrives.
     */
    private float yesterday=0,lastMon=0,curMon=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks views up in it, and
        // dbManager must exist before initView reads the user from it.
        setContentView(R.layout.activity_electricity_price);
        ButterKnife.bind(this);
        dbManager= DBManager.getInstance(this);
        initView();
    }

    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        tvTitle.setText(getResources().getString(R.string.electricity_price));
        // The chart is configured before any data can reach it, whether from the cache or from a
        // later network reply.
        initPriceChartView();
        //获取当前登录的用户信息
        User usr=dbManager.getUserLoginInfo();
        // With no user or no unit record nothing is requested, so the chart stays empty and the
        // text rows keep their layout defaults.
        if (usr != null) {
            //从数据库中获取表编号
            mUnitData = dbManager.getUnitDataByMeterId(usr.getMeterId());
            if (mUnitData != null) {
                requestThreePhaseMeterFeeRate();
            }
        }
    }

    private void initPriceChartView() {
        priceChartView.setYLabelText(getResources().getString(R.string.time_price));
        priceChartView.setXLabelText(getResources().getString(R.string.time));
        
        priceChartView.setChart();
        BarChart mChart=priceChartView.getChart();
        mChart.getAxisLeft().setDrawGridLines(true);
        // Three left-axis labels without forcing, so the library may adjust the count to fit round
        // values; the line chart below gets the same axis setup so both views look alike.
        mChart.getAxisLeft().setLabelCount(3,false);
        mChart.invalidate();

        MyLineChart mLineChart=priceChartView.getLineChart();
        mLineChart.getAxisLeft().setDrawGridLines(true);
        mLineChart.getAxisLeft().setLabelCount(3,false);
        mLineChart.invalidate();
    }

        @OnClick(R.id.iv_back)
        void onBack(){
            onBackPressed();
        }

    //请求三相表电价
    private void requestThreePhaseMeterFeeRate(){
        // A cached fee rate is drawn straight away; otherwise the server request is sent and the
        // result is drawn later when onResponse sees REQUEST_METER_FEE_RATE.
        MeterFeeRateData data=dbManager.getMeterFeeRateData();
        if(data == null){
            RequestFactory.getInstance(this).getMeterFeeRateSvc(Constant.REQUEST_METER_FEE_RATE,Global.getRequestServerAddress()).GetByMeterId(mUnitData.getMeterId());
        }else{
            refreshPartConsumptionLineChartData(data);
        }
    }

    private void refreshPartConsumptionLineChartData(MeterFeeRateData feeRateData) {
        //单一费率还是阶梯费率
        float[] datas = new float[24];
        priceChartView.setFeeType(feeRateData.getFeeType());
        // The estimated price is shown as the average for both tariff kinds.
        tv_ave.setText(feeRateData.getEstimatePrice()+getResources().getString(R.string.unit_3));
        if (feeRateData.getFeeType() == FEE_TYPE_SINGLE)
        {
            for (int i = 0; i< datas.length;i++)// 24小时一样的值,用平均的值就行了
            {
                datas[i] = (float)feeRateData.getEstimatePrice();
            }
            setLineChartData(datas, false);
            ll_bottom.setVisibility(View.GONE);
        }
        else
        {
            ll_bottom.setVisibility(View.VISIBLE);
            // The ladder content is JSON whose FeeRatePeriods value is itself a JSON array; each
            // element gives a start time, an end time and a FeeRateNumber, and the price for that
            // number comes from getFeePrice.
            LadderPriceContent data=JSON.parseObject(feeRateData.getLadderPriceContent(),LadderPriceContent.class);
            JSONArray array = JSON.parseArray(data.getFeeRatePeriods());
            List<PartConsumptionDuration> dataList = new ArrayList<>();
            for (int i = 0;i<array.size();i++){
                JSONObject itemObj=array.getJSONObject(i);
                float value=data.getFeePrice(itemObj.getIntValue("FeeRateNumber"));
                dataList.add(new PartConsumptionDuration(itemObj.getString("PeriodStartTime"),
                        itemObj.getString("PeriodEndTime"),value,itemObj.getIntValue("FeeRateNumber")));
            }

            /** 分时电价数据在此处理  对应页面中的文本信息 */
            dateHandle(dataList);
        }
    }

    /**
     *
     * 根据分时电价数据内容来填充控件
     * @param datas
     */
    private void dateHandle(List<PartConsumptionDuration> datas){
        String [] values={"","","",""};
        float [] right_v={0,0,0,0};
        for (int i=0;i<datas.size();i++){
            String str = String.format("%02d:00-%02d:00", datas.get(i).getStartHour(), datas.get(i).getEndHour());

            switch (datas.get(i).getIndex()){
                case 1:
                    values[0]=values[0]+","+str;
                    right_v[0]=datas.get(i).getValue();
                    break;
                case 2:
                    values[1]=values[1]+","+str;
                    right_v[1]=datas.get(i).getValue();
                    break;
                case 3:
                    values[2]=values[2]+","+str;
                    right_v[2]=datas.get(i).getValue();
                    break;
                case 4:
                    values[3]=values[3]+","+str;
                    right_v[3]=datas.get(i).getValue();
                    break;
            }
        }

        priceChartView.setPriceBarChartData(datas);
        MeterInfoData meterInfoData=dbManager.getMeterInfoData(mUnitData.getMeterId());
        // Tag 5 turns the distribution type into text and tag 1 turns the electricity program into
        // text; this throws if no meter info is stored for the meter.
        tvAddrType.setText(processTag(5,meterInfoData.getDistributionType()));
        tvFeeType.setText(getResources().getString(R.string.fee_rate_2));
        tvPayType.setText(processTag(1,meterInfoData.getElectricityProgram()));
        tvJTagM.setText(values[0]);
        tvJTag.setText(right_v[0]+getResources().getString(R.string.unit_3));
        tvFTagM.setText(values[1]);
        tv_f_tag.setText(right_v[1]+getResources().getString(R.string.unit_3));
        tv_p_tag_m.setText(values[2]);
        tv_p_tag.setText(right_v[2]+getResources().getString(R.string.unit_3));
        tv_g_tag_m.setText(values[3]);
        tv_g_tag.setText(right_v[3]+getResources().getString(R.string.unit_3));
    }

    /**
     * Maps a coded value to display text: tag 1 covers program values 0 to 3, tag 5 covers
     * distribution values 0, 1 and 2 (1 maps to the _34 string and 2 to the _33 string). Any other
     * tag or value returns an empty string, leaving the label blank.
     */
    private String processTag(int tag,int value){
        String tag_str="";
        switch (tag){

            case 1:
                switch (value){
                    case 0:
                        tag_str=getResources().getString(R.string.meter_info_credit_type_saved);
                        break;
                    case 1:
                        tag_str=getResources().getString(R.string.meter_info_credit_type_prepay);
                        break;
                    case 2:
                        tag_str=getResources().getString(R.string.meter_info_credit_type_time);
                        break;
                    case 3:
                        tag_str=getResources().getString(R.string.meter_info_credit_type_count);
                        break;
                }
                break;
            case 5:
                switch (value){
                    case 0:
                        tag_str=getResources().getString(R.string.meter_info_ele_type_single);
                        break;
                    case 2:
                        tag_str=getResources().getString(R.string.meter_info_ele_type_33);
                        break;
                    case 1:
                        tag_str=getResources().getString(R.string.meter_info_ele_type_34);
                        break;
                }
        }
        return tag_str;
    }
    /**
     * Draws the flat single-rate line and fills the header rows; it differs from dateHandle by
     * showing fee_rate_1 as the fee type instead of fee_rate_2.
     */
    private void setLineChartData(float[] values, boolean xValStartAtZero)
    {
        priceChartView.setLineData(values,xValStartAtZero);
        MeterInfoData meterInfoData=dbManager.getMeterInfoData(mUnitData.getMeterId());
        tvAddrType.setText(processTag(5,meterInfoData.getDistributionType()));
        tvFeeType.setText(getResources().getString(R.string.fee_rate_1));
        tvPayType.setText(processTag(1, meterInfoData.getElectricityProgram()));
    }

    @Override
    public void onResponse(final int requestId, final String result) {
        super.onResponse(requestId, result);
        // Views may only be touched on the UI thread. Any exception from parsing or indexing is
        // caught below: the screen is then left as it was and a toast tells the user.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every reply is first parsed into ResponseObject and then dispatched on the
                // request id.
                try {
                    /** 用alibaba 的 fastjson 解析后台返回的字符串对应的java bean类 */
                    ResponseObject responseObject = JSON.parseObject(result, ResponseObject.class);
                    switch (requestId) {
                        case Constant.REQUEST_METER_FEE_RATE:    //获取三相表的电价
                        {
                            // Only a zero code counts as success; the first entry whose sequence
                            // number is 0 is drawn and the rest are ignored, and if none has 0 the
                            // screen is left unchanged.
                            if(responseObject.getCode() == 0){
                                List<MeterFeeRateData> list = responseObject.getList();
                                if(list.size() >0){
                                    for(MeterFeeRateData data:list){
                                        // The sequence number is parsed as an integer, so a
                                        // non-numeric value throws and reaches the toast in the
                                        // catch block.
                                        if(Integer.valueOf(data.getSeqNo()) == 0){
                                            refreshPartConsumptionLineChartData(data);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;

                        case 15:    //当月每日电量
                        {
                            List<UsageElectricityDataData> cur_list = responseObject.getList();
                            if (cur_list.size() != 0) {
                                // The daily list is indexed from day 1 at position 0, so yesterday
                                // is at day-of-month minus 2: on the 5th that is position 3, the
                                // 4th's entry. On the 1st that would be -1, so the last entry of
                                // the list is used instead. Negative amounts are stored as 0.
                                if (Calendar.getInstance().get(Calendar.DATE) == 1) {
                                    yesterday = cur_list.get(cur_list.size() - 1).getF0Amount()>0?(float)cur_list.get(cur_list.size() - 1).getF0Amount():0;
                                } else {
                                    yesterday = cur_list.get(Calendar.getInstance().get(Calendar.DATE)-1-1).getF0Amount()>0?
                                            (float)cur_list.get(Calendar.getInstance().get(Calendar.DATE)-1-1).getF0Amount():0;
                                }
                            }
                        }
                        break;
                        case Constant.REQUEST_GET_DATA_LAST_YEAR:    //上一年的用量
                        {
                            List<UsageElectricityDataData> list_last_year = responseObject.getList();
                            if (list_last_year.size() != 0) {
                                // Requested only in January, for December of the previous year;
                                // the last entry of that reply becomes the last-month total.
                                lastMon = (float)list_last_year.get(list_last_year.size() - 1).getF0Amount();
                            }
                        }
                        break;
                        case 14:    //当年每月数据
                        {
                            List<UsageElectricityDataData> list = responseObject.getList();
                            if (list.size() != 0) {
                                Calendar cur = Calendar.getInstance();
                                // Calendar.MONTH is zero-based, so the yearly list is read with it
                                // directly: in March monthCur is 2, curMon is entry 2 and lastMon
                                // is entry 1.
                                int monthCur = cur.get(Calendar.MONTH);
                                curMon = (float)list.get(monthCur).getF0Amount();
                                //当前是一月,上月用量需从上一年的数据中获取
                                if (monthCur==0) {
                                    RequestFactory.getInstance(ElectricityPriceActivity.this)
                                    .getElectricityDataSvc(Constant.REQUEST_GET_DATA_LAST_YEAR, Global.getRequestServerAddress())
                                    .GetUsagePowerData(mUnitData.getMeterId(),cur.get(Calendar.YEAR)-1,monthCur,"1");
                                }else {
                                    //上月用量
                                    lastMon = (float)list.get(monthCur - 1).getF0Amount();

                                }
                            }

                            // The daily request for the current month is sent even when the yearly
                            // list was empty; its reply is handled by case 15 above.
                            Calendar cur_month= Calendar.getInstance();
                            RequestFactory.getInstance(ElectricityPriceActivity.this).getElectricityDataSvc(15,Global.getRequestServerAddress()).GetUsagePowerData(mUnitData.getMeterId(),cur_month.get(Calendar.YEAR),cur_month.get(Calendar.MONTH),"0");
                        }
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getResources().getString(R.string.response_error));
                }
            }
        });
    }
}
