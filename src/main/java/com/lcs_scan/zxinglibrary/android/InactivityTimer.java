package com.lcs_scan.zxinglibrary.android;

import android.app.Activity;

/**
 * Closes the scan screen after a while without a scan (ZXing's timer, which also watches the
 * battery), restarted by every scan and paused while the screen is in the background.
 */
public final class InactivityTimer {

    private final com.google.zxing.client.android.InactivityTimer timer;

    public InactivityTimer(final Activity activity) {
        timer = new com.google.zxing.client.android.InactivityTimer(activity, activity::finish);
    }

    public void onActivity() {
        timer.activity();
    }

    public void onPause() {
        timer.cancel();
    }

    public void onResume() {
        timer.start();
    }

    public void shutdown() {
        timer.cancel();
    }
}
