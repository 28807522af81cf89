/*
 * Converts dp to px using the display density and reads the screen size in pixels from the given
 * context's display metrics. The conversion adds 0.5 before truncating: 10 dp at density 2.75 is
 * 27.5 + 0.5, which gives 28 px.
 */
package com.talnevel.xs.core.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 换算、屏幕宽高（像素）。
 */
public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        // A null context falls back to the system density; getScreenWidth and getScreenHeight have
        // no such fallback and need a non-null context.
        float density = context != null ? context.getResources().getDisplayMetrics().density
                : Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Same as dip2px, with the system display density.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
