// Stand-in for the Weibo SDK (com.sina.weibo.sdk), the maker's own and not served: whether the Weibo app is on the
// device, asked of the package manager.
package com.sina.weibo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WbUtils {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private WbUtils() {
    }

    public static boolean isWeiboInstall(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
