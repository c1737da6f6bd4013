package com.sina.licaishicircle.sections.circledetail.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** Xiaomi's MIUI before Android 6, which asks for the floating-window permission in its own screen. */
public class MIUI {

    public static boolean rom() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Opens MIUI's permission editor for this app, or the app's details screen when it is not there. */
    public static void req(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
