/*
 * Horizontal scroll view that reports its x offset to an optional listener on every scroll change.
 * After each layout it jumps to the static HorizontalRecyclerView.childScrollX, so every instance
 * laid out uses the same offset.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustomHScrollView extends HorizontalScrollView {

    // 滚动监听回调
    private OnXScrollChangedListener listener;

    public void setOnXScrollChangedListener(OnXScrollChangedListener listener) {
        this.listener = listener;
    }

    public CustomHScrollView(Context context) {
        this(context, null);
    }

    public CustomHScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scrolling after super.onLayout lets a freshly laid-out view start at the shared offset
        // instead of 0.
        this.scrollTo(HorizontalRecyclerView.childScrollX, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.listener != null) {
            this.listener.onXScrollChanged(this.getScrollX());
        }
    }

    public interface OnXScrollChangedListener {
        void onXScrollChanged(int scrollX);
    }
}
