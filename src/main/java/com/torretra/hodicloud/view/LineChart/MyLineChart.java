/*
 * Line chart that installs MyLineChartRenderer in init and forwards the shape mode and point
 * spacing to it, redrawing after each change. The stored shapeMode is also the value getColorMode
 * reports.
 */
package com.torretra.hodicloud.view.LineChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 用 MyLineChartRenderer 绘制的折线图：数据点按 shapeMode 画成不同形状，每隔 circleBetween 画一个。
 * 颜色模式跟随形状模式（2 红，3 绿，4 黄，其余蓝）。
 */
public class MyLineChart extends LineChart {
    private int shapeMode;

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new MyLineChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * @param shapeMode MyLineChartRenderer.NORMAL_CIRCLE … PRISM
     */
    public void setShapeMode(int shapeMode) {
        // Kept here so that getColorMode can return it.
        this.shapeMode = shapeMode;
        ((MyLineChartRenderer) mRenderer).setShapeMode(shapeMode);
        invalidate();
    }

    public void setCircleBetween(int circleBetween) {
        ((MyLineChartRenderer) mRenderer).setCircleBetween(circleBetween);
        invalidate();
    }

    public int getColorMode() {
        // Returns the shape mode itself, which is 0 until setShapeMode is called.
        return shapeMode;
    }
}
