/*
 * onTouch returns false for every event, so this listener never consumes a touch and the view's
 * own touch handling goes ahead.
 */
package com.nortevio.chart.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnDrawLineChartTouchListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // TODO: 未完成drawLineChart的touchListener
        return false;
    }
}
