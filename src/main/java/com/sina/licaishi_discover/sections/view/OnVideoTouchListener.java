/*
 * Callbacks for touch gestures: down, double tap, confirmed single tap, left slide, gesture end,
 * and a horizontal flag.
 */
package com.sina.licaishi_discover.sections.view;

import android.view.MotionEvent;

public  interface OnVideoTouchListener {

    void  onDown();
   void onDoubleTap();
   void onSingleTapConfirmed(MotionEvent e);
   void onSlideLeft();

    void onEndGesture();
    void setHorizontal(boolean  horizontal);
}
