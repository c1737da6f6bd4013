/*
 * A ViewPager whose swiping stays off until setScroll(true) is called. While off, it neither
 * intercepts nor handles touches and reports that it cannot scroll sideways, so the gestures go to
 * children or parents instead.
 */
package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts as false, so swiping is off by default.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }

    }


    @Override
    public boolean canScrollHorizontally(int direction) {
        if (isScroll) {
            return super.canScrollHorizontally(direction);
        } else {
            return false;
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // This overload always jumps to the page with no smooth scroll; the two-argument overload
        // is not overridden and keeps the caller's choice.
        super.setCurrentItem(item, false);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

}
