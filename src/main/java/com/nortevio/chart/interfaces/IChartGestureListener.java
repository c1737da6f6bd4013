/*
 * Callbacks to show or hide the highlight for a touch event, and to handle double taps.
 */
package com.nortevio.chart.interfaces;

import android.view.MotionEvent;

public interface IChartGestureListener {
    void showHighlight(MotionEvent e);

    void hideHighlight();

    void onDoubleClick();
}
