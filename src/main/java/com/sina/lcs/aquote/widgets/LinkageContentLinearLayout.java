/*
 * A LinearLayout that swallows extra-finger events so children only see the gesture of the first
 * pointer.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinkageContentLinearLayout extends LinearLayout {

    public LinkageContentLinearLayout(Context context) {
        this(context, null);
    }

    public LinkageContentLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageContentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //当出现大于一个手指触点，且不是第一个手指的事件，则当前事件被强制消费
        if (ev.getPointerCount() > 1 && ev.getActionIndex() != 0) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

}
