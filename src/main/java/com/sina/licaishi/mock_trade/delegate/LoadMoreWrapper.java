/*
 * Wraps an inner adapter and appends one loading row after its last item when a listener is set
 * and the inner adapter holds at least pageSize items. Binding that row is treated as the row
 * coming into view and calls onLoadMore. All other positions and view types pass straight through
 * to the inner adapter. A whole-data change of the inner adapter is passed on, so the count is
 * worked out again.
 */
package com.sina.licaishi.mock_trade.delegate;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a "loading more" row under the rows of another adapter once it holds at least pageSize of
 * them; when that row comes into view the listener is asked for the next page.
 */
public class LoadMoreWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not equal any view type of the inner adapter.
     */
    private static final int TYPE_LOAD_MORE = -300000;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final int pageSize;
    private OnLoadMoreListener onLoadMoreListener;

    @SuppressWarnings("rawtypes")
    public LoadMoreWrapper(RecyclerView.Adapter inner, int pageSize) {
        this.inner = inner;
        this.pageSize = pageSize;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    private boolean hasLoadMore() {
        // For example, with pageSize 20: 19 items show no loading row, while 20 items give 21
        // positions. A shorter page is taken as the last.
        return onLoadMoreListener != null && inner.getItemCount() >= pageSize;
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the inner count exists only while the loading row is present.
        return position == inner.getItemCount() ? TYPE_LOAD_MORE : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            // Padding is in raw pixels, not dp.
            view.setPadding(0, 24, 0, 24);
            view.setText("加载中…");
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == inner.getItemCount()) {
            // Runs every time the row is bound, for example again after it scrolls away and back.
            // The listener must therefore tolerate repeated calls while a page is loading.
            onLoadMoreListener.onLoadMore();
        } else {
            inner.onBindViewHolder(holder, position);
        }
    }
}
