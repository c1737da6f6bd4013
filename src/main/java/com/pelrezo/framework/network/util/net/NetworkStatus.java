/*
 * Reports whether the device is online through the same common NetworkUtil2 check as the others.
 */
package com.pelrezo.framework.network.util.net;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class NetworkStatus {

    public static boolean isAvailable(Context context) {
        return com.pelrezo.framework.network.common.util.NetworkUtil2.isNetworkAvailable(context);
    }
}
