// Stand-in for Huawei's system-service access (com.huawei.android.os), which no registry serves: looks the service up
// in the platform's service manager, which has no vendor services here.
package com.huawei.android.os;

import android.os.IBinder;
import android.os.ServiceManager;

public final class ServiceManagerEx {
    private ServiceManagerEx() {
    }

    /** The binder of the named system service, or null when no such service runs. */
    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
