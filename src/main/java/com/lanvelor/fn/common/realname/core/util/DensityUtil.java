/*
 * Converts dp to whole pixels with the system display density; at density 1.5, 7dp is 10.5 and
 * rounds to 11.
 */
package com.lanvelor.fn.common.realname.core.util;

import android.content.res.Resources;

/**
 * dp与px转换
 */
public class DensityUtil {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
