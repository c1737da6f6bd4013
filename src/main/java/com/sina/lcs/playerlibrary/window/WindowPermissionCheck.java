package com.sina.lcs.playerlibrary.window;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Reads the answer of the system's overlay permission screen, which the screens open with
 * {@code startActivityForResult(intent, 0)}.
 */
public class WindowPermissionCheck {

    public static final int REQUEST_CODE_OVERLAY = 0;

    public interface OnWindowPermissionListener {
        void onSuccess();

        void onFailure();
    }

    /**
     * For the overlay request code: success if the app may now draw over other apps (always from
     * Android 6 down, where no such permission is asked), failure otherwise. Other request codes
     * are left alone.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                        OnWindowPermissionListener listener) {
        if (requestCode != REQUEST_CODE_OVERLAY || listener == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }
}
