// Stand-in for Huawei HMS (base), which no registry serves: package queries through the PackageManager.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    private final PackageManager packageManager;

    public PackageManagerHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    /** The installed version code of the package, or 0 when it is not installed. */
    public int getPackageVersionCode(String packageName) {
        try {
            return packageManager.getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
