/*
 * A RecyclerView that asks its parent chain to stop intercepting touches at the start of each
 * gesture, so the later moves of that gesture reach this list.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class InterceptParentRecyclerView extends RecyclerView {
    public InterceptParentRecyclerView(Context context) {
        super(context);
    }

    public InterceptParentRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptParentRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            // Only ACTION_DOWN makes the request, once per gesture. The view must be attached,
            // since getParent() is used directly.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }
}
