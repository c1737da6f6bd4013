/*
 * Wraps another RecyclerView adapter and re-sends its data-change events as its own. An observer
 * registered on the wrapped adapter handles each event in two steps. It first calls the matching
 * protected hook, then sends the same notification from this adapter with the positions unchanged.
 * Subclasses override the empty hooks to update their own state before the list reacts.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 组合适配器，用于适配另一个适配器
 */
public abstract class CombinationFcAdapter extends RecyclerView.Adapter {

    private RecyclerView.Adapter adapter;

    public CombinationFcAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Registered at construction, so the wrapped adapter must not be null and is observed from
        // the start.
        this.adapter.registerAdapterDataObserver(new CombinationDataObserver());
    }

    public RecyclerView.Adapter getWrapAdapter() {
        return adapter;
    }

    private class CombinationDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            // The hook runs before the notification, so subclass state is already updated when
            // RecyclerView re-reads items.
            onFcNotifyDataSetChanged();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onFcItemRangeChanged(positionStart, itemCount);
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onFcItemRangeInserted(positionStart, itemCount);
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onFcItemRangeMoved(fromPosition, toPosition, itemCount);
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onFcItemRangeRemoved(positionStart, itemCount);
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Empty by default; subclasses override only the events they need.
     */
    protected void onFcNotifyDataSetChanged() {

    }

    protected void onFcItemRangeChanged(int positionStart, int itemCount) {

    }

    protected void onFcItemRangeInserted(int positionStart, int itemCount) {

    }

    protected void onFcItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

    }

    protected void onFcItemRangeRemoved(int positionStart, int itemCount) {

    }
}
