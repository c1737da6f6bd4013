package com.pelrezo.framework.network.common.util;

import android.content.Context;

import com.pelrezo.framework.util.ToastUtil2;

/**
 * Whether the device is online.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return context != null && !com.pelrezo.framework.util.NetworkUtil2.isNetworkUnavailable(context);
    }

    /** Like isNetworkAvailable, and tells the user when the device is offline. */
    public static boolean checkNetwork(Context context) {
        boolean available = isNetworkAvailable(context);
        if (!available) {
            ToastUtil2.showToast(context, "你还没有连上网");
        }
        return available;
    }
}
