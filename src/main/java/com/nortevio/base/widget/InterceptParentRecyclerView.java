package com.nortevio.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list inside a scrolling page (the trade tables under the chart) that keeps its ancestors from
 * taking over the gestures it receives.
 */
public class InterceptParentRecyclerView extends RecyclerView {

    private boolean disallow = true;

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
        // The request is cleared at every down event, so it is made for each gesture.
        if (disallow && ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Whether the list keeps its ancestors from taking its gestures (it does unless told not to,
     * as when it stands as a page of a pager that must still swipe).
     */
    public void isDisallow(boolean disallow) {
        this.disallow = disallow;
    }
}
