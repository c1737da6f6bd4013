// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves: an adapter over a
// list of items that inflates the layout registered for each item's type and binds it through convert(), and
// shows or hides the sub-items of expandable items.
package com.chad.library.adapter.base;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final SparseIntArray layouts = new SparseIntArray();
    protected Context mContext;
    protected List<T> mData;

    public BaseMultiItemQuickAdapter(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position));
    }

    /** Shows the sub-items of the expandable item at position below it; returns how many were shown. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        if (!(mData.get(position) instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> item = (AbstractExpandableItem<T>) mData.get(position);
        if (item.isExpanded() || item.getSubItems() == null) {
            return 0;
        }
        item.setExpanded(true);
        List<T> subItems = item.getSubItems();
        mData.addAll(position + 1, subItems);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /** Hides the sub-items of the expandable item at position, and theirs; returns how many were hidden. */
    public int collapse(int position) {
        int count = removeSubItems(position);
        if (count > 0) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private int removeSubItems(int position) {
        if (!(mData.get(position) instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<T> item = (AbstractExpandableItem<T>) mData.get(position);
        if (!item.isExpanded() || item.getSubItems() == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < item.getSubItems().size() && position + 1 < mData.size(); i++) {
            count += removeSubItems(position + 1) + 1;
            mData.remove(position + 1);
        }
        item.setExpanded(false);
        return count;
    }
}
