/*
 * A FrameLayout that blocks parent interception from touch down and reports every event it
 * receives as consumed.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 父布局不拦截触摸事件，由自身消费
 */
public class CustomTextView extends FrameLayout {

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //不允许父布局拦截子布局的触摸事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        super.dispatchTouchEvent(ev);
        // Returns true whatever the children return, so this view keeps receiving the rest of the
        // gesture even when no child handles it.
        return true;
    }
}
