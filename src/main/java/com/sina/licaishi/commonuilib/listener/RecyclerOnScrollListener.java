package com.sina.licaishi.commonuilib.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Calls onBottom each time a list comes to rest with its last item in view, which is where the
 * lists load their next page.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || lm == null || lm.getChildCount() == 0) {
            return;
        }
        if (lastVisiblePosition(lm) >= lm.getItemCount() - 1) {
            onBottom();
        }
    }

    private static int lastVisiblePosition(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int max = RecyclerView.NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        View last = lm.getChildAt(lm.getChildCount() - 1);
        return last == null ? RecyclerView.NO_POSITION : lm.getPosition(last);
    }

    /** The list has come to rest at its end. */
    public void onBottom() {
    }
}
