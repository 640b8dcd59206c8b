// Stand-in for MPAndroidChart 2.1's Chart: a View that keeps its data, legend, marker and settings, draws them plainly and reports taps on entries.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {

    protected T mData;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected DataRenderer mRenderer;
    protected Legend mLegend;
    protected MarkerView mMarkerView;
    protected OnChartValueSelectedListener mSelectionListener;
    /** 当前选中的条目，没有为 null */
    protected Highlight[] mIndicesToHighlight;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected Paint mLegendPaint;
    private String mDescription;
    private float mDescX;
    private float mDescY;
    private boolean mCustomDescPosition;
    private String mNoDataText;
    private String mNoDataTextDescription;
    private boolean mTouchEnabled;
    private boolean mHighlightEnabled;
    private float mDragDecelerationFrictionCoef;
    private float mDownX;
    private float mDownY;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** 构造时调用；子类在这里装上自己的渲染器 */
    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mLegend = new Legend();
        mDescription = "";
        mNoDataText = "No chart data available.";
        mTouchEnabled = true;
        mHighlightEnabled = true;
        mDragDecelerationFrictionCoef = 0.9f;
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.DKGRAY);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLegendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** 范围与位置在每次绘制时按当前数据重算，这里只需重绘 */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    /** 描述文字的位置，单位像素 */
    public void setDescriptionPosition(float x, float y) {
        mDescX = x;
        mDescY = y;
        mCustomDescPosition = true;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * Only stored: no fling happens here, while MPAndroidChart uses this coefficient to slow a
     * drag after the finger lifts.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /** 只记下设置：选中不画高亮，点击照样回调监听器 */
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** 设置选中项（null 为全部取消），不回调监听器 */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** 不做动画：直接画出最终状态 */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /** 内容区四边额外留出的距离，单位 dp */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = Utils.convertDpToPixel(left);
        mExtraTopOffset = Utils.convertDpToPixel(top);
        mExtraRightOffset = Utils.convertDpToPixel(right);
        mExtraBottomOffset = Utils.convertDpToPixel(bottom);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXValCount()) return null;
        return mData.getXVals().get(index);
    }

    /** 按当前大小和数据算出内容区与坐标换算 */
    protected abstract void prepare();

    protected abstract void drawChart(Canvas c);

    /** 触点处的条目，没有为 null */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** 标记视图在条目处的像素位置 {x, y} */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    /** 图例：每个有名字的数据集一项 */
    protected void computeLegend() {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            if (!TextUtils.isEmpty(set.getLabel())) {
                labels.add(set.getLabel());
                colors.add(set.getColor(0));
            }
        }
        mLegend.setComputedEntries(labels, colors);
    }

    protected boolean hasData() {
        return mData != null && mData.getYValCount() > 0;
    }

    private void calculate() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        computeLegend();
        prepare();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!hasData()) {
            float y = getHeight() / 2f;
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, y, mInfoPaint);
            }
            if (!TextUtils.isEmpty(mNoDataTextDescription)) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y + mInfoPaint.getTextSize() * 1.5f, mInfoPaint);
            }
            return;
        }
        calculate();
        drawChart(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarker(canvas);
    }

    private float getFormSize() {
        return Utils.convertDpToPixel(8f);
    }

    /** 图例所需宽度；只有放在图表右侧（内容区外）时才占位 */
    protected float getLegendWidth() {
        if (!mLegend.isEnabled() || mLegend.getLabels().isEmpty()
                || mLegend.getPosition() != Legend.LegendPosition.RIGHT_OF_CHART) return 0f;
        return measureLegend();
    }

    private float measureLegend() {
        mLegendPaint.setTextSize(mLegend.getTextSize());
        float widest = 0f;
        for (String label : mLegend.getLabels()) {
            widest = Math.max(widest, mLegendPaint.measureText(label));
        }
        return getFormSize() * 2f + widest + mLegend.getXOffset() * 2f;
    }

    private void drawLegend(Canvas c) {
        List<String> labels = mLegend.getLabels();
        if (!mLegend.isEnabled() || labels.isEmpty()) return;
        float width = measureLegend();
        float lineHeight = mLegend.getTextSize() * 1.5f;
        float x;
        float y;
        // Every position other than RIGHT_OF_CHART draws one column at the top-right inside the
        // content area, whereas MPAndroidChart places below-chart and left-side legends there.
        if (mLegend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
            x = getWidth() - width + mLegend.getXOffset();
            y = (getHeight() - lineHeight * labels.size()) / 2f;
        } else {
            x = mViewPortHandler.contentRight() - width + mLegend.getXOffset();
            y = mViewPortHandler.contentTop() + mLegend.getYOffset();
        }
        float form = getFormSize();
        mLegendPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            float center = y + lineHeight * i + lineHeight / 2f;
            mLegendPaint.setColor(mLegend.getColors().get(i));
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + form / 2f, center, form / 2f, mLegendPaint);
            } else {
                c.drawRect(x, center - form / 2f, x + form, center + form / 2f, mLegendPaint);
            }
            mLegendPaint.setColor(mLegend.getTextColor());
            c.drawText(labels.get(i), x + form * 2f, center + mLegend.getTextSize() / 3f, mLegendPaint);
        }
    }

    /** 没设位置时画在右下角 */
    private void drawDescription(Canvas c) {
        if (TextUtils.isEmpty(mDescription)) return;
        if (mCustomDescPosition) {
            mDescPaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(mDescription, mDescX, mDescY, mDescPaint);
        } else {
            float margin = Utils.convertDpToPixel(10f);
            mDescPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(mDescription, getWidth() - margin, getHeight() - margin, mDescPaint);
        }
    }

    private void drawMarker(Canvas c) {
        if (mMarkerView == null || mIndicesToHighlight == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            float[] pos = getMarkerPosition(e, h);
            mMarkerView.refreshContent(e, h);
            mMarkerView.draw(c, pos[0], pos[1]);
        }
    }

    /** 轻点（按下与抬起不超过触摸阈值）时做命中判断 */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    Highlight h = null;
                    if (hasData()) {
                        calculate();
                        h = getHighlightByTouchPoint(event.getX(), event.getY());
                    }
                    highlightTouch(h);
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** 点中新条目则选中并回调；点空或再点同一条目则取消选中 */
    protected void highlightTouch(Highlight h) {
        Entry e = h == null ? null : mData.getEntryForHighlight(h);
        if (e == null || (mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0]))) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) mSelectionListener.onValueSelected(e, h.getDataSetIndex(), h);
        }
        invalidate();
    }
}
