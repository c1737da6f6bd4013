package com.sina.lcs.playerlibrary.touch;

import android.view.MotionEvent;

/**
 * Receivers that implement this get the gestures made on the video view where no cover control
 * took the touch.
 */
public interface OnTouchGestureListener {
    void onSingleTapUp(MotionEvent e);

    void onDoubleTap(MotionEvent e);

    void onDown(MotionEvent e);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    /** The finger left the screen (or the gesture was cancelled). */
    void onEndGesture();
}
