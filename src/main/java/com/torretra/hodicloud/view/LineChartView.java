/*
 * Wraps a MyLineChart with axis labels and a summary panel. The constructor inflates the layout
 * and binds the panel views, then initSubView styles the chart and wires a marker that shows the
 * selected point. Callers supply data through setData for one filled series, or through one of two
 * setThreeDatas overloads for one or three unfilled phase lines. Each of these clears the chart
 * first and ends by handing it a new LineData. The HistoryData overload also fills the panel:
 * setTag calls getMaxMinValue, which stores each phase's peak index in fields, and only then does
 * setTagText read those indexes, so that order must hold.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.model.HistoryData;
import com.torretra.hodicloud.view.LineChart.MyLineChart;
import com.torretra.hodicloud.view.LineChart.MyMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 折线图展示控件
 */
public class LineChartView extends RelativeLayout {
    /**
     * Looked up in initSubView, so it is only usable once the constructor has finished.
     */
    private MyLineChart mChart;
    private TextView tvYLabel;
    private TextView tvXLabel;
    private float maxValue;
    private int colorFlag;
    @Bind(R.id.tv_p_tag_t)
    TextView tv_p_tag_t;
    @Bind(R.id.tv_p_tag_percent)
    TextView tv_p_tag_percent;
    @Bind(R.id.tv_dec)
    TextView tv_dec;
    @Bind(R.id.tv_tag)
    TextView tv_tag;
    @Bind(R.id.ll_three_p)
    LinearLayout ll_three_p;
    @Bind(R.id.tv_p_tag_A)
    TextView tv_p_tag_A;
    @Bind(R.id.tv_p_tag_B)
    TextView tv_p_tag_B;
    @Bind(R.id.tv_p_tag_C)
    TextView tv_p_tag_C;
    public static final int FILL_COLOR_FLAG_RED = 0x1;

    private MyMarkerView mv;
    /**
     * Marker prefixes and unit. initSubView loads the defaults, the setters can replace them, and
     * the selection listener reads them on every selection.
     */
    private String XComment;
    private String YComment;
    private String unit;
    /**
     * Counts taps on the Y label. Taken modulo 5, it picks the chart's shape mode.
     */
    private int shapeTaps;
    /**
     * Position of each phase's peak in the last list that getMaxMinValue scanned. setTagText
     * indexes that same list with these values.
     */
    private int max_index_A;
    private int max_index_B;
    private int max_index_C;
    private double max;
    private Date Max_date;


    public MyLineChart getChart() {
        return mChart;
    }

    public void setXComment(String XComment) {
        this.XComment = XComment;
    }

    /**
     * The colon is appended here, so a prefix set this way ends in ':'. The default loaded in
     * initSubView has no colon.
     */
    public void setYComment(String YComment, String unit) {
        this.YComment = YComment + ":";
        this.unit = unit;
    }

    /**
     * Inflation must come before ButterKnife.bind and initSubView, because both look up views that
     * the inflated layout adds to this view. This is the only constructor, so the view is always
     * built with an AttributeSet, as when it is created from layout XML.
     */
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_linechart, this);
        ButterKnife.bind(this);
        initSubView();
    }

    private void initSubView() {
        mChart = (MyLineChart) findViewById(R.id.lc);
        tvYLabel = (TextView) findViewById(R.id.tv_yaxis_top_label);
        tvXLabel = (TextView) findViewById(R.id.tv_axis_bottom_label);
        // 点击Y轴标签循环切换曲线形状
        tvYLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // shapeTaps only grows, so successive taps cycle shape modes 0..4 and wrap, e.g. taps
                // give 0, 1, 2, 3, 4, 0.
                mChart.setShapeMode(shapeTaps++ % 5);
            }
        });
        mChart.setDrawGridBackground(false);

        // no description text
        mChart.setDescription("");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        // Only horizontal scaling is allowed. With pinch zoom off the axes scale separately, and
        // since Y scaling is disabled, a pinch changes only the visible X range.
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately 启动缩放
        mChart.setPinchZoom(false);

        // 高亮顯示
        mChart.setHighlightEnabled(false);

        mChart.setNoDataTextDescription("无数据");
        // 定义标记视图
        mv = new MyMarkerView(this.getContext(), R.layout.view_custom_marker);
        // These defaults are set before any selection can happen. setXComment and setYComment
        // overwrite them later.
        XComment = getResources().getString(R.string.val_time);
        YComment = getResources().getString(R.string.value);
        mChart.setMarkerView(mv);
        // 值选择监听
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // The entry's x index picks the X-axis label that the last data setter supplied.
                // With a time label, the marker text becomes the X prefix followed by, say,
                // '14:30'.
                String x = String.format(XComment + mChart.getXAxis().getValues().get(e.getXIndex()));
                // XComment, YComment and unit are read when a value is selected, not when the
                // listener is created, so later setter calls still take effect.
                mv.setXComment(x);
                mv.setYComment(YComment, unit);
                // Both prefixes are set before refreshContent, so they are already in place when
                // the marker is refreshed for this entry.
                mv.refreshContent(e, h);
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // x坐标轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(getResources().getColor(R.color.gray_ce));
        xAxis.setTextColor(getResources().getColor(R.color.gray_ce));
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(1F);
        // y坐标轴
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid
        // overlapping lines

        leftAxis.setStartAtZero(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.gray_ce));
        leftAxis.disableGridDashedLine();
        leftAxis.setTextColor(getResources().getColor(R.color.gray_ce));
        leftAxis.setTextSize(14f);
        leftAxis.setAxisLineWidth(1F);
        // Forces exactly four evenly spaced labels on the left axis.
        leftAxis.setLabelCount(4, true);
        leftAxis.setDrawLimitLinesBehindData(true);

        // Only the left Y axis is shown.
        mChart.getAxisRight().setEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);

        // 不显示图例
        Legend l = mChart.getLegend();
        // Both setThreeDatas overloads turn the legend on again. setData leaves its state as it
        // is, so a legend stays visible after a phase chart has been shown.
        l.setEnabled(false);

    }

    /**
     * Clears only the chart's data. The summary panel texts keep their last values.
     */
    public void chartDataClean() {
        mChart.clear();
    }

    /**
     * 展示三相四线不同类型数据
     */
    public void setThreeDatas(int meterDistributionType, float[] A_array, float[] B_array, float[] C_array, String[] times, boolean startAtOne) {
        // B_array and C_array are read only when both are non-null. They are indexed by A_array's
        // positions, so each must then be at least as long as A_array. times supplies the X labels
        // and should have the same length as A_array, so that labels and points line up.
        mChart.clear();
        // x坐标轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(14F);
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < times.length; i++) {
            xVals.add(times[i]);
        }
        // 第一次獲取最大值
        List<Float> tempComList = new ArrayList<Float>();
        for (int i = 0; i < A_array.length; i++) {
            tempComList.add(A_array[i]);
            if (B_array != null && C_array != null) {
                tempComList.add(B_array[i]);
                tempComList.add(C_array[i]);
            }
        }
        // 获取A B C三相电中的Max值
        for (float i : tempComList) {
            maxValue = Math.max(maxValue, i); // 取较大值
        }
        // y轴的数据 三条线的组合,一次添加三项，组成一个集合
        List<ArrayList<Entry>> yVals = new ArrayList<ArrayList<Entry>>();
        // 初始化ABC三个集合
        ArrayList<Entry> A = new ArrayList<Entry>();
        ArrayList<Entry> B = new ArrayList<Entry>();
        ArrayList<Entry> C = new ArrayList<Entry>();
        // 添加数据
        for (int i = 0; i < A_array.length; i++) {
            A.add(new Entry(A_array[i], i));
            if (B_array != null && C_array != null) {
                B.add(new Entry(B_array[i], i));
                C.add(new Entry(C_array[i], i));
            }
        }
        // All three lists are added even when B and C are empty, so yVals.get(i) is valid for i
        // from 0 to 2. How many of them are charted depends only on the number of colors.
        yVals.add(A);
        yVals.add(B);
        yVals.add(C);
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> legendText = new ArrayList<>();
        // Type 0 charts just the A series, in red, with empty legend text. Any other type charts
        // A, B and C; if the extra arrays were null, B and C are empty data sets.
        if (meterDistributionType == 0) {//单相
            colors.add(getResources().getColor(R.color.theme_red));
            legendText.add("");
        } else {//三相四线
            // 三种颜色
            colors.add(getResources().getColor(R.color.theme_blue));
            colors.add(getResources().getColor(R.color.theme_yellow));
            colors.add(getResources().getColor(R.color.theme_red));
            // 三项图例说明
            legendText.add(getResources().getString(R.string.phase_a));
            legendText.add(getResources().getString(R.string.phase_b));
            legendText.add(getResources().getString(R.string.phase_c));
        }

        // 每条曲线对应一个DataSet对象，全部加入lineData后设置到图表中
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // colors decides how many data sets are built: one for type 0 and three otherwise.
        // legendText always has the same size, so both lists share the index i.
        for (int i = 0; i < colors.size(); i++) {
            LineDataSet dataSet = new LineDataSet(yVals.get(i), legendText.get(i));
            dataSet.disableDashedLine();
            dataSet.setDrawCubic(true);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1F);
            dataSet.setFillAlpha(255);
            dataSet.setColor(colors.get(i));
            dataSet.setDrawFilled(false);
            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);
            dataSets.add(dataSet);
        }
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setForm(Legend.LegendForm.CIRCLE);
        LineData lineData = new LineData(xVals, dataSets);
        mChart.setData(lineData);
    }

    /**
     * 根据类型设置page上的tag标签
     */
    private void setTag(int meterDistributionType, int type, List<HistoryData> times) {
        // getMaxMinValue must run first, because it stores the peak indexes that setTagText reads.
        // type picks the title, unit and prefix: 0 is current in A, 1 is voltage in V, 2 is active
        // power in KW, and 3 is power factor with no unit. Any other type still runs the scan but
        // leaves the panel text unchanged.
        double max = getMaxMinValue(times);
        switch (type) {
            case 0://电流
                tv_tag.setText(getResources().getString(R.string.monitor_Current));
                setTagText(max, meterDistributionType, times, "A", getResources().getString(R.string.cur) + "：");
                break;
            case 1://电压
                tv_tag.setText(getResources().getString(R.string.monitor_Voltage));
                setTagText(max, meterDistributionType, times, "V", getResources().getString(R.string.vol) + "：");
                break;
            case 2://有功功率
                tv_tag.setText(getResources().getString(R.string.monitor_ActivePower));
                setTagText(max, meterDistributionType, times, "KW", getResources().getString(R.string.act) + "：");
                break;
            case 3://功率因数
                tv_tag.setText(getResources().getString(R.string.monitor_PowerFactor));
                setTagText(max, meterDistributionType, times, "", getResources().getString(R.string.fac) + "：");
                break;
        }
    }

    /**
     * 计算A B C三相中的最大值，并记录各相最大值所在的下标
     */
    private double getMaxMinValue(List<HistoryData> times) {
        // Element 0 seeds the maxima, so the list must not be empty. Only a strictly greater value
        // moves an index, so ties keep the earliest position; for example, A values 3, 5, 5 give
        // index 1. The scan reads getCurrentA, getCurrentB and getCurrentC whatever the type is.
        double max_A = times.get(0).getCurrentA();
        double max_B = times.get(0).getCurrentB();
        double max_C = times.get(0).getCurrentC();
        max_index_A = 0;
        max_index_B = 0;
        max_index_C = 0;
        for (int i = 0; i < times.size(); i++) {
            // 寻找最大值
            if (max_A < times.get(i).getCurrentA()) {
                max_A = times.get(i).getCurrentA();
                max_index_A = i;
            }
            if (max_B < times.get(i).getCurrentB()) {
                max_B = times.get(i).getCurrentB();
                max_index_B = i;
            }
            if (max_C < times.get(i).getCurrentC()) {
                max_C = times.get(i).getCurrentC();
                max_index_C = i;
            }
        }
        // Returns the largest of the three phase peaks and also stores it in the max field. For
        // example, peaks of 4.0, 6.5 and 5.2 return 6.5. For single-phase data, B and C still take
        // part in this comparison.
        max = Math.max(max_A, max_B);
        max = Math.max(max, max_C);
        return max;
    }

    private void setTagText(double max, int meterDistributionType, List<HistoryData> times, String unit, String label) {
        // Type 0 hides the per-phase row, but the A, B and C texts are still written below.
        if (meterDistributionType == 0) {
            ll_three_p.setVisibility(View.GONE);
        } else {
            ll_three_p.setVisibility(View.VISIBLE);
        }
        // HH:mm gives the peak time in 24-hour form, using the default locale and time zone. For
        // example, a peak at 14:05 shows '14:05' followed by the prefix, value and unit.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        tv_p_tag_t.setText(getResources().getString(R.string.max));
        // With max 12.5 and unit "A", the text is the prefix followed by "12.5A".
        tv_p_tag_percent.setText(label + max + unit);
        // Each phase line reads the entry at that phase's stored index, so times must be the same
        // list that getMaxMinValue has just scanned.
        tv_p_tag_A.setText(sdf.format(times.get(max_index_A).getDataTime()) + label + times.get(max_index_A).getCurrentA() + unit);
        tv_p_tag_B.setText(sdf.format(times.get(max_index_B).getDataTime()) + label + times.get(max_index_B).getCurrentB() + unit);
        tv_p_tag_C.setText(sdf.format(times.get(max_index_C).getDataTime()) + label + times.get(max_index_C).getCurrentC() + unit);
        tv_dec.setText(getResources().getString(R.string.monitor_des));
    }

    /**
     * 设置三相曲线
     * 依次获取时间+当前值 - A B C
     */
    public void setThreeDatas(int meterDistributionType, int type, List<HistoryData> times) {
        // Every entry adds an X label from its time and a point for phase A. B and C points are
        // added only when the type is not 0. The list must not be empty, because setTag reads its
        // first element.
        mChart.clear();
        // x坐标轴
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(14F);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // 第一次獲取最大值
        List<Float> tempComList = new ArrayList<Float>();
        // 初始化x轴
        ArrayList<String> xVals = new ArrayList<String>();
        // y轴的数据 三条线的组合,一次添加三项，组成一个集合
        List<ArrayList<Entry>> yVals = new ArrayList<ArrayList<Entry>>();
        // 初始化ABC三个集合
        ArrayList<Entry> A = new ArrayList<Entry>();
        ArrayList<Entry> B = new ArrayList<Entry>();
        ArrayList<Entry> C = new ArrayList<Entry>();
        for (int i = 0; i < times.size(); i++) {
            xVals.add(sdf.format(times.get(i).getDataTime()));
            A.add(new Entry((float) times.get(i).getCurrentA(), i));
            if (meterDistributionType != 0) {
                B.add(new Entry((float) times.get(i).getCurrentB(), i));
                C.add(new Entry((float) times.get(i).getCurrentC(), i));
            }
        }
        for (int i = 0; i < times.size(); i++) {
            tempComList.add((float) times.get(i).getCurrentA());
            if (meterDistributionType != 0) {
                tempComList.add((float) times.get(i).getCurrentB());
                tempComList.add((float) times.get(i).getCurrentC());
            }
        }
        // 获取A B C三相电中的Max值
        for (float i : tempComList) {
            maxValue = Math.max(maxValue, i); // 取较大值
        }
        // All three lists are added even when B and C are empty, so the loop over colors can index
        // them for either type.
        yVals.add(A);
        yVals.add(B);
        yVals.add(C);
        // 每条曲线对应一个DataSet对象，全部加入lineData后设置到图表中
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<String> legendText = new ArrayList<>();
        if (meterDistributionType == 0) {//单相
            colors.add(getResources().getColor(R.color.theme_red));
            legendText.add("");
        } else {//三相四线
            // 三种颜色
            colors.add(getResources().getColor(R.color.theme_green));
            colors.add(getResources().getColor(R.color.theme_yellow));
            colors.add(getResources().getColor(R.color.theme_red));
            // 三项图例说明
            legendText.add(getResources().getString(R.string.phase_a));
            legendText.add(getResources().getString(R.string.phase_b));
            legendText.add(getResources().getString(R.string.phase_c));
        }
        for (int i = 0; i < colors.size(); i++) {
            LineDataSet dataSet = new LineDataSet(yVals.get(i), legendText.get(i));
            dataSet.disableDashedLine();
            dataSet.setDrawCubic(true);
            dataSet.setDrawCircles(false);
            dataSet.setLineWidth(1F);
            dataSet.setFillAlpha(255);
            dataSet.setColor(colors.get(i));
            dataSet.setDrawFilled(false);
            dataSet.setDrawValues(false);
            dataSet.setDrawHighlightIndicators(false);
            dataSets.add(dataSet);
        }
        // 设置图例
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setForm(Legend.LegendForm.CIRCLE);
        LineData lineData = new LineData(xVals, dataSets);
        mChart.setData(lineData);
        // 设置Tag
        setTag(meterDistributionType, type, times);
    }

    /**
     * 设置图标数据
     *
     * @param values   数据集合
     * @param startAtOne x轴标签是否从1开始
     */
    public void setData(float[] values, boolean startAtOne) {
        mChart.clear();
        // x轴的数据
        ArrayList<String> xVals = new ArrayList<String>();
        // With 3 values, startAtOne gives labels "1","2","3"; otherwise "0","1","2".
        if (startAtOne)
            for (int i = 0; i < values.length; i++) {
                xVals.add((i + 1) + "");
            }
        else
            for (int i = 0; i < values.length; i++) {
                xVals.add(i + "");
            }

        // Each value becomes a point at its array index, so point i lines up with X label i.
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] > maxValue) {
                maxValue = values[i];
            }
            yVals.add(new Entry(values[i], i));
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

        set1.disableDashedLine();
        set1.setDrawCubic(true);

        set1.setCircleColor(Color.WHITE);
        set1.setDrawCircleHole(true);
        set1.setCircleColorHole(Color.parseColor("#8fdf1c"));
        set1.setLineWidth(1F);
        set1.setCircleSize(6);
        set1.setFillAlpha(65);

        // The chart's color mode picks both the line color and the fill color: 2 gives red, 3
        // green, 4 yellow, and any other value blue. With a fill alpha of 65 out of 255, the
        // filled area stays translucent.
        switch (mChart.getColorMode()) {
            case 2:
                set1.setColor(getResources().getColor(R.color.theme_red));
                set1.setFillColor(getResources().getColor(R.color.theme_red));
                break;
            case 3:
                set1.setColor(getResources().getColor(R.color.theme_green));
                set1.setFillColor(getResources().getColor(R.color.theme_green));
                break;
            case 4:
                set1.setColor(getResources().getColor(R.color.theme_yellow));
                set1.setFillColor(getResources().getColor(R.color.theme_yellow));
                break;
            default:
                set1.setColor(getResources().getColor(R.color.theme_blue));
                set1.setFillColor(getResources().getColor(R.color.theme_blue));
                break;
        }

        set1.setDrawFilled(true);
        set1.setDrawValues(false);
        set1.setDrawHighlightIndicators(false);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
    }

    /**
     * Sets the caption above the Y axis. Tapping that caption cycles the curve shape.
     */
    public void setYLabelText(String text) {
        tvYLabel.setText(text);
    }

    /**
     * Sets the caption below the X axis.
     */
    public void setXLabelText(String text) {
        tvXLabel.setText(text);
    }

    public void setColorFlag(int flag) {
        colorFlag = flag;
    }

}
