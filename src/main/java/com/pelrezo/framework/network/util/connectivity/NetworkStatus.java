/*
 * Reports whether the device is online by passing the context to NetworkUtil2's common check.
 */
package com.pelrezo.framework.network.util.connectivity;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class NetworkStatus {

    public static boolean isNetworkAvailable(Context context) {
        return com.pelrezo.framework.network.common.util.NetworkUtil2.isNetworkAvailable(context);
    }
}
