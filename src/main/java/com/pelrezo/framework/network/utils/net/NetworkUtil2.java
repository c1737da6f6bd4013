/*
 * Reports whether the device is online by delegating to the common NetworkUtil2 in another
 * package.
 */
package com.pelrezo.framework.network.utils.net;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class NetworkUtil2 {

    public static boolean isNetworkConnected(Context context) {
        return com.pelrezo.framework.network.common.util.NetworkUtil2.isNetworkAvailable(context);
    }
}
