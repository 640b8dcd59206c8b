/*
 * Converts dp to whole pixels using the screen density.
 */
package com.torretra.msqframework.utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayForamtUtil {

    /**
     * dp转px，四舍五入到整像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
