/*
 * Turns downward scrolling into paged load requests. The scroll listener set up in the constructor
 * checks after each scroll whether the last adapter item is visible, and loadMore asks the
 * listener only while the state field allows it. That state is shared between this path and the
 * notify methods the caller uses to report how a page went. The caller must call notifyNormal or
 * notifyError after a page ends before another request can go out.
 */
package com.sina.lcs.baseui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its {@link OnLoadMoreListener} for more when it is scrolled to its last item,
 * once per page: it waits for {@link #notifyNormal} before asking again, and stops asking after
 * {@link #notifyLoadedAll}.
 */
public class LoadMoreRecycleView extends RecyclerView {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED_ALL = 2;
    private static final int STATE_ERROR = 3;

    private OnLoadMoreListener onLoadMoreListener;
    private int state = STATE_NORMAL;

    public LoadMoreRecycleView(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) count, so a scroll upward or a pass with dy 0
                // never triggers a load.
                if (dy > 0 && isAtLastItem()) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private boolean isAtLastItem() {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        // A missing adapter, or a layout manager that is not a LinearLayoutManager, never counts
        // as being at the end.
        if (!(layoutManager instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // With 20 items the bound is 19, so visible position 19 counts; NO_POSITION is ruled out
        // first.
        return last != NO_POSITION && last >= adapter.getItemCount() - 1;
    }

    private void loadMore() {
        // Only NORMAL and ERROR let a request through, so an error allows a retry on the next
        // scroll while LOADING and LOADED_ALL block it.
        if (state != STATE_NORMAL && state != STATE_ERROR) {
            return;
        }
        // The state becomes LOADING before the callback, even with no listener set, so further
        // scrolls do nothing until a notify method resets it.
        state = STATE_LOADING;
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void notifyLoading() {
        state = STATE_LOADING;
    }

    public void notifyLoadedAll() {
        state = STATE_LOADED_ALL;
    }

    public void notifyError() {
        state = STATE_ERROR;
    }

    public void notifyNormal() {
        state = STATE_NORMAL;
    }
}
