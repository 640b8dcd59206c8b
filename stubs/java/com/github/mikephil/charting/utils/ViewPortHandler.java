// Stand-in for MPAndroidChart 2.1's ViewPortHandler: the chart's size and the content area inside its offsets.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float mChartWidth;
    private float mChartHeight;
    private float mLeft;
    private float mTop;
    private float mRight;
    private float mBottom;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    /** 内容区 = 图表区域减去四边的偏移 */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mLeft = offsetLeft;
        mTop = offsetTop;
        // Right and bottom never go below left and top, so the width and height are never
        // negative; MPAndroidChart sets the content rect from the offsets unchecked.
        mRight = Math.max(mChartWidth - offsetRight, mLeft);
        mBottom = Math.max(mChartHeight - offsetBottom, mTop);
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public float contentLeft() {
        return mLeft;
    }

    public float contentRight() {
        return mRight;
    }

    public float contentTop() {
        return mTop;
    }

    public float contentBottom() {
        return mBottom;
    }

    public float contentWidth() {
        return mRight - mLeft;
    }

    public float contentHeight() {
        return mBottom - mTop;
    }

    // 边界判断留 1 像素的余量，落在边上的点也算在内

    public boolean isInBoundsLeft(float x) {
        return x >= mLeft - 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mRight + 1f;
    }

    public boolean isInBoundsY(float y) {
        return y >= mTop - 1f && y <= mBottom + 1f;
    }
}
