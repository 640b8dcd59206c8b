/*
 * Draws a day's hourly consumption as a bar chart, colouring each hour by fee period when the
 * meter has a tiered rate, and shows a popup with the peak hour and the total. Callers push data
 * through setConsumptionValues, which stores values, time and rate, redraws through
 * setMeterFeeRateData and fills max, max_index and all through getAll. onCreateView replays stored
 * data when it arrived before the view existed. The detail icon's click opens the popup from those
 * stored fields, and onDestroy dismisses it.
 */
package com.torretra.hodicloud.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dravonia.hodicloudnetworkservice.datas.MeterFeeRateData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.CheckPowerActivity;
import com.torretra.hodicloud.bean.vo.LadderPriceContent;
import com.torretra.hodicloud.bean.vo.PartConsumptionDuration;
import com.torretra.hodicloud.view.HourlyPowerUsageBarChartView;
import com.torretra.msqframework.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HourlyBarChartFragment extends BaseFragment {
    @Bind(R.id.lcv)
    HourlyPowerUsageBarChartView hourlyBarChartView;
    @Bind(R.id.tv_com)
    TextView tv_com;

    @Bind(R.id.iv_detail)
    ImageView iv_detail;
    private CheckPowerActivity act;
    /**
     * Null until the first setConsumptionValues call; setMeterFeeRateData draws from this field,
     * not from a parameter.
     */
    private float[] currentValues;
    /**
     * max, all and max_index are written only by getAll and read only by showPopupWindow.
     */
    private float max;
    private float all;
    private int max_index;
    /**
     * Stays null until data arrives, and showPopupWindow refuses to open while it is null.
     */
    private Date currentTime;
    private MeterFeeRateData currentFeeRate;
    private PopupWindow pw;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View hourlyConsumptionLayout = inflater.inflate(R.layout.fragment_hourly_powerusage, container, false);
        ButterKnife.bind(this, hourlyConsumptionLayout);
        // Values passed in before the view exists are kept in currentValues and drawn here once
        // the layout is inflated, with the fee-period colours of the rate passed with them.
        if (currentValues != null) {
            setMeterFeeRateData(currentFeeRate);
        }
        return hourlyConsumptionLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host is a CheckPowerActivity; act is used as the inflater context
        // for the popup.
        act = (CheckPowerActivity) getActivity();
    }

    /**
     * 设置电量数据
     *
     * @param calTime
     * @param consumptionValues
     * @param feeRateData
     */
    public void setConsumptionValues(Date calTime, float[] consumptionValues, MeterFeeRateData feeRateData) {
        // Fields are stored before the redraw because setMeterFeeRateData reads currentValues
        // rather than taking the values as an argument.
        currentValues = consumptionValues;
        currentTime = calTime;
        currentFeeRate = feeRateData;
        setMeterFeeRateData(feeRateData);
        // getAll starts from consumptionValues[0], so an empty array throws here.
        all = getAll(consumptionValues);


}

    /**
     * Picks a plain or a coloured chart from the fee type: 0, or a null rate, gives single-colour
     * bars and the hour description. Any other type parses the ladder price JSON and colours hours
     * by period. Any exception, including a null tv_com before binding, is printed and swallowed;
     * the chart then keeps its previous data.
     */
    private void setMeterFeeRateData(MeterFeeRateData data){
        int[] colors =  new int[4];
        colors[0] = this.getResources().getColor(R.color.theme_red);
        colors[1] = this.getResources().getColor(R.color.theme_yellow);
        colors[2] = this.getResources().getColor(R.color.theme_blue);
        colors[3] = this.getResources().getColor(R.color.theme_green);
        // Hours not covered by any period, or whose FeeRateNumber is outside 1 to 4, keep colour
        // 0.
        int[] hourColors = new int[24];
        try {
            // A missing rate is treated exactly like fee type 0.
            if (data == null) {
                data = new MeterFeeRateData();
                data.setFeeType(0);
            }
        if(data.getFeeType() == 0) {
            if(hourlyBarChartView != null){
                hourlyBarChartView.setBarChartData(currentValues);
            }
            tv_com.setText(this.getString(R.string.Description_hour));
        }
        else{
            LadderPriceContent ladderPrice = JSON.parseObject(data.getLadderPriceContent(), LadderPriceContent.class);
            JSONArray periods = JSON.parseArray(ladderPrice.getFeeRatePeriods());
            for (int j = 0; j < periods.size(); j++) {
                JSONObject item = periods.getJSONObject(j);
                // The price only travels into PartConsumptionDuration; colouring depends on
                // FeeRateNumber alone.
                float price = ladderPrice.getFeePrice(item.getIntValue("FeeRateNumber"));
                PartConsumptionDuration p = new PartConsumptionDuration(item.getString("PeriodStartTime"),item.getString("PeriodEndTime"),price,item.getIntValue("FeeRateNumber"));
                // An end hour of 0 marks a period that runs to midnight. For a period starting at
                // hour 22, setting the end to 24 lets the loop colour hours 22 and 23 instead of
                // none.
                if(p.getEndHour()==0)
                    p.setEndHour(24);
                // i indexes the 24-slot hourColors, so an end hour above 24 throws and lands in
                // the catch below.
                for(int i = p.getStartHour(); i< p.getEndHour(); i++){
                    // FeeRateNumber 1 to 4 maps to red, yellow, blue and green in that order.
                    switch(p.getIndex()){
                        case 1:
                        {
                            hourColors[i] = colors[0];
                            break;
                        }
                        case 2:
                        {
                            hourColors[i] = colors[1];
                            break;
                        }
                        case 3:
                        {
                            hourColors[i] = colors[2];
                            break;
                        }
                        case 4:
                        {
                            hourColors[i] = colors[3];
                            break;
                        }
                        default:
                            break;
                    }
                }
            }

            if(hourlyBarChartView != null){
                hourlyBarChartView.setThreeBarChartData(currentValues,hourColors);
            }
            tv_com.setText(this.getString(R.string.Explanation_hour));


        }
        }
        catch(Exception ex){
            ex.printStackTrace();

        }

    }
    @OnClick({R.id.iv_detail})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_detail:
                showPopupWindow();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        // 还没有用电数据时不弹出
        if (currentTime == null) {
            return;
        }

        // Inflated without a parent so the popup sizes itself to its content.
        View contentView = LayoutInflater.from(act).inflate(R.layout.layout_popu_detail, null);
        TextView tv_max = (TextView) contentView.findViewById(R.id.tv_max);
        TextView tv_max_time = (TextView) contentView.findViewById(R.id.tv_max_time);

        TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
        tv_max.setText(String.format(getResources().getString(R.string.max_power), max));
        tv_all.setText(String.format(getResources().getString(R.string.all_power), all));

        // The pattern prints year, month, day and hour with Chinese unit characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // max_index is the position of the peak value, used directly as the hour of currentTime's
        // day; for example index 14 prints hour 14.
        calendar.set(Calendar.HOUR_OF_DAY, max_index);
        tv_max_time.setText(String.format(getResources().getString(R.string.power_time),sdf.format(calendar.getTime())));

        pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(true);
        // The popup needs a background drawable for touches outside it to dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable());
        pw.setFocusable(true);
        pw.showAsDropDown(iv_detail, -10, -10);
    }
    private void dismissPw() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before destruction keeps the popup window from outliving its host.
        dismissPw();
        super.onDestroy();
    }

    /**
     * Makes a single pass: max covers every value, including negatives, and the strict comparison
     * keeps the earliest index on ties. all sums only non-negative values. For {2, -1, 5, 5} it
     * gives max 5, max_index 2 and all 12.
     */
    private float getAll(float[] values) {
        float max = values[0];
        float min = values[0];
        float all = 0;
        int max_index = 0;
        for (int i = 0; i < values.length; i++) {
            if (max < values[i]) {
                max = values[i];
                max_index = i;
            }
            if ((values[i]>=0) && min > values[i]) {
                min = values[i];
            }
            if (values[i]>=0) {
                all += values[i];
            }
        }
        this.max = max;
        this.max_index = max_index;
        return all;
    }
}
