/*
 * Returns the current display width and height in pixels from the context's resources; the two
 * values swap when the orientation changes.
 */
package com.gallavik.utils;

import android.content.Context;

public class ScreenUtils {
    /**
     * 应用可用宽度（px），随当前屏幕方向
     */
    public static int getAppScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
