/*
 * Converts dp to pixels, rounding by adding 0.5 before truncating: 10 dp at density 1.5 gives 15.
 */
package com.cc.camera_detect.utils;

import android.content.Context;

public class DimensionUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
