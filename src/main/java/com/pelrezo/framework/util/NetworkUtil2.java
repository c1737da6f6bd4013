package com.pelrezo.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * This util checks if the device has a connection to the internet.
 */
public final class NetworkUtil2 {


	/**
	 * Returns true when there is no active network. A network that is still connecting counts as
	 * available.
	 */
	public static final boolean isNetworkUnavailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return null == networkInfo || !networkInfo.isConnectedOrConnecting();
	}


}
