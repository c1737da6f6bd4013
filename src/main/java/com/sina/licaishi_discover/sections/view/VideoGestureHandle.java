package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns the touches on a video's cover into the gestures of its OnVideoTouchListener: a press, a
 * confirmed single tap, a double tap, a swipe to the left, and the end of the gesture when the
 * finger lifts.
 */
public class VideoGestureHandle {
    private final OnVideoTouchListener listener;
    private final GestureDetector detector;
    private final float slideDistance;

    public VideoGestureHandle(Context context, OnVideoTouchListener listener) {
        this.listener = listener;
        this.slideDistance = 50 * context.getResources().getDisplayMetrics().density;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                VideoGestureHandle.this.listener.onDown();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                VideoGestureHandle.this.listener.onSingleTapConfirmed(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                VideoGestureHandle.this.listener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A mostly horizontal fling leftwards of at least 50dp is a slide to the left.
                if (e1 != null && e2 != null) {
                    float dx = e2.getX() - e1.getX();
                    float dy = e2.getY() - e1.getY();
                    if (dx < -slideDistance && Math.abs(dx) > Math.abs(dy)) {
                        VideoGestureHandle.this.listener.onSlideLeft();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public boolean onTouch(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            listener.onEndGesture();
        }
        return handled;
    }
}
