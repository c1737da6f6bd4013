// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which no registry serves: no phone maker's identifier
// service runs here, so every start answers "device not supported" and no id ever arrives.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    /** Start result: this device has no identifier service. */
    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    private MdidSdkHelper() {
    }

    /** Starts the SDK; on success the ids would reach the listener later. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
