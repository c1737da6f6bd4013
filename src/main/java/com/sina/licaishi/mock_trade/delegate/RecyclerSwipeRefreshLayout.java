/*
 * Builds a SwipeRefreshLayout holding a RecyclerView, both filling this frame. Both are public
 * fields, so callers set the adapter and the refresh listener on them directly.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A vertical list inside a pull-to-refresh layout, built in code; both are open to the screen
 * that uses them.
 */
public class RecyclerSwipeRefreshLayout extends FrameLayout {
    public final SwipeRefreshLayout mSwipeRefreshLayout;
    public final RecyclerView mRecyclerView;

    public RecyclerSwipeRefreshLayout(Context context) {
        super(context);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        // Without a layout manager the list lays out nothing. LinearLayoutManager is vertical by
        // default.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is the refresh layout's child, which it checks to decide whether a pull-down
        // refreshes or scrolls the list.
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
