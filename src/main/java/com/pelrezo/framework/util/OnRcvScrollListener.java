/*
 * Subclasses override onBottom. The check runs on every scroll step, so onBottom fires again and
 * again while the last item stays visible during downward scrolling.
 */
package com.pelrezo.framework.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls {@link #onBottom()} when a list scrolled down shows its last item (load the next page).
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Upward scrolls and layout passes with dy 0 are ignored; a GridLayoutManager also passes,
        // since it is a LinearLayoutManager.
        if (dy <= 0 || !(manager instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (last >= recyclerView.getAdapter().getItemCount() - 1) {
            onBottom();
        }
    }

    public void onBottom() {
    }
}
