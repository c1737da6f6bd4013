/*
 * Keeps one shared horizontal scroll offset and pushes it to a scrollable view inside every
 * attached row. setCurrentXScroll stores the offset in a static field shared by all instances,
 * notifies the listener, then scrolls each laid-out row's scroll_choose_stock view.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;

/**
 * 同步子View的横向滚动距离
 */
public class HorizontalRecyclerView extends RecyclerView {
    private OnChildXScrollChangedListener listener;

    /**
     * Static, so every HorizontalRecyclerView reads and writes the same offset.
     */
    public static int childScrollX = 0;

    public int getChildScrollX() {
        return childScrollX;
    }

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentXScroll(int x) {
        childScrollX = x;

        // Called without a null check, so setListener must come first.
        listener.onChildXScrollChanged(childScrollX);

        //滚动子View
        int childCount = getLayoutManager().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getLayoutManager().getChildAt(i).findViewById(R.id.scroll_choose_stock);
            int childScroll = child.getScrollX();
            // Rows already at x are skipped, avoiding redundant setScrollX calls.
            if (childScroll != x) {
                child.setScrollX(x);
            }
        }
    }

    public void setListener(OnChildXScrollChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 监听子View滚动
     */
    public interface OnChildXScrollChangedListener {
        void onChildXScrollChanged(int x);
    }
}
