/*
 * Shows one month's electricity bill: a pie chart of four usage buckets, a line chart of per-entry
 * usage, and text views for totals, meter readings, average price and the highest and lowest
 * usage. onCreateView binds the views, and onActivityCreated styles both charts and loads the
 * legend labels. After that, the host must call setData with the report before it calls
 * setPowerData with the per-entry list. setPowerData reads the stored report, feeds both charts
 * and fills the text views. It keeps the month's usage in totalUsage, so the pie tags, the time
 * tags and the popup can all turn a usage into a percentage of the month. Tapping a chart value
 * opens a popup at the bottom of the activity window, and onDestroy dismisses it.
 */
package com.torretra.hodicloud.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.dravonia.hodicloudnetworkservice.datas.MonthReportDetailData;
import cn.dravonia.hodicloudnetworkservice.datas.UsageElectricityDataData;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.activity.MyMonthBillIActivity;
import com.torretra.msqframework.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @类描述: 每月账单的主体页面
 */
public class MonthBillFragment extends BaseFragment{

    /**
     * Views bound by the generated ViewBinder from fragment_month_bill; each must exist in that
     * layout or binding fails.
     */
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.pc)
    PieChart pc;
    @Bind(R.id.lc)
    LineChart lc;
    @Bind(R.id.tv_usage_total)
    TextView tv_usage_total;
    @Bind(R.id.tv_percent_last_month)
    TextView tv_month_money;
    @Bind(R.id.tv_start_number)
    TextView tv_start_number;
    @Bind(R.id.tv_end_number)
    TextView tv_end_number;
    @Bind(R.id.tv_axis_bottom_label)
    TextView tv_axis_bottom_label;
    @Bind(R.id.tv_end_date)
    TextView tv_end_date;
    @Bind(R.id.tv_avgPrice)
    TextView tv_avgPrice;
    @Bind(R.id.tv_max_tag_t)
    TextView tv_max_tag_t;
    @Bind(R.id.tv_max_tag)
    TextView tv_max_tag;
    @Bind(R.id.tv_max_tag_percent)
    TextView tv_max_tag_percent;
    @Bind(R.id.tv_min_tag_t)
    TextView tv_min_tag_t;
    @Bind(R.id.tv_min_tag)
    TextView tv_min_tag;
    @Bind(R.id.tv_min_tag_percent)
    TextView tv_min_tag_percent;
    @Bind(R.id.tv_time_tag)
    TextView tv_time_tag;
    @Bind(R.id.tv_time_percent)
    TextView tv_time_percent;
    @Bind(R.id.tv_time_usage)
    TextView tv_time_usage;
    @Bind(R.id.tv_time_tag_min)
    TextView tv_time_tag_min;
    @Bind(R.id.tv_time_percent_min)
    TextView tv_time_percent_min;
    @Bind(R.id.tv_time_usage_min)
    TextView tv_time_usage_min;
    @Bind(R.id.tv_ave_usage)
    TextView tv_ave_usage;

    @Bind(R.id.ll_line)
    LinearLayout ll_line;

    /**
     * Slice colors for the pie chart, applied to the four usage buckets by index in this order.
     */
    public static final String COLOR_BLUE = "#66BEE8";
    public static final String COLOR_GREEN ="#8FDF1B";
    public static final String COLOR_YELLOW ="#FEC900";
    public static final String COLOR_RED ="#FE6D6D";

    /**
     * Month's total usage from the report, set by setPowerData and used as the denominator of
     * every percentage; when it is zero, those percentages show 0.
     */
    private float totalUsage;
    /**
     * The most recently shown popup; each tap replaces it, and only this one is dismissed in
     * onDestroy.
     */
    private PopupWindow pw;

    private MyMonthBillIActivity act;

    private MonthReportDetailData mrd;

    /**
     * Names of the four usage buckets from R.array.legendList. Both the pie labels and the max/min
     * tags index it by bucket number, so it needs at least four entries.
     */
    private String[] legendLabels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Binding right after inflation makes every @Bind field non-null before any later
        // callback.
        View rootView = inflater.inflate(R.layout.fragment_month_bill, container, false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MyMonthBillIActivity or this cast throws; act supplies the context
        // and window for popups.
        act = (MyMonthBillIActivity)getActivity();
        initPieChartView();
        initLineChartView();
        // legendLabels is loaded here, so setPowerData must not run before onActivityCreated.
        initView();
    }

    /**
     * Only stores the report. setPowerData dereferences it without a check, so this must be called
     * first with a non-null value.
     */
    public void setData(MonthReportDetailData mrd){
        this.mrd = mrd;
    }
    /**
     * 设置数据
     *
     * @param dataList
     */
    public void setPowerData(List<UsageElectricityDataData> dataList) {
        totalUsage = (float) mrd.getTotalUsage();
        float monTotal = (float) mrd.getTotalMoney();//总金额
        float monStart = (float) mrd.getStartF0Value();//起始读数
        float monEnd = (float) mrd.getEndF0Value();//结束读数
        float startYue = (float) mrd.getInitBalance();
        float endYue = (float) mrd.getEndingBalance();
        // Average price as text with two decimals, e.g. 0.5283 becomes "0.53".
        String pj = String.format("%.2f",mrd.getAvgPrice());//平均电费
        float chongzi = (float) mrd.getVendingMoney();//本月充值
        float f1Usage = (float) mrd.getF1Usage();
        float f2Usage = (float) mrd.getF2Usage();
        float f3Usage = (float) mrd.getF3Usage();
        float f4Usage = (float) mrd.getF4Usage();

        String end = new SimpleDateFormat("yyyy/MM/dd").format(mrd.getEndDate());//结束日期
        // Bucket order here fixes slice order, color and label index: f1Usage is index 0 through
        // f4Usage at index 3.
        float[] values = {f1Usage,f2Usage,f3Usage,f4Usage};

        // The pie uses the month total to choose between drawing slices and showing no-data text;
        // the line chart gets date labels because the flag is true.
        setPieChartData(values, totalUsage);
        setLineChartData(dataList, true);
        tv_usage_total.setText(String.format(getResources().getString(R.string.usage_month_total), totalUsage));
        tv_month_money.setText(String.format(getResources().getString(R.string.month_total), monTotal));
        tv_start_number.setText(String.format(getResources().getString(R.string.start_number), monStart));
        tv_end_number.setText(String.format(getResources().getString(R.string.end_number), monEnd));
        tv_end_date.setText(end);
        tv_avgPrice.setText(pj+getResources().getString(R.string.unit_3));
        // Runs after the pie so both read the same values array; setTimeData below hides its
        // section when dataList is empty.
        setPieTagData(values);

        setTimeData(dataList);
        tv_axis_bottom_label.setText(mrd.getYear() + getResources().getString(R.string.year));
    }

    /**
     * 设置饼状图的标签信息
     *
     * @param values
     */
    private void setPieTagData(float[] values) {
        // Linear scan seeded with bucket 0. The strict comparisons keep the first index on ties,
        // e.g. {3, 5, 5, 1} gives max index 1 and min index 3.
        float max = values[0];
        float min = values[0];
        int max_index = 0;
        int min_index = 0;
        for (int j = 0; j < values.length; j++) {
            if (max < values[j]) {
                max = values[j];
                max_index = j;//记录最大值下标
            }
            if (min > values[j]) {
                min = values[j];
                min_index = j;
            }
        }
        tv_max_tag_t.setText(legendLabels[max_index]);
        // Percentage of the month total, with a zero total shown as 0; for values[1] = 5 and
        // totalUsage = 14 this shows "35.71%".
        tv_max_tag_percent.setText(String.format("%.2f", totalUsage == 0 ? 0 : (values[max_index] / totalUsage) * 100) + "%");
        tv_max_tag.setText(String.format("%.2f kwh", values[max_index]));
        tv_min_tag_t.setText(legendLabels[min_index]);
        tv_min_tag.setText(String.format("%.2f kwh", values[min_index]));
        tv_min_tag_percent.setText(String.format("%.2f", totalUsage == 0 ? 0 : (values[min_index] / totalUsage) * 100) + "%");
    }

    /**
     * 设置耗电量 时间栏
     *
     * @param dataList
     */
    private void setTimeData(List<UsageElectricityDataData> dataList) {
        // With no entries there is nothing to rank, so the whole time section is hidden and none
        // of its views are updated.
        if (dataList == null || dataList.size() == 0){
            ll_line.setVisibility(View.GONE);
            return;
        }
        ll_line.setVisibility(View.VISIBLE);
        // The first entry seeds both max and min whatever its sign. Later entries replace them
        // only when their F0Amount is non-negative and strictly larger or smaller, so on ties the
        // earlier entry is kept.
        UsageElectricityDataData max = dataList.get(0);
        UsageElectricityDataData min = dataList.get(0);

        for (UsageElectricityDataData data : dataList) {
            if (data.getF0Amount() >= 0 && data.getF0Amount() > max.getF0Amount()) {
                max = data;
            }
            if (data.getF0Amount() >= 0 && data.getF0Amount() < min.getF0Amount()) {
                min = data;
            }
        }
        // R.string.fm_2 supplies the date pattern for the percentage lines. The tag views show
        // only the day of month taken from a Calendar, so the 17th shows "17".
        SimpleDateFormat sdf = new SimpleDateFormat(getResources().getString(R.string.fm_2));
        Calendar cal_max = Calendar.getInstance();
        cal_max.setTime(max.getDataTime());
        Calendar cal_min = Calendar.getInstance();
        cal_min.setTime(min.getDataTime());

        tv_time_tag.setText(cal_max.get(Calendar.DAY_OF_MONTH) + "");
        tv_time_percent.setText(sdf.format(max.getDataTime()) + String.format(" %.2f", totalUsage == 0 ? 0 : max.getF0Amount() / totalUsage * 100) + "%");
        tv_time_usage.setText(String.format(getResources().getString(R.string.power_1), max.getF0Amount()));
        tv_time_tag_min.setText(cal_min.get(Calendar.DAY_OF_MONTH) + "");
        tv_time_percent_min.setText(sdf.format(min.getDataTime()) + String.format(" %.2f", totalUsage == 0 ? 0 : min.getF0Amount() / totalUsage * 100) + "%");
        tv_time_usage_min.setText(String.format(getResources().getString(R.string.power_1), min.getF0Amount()));
        // The per-entry average divides the report's month total instead of a sum of the list,
        // e.g. 300 over 30 entries shows 10.
        tv_ave_usage.setText(String.format(getResources().getString(R.string.power_1), totalUsage / dataList.size()));
    }

    private void initView() {
        // Loaded after both charts are set up; setPieChartData and setPieTagData both index into
        // it.
        legendLabels = getResources().getStringArray(R.array.legendList);
    }

    /**
     * 初始化饼状图的界面
     */
    private void initPieChartView() {
        // Percent values make the pie show each slice's share of the sum; the hole, rotation and
        // legend settings below only change how it looks.
        pc.setUsePercentValues(true);
        pc.setDescription("");

        pc.setExtraOffsets(5, 10, 5, 5);

        pc.setDragDecelerationFrictionCoef(0.95f);

        pc.setDrawHoleEnabled(true);
        pc.setHoleColorTransparent(true);

        pc.setTransparentCircleColor(Color.WHITE);
        pc.setTransparentCircleAlpha(110);

        pc.setHoleRadius(40f);
        pc.setTransparentCircleRadius(0f);

        pc.setDrawCenterText(false);

        pc.setRotationAngle(0);
        pc.setDrawSliceText(false);
        // enable rotation of the chart by touch
        pc.setRotationEnabled(true);

        Legend l = pc.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setEnabled(true);


        pc.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // A tapped slice opens the popup with the x label at the highlight's index and the
                // slice's raw usage value.
                showPopupWindow(pc.getXValue(h.getXIndex()), e.getVal());
            }

            @Override
            public void onNothingSelected() {
            }
        });
    }

    private void showPopupWindow(String type, float usage) {
        View pw_view = LayoutInflater.from(act).inflate(R.layout.layout_popu_month_bill, null);
        TextView tv_chart_dec = (TextView) pw_view.findViewById(R.id.tv_chart_dec);
        // tab_des takes the type, the usage and its percentage of the month; the closing "%)" is
        // appended after formatting, so 5 of 14 gives 35.71 followed by "%)".
        tv_chart_dec.setText(String.format(getResources().getString(R.string.tab_des), type, usage, totalUsage == 0 ? 0 : usage / totalUsage * 100) + "%)");
        // A new popup is built on every tap and stored in pw, so an earlier popup that is still
        // showing is no longer tracked here.
        pw = new PopupWindow(pw_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable()); // 响应返回键，若要响应返回键，则必须调用这个
        // Being focusable with outside touch enabled lets a tap outside or the back key close the
        // popup. It is anchored to the bottom of the activity's decor view, 20 pixels up.
        pw.setFocusable(true);
        pw.showAtLocation(act.getWindow().getDecorView(), Gravity.BOTTOM, 0, 20);
    }

    /**
     * 销毁popupwindow
     */
    private void dismissPw() {
        // Does nothing when no popup has been created yet or the current one is already closed.
        if (pw != null) {
            if (pw.isShowing()) {
                pw.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before the superclass teardown so the popup does not outlive the window it is
        // attached to.
        dismissPw();
        super.onDestroy();
    }

    private void setPieChartData(float[] values, float monTotal) {
        // Clearing first drops the previous data, so a zero total leaves only the no-data text.
        pc.clear();
        if (monTotal == 0) {
            pc.setNoDataText(getResources().getString(R.string.chart_no_data));
        } else {
            ArrayList<Entry> yVals1 = new ArrayList<>();

            for (int i = 0; i < values.length; i++) {
                // Entry i takes bucket i's value at x index i, matching xVals index i and colors
                // index i.
                yVals1.add(i, new Entry(values[i], i));
            }
            ArrayList<String> xVals = new ArrayList<>();

            for (int j = 0; j < legendLabels.length; j++) {
                xVals.add(legendLabels[j]);
            }
            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(0f);

            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(Color.parseColor(COLOR_BLUE));
            colors.add(Color.parseColor(COLOR_GREEN));
            colors.add(Color.parseColor(COLOR_YELLOW));
            colors.add(Color.parseColor(COLOR_RED));

            dataSet.setColors(colors);
            dataSet.setDrawValues(false);
            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            pc.setData(data);

            // Clears any slice highlighted under earlier data, then redraws and animates the
            // slices in over 1400 ms.
            pc.highlightValues(null);

            pc.invalidate();
            pc.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        }
    }

    private void initLineChartView() {

        // no description text
        lc.setDrawGridBackground(false);
        lc.setDescription("");
        lc.setNoDataTextDescription(getResources().getString(R.string.not_data));

        // enable touch gestures
        lc.setTouchEnabled(true);
        lc.setDragEnabled(true);
        lc.setScaleXEnabled(false);
        lc.setScaleYEnabled(false);
        lc.setPinchZoom(false);
        lc.setHighlightEnabled(false);

        lc.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Looks up the x-axis label at the entry's x index; setLineChartData fills that
                // label with the entry's date.
                showPopupWindow(lc.getXAxis().getValues().get(e.getXIndex()), e.getVal());
            }

            @Override
            public void onNothingSelected() {

            }
        });


        XAxis xAxis = lc.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_ce));
        xAxis.setTextColor(getResources().getColor(R.color.gray_ce));
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setXOffset(5);
        xAxis.setYOffset(5);

        YAxis leftAxis = lc.getAxisLeft();
        leftAxis.removeAllLimitLines();

        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.gray_ce));
        leftAxis.setTextColor(getResources().getColor(R.color.gray_ce));
        leftAxis.disableGridDashedLine();
        leftAxis.setTextSize(14f);
        leftAxis.setAxisLineWidth(1f);
        // This later call turns the horizontal grid lines back on, overriding the false set above;
        // the axis starts at zero with three labels.
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(3, false);

        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);

        YAxis rightAxis = lc.getAxisRight();

        rightAxis.setEnabled(false);

        // Auto-scaling recomputes the y range from the entries in view as the user drags.
        lc.setAutoScaleMinMaxEnabled(true);

        Legend l = lc.getLegend();
        l.setEnabled(false);

    }

    /**
     * @Title: 设置折线图的数据
     * @param xValStartAtZero true表示填充横坐标数据，false表示横坐标没数据
     */
    private void setLineChartData(List<UsageElectricityDataData> dataList, boolean xValStartAtZero) {
        // Removes the previous data before building the new set; dataList must be non-null because
        // its size is read without a check.
        lc.clear();

        ArrayList<String> xValues = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
        // When true, one MM/dd label is added per entry, e.g. 3 March becomes "03/03"; when false
        // the label list stays empty while entries are still created.
        if (xValStartAtZero) {
            for (int i = 0; i < dataList.size(); i++) {
                xValues.add(sdf.format(dataList.get(i).getDataTime()));
            }
        }

        ArrayList<Entry> yValues = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            // Entry i carries the F0Amount of list item i at x index i, so it lines up with label
            // i.
            yValues.add(new Entry((float) dataList.get(i).getF0Amount(), i));
        }
        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yValues, "DataSet 1");

        set1.disableDashedLine();

        // Cubic drawing smooths the line between points; values, fill and highlight lines are
        // turned off so only the line and its circles show.
        set1.setDrawCubic(true);

        set1.setCircleColor(Color.WHITE);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(getResources().getColor(R.color.theme_red));

        set1.setLineWidth(2f);
        set1.setCircleSize(6f);
        set1.setFillAlpha(65);
        set1.setColor(getResources().getColor(R.color.theme_red));
        set1.setDrawFilled(false);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);

        // set data
        lc.setData(data);
    }

}
