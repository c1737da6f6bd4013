/*
 * Reads the active network from ConnectivityManager and reduces it to one of three ints. Also
 * registers a receiver for connectivity changes on the application context.
 */
package com.sina.lcs.playerlibrary.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.net.NetworkInfo;

/**
 * The device's current network.
 */
public class NetworkUtils {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * {@link #NETWORK_NONE}, {@link #NETWORK_WIFI} or {@link #NETWORK_MOBILE} (any other
     * connected network counts as mobile).
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Only Wi-Fi maps to NETWORK_WIFI; an Ethernet connection, for example, returns
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static boolean isNetConnected(Context context) {
        return getNetworkState(context) != NETWORK_NONE;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkState(context) == NETWORK_WIFI;
    }

    /** Registers the receiver on the application for changes of the connection, for this app only. */
    public static void registerConnectivityReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // On API levels that have the export flag, it is passed so that only the system and this
        // app can deliver to the receiver. The receiver is registered on the application context,
        // so it must also be unregistered there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }
}
