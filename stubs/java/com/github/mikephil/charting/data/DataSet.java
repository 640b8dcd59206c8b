// Stand-in for MPAndroidChart 2.1's DataSet: a labelled list of entries with its colours and value drawing flag.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mVisible = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int[] colors) {
        mColors = new ArrayList<>();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    /** 颜色按条目序号循环使用 */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public boolean isVisible() {
        // Always true in this stub, which has no setter; MPAndroidChart's setVisible can hide a
        // set.
        return mVisible;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** x 序号正好相等的条目；没有时取 x 序号最接近的，空集合返回 null */
    public T getEntryForXIndex(int x) {
        T best = null;
        for (T e : mYVals) {
            if (best == null || Math.abs(e.getXIndex() - x) < Math.abs(best.getXIndex() - x)) {
                best = e;
            }
        }
        return best;
    }

    /** 条目在集合中的位置，不在其中为 -1 */
    public int getEntryPosition(Entry e) {
        for (int i = 0; i < mYVals.size(); i++) {
            // Matches by identity; MPAndroidChart compares x index and value, so it finds an equal
            // copy that this stub does not.
            if (mYVals.get(i) == e) {
                return i;
            }
        }
        return -1;
    }
}
