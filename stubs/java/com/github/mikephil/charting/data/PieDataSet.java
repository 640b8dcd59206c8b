// Stand-in for MPAndroidChart 2.1's PieDataSet: slice entries and the gap between slices.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace = 0f;
    private float mShift = Utils.convertDpToPixel(18f);

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** 扇区间隙，单位为角度 */
    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        // Kept but unread; MPAndroidChart shifts a selected slice out this far.
        mShift = Utils.convertDpToPixel(shift);
    }
}
