/*
 * A compound layout that inflates a pie chart with text labels, styles the chart once, and shows
 * four shares of a monthly total plus the total and the average price. The constructor inflates
 * the layout, then ButterKnife.bind fills the @Bind fields, then initSubView configures the chart;
 * the fields are null until bound, so this order is required. setData turns three values into
 * fractions of monTotal, takes the fourth as the remainder, writes the labels and loads the chart.
 * chartDataClean clears the chart and resets every label to zero.
 */
package com.torretra.hodicloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.torretra.hodicloud.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PieChartView extends RelativeLayout{

    @Bind(R.id.pc)PieChart mChart;
    @Bind(R.id.tv_jian_value)TextView tvJianValue;
    @Bind(R.id.tv_feng_value)TextView tvFengValue;
    @Bind(R.id.tv_ping_value)TextView tvPingValue;
    @Bind(R.id.tv_gu_value)TextView tvGuValue;
    @Bind(R.id.tv_total)TextView tvMonTotal;
    @Bind(R.id.tv_ave)TextView tvAve;

    /**
     * Slice colours, in the same order as the four shares passed to the chart.
     */
    public static final String COLOR_BLUE   = "#66BEE8";//蓝色
    public static final String COLOR_GREEN  = "#8FDF1B" ;//绿色
    public static final String COLOR_YELLOW = "#FEC900";//黄色
    public static final String COLOR_RED    = "#FE6D6D";//红色

    /**
     * Two-argument constructor, the one used when the view is declared in an XML layout.
     */
    public PieChartView(Context context,AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_piechart, this);
        ButterKnife.bind(this);

        initSubView();
    }

    private void initSubView() {
        // Slices are sized by their share of the entry sum, not by their raw value.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setExtraOffsets(5, 10, 5, 5);//饼图位置
        mChart.setDragDecelerationFrictionCoef(0.95f);//转动阻力度

        mChart.setDrawHoleEnabled(true);//中间镂空
        mChart.setHoleColorTransparent(true);//镂空颜色透明

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);//图形半透明
        mChart.setHoleRadius(40f);
        // A radius of zero means no translucent ring is drawn around the hole.
        mChart.setTransparentCircleRadius(0f);

        mChart.setDrawCenterText(false);

        mChart.setRotationAngle(0);
        mChart.setDrawSliceText(false);
        mChart.setRotationEnabled(true);// 旋转

        Legend l = mChart.getLegend();
        // The legend is off; the TextViews in the layout serve as labels instead.
        l.setEnabled(false);
    }

    public void chartDataClean(){
        mChart.clear();

        tvJianValue.setText("0%");
        tvFengValue.setText("0%");
        tvPingValue.setText("0%");
        tvGuValue.setText("0%");
        // Labels are built as a prefix string, then the number, then a unit string.
        tvMonTotal.setText(getResources().getString(R.string.lastlast_total)+"0"+getResources().getString(R.string.kwhkwn));
        tvAve.setText(getResources().getString(R.string.month_bill_avg_price)+"0"+getResources().getString(R.string.yuanyuan));
    }

    public void setData(float jianValue, float fengValue, float pingValue, float monTotal, float ave) {
        // With a zero total, only the no-data text is set, which avoids dividing by zero; the
        // labels and any chart data already shown stay as they are.
        if (monTotal == 0){
            mChart.setNoDataText(getResources().getString(R.string.chart_no_data));
        }else {
            // Divides in float and rounds to two decimals half-up; for example jian 30 of total
            // 120 gives 0.25.
            float perJian = new BigDecimal(jianValue/monTotal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float perFeng = new BigDecimal(fengValue/monTotal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            float perPing = new BigDecimal(pingValue/monTotal).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            // The fourth share is the remainder, so the four always add up to 1 after rounding;
            // shares of 0.33, 0.33 and 0.33 leave 0.01.
            float perGu = new BigDecimal(1-perJian-perFeng-perPing).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();

            float v[]= {perJian,perFeng,perPing,perGu};

            // Each fraction is multiplied by 100 and shown with one decimal, so 0.25 becomes
            // "25.0%"; String.format uses the default locale, so the decimal separator follows the
            // device.
            tvJianValue.setText(String.format("%.1f",perJian*100f)+"%");
            tvFengValue.setText(String.format("%.1f",perFeng*100f)+"%");
            tvPingValue.setText(String.format("%.1f",perPing*100f)+"%");
            tvGuValue.setText(String.format("%.1f",perGu*100f)+"%");
            tvMonTotal.setText(getResources().getString(R.string.lastlast_total)+String.format("%.2f",monTotal)+getResources().getString(R.string.kwhkwn));
            tvAve.setText(getResources().getString(R.string.month_bill_avg_price)+String.format("%.2f",ave)+getResources().getString(R.string.yuanyuan));

            ArrayList<Entry> yVals1 = new ArrayList<Entry>();

            // Entry i uses x index i, which pairs it with xVals[i] and colour i.
            for(int i = 0; i < v.length ; i++)
                yVals1.add(i, new Entry(v[i], i));

            ArrayList<String> xVals = new ArrayList<String>();

            // The x labels are the fraction values as text; i % v.length is always just i here.
            for(int i = 0; i <v.length; i++)
                xVals.add("" + v[i%v.length]);

            PieDataSet dataSet = new PieDataSet(yVals1, "");
            dataSet.setSliceSpace(2f);
            dataSet.setSelectionShift(0f);

            ArrayList<Integer> colors = new ArrayList<Integer>();

            colors.add(Color.parseColor(COLOR_BLUE));
            colors.add(Color.parseColor(COLOR_GREEN));
            colors.add(Color.parseColor(COLOR_YELLOW));
            colors.add(Color.parseColor(COLOR_RED));

            dataSet.setColors(colors);
            // No text is drawn on the slices, so the formatter, size and colour below take effect
            // only if values are turned back on.
            dataSet.setDrawValues(false);
            PieData data = new PieData(xVals, dataSet);
            data.setValueFormatter(new PercentFormatter());
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            mChart.setData(data);

            // undo all highlights
            mChart.highlightValues(null);
            mChart.invalidate();

            // Animates the slices in over 1400 ms.
            mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        }
    }
}
