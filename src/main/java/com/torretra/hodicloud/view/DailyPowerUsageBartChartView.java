/*
 * Draws one month of daily electricity usage as a bar chart, with a text row that shows the day
 * and usage of a tapped bar. The constructor inflates the layout, binds the views and configures
 * the chart once. setBarChartData then replaces the data on each call, building one bar and one
 * day label per array element, and colours weekend bars by the stored year and month. The
 * selection listener reads the tapped bar's day back from those labels.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.util.workHoliday.CalendarUtil;
import com.torretra.hodicloud.view.BarChart.MyBarChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DailyPowerUsageBartChartView extends RelativeLayout{
    @Bind(R.id.barchart_daily)
    MyBarChart mChart_daily;
    @Bind(R.id.tv_xValue)
    TextView tvDatas;
    @Bind(R.id.tv_yValue)
    TextView tvUseElectr;
    @Bind(R.id.ll_chartview_value_info)
    LinearLayout ll;

    private int curYear;
    private int curMonth;

    public DailyPowerUsageBartChartView(Context context, AttributeSet attrs) {
        // Binding must follow inflation and come before initSubView, because the chart fields stay
        // null until ButterKnife.bind fills them.
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_dailypowerusage, this);
        ButterKnife.bind(this);
        initSubView();
    }

    private void initSubView() {
        // barChart基本设置
        mChart_daily.setDrawBarShadow(false);
        mChart_daily.setDrawValueAboveBar(true);
        mChart_daily.setDoubleTapToZoomEnabled(false);//设为false，去除双击放大功能，默认为true
        mChart_daily.setDescription("最大值");
        mChart_daily.setDescriptionPosition(0, 10);
        mChart_daily.setMaxVisibleValueCount(31);
        mChart_daily.setPinchZoom(false); //若设置为true，则可以同时在x轴和y轴方向上缩放,否则x和y轴是单独缩放的

        // Only horizontal zooming is allowed, so the y range stays at the maximum set each time
        // data is loaded.
        mChart_daily.setScaleXEnabled(true);
        mChart_daily.setScaleYEnabled(false);

        mChart_daily.setDrawGridBackground(false); // 设置是否有格子背景（浅灰色）
        mChart_daily.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                ll.setVisibility(VISIBLE);
                // Labels are the strings "1".."n" built in setBarChartData, so an entry at x index
                // 4 yields label "5" and Day 5.
                int Day = Integer.valueOf(mChart_daily.getXAxis().getValues().get(e.getXIndex()));
                String datas = String.format(getResources().getString(R.string.date), Day);
                String use = getResources().getString(R.string.usage);
                tvDatas.setText(datas + " " + getResources().getString(R.string.day));
                // Usage is rounded half-up to two decimals, e.g. 3.456 shows as 3.46 kwh.
                tvUseElectr.setText(use + new BigDecimal(e.getVal()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + " kwh");
            }

            @Override
            public void onNothingSelected() {
                // INVISIBLE keeps the row's space in the layout, unlike the GONE used when new
                // data is loaded.
                ll.setVisibility(INVISIBLE);
            }
        });

        XAxis xAxis = mChart_daily.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴显示的位置
        xAxis.setDrawGridLines(false); // 设置是否有竖线背景
        xAxis.setSpaceBetweenLabels(1); //设置轴标签之间的空间
        xAxis.setAxisLineColor(Color.parseColor("#66bee8"));
        xAxis.setTextSize(14f);
        xAxis.setTextColor(Color.parseColor("#333333"));

        YAxis yAxis = mChart_daily.getAxisLeft(); //实现y轴
        yAxis.setStartAtZero(true);
        yAxis.setLabelCount(6, true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 设置y轴显示文字的位置
        yAxis.setDrawGridLines(false);
        yAxis.setAxisLineColor(Color.parseColor("#66bee8"));
        yAxis.setTextSize(14f);
        yAxis.setTextColor(Color.parseColor("#333333"));

        YAxis yAxis_right = mChart_daily.getAxisRight();
        yAxis_right.setEnabled(false);

        //获取柱状图描述样式
        Legend legend = mChart_daily.getLegend();
        legend.setEnabled(false);

        //设置柱子边框宽度
        mChart_daily.setBarBorderWidth(10);
    }

    /**
     * Acts only on a CandleEntry, clearing the date and showing its high value rounded half-up to
     * two decimals; other entry types leave the text unchanged.
     */
    private void selectSetTextView(Entry e) {
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            tvDatas.setText("");
            tvUseElectr.setText(new BigDecimal(ce.getHigh()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + " kw/h");
        }
    }

    /**
     * data holds one usage value per day in order, and dataError a status code at the same index;
     * data must be non-empty and dataError at least as long as data, or the array reads below
     * throw.
     */
    public void setBarChartData(int year, int month, float[] data, final int[] dataError) {

        mChart_daily.clear();
        float max = data[0];
        for (int i = 1; i < data.length; i++) {
            if (data[i] > max) {
                max = data[i];
            }
        }
        // The axis top sits 0.3 above the largest value, e.g. a maximum of 12.5 gives 12.8.
        mChart_daily.getAxisLeft().setAxisMaxValue(0.3f + max);
        this.curYear = year;
        this.curMonth = month;
        Calendar c = Calendar.getInstance();
        c.set(2016, curMonth - 1, 7);
        mChart_daily.clear();
        // Hides the info row, since any earlier selection refers to the old data.
        ll.setVisibility(GONE);
        int dayCount = data.length;//数据点数（每天一个）
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < dayCount; i++) {
            xVals.add(String.format("%d", (i + 1))); // 添加Ⅹ轴数据
        }
        ArrayList<BarEntry> yVals = new ArrayList<>();
        float sum = 0.0f;
        for (int i = 0; i < dayCount; i++) {
            sum += data[i];
            // Status 0 with a negative value, and status 1 with exactly -1, both become
            // zero-height bars; a negative value with any other status is drawn as is, e.g. -3
            // with status 2 gives a -3 bar.
            if (dataError[i] == 0 && data[i] < 0) {
                yVals.add(new BarEntry(0, i));
            } else if (dataError[i] == 1 && data[i] == -1f) {
                if (sum > 0) {
                    yVals.add(new BarEntry(0, i));
                } else {
                    yVals.add(new BarEntry(0, i));
                }
            } else {
                yVals.add(new BarEntry(data[i], i));
            }

        }
        BarDataSet set1 = new BarDataSet(yVals, "");
        set1.setBarSpacePercent(35f);
        List<Integer> colors = new ArrayList<Integer>(xVals.size());

        // Colours match bars by index, one per label, so weekend days in the stored month get
        // green and weekdays the blue of the axis lines.
        for (int i = 0; i < xVals.size(); i++) {
            Calendar cal = Calendar.getInstance();
            // month is 1-based, Calendar months are 0-based
            cal.set(curYear, curMonth - 1, Integer.valueOf(xVals.get(i)));
            // Relies on CalendarUtil.getWeek returning these Chinese names for Saturday and
            // Sunday.
            if (CalendarUtil.getWeek(cal).equals("周六") || CalendarUtil.getWeek(cal).equals("周日")) {
                colors.add(Color.parseColor("#00FF00"));
            } else {
                colors.add(Color.parseColor("#66bee8"));
            }
        }
        set1.setColors(colors);
        set1.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data1 = new BarData(xVals, dataSets);
        data1.setValueTextSize(10f);

        mChart_daily.setData(data1);
        // Makes the chart recompute its ranges from the new data before drawing.
        mChart_daily.notifyDataSetChanged();
    }
}
