// Stand-in for MPAndroidChart 2.1's BarChartRenderer: draws one bar per entry in its x slot, and the values where asked.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class BarChartRenderer extends DataRenderer {

    protected BarChart mChart;
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public BarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * In this stub the values are written inside drawData, and no bar shadows or highlights are
     * drawn; MPAndroidChart writes values in a separate drawValues pass and draws shadows when
     * they are enabled.
     */
    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        drawBars(c, data, mRenderPaint);
        // 可见条目达到上限时不写数值
        if (data.getYValCount() >= mChart.getMaxVisibleCount()) return;
        mValuePaint.setTextSize(data.getValueTextSize());
        mValuePaint.setColor(data.getValueTextColor());
        ValueFormatter formatter = data.getValueFormatter();
        float gap = Utils.convertDpToPixel(4f);
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            for (BarEntry e : set.getYVals()) {
                float[] r = barRect(data, s, e);
                String text = formatter != null
                        ? formatter.getFormattedValue(e.getVal(), e, s, mViewPortHandler) : mFormat.format(e.getVal());
                float y = mChart.isDrawValueAboveBarEnabled() ? r[1] - gap : r[1] + gap + data.getValueTextSize();
                c.drawText(text, (r[0] + r[2]) / 2f, y, mValuePaint);
            }
        }
    }

    /** 用 paint 画出可见数据集的每根柱子，颜色取条目自己的颜色，只画在内容区内 */
    protected void drawBars(Canvas c, BarData data, Paint paint) {
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (int s = 0; s < data.getDataSetCount(); s++) {
            BarDataSet set = data.getDataSetByIndex(s);
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                float[] r = barRect(data, s, set.getYVals().get(i));
                paint.setColor(set.getColor(i));
                c.drawRect(r[0], r[1], r[2], r[3], paint);
            }
        }
        c.restore();
    }

    /** 条目所在柱子的像素矩形 {左, 上, 右, 下}；多个数据集时同一格内并排 */
    private float[] barRect(BarData data, int dataSetIndex, BarEntry e) {
        BarDataSet set = data.getDataSetByIndex(dataSetIndex);
        float space = set.getBarSpace();
        float width = (1f - space) / data.getDataSetCount();
        float left = e.getXIndex() - 0.5f + space / 2f + dataSetIndex * width;
        // Only phaseY animates the bars here; MPAndroidChart's bar buffer also uses phaseX to grow
        // how many bars are drawn.
        float val = e.getVal() * mAnimator.getPhaseY();
        float[] r = {left, Math.max(val, 0f), left + width, Math.min(val, 0f)};
        mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(r);
        return r;
    }
}
