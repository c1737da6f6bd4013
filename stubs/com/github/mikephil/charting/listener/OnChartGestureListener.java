// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): callbacks for the
// gestures on a chart. The fork adds the drag callback, passes the chart to fling, scale and drag,
// and passes the chart view's tag to a single tap.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    /** tag: the chart view's tag when it is a String, else null. */
    void onChartSingleTapped(MotionEvent me, String tag);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY,
                      BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    void onChartScale(MotionEvent me, float scaleX, float scaleY,
                      BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);

    void onChartTranslate(MotionEvent me, float dX, float dY);

    void onChartDrag(MotionEvent me,
                     BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart);
}
