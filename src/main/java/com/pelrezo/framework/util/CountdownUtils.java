package com.pelrezo.framework.util;

/**
 * Time left of a service that runs from start to end, seen at the server time now.
 */
public class CountdownUtils {

    /** Milliseconds until the start (before it) or until the end (while it runs); 0 after. */
    public static long startCountdown(String now, String start, String end) {
        long n = TimeUtils.parseTimeMillis(now);
        long s = TimeUtils.parseTimeMillis(start);
        long e = TimeUtils.parseTimeMillis(end);
        if (n < s) {
            return s - n;
        }
        return Math.max(0, e - n);
    }
}
