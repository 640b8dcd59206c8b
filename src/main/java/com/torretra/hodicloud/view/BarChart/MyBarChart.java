/*
 * Bar chart whose renderer runs a second pass after the normal drawing, calling drawBars with a
 * stroke paint. init swaps in that renderer. The renderer reads the outer chart's mBarBorderWidth
 * on every draw, so a value from setBarBorderWidth shows at the next redraw.
 */
package com.torretra.hodicloud.view.BarChart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 带柱子边框的柱状图。边框用柱子自己的颜色、圆角，所以高度为 0 的柱子（如无数据时的红色柱）也看得见。
 */
public class MyBarChart extends BarChart {
    private float mBarBorderWidth;

    public MyBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        // The chart library calls init from its constructor, so this renderer is in place before
        // any drawing.
        mRenderer = new BorderBarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * 设置柱子边框宽度(px)，0 不画边框
     */
    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
        invalidate();
    }

    private class BorderBarChartRenderer extends BarChartRenderer {
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        BorderBarChartRenderer(BarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
            super(chart, animator, viewPortHandler);
            // The stroke style with round joins gives the outline rounded corners.
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void drawData(Canvas c) {
            super.drawData(c);
            BarData data = getBarData();
            // The border pass is skipped when there is no data or the width is 0 or less. The
            // normal drawing from super still happens.
            if (data == null || mBarBorderWidth <= 0) return;
            // The width is set on every draw so that a changed setBarBorderWidth value is used.
            mBorderPaint.setStrokeWidth(mBarBorderWidth);
            drawBars(c, data, mBorderPaint);
        }
    }
}
