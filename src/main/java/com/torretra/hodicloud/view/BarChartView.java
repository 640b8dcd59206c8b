/*
 * Compound chart widget that inflates a bar chart with axis labels and a value-info panel,
 * configures the chart once, and offers loaders for three data shapes. setBarChartData draws
 * monthly bars, where -1 marks a flagged month drawn as a zero-height red bar.
 * setPriceBarChartData draws a plain indexed series, and setComBarChartData draws three fixed
 * comparison bars. Selecting a bar fills tvMonths and tvUseElectr through whichever selection
 * listener was set last: the constructor's monthly one, or the ones setChart and setComChart
 * install in its place. The views are bound in the constructor, and every method relies on that
 * binding.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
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

public class BarChartView extends RelativeLayout{
    @Bind(R.id.barchart)
    MyBarChart mChart;
    @Bind(R.id.tv_yaxis_top_label)
    TextView tvYAxisTopLabel;
    @Bind(R.id.tv_axis_bottom_label)
    TextView tv_axis_bottom_label;
    @Bind(R.id.tv_xValue)
    TextView tvMonths;
    @Bind(R.id.tv_yValue)
    TextView tvUseElectr;
    @Bind(R.id.ll_chartview_value_info)
    LinearLayout ll;
    @Bind(R.id.iv_detail)
    ImageView iv_detail;
    private static float values;
    private static String viewChangeData=null;
    /**
     * Inflates layout_barchart into this layout itself, then binds the fields, then configures the
     * chart; initSubView dereferences mChart and ll, so it must come after ButterKnife.bind.
     */
    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_barchart,this);
        ButterKnife.bind(this);
        initSubView();
    }

    /**
     * Applies one-time chart styling and installs the default selection listener, which reads the
     * x labels as month numbers.
     */
    private void initSubView() {

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);

        //去掉双击缩放功能
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.setDescription("");
        // 可见条目超过该数量时不再绘制数值
        mChart.setMaxVisibleValueCount(30);

        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        // This listener parses the selected bar's x label as an integer, so it suits charts with
        // numeric labels such as those built by setBarChartData.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // For bar entries selectSetText does nothing, and the lines below set both texts.
                selectSetText(e);
                ll.setVisibility(VISIBLE);
                // The entry's x index picks its label; with setBarChartData label i is i%12+1, so
                // index 13 yields "2" and shows February.
                int xIndex = e.getXIndex();
                String month = mChart.getXAxis().getValues().get(xIndex);
                int mMonth = Integer.valueOf(month);
                 // A label outside 1..12 matches no case and leaves the previous month text in
                 // place.
                 switch (mMonth){
                     case 1:
                         String jan = getResources().getString(R.string.jan);
                   tvMonths.setText(getResources().getString(R.string.month)+":"+jan);
                         break;
                     case 2:
                         String feb = getResources().getString(R.string.feb);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+feb);
                         break;
                     case 3:
                         String mar = getResources().getString(R.string.mar);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+mar);
                         break;
                     case 4:
                         String apr = getResources().getString(R.string.apr);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+apr);
                         break;
                     case 5:
                         String may = getResources().getString(R.string.may);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+may);
                         break;
                     case 6:
                         String jun = getResources().getString(R.string.jun);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+jun);
                         break;
                     case 7:
                         String jul = getResources().getString(R.string.jul);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+jul);
                         break;
                     case 8:
                         String aug = getResources().getString(R.string.aug);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+aug);
                         break;
                     case 9:
                         String sep = getResources().getString(R.string.sep);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+sep);
                         break;
                     case 10:
                         String oct = getResources().getString(R.string.oct);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+oct);
                         break;
                     case 11:
                         String nov = getResources().getString(R.string.nov);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+nov);
                         break;
                     case 12:
                         String dec = getResources().getString(R.string.dec);
                         tvMonths.setText(getResources().getString(R.string.month)+":"+dec);
                         break;
                 }

                String usage = getResources().getString(R.string.usage);
                Log.e("BArChartView","usage=="+usage);
                // Rounds half-up to two decimals before display, e.g. 3.456 shows as 3.46, and a
                // flagged month's zero-height bar shows 0.0.
                tvUseElectr.setText(usage+new BigDecimal(e.getVal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+" kwh");
            }
            @Override
            public void onNothingSelected() {
                // Clearing the selection hides the whole info panel rather than blanking its
                // texts.
                ll.setVisibility(GONE);
            }
        });

        //XY轴设置
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAxisLineColor(Color.parseColor("#66bee8"));
        xAxis.setTextSize(14);
        xAxis.setTextColor(Color.parseColor("#333333"));

        YAxis leftAxis = mChart.getAxisLeft();
        // Pins the left axis at zero and forces exactly six evenly spaced labels, so the scale
        // runs from zero to the data maximum.
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(6,true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.parseColor("#66bee8"));
        leftAxis.setTextSize(14);
        leftAxis.setTextColor(Color.parseColor("#333333"));

        // The right axis is switched off, so only the left axis shows values.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setEnabled(false);

        //图例
        Legend l = mChart.getLegend();
        // Each loader passes an empty label to its data set, so the legend would add nothing.
        l.setEnabled(false);

        mChart.setBarBorderWidth(10);

    }

    /**
     * Handles only candle entries, clearing the month text and showing the high value rounded to
     * two decimals; any other entry leaves both text views untouched.
     */
    private void selectSetText(Entry e) {
        if(e instanceof  CandleEntry){
            CandleEntry ce =(CandleEntry) e;
            tvMonths.setText("");
            tvUseElectr.setText(""+new BigDecimal(ce.getHigh()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue());
        }
    }


    /**
     * Rebuilds the chart from monthly values: a positive value becomes a bar, -1 becomes a
     * zero-height red bar, and zero or any other negative value gets no entry but keeps its x
     * label.
     */
    public void setBarChartData(float[] yValue){

        mChart.clear();
        // Hides the info panel so text from a selection on the previous data is not left showing.
        ll.setVisibility(GONE);
        int count = yValue.length;
        float Values=0;
        int aInt=0;
        // 横坐标值
        ArrayList<String> xVals = new ArrayList<>();

        for (int i = 0; i < count; i++) {

            // Labels cycle through 1..12, so 14 values give "1" to "12", then "1", "2".
            xVals.add((i % 12+1) + "");
        }

        // 纵坐标值
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            Values+=yValue[i];
            // Each entry keeps its index i as its x position, so a skipped value leaves a gap at
            // that position.
            if(yValue[i]>0) {
                yVals1.add(new BarEntry(yValue[i] , i));
            }else if(yValue[i]==-1){
                aInt++;
                yVals1.add(new BarEntry(0,i));
            }
        }

        // y轴的数值
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setBarSpacePercent(35F);
        // -1 表示的数据用红色显示
        List<Integer> colors = new ArrayList<>(xVals.size());
        // The renderer takes colors by entry position, so there is one color per entry, in the
        // same order as the entries added above.
        for (int i = 0; i < xVals.size(); i++) {
            // The same tests as the entry loop, so a value without an entry adds no color; e.g.
            // {5, 0, -1} gives entries at x0 and x2 colored blue then red.
            if(yValue[i]==-1){
                colors.add(Color.parseColor("#ff6d6d"));
            }else if(yValue[i]>0) {
                colors.add(Color.parseColor("#66bee8"));
            }
        }
        set1.setColors(colors);
        // Values are not drawn above the bars; the info panel shows the selected one instead.
        set1.setDrawValues(false);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);


        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        mChart.setData(data);

        // Asks the chart to recompute its bounds from the data just set before drawing.
        mChart.notifyDataSetChanged();
    }

    /**
     * Builds a plain series where every value, zero and negatives included, becomes a bar at its
     * own index, labelled from "0" upward.
     */
    public void setPriceBarChartData(float[] yValue){

        mChart.clear();

        int count = yValue.length;

        ArrayList<String> xVals = new ArrayList<>();//x轴

        for (int i = 0; i < count; i++) {

            xVals.add(i + "");
        }

        // y轴
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            yVals1.add(new BarEntry(yValue[i] , i));
        }

        // y轴的数值
        BarDataSet set1 = new BarDataSet(yVals1, "");
        // Zero spacing makes adjacent bars touch, and all bars share one color.
        set1.setBarSpacePercent(0);//柱状图的间距
        set1.setColor(Color.parseColor("#66bee8"));
        set1.setDrawValues(false);//每条数据的顶部是否显示数据
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        mChart.setData(data);
    }

    /**
     * Draws comparison bars under three fixed labels for yesterday, last month and the current
     * month; each value becomes a bar at its index, so three values fill the three slots.
     */
    public void setComBarChartData(float[] yValue){
        mChart.clear();
        int count = yValue.length;

        // 横坐标值
        ArrayList<String> xVals = new ArrayList<>();
        xVals.add(getResources().getString(R.string.other_usage_yesterday));
        xVals.add(getResources().getString(R.string.other_usage_last_month));
        xVals.add(getResources().getString(R.string.other_usage_cur_month));

        // 纵坐标值
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            yVals1.add(new BarEntry(yValue[i] , i));
        }

        // y轴的数值
        BarDataSet set1 = new BarDataSet(yVals1, "");

        set1.setBarSpacePercent(35F);
        //数据显示的颜色
        List<Integer> colors = new ArrayList<>(xVals.size());

        // Colors go by position: green for index 0, blue for 1 and red for 2, giving exactly three
        // colors for the three labels.
        for (int i = 0; i < xVals.size(); i++) {
            if(i==0){
            colors.add(Color.parseColor("#00FF00"));

            }
            if(i==1){
            colors.add(Color.parseColor("#66bee8"));

            }
            if(i==2){
                colors.add(Color.parseColor("#ff6d6d"));

            }
        }
        // With only three bars, each value is drawn above its bar.
        set1.setDrawValues(true);//每条数据的顶部是否显示数据
        set1.setColors(colors);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);


        BarData data = new BarData(xVals, dataSets);

        data.setValueTextSize(10f);
        mChart.setData(data);

    }

    /**
     * Replaces the default listener: the month line becomes the val_time text followed by the
     * selected bar's raw x label, and the value line is rounded half-up to two decimals with a
     * "kw/h" unit.
     */
    public void setChart() {


        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override

            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                String format = String.format(getResources().getString(R.string.val_time)+ mChart.getXAxis().getValues().get(e.getXIndex()));
                String value = getResources().getString(R.string.value);
                tvMonths.setText(format);
                tvUseElectr.setText(value+new BigDecimal(e.getVal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+" kw/h");

            }



            // Clearing the selection leaves the last shown texts and the panel's visibility
            // unchanged.
            @Override

            public void onNothingSelected() {



            }

        });

    }

    /**
     * Replaces the default listener so the selected bar's own x label, such as the yesterday text
     * from setComBarChartData, is shown as is, followed by the value rounded to two decimals with
     * no prefix.
     */
    public void setComChart() {


        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override

            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // For bar entries selectSetText changes nothing, and the next lines set both
                // texts.
                selectSetText(e);
                String formtime = mChart.getXAxis().getValues().get(e.getXIndex());
                String format = String.format(formtime);
                tvMonths.setText(format);
                tvUseElectr.setText(new BigDecimal(e.getVal()).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"kw/h");

            }

            @Override

            public void onNothingSelected() {

            }

        });

    }




    /**
     * Exposes the bound chart as the library's BarChart type so callers can adjust it further.
     */
    public BarChart getChart(){
        return mChart;
    }

    public void setYLabelText(String labelText){
        tvYAxisTopLabel.setText(labelText);
    }

    public void setXLabelText(String bottomTvLabel){
        tv_axis_bottom_label.setText(bottomTvLabel);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden icon takes no space in the layout.
     */
    public void setImageVisibility(boolean shows){
        if(shows){
            iv_detail.setVisibility(VISIBLE);
        }else{
            iv_detail.setVisibility(GONE);
        }
    }
}
