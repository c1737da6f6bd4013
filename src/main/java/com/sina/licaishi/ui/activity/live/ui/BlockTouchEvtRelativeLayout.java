/*
 * A RelativeLayout that keeps touch gestures for its own children: on every dispatched event it
 * asks its ancestors not to intercept, and it never intercepts them itself.
 */
package com.sina.licaishi.ui.activity.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 屏蔽滑动事件
 */
public class BlockTouchEvtRelativeLayout extends RelativeLayout {

    public BlockTouchEvtRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlockTouchEvtRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockTouchEvtRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before the event reaches the children, so a scrolling parent cannot take over
        // the rest of the gesture.
        requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
