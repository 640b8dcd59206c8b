// Stand-in for MPAndroidChart 2.1's BarLineChartBase: the x axis and two y axes of bar and line charts, drawn plainly, and the tap hit test.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected XAxis mXAxis;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    /** 内容区左边对应的 x 值，以及内容区宽度代表的 x 跨度 */
    protected float mXChartMin;
    protected float mDeltaX;
    protected int mMaxVisibleCount;
    private boolean mDrawGridBackground;
    private boolean mPinchZoom;
    private boolean mDragEnabled;
    private boolean mScaleXEnabled;
    private boolean mScaleYEnabled;
    private boolean mDoubleTapToZoomEnabled;
    private boolean mAutoScaleMinMaxEnabled;
    private Paint mAxisLabelPaint;
    private Paint mAxisLinePaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mDeltaX = 1f;
        mMaxVisibleCount = 100;
        mDrawGridBackground = true;
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** x 轴的标签即数据的 x 值 */
    @Override
    public void setData(T data) {
        super.setData(data);
        mXAxis.setValues(data == null ? null : data.getXVals());
    }

    @Override
    public void clear() {
        super.clear();
        mXAxis.setValues(null);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setDrawGridBackground(boolean enabled) {
        // The flag is never read here, so no grid background is filled; MPAndroidChart fills the
        // content area with the grid background colour while this is on.
        mDrawGridBackground = enabled;
    }

    // 不支持缩放与拖动，以下只记下设置

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    /** 折线图：第一个点在左边、最后一个点在右边 */
    protected void calcXRange(int xCount) {
        mXChartMin = 0f;
        mDeltaX = Math.max(xCount - 1, 1);
    }

    @Override
    protected void prepare() {
        calcXRange(mData.getXCount());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        float pad = Utils.convertDpToPixel(5f);
        float xLabels = mXAxis.isEnabled() ? mXAxis.getTextSize() + mXAxis.getYOffset() : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mViewPortHandler.restrainViewPort(
                mExtraLeftOffset + pad + yAxisWidth(mAxisLeft),
                mExtraTopOffset + pad + (bottom ? 0f : xLabels),
                mExtraRightOffset + pad + yAxisWidth(mAxisRight) + getLegendWidth(),
                mExtraBottomOffset + pad + (bottom ? xLabels : 0f));
        mLeftAxisTransformer.setRanges(mXChartMin, mDeltaX, mAxisLeft.getAxisMinValue(),
                mAxisLeft.getAxisMaxValue() - mAxisLeft.getAxisMinValue());
        mRightAxisTransformer.setRanges(mXChartMin, mDeltaX, mAxisRight.getAxisMinValue(),
                mAxisRight.getAxisMaxValue() - mAxisRight.getAxisMinValue());
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0f;
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (int i = 0; i < axis.getLabelCount(); i++) {
            widest = Math.max(widest, mAxisLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return widest + axis.getXOffset();
    }

    @Override
    protected void drawChart(Canvas c) {
        if (mViewPortHandler.contentWidth() <= 0f || mViewPortHandler.contentHeight() <= 0f) return;
        drawYAxis(c, mAxisLeft);
        drawYAxis(c, mAxisRight);
        drawXAxis(c);
        mRenderer.drawData(c);
    }

    private void drawYAxis(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) return;
        boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        float x = left ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mAxisLinePaint.setColor(axis.getGridColor());
        mAxisLinePaint.setStrokeWidth(1f);
        for (int i = 0; i < axis.getLabelCount(); i++) {
            float[] p = {0f, axis.getLabelValue(i)};
            getTransformer(axis.getAxisDependency()).pointValuesToPixel(p);
            if (axis.isDrawGridLinesEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], mAxisLinePaint);
            }
            c.drawText(axis.getFormattedLabel(i), left ? x - axis.getXOffset() : x + axis.getXOffset(),
                    p[1] + axis.getTextSize() / 3f, mAxisLabelPaint);
        }
        mAxisLinePaint.setColor(axis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    /** 标签太密时隔几个画一个，保证相邻标签之间至少空出 spaceBetweenLabels 个字符 */
    private void drawXAxis(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        List<String> values = mXAxis.getValues();
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String v : values) {
            widest = Math.max(widest, mAxisLabelPaint.measureText(v));
        }
        float needed = widest + mAxisLabelPaint.measureText("h") * mXAxis.getSpaceBetweenLabels();
        float perIndex = mViewPortHandler.contentWidth() / mDeltaX;
        int step = Math.max(1, (int) Math.ceil(needed / perIndex));
        mAxisLinePaint.setColor(mXAxis.getGridColor());
        mAxisLinePaint.setStrokeWidth(1f);
        for (int i = 0; i < values.size(); i += step) {
            float[] p = {i, 0f};
            mLeftAxisTransformer.pointValuesToPixel(p);
            if (mXAxis.isDrawGridLinesEnabled()) {
                c.drawLine(p[0], mViewPortHandler.contentTop(), p[0], mViewPortHandler.contentBottom(), mAxisLinePaint);
            }
            float y = bottom ? axisY + mXAxis.getYOffset() + mXAxis.getTextSize() : axisY - mXAxis.getYOffset();
            c.drawText(values.get(i), p[0], y, mAxisLabelPaint);
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        c.drawLine(mViewPortHandler.contentLeft(), axisY, mViewPortHandler.contentRight(), axisY, mAxisLinePaint);
    }

    /** 触点所在 x 序号上、纵向离触点最近的数据集条目 */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (x < mViewPortHandler.contentLeft() || x > mViewPortHandler.contentRight()
                || y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) return null;
        int xIndex = Math.round(mLeftAxisTransformer.pixelToXValue(x));
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            Entry e = set.getEntryForXIndex(xIndex);
            if (!set.isVisible() || e == null || e.getXIndex() != xIndex) continue;
            float distance = Math.abs(getMarkerPosition(e, new Highlight(xIndex, i))[1] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(xIndex, i);
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        float[] p = {e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(mData.getDataSetByIndex(h.getDataSetIndex()).getAxisDependency()).pointValuesToPixel(p);
        return p;
    }
}
