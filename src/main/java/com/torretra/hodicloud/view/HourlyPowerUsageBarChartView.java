/*
 * A RelativeLayout that inflates a bar-chart layout, draws one bar per hourly power reading, and
 * shows the time slot and usage of a tapped bar in an info row. The constructor inflates the
 * layout, binds the fields and then styles the chart and installs the selection listener.
 * Afterwards either setter replaces the chart data. Both setters handle negative readings the same
 * way and differ only in bar colours: fixed day/night colours or colours the caller supplies. The
 * info row ll is hidden whenever data is replaced or the selection is cleared.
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
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.torretra.hodicloud.R;
import com.torretra.hodicloud.view.BarChart.MyBarChart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HourlyPowerUsageBarChartView extends RelativeLayout {
    @Bind(R.id.barchart_hourly)
    MyBarChart mChart_hourly;
    @Bind(R.id.tv_xValue)
    TextView tvTimes;
    @Bind(R.id.tv_yValue)
    TextView tvUseElectr;
    @Bind(R.id.ll_chartview_value_info)
    LinearLayout ll;

    public HourlyPowerUsageBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_hourlypowerusage, this);
        // Binding must come after inflate, because the bound ids exist only in the inflated
        // children; initSubView depends on these fields being set.
        ButterKnife.bind(this);

        initSubView();
    }

    private void initSubView() {
        mChart_hourly.setDrawBarShadow(false);
        //显示值对应x的上面
        mChart_hourly.setDrawValueAboveBar(true);
        //关闭双击放大
        mChart_hourly.setDoubleTapToZoomEnabled(false);
        mChart_hourly.setDescription("");
        mChart_hourly.setMaxVisibleValueCount(10);
        mChart_hourly.setPinchZoom(false);
        // Only horizontal scaling is enabled, and pinch zoom and vertical scaling are off, so
        // users can widen the hour axis but cannot stretch the values.
        mChart_hourly.setScaleXEnabled(true);
        mChart_hourly.setScaleYEnabled(false);
        mChart_hourly.setDrawGridBackground(false);
        mChart_hourly.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                ll.setVisibility(View.VISIBLE);
                // For a CandleEntry the high value is written first, but the lines after this
                // block set both texts for every entry type.
                if (e instanceof CandleEntry) {
                    CandleEntry ce = (CandleEntry) e;
                    tvTimes.setText("");
                    tvUseElectr.setText("" + new BigDecimal(ce.getHigh()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
                }
                // The x label at the selected index is the 1-based hour number, so label "3" gives
                // "2:00 - 3:00" and label "1" gives "0:00 - 1:00".
                int i = Integer.valueOf(mChart_hourly.getXAxis().getValues().get(e.getXIndex()));
                String time = String.format("%d:00 - %d:00", (i - 1), i);
                String usage = getResources().getString(R.string.usage);
                tvTimes.setText(getResources().getString(R.string.time_quantum) + ":" + time);
                // The value is rounded half-up to two decimals, for example 1.236 becomes 1.24,
                // then shown with a kwh suffix.
                tvUseElectr.setText(usage + (new BigDecimal(e.getVal()).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()) + " kwh");
            }

            @Override
            public void onNothingSelected() {
                // Clearing the selection hides the info row again.
                ll.setVisibility(View.GONE);
            }
        });


        //x轴显示在底部
        XAxis xAxis = mChart_hourly.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAxisLineColor(Color.parseColor("#66bee8"));
        xAxis.setTextSize(14f);
        xAxis.setTextColor(Color.parseColor("#333333"));

        //左边y轴的设置
        YAxis left = mChart_hourly.getAxisLeft();
        left.setStartAtZero(true);//从0开始
        left.setLabelCount(6, true);
        //y轴标签的位置
        left.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //不画y轴上的网
        left.setDrawGridLines(false);
        //y轴的颜色
        left.setAxisLineColor(Color.parseColor("#66bee8"));
        //y轴左标签大小
        left.setTextSize(14f);
        //y轴坐标字色
        left.setTextColor(Color.parseColor("#333333"));

        //去掉右边Y轴
        YAxis rightAxis = mChart_hourly.getAxisRight();
        rightAxis.setEnabled(false);

        //隐藏图例
        Legend l = mChart_hourly.getLegend();
        l.setEnabled(false);

        //设置柱子边框的宽度
        mChart_hourly.setBarBorderWidth(10f);
    }

    public void setBarChartData(float[] hourlyPowerData) {
        // Clearing the chart and hiding the info row first means no text from an earlier selection
        // stays on screen over the new data.
        mChart_hourly.clear();
        ll.setVisibility(View.GONE);
        //创造数据
        int count = hourlyPowerData.length;
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            //x轴标签从1开始
            xValues.add(String.format("%d", i + 1));
        }

        ArrayList<BarEntry> hourlyPowers = new ArrayList<BarEntry>();

        float sum = 0;
        for (int i = 0; i < count; i++) {
            // A negative reading is replaced by sum / i, where sum covers only the earlier
            // non-negative readings and i counts all earlier slots. For example [2, 4, -1] gives 6
            // / 2 = 3 at index 2, and [2, -1, -1] gives 2 and then 1. sum > 0 requires an earlier
            // element, so i is never zero here.
            if (hourlyPowerData[i] >= 0) {
                sum += hourlyPowerData[i];
                hourlyPowers.add(new BarEntry(hourlyPowerData[i], i));
            } else if (sum > 0) {
                // 负值用之前数据的平均值代替
                hourlyPowers.add(new BarEntry(sum / i, i));
            } else {
                // A negative reading with no positive total before it, such as in the first slot,
                // is drawn as 0.
                hourlyPowers.add(new BarEntry(0, i));
            }
        }

        BarDataSet set1 = new BarDataSet(hourlyPowers, "");
        set1.setBarSpacePercent(35f);

        List<Integer> colors = new ArrayList<Integer>(xValues.size());
        for (int i = 0; i < xValues.size(); i++) {
            // Indices 6 to 17, which carry labels 7 to 18, use the day colour. Every other index
            // uses the night colour, so index 5 (label 6) is night.
            if (i > 5 && i <= 17) {
                colors.add(getResources().getColor(R.color.day));
            } else {
                colors.add(getResources().getColor(R.color.night));
            }
        }
        set1.setColors(colors);


        // Value text is not drawn on the bars. A value appears only in the info row when its bar
        // is selected.
        set1.setDrawValues(false);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xValues, dataSets);
        data.setValueTextSize(10f);
        mChart_hourly.setData(data);
        // The chart is notified after setData so it redraws from the new entries.
        mChart_hourly.notifyDataSetChanged();
    }

    /**
     * Same data preparation as setBarChartData, including the replacement of negative readings.
     * Only the bar colours differ: they come from the caller instead of the day/night split.
     */
    public void setThreeBarChartData(float[] hourlyPowerData, int[] colors) {
        mChart_hourly.clear();
        ll.setVisibility(View.GONE);
        //创造数据
        int count = hourlyPowerData.length;
        ArrayList<String> xValues = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            //x轴标签从1开始
            xValues.add(String.format("%d", i + 1));
        }

        ArrayList<BarEntry> hourlyPowers = new ArrayList<BarEntry>();

        float sum = 0;
        for (int i = 0; i < count; i++) {
            if (hourlyPowerData[i] >= 0) {
                sum += hourlyPowerData[i];
                hourlyPowers.add(new BarEntry(hourlyPowerData[i], i));
            } else if (sum > 0) {
                // 负值用之前数据的平均值代替
                hourlyPowers.add(new BarEntry(sum / i, i));
            } else {
                hourlyPowers.add(new BarEntry(0, i));
            }
        }

        BarDataSet set1 = new BarDataSet(hourlyPowers, "");
        set1.setBarSpacePercent(35f);
        // The caller's colour array is passed straight to the data set, in place of the per-index
        // day/night list.
        set1.setColors(colors);
        set1.setDrawValues(false);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xValues, dataSets);
        data.setValueTextSize(10f);
        mChart_hourly.setData(data);
        mChart_hourly.notifyDataSetChanged();
    }

}
