/*
 * Turns raw touches on a bar or line chart into calls on the chart's OnChartGestureListener.
 * onTouch passes each event first to a scale detector and then to a gesture detector. Moves
 * outside a pinch are reported as drags, and each up is reported as onUp. Pinch steps are
 * multiplied into one factor for each gesture. Taps, double taps, long presses and flings are
 * forwarded as they arrive. The listener is fetched from the chart on every event, so any of these
 * calls may find none.
 */
package com.nortevio.chart.base.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.data.BarLineScatterCandleData;
import com.nortevio.chart.base.data.BarLineScatterCandleDataSet;
import com.nortevio.chart.base.data.Entry;

public class BarLineChartTouchListener<T extends BarLineChartBase<? extends BarLineScatterCandleData<? extends BarLineScatterCandleDataSet<? extends Entry>>>>
        extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    private T mChart;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Sent as the which argument of onChartSingleTapped; it stays 0 until setChartTag is called.
     */
    private int chartTag;

    /**
     * True from onScaleBegin to onScaleEnd, and onTouch reads it to keep pinch moves from being
     * reported as drags.
     */
    private boolean inScale = false;
    /**
     * Product of the per-step factors since the current pinch began, for example steps of 1.1 and
     * 1.1 give 1.21.
     */
    private float scaleFactor = 1f;

    /**
     * Both detectors get events only through onTouch, so nothing is reported unless this object is
     * set as the chart's touch listener.
     */
    public BarLineChartTouchListener(T chart, Matrix touchMatrix) {
        mChart = chart;
        mGestureDetector = new GestureDetector(mChart.getContext(), this);
        scaleGestureDetector = new ScaleGestureDetector(mChart.getContext(),
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Truncation below cuts rather than rounds, and only the reported value is
                        // cut: 1.057 is reported as 1.05, while the next step builds on 1.057.
                        scaleFactor *= detector.getScaleFactor();
                        // keep two decimal places
                        float reportedScale = (int) (scaleFactor * 100) / 100f;
                        OnChartGestureListener listener = mChart.getOnChartGestureListener();
                        if (listener != null) {
                            // The running factor goes out as the x scale, while the y scale is
                            // always 1.
                            listener.onChartScale(reportedScale, 1f, mChart);
                        }
                        // Returning true makes the detector measure its next factor from this
                        // step, which is why the factors are multiplied rather than used alone.
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        inScale = true;
                        // Resetting here makes each pinch start from 1 instead of carrying on from
                        // the last one.
                        scaleFactor = 1f;
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        inScale = false;
                    }
                });
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartDoubleTapped(e);
        // The superclass returns false, so the double tap is forwarded but not counted as
        // consumed.
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onDown(e);
        // Returning true makes the down event count as handled in onTouch, so the view keeps
        // receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) listener.onChartLongPressed(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        // GestureDetector calls this only once the double-tap window has passed, so the second tap
        // of a double tap never arrives here.
        if (listener != null) listener.onChartSingleTapped(e, chartTag);
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector runs first so that inScale is already set when the move check below
        // reads it; result is true if either detector handled the event.
        boolean result = scaleGestureDetector.onTouchEvent(event);
        result |= mGestureDetector.onTouchEvent(event);
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_MOVE && !inScale) {
            OnChartGestureListener listener = mChart.getOnChartGestureListener();
            // With no listener, the detectors' own result decides whether the event is consumed.
            if (listener == null) return result;
            listener.onChartDragging(event, mChart);
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            OnChartGestureListener listener = mChart.getOnChartGestureListener();
            if (listener == null) return result;
            listener.onUp(event);
            return true;
        }
        return result;
    }

    public void setChartTag(int which) {
        this.chartTag = which;
    }
}
