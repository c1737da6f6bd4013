/*
 * Tells callers whether this call came within 500 ms of the previous one, using one timestamp
 * shared by every caller.
 */
package com.pelrezo.framework.util;

/**
 * 防止按钮重复点击
 */
public class ClickThrottle {

    private static long lastCallTime = 0L;

    /*********************
     * 判断是否重复点击
     **********************/
    public static synchronized boolean isRapidRepeat(){
        long now = System.currentTimeMillis();
        // Each call stores its time, so taps 400 ms apart keep returning true.
        boolean rapid = now - lastCallTime <= 500;
        lastCallTime = now;
        return rapid;
    }

}
