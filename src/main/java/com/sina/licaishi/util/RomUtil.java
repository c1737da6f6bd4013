package com.sina.licaishi.util;

import android.os.Build;

import java.util.Locale;

/**
 * Tells which vendor ROM the phone runs (MIUI, EMUI, ColorOS, Flyme), for the vendors' own push
 * channels and their notification settings.
 */
public class RomUtil {

    public static boolean isMiui() {
        return manufacturer().equals("xiaomi");
    }

    public static boolean isEmui() {
        String m = manufacturer();
        return m.equals("huawei") || m.equals("honor");
    }

    public static boolean isOppo() {
        return manufacturer().equals("oppo");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase(Locale.ROOT).contains("flyme");
    }

    private static String manufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
    }
}
