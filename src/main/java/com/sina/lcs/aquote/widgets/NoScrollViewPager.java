/*
 * Wraps ViewPager so that swipe paging can be switched off. While the flag is false, both touch
 * hooks return false, so the pager neither claims gestures from its children nor pages on a drag.
 * While it is true, both hooks defer to ViewPager.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可通过setCanSroll禁止左右滑动的ViewPager
 */

public class NoScrollViewPager extends ViewPager {
    /**
     * Starts true, so the pager acts as a plain ViewPager until setCanSroll(false) is called.
     */
    private boolean canSroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    //不可滑动时不拦截事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canSroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //不可滑动时不处理触摸事件
        return canSroll && super.onTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event, including one in the middle of a gesture already under
     * way.
     */
    public void setCanSroll(boolean canSroll) {
        this.canSroll = canSroll;
    }

    public boolean isCanSroll() {
        return canSroll;
    }
}
