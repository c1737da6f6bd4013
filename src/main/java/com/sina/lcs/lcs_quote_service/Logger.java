/*
 * Static logging facade gated by the DEBUG flag, which setDebug changes at run time. The
 * one-argument forms have empty bodies. The two-argument forms only build a "Lcs-Quotation-"
 * prefixed tag when DEBUG is true and discard it. p forwards a throwable's non-empty message to
 * e(String).
 */
package com.sina.lcs.lcs_quote_service;

import android.text.TextUtils;

/**
 * <p>自身的日志类，需要从app端初始化日志类时，只需要设置debug开关即可。</p>
 */
public class Logger {
    private static final String TAG = "Lcs-Quotation";
    /**
     * Public and mutable, so any caller can change it directly; it defaults to true.
     */
    public static boolean DEBUG = true;

    private static String getTag(String desc) {
        return TAG + "-" + desc;
    }

    // 日志输出在此版本中不产生任何输出
    public static void i(String msg){
    }

    public static void d(String msg){
    }

    public static void e(String msg) {
    }

    public static void w(String msg) {
    }

    public static void  i(String desc, String msg) {
        if (DEBUG) getTag(desc);
    }

    public static void d(String desc, String msg) {
        if (DEBUG) getTag(desc);
    }

    public static void e(String desc, String msg) {
        if (DEBUG) getTag(desc);
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void w(String desc, String msg) {
        if (DEBUG) getTag(desc);
    }

    public static void p(Throwable e) {
        if (DEBUG && e != null) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Logger.e(String.valueOf(e.getMessage()));
            }
        }
    }
}
