/*
 * Converts dp to pixels using the display density and rounding, e.g. 10dp at density 2.75 gives
 * 27.5, which rounds to 28.
 */
package com.k9.adsdk.util;

import android.content.Context;

public class DensityUtils {
    /**
     * dp 转 px，四舍五入
     */
    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
