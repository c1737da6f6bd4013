package com.sina.lcs.aquote.utils;

import java.util.Locale;

/**
 * Colour of a cloud-map tile: grey at zero, deepening to red as a value nears the largest rise
 * and to green as it nears the largest fall.
 */
public class TreeMapColorUtil {

    private static final int EQUAL = 0x9E9E9E;
    private static final int RISE = 0xF74143;
    private static final int FALL = 0x19BD7A;

    /**
     * @param max the largest value (0 or more)
     * @param min the smallest value (0 or less)
     * @return the colour as "#RRGGBB"
     */
    public static String getTargetColor(double value, double max, double min) {
        double ratio;
        int target;
        if (value >= 0) {
            ratio = max > 0 ? value / max : 0;
            target = RISE;
        } else {
            ratio = min < 0 ? value / min : 0;
            target = FALL;
        }
        ratio = Math.max(0, Math.min(1, ratio));
        int r = mix((EQUAL >> 16) & 0xFF, (target >> 16) & 0xFF, ratio);
        int g = mix((EQUAL >> 8) & 0xFF, (target >> 8) & 0xFF, ratio);
        int b = mix(EQUAL & 0xFF, target & 0xFF, ratio);
        return String.format(Locale.US, "#%02X%02X%02X", r, g, b);
    }

    private static int mix(int from, int to, double ratio) {
        return (int) Math.round(from + (to - from) * ratio);
    }
}
