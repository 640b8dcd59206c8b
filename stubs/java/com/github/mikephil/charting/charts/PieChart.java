// Stand-in for MPAndroidChart 2.1's PieChart: one slice per entry of its data set, drawn by a PieChartRenderer; a tap selects the slice under it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private RectF mCircleBox;
    private float mRadius;
    /** 每个扇区的角度，数据全为 0 时为 null */
    private float[] mDrawAngles;
    /**
     * No getter exposes this, so nothing here reads it; in MPAndroidChart, turning it on shows
     * slice values as percentages of the total.
     */
    private boolean mUsePercentValues;
    private boolean mDrawHole;
    private boolean mHoleTransparent;
    /**
     * This field and the alpha, transparent-circle radius, center-text and slice-text flags below
     * have no getters, so they only store settings; MPAndroidChart draws a translucent ring,
     * center text and slice labels from them.
     */
    private int mTransparentCircleColor;
    private int mTransparentCircleAlpha;
    private float mHoleRadius;
    private float mTransparentCircleRadius;
    private boolean mDrawCenterText;
    private float mRotationAngle;
    private boolean mDrawSliceText;
    private boolean mRotationEnabled;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mCircleBox = new RectF();
        mDrawHole = true;
        mTransparentCircleColor = Color.WHITE;
        mTransparentCircleAlpha = 100;
        mHoleRadius = 50f;
        mTransparentCircleRadius = 55f;
        mDrawCenterText = true;
        mRotationAngle = 270f;
        mDrawSliceText = true;
        mRotationEnabled = true;
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /** 图例：每个扇区一项，名字是它的 x 值 */
    @Override
    protected void computeLegend() {
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        PieDataSet set = mData.getDataSet();
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            String label = getXValue(set.getYVals().get(i).getXIndex());
            if (label != null) {
                labels.add(label);
                colors.add(set.getColor(i));
            }
        }
        mLegend.setComputedEntries(labels, colors);
    }

    /** 圆放在内容区正中，角度按各值占总和的比例分 */
    @Override
    protected void prepare() {
        float pad = Utils.convertDpToPixel(5f);
        mViewPortHandler.restrainViewPort(mExtraLeftOffset + pad, mExtraTopOffset + pad,
                mExtraRightOffset + pad + getLegendWidth(), mExtraBottomOffset + pad);
        mRadius = Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f;
        float cx = mViewPortHandler.contentLeft() + mViewPortHandler.contentWidth() / 2f;
        float cy = mViewPortHandler.contentTop() + mViewPortHandler.contentHeight() / 2f;
        mCircleBox.set(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius);
        PieDataSet set = mData.getDataSet();
        float total = 0f;
        for (Entry e : set.getYVals()) {
            total += Math.abs(e.getVal());
        }
        mDrawAngles = null;
        if (total > 0f) {
            mDrawAngles = new float[set.getEntryCount()];
            for (int i = 0; i < mDrawAngles.length; i++) {
                mDrawAngles[i] = Math.abs(set.getYVals().get(i).getVal()) / total * 360f;
            }
        }
    }

    @Override
    protected void drawChart(Canvas c) {
        mRenderer.drawData(c);
    }

    /** 触点落在环内时，按角度找扇区 */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        if (mDrawAngles == null) return null;
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > mRadius || distance < getHoleRadiusPx()) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - mRotationAngle;
        angle = (angle % 360f + 360f) % 360f;
        float sum = 0f;
        for (int i = 0; i < mDrawAngles.length; i++) {
            sum += mDrawAngles[i];
            if (angle < sum) {
                return new Highlight(mData.getDataSet().getYVals().get(i).getXIndex(), 0);
            }
        }
        return null;
    }

    /** 扇区中线上、环宽中间的点 */
    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        int index = mData.getDataSet().getEntryPosition(e);
        float angle = mRotationAngle;
        for (int i = 0; mDrawAngles != null && i < index; i++) {
            angle += mDrawAngles[i];
        }
        if (mDrawAngles != null && index >= 0) {
            angle += mDrawAngles[index] / 2f;
        }
        float r = (mRadius + getHoleRadiusPx()) / 2f;
        double rad = Math.toRadians(angle);
        return new float[]{mCircleBox.centerX() + (float) (r * Math.cos(rad)),
                mCircleBox.centerY() + (float) (r * Math.sin(rad))};
    }

    public RectF getCircleBox() {
        return mCircleBox;
    }

    public float getRadius() {
        return mRadius;
    }

    public float[] getDrawAngles() {
        return mDrawAngles;
    }

    public float getHoleRadiusPx() {
        return mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
    }

    public boolean isHoleTransparent() {
        return mHoleTransparent;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    /** 孔半径，占半径的百分比 */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /** 第一个扇区的起始角度，0 为 3 点钟方向，顺时针 */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    /** 不支持手势旋转，只记下设置 */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }
}
