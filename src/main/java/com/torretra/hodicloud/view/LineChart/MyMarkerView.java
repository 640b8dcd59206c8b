/*
 * Chart marker with two text rows. setXComment writes the first row directly. setYComment only
 * stores a label and a unit, which refreshContent joins with each highlighted entry's value.
 */
package com.torretra.hodicloud.view.LineChart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.torretra.hodicloud.R;

/**
 * 折线图选中点的标记：第一行是时间说明，第二行是“标签 值 单位”，显示在选中点的上方居中。
 */
public class MyMarkerView extends MarkerView {
    private TextView tvX;
    private TextView tvY;
    private String yLabel = "";
    private String yUnit = "";

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvX = (TextView) findViewById(R.id.tv_marker_x);
        tvY = (TextView) findViewById(R.id.tv_marker_y);
    }

    public void setXComment(String comment) {
        tvX.setText(comment);
    }

    public void setYComment(String label, String unit) {
        // Null is turned into an empty string so the marker never shows the text "null".
        yLabel = label == null ? "" : label;
        yUnit = unit == null ? "" : unit;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // No separators are added. For example, label "用电", value 12.5 and unit "kWh" show as
        // 用电12.5kWh.
        tvY.setText(yLabel + e.getVal() + yUnit);
    }

    @Override
    public int getXOffset(float xpos) {
        // With the vertical offset below, a 200×80 marker is drawn 100 px left of the point and 80
        // px above it.
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
