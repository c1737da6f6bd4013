package com.sina.licaishi.commonuilib.listener;

import android.view.View;

/**
 * A click listener that lets through one click of a burst: a click within half a second of the
 * last one it let through is dropped.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
