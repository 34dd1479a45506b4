/*
 * Converts dp to pixels with the context's display density, e.g. 8 dp at density 2.0 gives 16f
 * pixels.
 */
package com.dorridex.android.util;

import android.content.Context;
import android.util.TypedValue;

/**
 *  圆角时需要用到此类来获取圆角的半径
 */
public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, context.getResources().getDisplayMetrics());
    }
}
