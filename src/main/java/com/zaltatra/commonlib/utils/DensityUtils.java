/*
 * Converts dp values to pixels using the display density.
 */
package com.zaltatra.commonlib.utils;

import android.content.Context;

/**
 * 单位转换
 */
public class DensityUtils {

    public static int dipTopx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: with density 2.75, 10dp gives 27.5 + 0.5, which is 28.
        return (int) (dip * scale + 0.5f);
    }
}
