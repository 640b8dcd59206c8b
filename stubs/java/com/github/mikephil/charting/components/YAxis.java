// Stand-in for MPAndroidChart 2.1's YAxis: the value range of one side and its evenly spaced labels.
package com.github.mikephil.charting.components;

import java.text.DecimalFormat;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** 只有应用用到的位置：标签画在内容区外 */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean mStartAtZero = true;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private float mCustomAxisMax = Float.NaN;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 1f;
    private final DecimalFormat mFormat = new DecimalFormat("0.##");

    public YAxis(AxisDependency axis) {
        mAxisDependency = axis;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    /** 标签数；这里无论 force 与否都在最小到最大之间均分 */
    public void setLabelCount(int count, boolean force) {
        // Only the lower bound is applied; MPAndroidChart also caps the count at 25.
        mLabelCount = Math.max(count, 2);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = Float.NaN;
    }

    public void removeAllLimitLines() {
        // 这里不保存限制线，没有可移除的
    }

    /** 由数据的最小、最大值算出轴的范围；没有数据时为 0..1，未设最大值时顶部留 10% */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(dataMin) ? 0f : dataMin;
        float max = Float.isNaN(dataMax) ? 1f : dataMax;
        if (mStartAtZero) {
            min = Math.min(0f, min);
            max = Math.max(0f, max);
        }
        if (!Float.isNaN(mCustomAxisMax)) {
            max = mCustomAxisMax;
        } else {
            max += (max - min) * 0.1f;
        }
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    public float getAxisMinValue() {
        return mAxisMinimum;
    }

    public float getAxisMaxValue() {
        return mAxisMaximum;
    }

    public float getLabelValue(int index) {
        return mAxisMinimum + (mAxisMaximum - mAxisMinimum) * index / (mLabelCount - 1);
    }

    public String getFormattedLabel(int index) {
        return mFormat.format(getLabelValue(index));
    }
}
