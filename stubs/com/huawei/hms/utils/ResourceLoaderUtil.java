// Stand-in for Huawei HMS (base), which no registry serves: looks up the SDK's resources by name in the app's
// resources.
package com.huawei.hms.utils;

import android.app.ActivityThread;
import android.content.Context;

public final class ResourceLoaderUtil {
    private ResourceLoaderUtil() {
    }

    /** The id of the string resource with this name, or 0 when there is none. */
    public static int getStringId(String name) {
        Context context = ActivityThread.currentApplication();
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
