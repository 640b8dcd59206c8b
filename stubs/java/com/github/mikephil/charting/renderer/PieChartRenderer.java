// Stand-in for MPAndroidChart 2.1's PieChartRenderer: draws one slice per entry, as a ring when the hole is on.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {

    protected PieChart mChart;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        PieDataSet set = mChart.getData() == null ? null : mChart.getData().getDataSet();
        float[] angles = mChart.getDrawAngles();
        if (set == null || !set.isVisible() || angles == null) return;
        RectF box = mChart.getCircleBox();
        float radius = mChart.getRadius();
        float hole = mChart.getHoleRadiusPx();
        RectF ring = new RectF(box);
        if (hole > 0f) {
            // 有孔时用描边画环，环宽为半径减孔半径，孔保持透明
            float width = radius - hole;
            ring.inset(width / 2f, width / 2f);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(width);
        } else {
            mRenderPaint.setStyle(Paint.Style.FILL);
        }
        float angle = mChart.getRotationAngle();
        float space = set.getSliceSpace();
        for (int i = 0; i < angles.length; i++) {
            float sweep = angles[i] * mAnimator.getPhaseY();
            if (sweep > space) {
                mRenderPaint.setColor(set.getColor(i));
                c.drawArc(ring, angle + space / 2f, sweep - space, hole <= 0f, mRenderPaint);
            }
            angle += sweep;
        }
        // The hole is always painted white, whatever hole colour the chart was given, and no
        // translucent circle is drawn around it as MPAndroidChart does.
        if (hole > 0f && !mChart.isHoleTransparent()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(Color.WHITE);
            c.drawCircle(box.centerX(), box.centerY(), hole, mRenderPaint);
        }
    }
}
