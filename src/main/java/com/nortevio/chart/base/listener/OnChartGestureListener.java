/*
 * Callbacks that a chart's touch handling fires for down and up, taps, long presses, drags, flings
 * and pinch scaling. Drag and scale callbacks get the chart view, and single taps get an int
 * naming the chart.
 */
package com.nortevio.chart.base.listener;

import android.view.MotionEvent;

import com.nortevio.chart.base.charts.BarLineChartBase;

public interface OnChartGestureListener {

    public void onDown(MotionEvent me);

    public void onUp(MotionEvent me);

    public void onChartDoubleTapped(MotionEvent me);

    /**
     * which carries the value given to BarLineChartTouchListener.setChartTag.
     */
    public void onChartSingleTapped(MotionEvent me, int which);

    public void onChartLongPressed(MotionEvent me);

    public void onChartDragging(MotionEvent me, BarLineChartBase chartView);

    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX,
                             float velocityY);

    public void onChartScale(float scaleX, float scaleY, BarLineChartBase chartView);
}
