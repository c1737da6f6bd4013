// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): touch handling of a
// chart with axes: reports taps, long press, fling, drag and pinch to the gesture listener, pans
// and zooms the view port when allowed, and highlights the tapped entry when asked. With the
// fork's custom scale a pinch is only reported.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

public class BarLineChartTouchListener extends ChartTouchListener<BarLineChartBase<?>> {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int PINCH_ZOOM = 4;
    private static final int POST_ZOOM = 5;

    private Matrix mMatrix = new Matrix();
    private final Matrix mSavedMatrix = new Matrix();
    private final MPPointF mTouchStartPoint = new MPPointF();
    private final MPPointF mTouchPointCenter = new MPPointF();
    private int mTouchMode = NONE;
    private float mSavedDist = 1f;
    private final float mDragTriggerDist;

    public BarLineChartTouchListener(BarLineChartBase<?> chart) {
        super(chart);
        mDragTriggerDist = Utils.convertDpToPixel(3f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Unlike the library, which hands events to the gesture detector only while no drag or
        // zoom is under way, this stub hands it every event.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startAction(event);
                mMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                mSavedMatrix.set(mMatrix);
                mTouchStartPoint.x = event.getX();
                mTouchStartPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    if (mChart.getParent() != null) {
                        mChart.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    mSavedMatrix.set(mMatrix);
                    mSavedDist = spacing(event);
                    mTouchPointCenter.x = (event.getX(0) + event.getX(1)) / 2f;
                    mTouchPointCenter.y = (event.getY(0) + event.getY(1)) / 2f;
                    // Unlike the library, which uses X-only or Y-only zoom unless pinch zoom is
                    // enabled, this stub always enters uniform pinch zoom once the fingers are
                    // more than 10 px apart.
                    if (mSavedDist > 10f) {
                        mTouchMode = PINCH_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == DRAG) {
                    performDrag(event);
                } else if (mTouchMode == PINCH_ZOOM) {
                    performZoom(event);
                } else if (mTouchMode == NONE
                        && distance(event.getX(), mTouchStartPoint.x, event.getY(), mTouchStartPoint.y) > mDragTriggerDist) {
                    // Unlike the library, this stub always enters drag here. The library does so
                    // only when dragging is enabled and the chart can pan, and otherwise may
                    // highlight per drag.
                    mTouchMode = DRAG;
                    mLastGesture = ChartGesture.DRAG;
                    if (mChart.getParent() != null) {
                        mChart.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    performDrag(event);
                }
                break;
            // Unlike the library, this stub starts no drag deceleration from the pointer velocity
            // when the finger lifts.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = NONE;
                if (mChart.getParent() != null) {
                    mChart.getParent().requestDisallowInterceptTouchEvent(false);
                }
                endAction(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = POST_ZOOM;
                break;
            default:
                break;
        }
        mMatrix = mChart.getViewPortHandler().refresh(mMatrix, mChart, true);
        return true;
    }

    private void performDrag(MotionEvent event) {
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDrag(event, mChart);
        }
        if (!mChart.isDragEnabled()) {
            return;
        }
        float dX = event.getX() - mTouchStartPoint.x;
        float dY = event.getY() - mTouchStartPoint.y;
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(dX, dY);
        if (l != null) {
            l.onChartTranslate(event, dX, dY);
        }
    }

    private void performZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return;
        }
        float totalDist = spacing(event);
        // Unlike the library, this stub uses a fixed 10 px as the minimum pinch distance, where
        // the library uses a dp-based minimum.
        if (totalDist <= 10f) {
            return;
        }
        mLastGesture = ChartGesture.PINCH_ZOOM;
        float scale = totalDist / mSavedDist;
        float scaleX = mChart.isScaleXEnabled() ? scale : 1f;
        float scaleY = mChart.isScaleYEnabled() ? scale : 1f;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartScale(event, scaleX, scaleY, mChart);
        }
        if (!mChart.isCustomScaleEnable()) {
            mMatrix.set(mSavedMatrix);
            mMatrix.postScale(scaleX, scaleY, mTouchPointCenter.x, mTouchPointCenter.y);
        }
    }

    private static float spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            Object tag = mChart.getTag();
            l.onChartSingleTapped(e, tag instanceof String ? (String) tag : null);
        }
        if (mChart.isHighlightPerTapEnabled()) {
            Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
            Highlight[] current = mChart.getHighlighted();
            if (h == null || (current != null && current.length > 0 && h.equalTo(current[0]))) {
                mChart.highlightValue(null, true);
            } else {
                mChart.highlightValue(h, true);
            }
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartDoubleTapped(e);
        }
        if (mChart.isDoubleTapToZoomEnabled() && mChart.getData() != null && !mChart.isCustomScaleEnable()) {
            mChart.zoom(mChart.isScaleXEnabled() ? 1.4f : 1f, mChart.isScaleYEnabled() ? 1.4f : 1f, e.getX(), e.getY());
        }
        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener l = mChart.getOnChartGestureListener();
        if (l != null) {
            l.onChartFling(e1, e2, velocityX, velocityY, mChart);
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
