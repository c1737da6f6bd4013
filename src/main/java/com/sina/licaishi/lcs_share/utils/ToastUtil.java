/*
 * Shows short toasts from a string or a string resource, ignoring the call when the context is
 * null.
 */
package com.sina.licaishi.lcs_share.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String content) {
        if (context == null) return;
        android.widget.Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int strID) {
        if (context == null) return;
        android.widget.Toast.makeText(context, strID, Toast.LENGTH_SHORT).show();
    }
}
