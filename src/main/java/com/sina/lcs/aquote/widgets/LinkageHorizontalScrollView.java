/*
 * A HorizontalScrollView that mirrors each scroll change onto one linked view and then reports it
 * to an optional listener.
 */
package com.sina.lcs.aquote.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 滚动时同步联动的ScrollView，并通知滚动监听
 */
public class LinkageHorizontalScrollView extends HorizontalScrollView {

    private LinkageHorizontalScrollView linkageView;
    private onScrollListener onScrollListener;
    private PartialLoadRecyclerView recyclerView;

    public LinkageHorizontalScrollView(Context context) {
        this(context, null);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (linkageView != null) {
            // View.scrollTo skips unchanged positions, so two views linked to each other settle
            // after one round instead of looping.
            linkageView.scrollTo(l, t);
        }

        if (onScrollListener != null) {
            // Runs after the linked view has been moved, so the listener sees both in the new
            // position.
            onScrollListener.onScroll(l, t, oldl, oldt);
        }

    }

    public void setLinkageView(LinkageHorizontalScrollView linkageView) {
        this.linkageView = linkageView;
    }

    public void setOnScrollListener(LinkageHorizontalScrollView.onScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setRecyclerView(PartialLoadRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface onScrollListener {

        void onScroll(int l, int t, int oldl, int oldt);

    }
}
