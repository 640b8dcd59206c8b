// Stand-in for MPAndroidChart 2.1's LineChartRenderer: draws each line data set as a polyline, its fill and its circles.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.CircleBuffer;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected CircleBuffer[] mCircleBuffers;
    /** 可见的最小、最大 x 序号（不缩放，即全部） */
    protected int mMinX;
    protected int mMaxX;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        List<LineDataSet> dataSets = data.getDataSets();
        mMinX = 0;
        mMaxX = data.getXCount() - 1;
        mCircleBuffers = new CircleBuffer[dataSets.size()];
        for (int i = 0; i < dataSets.size(); i++) {
            mCircleBuffers[i] = new CircleBuffer(dataSets.get(i).getEntryCount() * 2);
        }
        c.save();
        c.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(),
                mViewPortHandler.contentRight(), mViewPortHandler.contentBottom());
        for (LineDataSet set : dataSets) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
        c.restore();
        drawCircles(c);
    }

    /** 折线，需要时先画到底边的填充 */
    protected void drawDataSet(Canvas c, LineDataSet dataSet) {
        // Only straight segments are drawn here, because the cubic setting is never read;
        // MPAndroidChart can draw the line as cubic curves instead.
        List<Entry> entries = dataSet.getYVals();
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getXIndex();
            pts[i * 2 + 1] = entries.get(i).getVal() * mAnimator.getPhaseY();
        }
        mChart.getTransformer(dataSet.getAxisDependency()).pointValuesToPixel(pts);
        Path line = new Path();
        line.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            line.lineTo(pts[i], pts[i + 1]);
        }
        if (dataSet.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            // In this stub the fill always runs down to the content area's bottom edge;
            // MPAndroidChart closes it at a fill line worked out from the data and the axis range.
            fill.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
            fill.lineTo(pts[0], mViewPortHandler.contentBottom());
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(dataSet.getFillColor());
            mRenderPaint.setAlpha(dataSet.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        // The whole line takes the data set's first colour, whereas MPAndroidChart draws each
        // segment in its own colour when the set has several.
        mRenderPaint.setColor(dataSet.getColor(0));
        c.drawPath(line, mRenderPaint);
    }

    /** 每个点画一个圆，开启圆孔时中间再画一个小圆 */
    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        List<LineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            LineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled()) continue;
            List<Entry> entries = dataSet.getYVals();
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            CircleBuffer buffer = mCircleBuffers[i];
            buffer.setPhases(mAnimator.getPhaseX(), mAnimator.getPhaseY());
            buffer.limitFrom(0);
            buffer.limitTo(entries.size());
            buffer.feed(entries);
            trans.pointValuesToPixel(buffer.buffer);
            float radius = dataSet.getCircleSize();
            for (int j = 0; j + 1 < buffer.buffer.length; j += 2) {
                float x = buffer.buffer[j];
                float y = buffer.buffer[j + 1];
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsRight(x)
                        || !mViewPortHandler.isInBoundsY(y)) continue;
                mRenderPaint.setColor(dataSet.getCircleColor(j / 2));
                c.drawCircle(x, y, radius, mRenderPaint);
                if (dataSet.isDrawCircleHoleEnabled()) {
                    mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(x, y, radius / 2f, mCirclePaintInner);
                }
            }
        }
    }
}
