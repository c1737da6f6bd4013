package com.nortevio.chart.listener;

import android.view.MotionEvent;

/**
 * Told of a single tap on the main K-line chart, so the signal marks drawn under the candles can
 * be hit-tested.
 */
public interface MainKlineBottomClickListener {
    void onSignalClick(MotionEvent event);
}
