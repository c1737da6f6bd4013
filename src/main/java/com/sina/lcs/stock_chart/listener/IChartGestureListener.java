/*
 * Callback for a single tap on the chart, with a date string.
 */
package com.sina.lcs.stock_chart.listener;

import android.view.MotionEvent;

public interface IChartGestureListener {
    void onSingleTap(MotionEvent me, String date);
}
