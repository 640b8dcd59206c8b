// Stand-in for MPAndroidChart 2.1's ChartAnimator: the stand-in charts do not animate, so both phases stay at 1 (fully drawn).
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseX() {
        return mPhaseX;
    }

    public float getPhaseY() {
        return mPhaseY;
    }
}
