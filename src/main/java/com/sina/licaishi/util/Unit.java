/*
 * Keeps the display density and pixel size in static fields.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's units, read once when the app starts (LCSApp.onCreate).
 */
public class Unit {

    /**
     * Stays 1 until init runs, so a dp value used that early passes through unscaled, while both
     * sizes stay 0.
     */
    public static float density = 1f;
    public static int screenWidth;
    public static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
