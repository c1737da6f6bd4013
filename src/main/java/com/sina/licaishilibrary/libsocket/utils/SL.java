package com.sina.licaishilibrary.libsocket.utils;

import com.sina.licaishilibrary.libsocket.sdk.OkSocketOptions;

/** Logging hooks; they only query the debug flag and print nothing */
public class SL {

    /**
     * The string argument is never read by any of these hooks.
     */
    public static void i(String string) {

        OkSocketOptions.isDebug();
    }
    public static void w(String string) {

        OkSocketOptions.isDebug();
    }
    public static void e(String string) {
        OkSocketOptions.isDebug();
    }


}
