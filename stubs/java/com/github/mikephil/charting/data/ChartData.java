// Stand-in for MPAndroidChart 2.1's ChartData: the x labels, the data sets and how their values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;
    private float mValueTextSize = Utils.convertDpToPixel(9f);
    private int mValueTextColor = Color.BLACK;
    private ValueFormatter mValueFormatter;

    public ChartData(List<String> xVals, List<T> dataSets) {
        // Entries are not checked against the x labels: MPAndroidChart throws when a data set has
        // more entries than x values, while here getXCount widens the axis instead.
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    /** x 方向的格数：标签数与最大 x 序号+1 中的较大者 */
    public int getXCount() {
        int count = mXVals.size();
        for (T set : mDataSets) {
            for (Entry e : set.getYVals()) {
                count = Math.max(count, e.getXIndex() + 1);
            }
        }
        return count;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** 依附于该轴的所有条目的最小值，没有条目时为 NaN */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.NaN;
        for (T set : mDataSets) {
            if (set.getAxisDependency() != axis) continue;
            for (Entry e : set.getYVals()) {
                if (Float.isNaN(min) || e.getVal() < min) min = e.getVal();
            }
        }
        return min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NaN;
        for (T set : mDataSets) {
            if (set.getAxisDependency() != axis) continue;
            for (Entry e : set.getYVals()) {
                if (Float.isNaN(max) || e.getVal() > max) max = e.getVal();
            }
        }
        return max;
    }

    /** 选中的条目：该数据集中 x 序号正好相等的条目，否则 null */
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        Entry e = set.getEntryForXIndex(h.getXIndex());
        return e != null && e.getXIndex() == h.getXIndex() ? e : null;
    }

    /** 字号单位 dp */
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
