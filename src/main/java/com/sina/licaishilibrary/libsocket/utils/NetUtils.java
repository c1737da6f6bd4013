package com.sina.licaishilibrary.libsocket.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 简单的网络状态类
 */
public class NetUtils {


  /** Check that the current device has a network  */
    public static  boolean netIsAvailable(Context context) {
        // The application context is used, so any Context may be passed in.
        ConnectivityManager mConnectivity = (ConnectivityManager)context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, no network is reported.
        if (mConnectivity == null) {
            return false;
        } else {
            // Obtain the network status information of available network
            NetworkInfo info = mConnectivity.getActiveNetworkInfo();
            // An active network must exist and report available; otherwise the result is false.
            if(info != null && info.isAvailable()) {
                return true;
            }
        }
        return false;
    }


}
