/*
 * Reads the default display's size in pixels through WindowManager, filling a new DisplayMetrics
 * on every call, so nothing is cached and each call reflects the display at that moment.
 */
package com.dorridex.android.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 获取屏幕宽高
 */
public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetric);
        return outMetric.widthPixels;
    }

    /**
     * Same lookup as getScreenWidth, reading heightPixels instead; both values follow the current
     * orientation, so width and height swap on rotation.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetric);
        return outMetric.heightPixels;
    }
}
