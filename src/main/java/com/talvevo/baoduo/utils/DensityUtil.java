/*
 * Converts between density-independent units and pixels using the screen metrics of the given
 * context.
 */
package com.talvevo.baoduo.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    /**
     * The screen's width and height in pixels.
     */
    public static int[] getDimension(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel, for example 3.3 dp at density
        // 1.5 gives 4.95 + 0.5 = 5.45, so 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
