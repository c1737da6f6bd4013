/*
 * Holds one process-wide mutable flag, isShowDebugBtns, which starts false.
 */
package com.sina.licaishi_weex.util;

public class WeexDebugUtil {
    public static boolean isShowDebugBtns = false;
}
