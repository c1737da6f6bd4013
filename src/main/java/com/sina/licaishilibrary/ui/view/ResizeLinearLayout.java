/*
 * A LinearLayout that passes each size change from the layout pass on to one optional listener.
 * The listener receives the new and the old width and height.
 */
package com.sina.licaishilibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener each time its size changes (the planner pages lay out
 * their tag row from it).
 */
public class ResizeLinearLayout extends LinearLayout {

    /**
     * Receives the new size first, then the old one. Both are 0 on the first layout.
     */
    public interface OnResizeListener {
        void onResize(int w, int h, int oldw, int oldh);
    }

    /**
     * At most one listener is held; setting a new one replaces the old, and null turns the
     * callback off.
     */
    private OnResizeListener onResizeListener;

    public ResizeLinearLayout(Context context) {
        super(context);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnResizeListener getOnResizeListener() {
        return onResizeListener;
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
        this.onResizeListener = onResizeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The parent's own handling runs before the listener, so the view already has its new size
        // when the listener is told.
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null) {
            onResizeListener.onResize(w, h, oldw, oldh);
        }
    }
}
