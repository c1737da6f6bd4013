package com.pelrezo.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version.
 */
public class AppInfoUtil {

    /** versionName of the app, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
