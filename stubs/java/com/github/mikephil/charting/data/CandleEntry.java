// Stand-in for MPAndroidChart 2.1's CandleEntry: only its high, which is also its value.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {

    private final float mHigh;

    public CandleEntry(int xIndex, float high) {
        super(high, xIndex);
        mHigh = high;
    }

    public float getHigh() {
        return mHigh;
    }
}
