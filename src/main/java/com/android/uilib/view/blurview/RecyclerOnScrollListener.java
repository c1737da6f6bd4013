package com.android.uilib.view.blurview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's scroll listener with callbacks for coming to rest at the end (onBottom) and for
 * scrolling up or down.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && lm instanceof LinearLayoutManager
                && lm.getItemCount() > 0
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= lm.getItemCount() - 1) {
            onBottom();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
    }

    /** Whether the list shows its first row from its top. */
    protected boolean isSlideToTop(RecyclerView recyclerView) {
        return recyclerView != null && !recyclerView.canScrollVertically(-1);
    }

    /** The list has come to rest at its end. */
    public void onBottom() {
    }

    /** The list scrolled towards its end. */
    public void onScrollDown() {
    }

    /** The list scrolled towards its start. */
    public void onScrollUp() {
    }
}
