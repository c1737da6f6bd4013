/*
 * Delegates to the network.common.util NetworkUtil2, which returns false for a null context.
 */
package com.pelrezo.framework.network.base.util;

import android.content.Context;

/**
 * Whether the device is online.
 */
public class NetworkUtil2 {

    public static boolean isNetworkAvailable(Context context) {
        return com.pelrezo.framework.network.common.util.NetworkUtil2.isNetworkAvailable(context);
    }
}
