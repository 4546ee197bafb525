/*
 * Records the pixel size of an activity's default display in two static fields, which stay 0 until
 * getWindowSize runs.
 */
package com.evnedor.base.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class WindowsUtils {
    /**
     * Hold the last measured size; each call overwrites both.
     */
    public static int width, height;

    public static void getWindowSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
