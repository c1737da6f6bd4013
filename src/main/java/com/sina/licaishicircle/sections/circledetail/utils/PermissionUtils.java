/*
 * Asks AppOpsManager whether this package may use the floating-window op. It calls checkOp through
 * reflection and answers true only for a MODE_ALLOWED integer, but it also answers true whenever
 * the check cannot be made.
 */
package com.sina.licaishicircle.sections.circledetail.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

/** Whether the app may draw floating windows (the system's SYSTEM_ALERT_WINDOW app-op). */
public class PermissionUtils {

    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    public static boolean hasPermission(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // With no AppOps service there is nothing to ask, so the app counts as allowed.
        if (ops == null) {
            return true;
        }
        try {
            java.lang.reflect.Method check = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            Object mode = check.invoke(ops, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // The same goes when the reflective call fails.
            return true;
        }
    }
}
