package com.sina.licaishi.commonuilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holds a list's items for a RecyclerViewHeaderFooterAdapter, leaving the rows to subclasses. The
 * adapter must be set before the data methods, which tell it of the change.
 */
public abstract class BaseIntermediary<T> implements IRecyclerViewIntermediary {

    protected Context mContext;
    protected LayoutInflater mInflater;
    public RecyclerViewHeaderFooterAdapter mAdapter;
    public OnItemClickListener mOnItemClickListener;

    public List<T> mDatas = new ArrayList<T>();

    public BaseIntermediary() {
    }

    public BaseIntermediary(Context context) {
        this.mContext = context;
        this.mInflater = context == null ? null : LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public abstract RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType);

    @Override
    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public T getItem(int pos) {
        return mDatas.get(pos);
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    protected View inflate(int resource, ViewGroup viewGroup) {
        return mInflater.inflate(resource, viewGroup, false);
    }

    public RecyclerViewHeaderFooterAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Replaces all items; null keeps the current ones. */
    public void refreshData(Collection<? extends T> collection) {
        if (collection != null) {
            mDatas.clear();
            mDatas.addAll(collection);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Replaces the item at position and redraws the rows. */
    public void refreshItemData(T item, int position) {
        if (item == null || position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.set(position, item);
        mAdapter.notifyDataSetChanged();
    }

    /** Appends the items; null is ignored. */
    public void addData(Collection<? extends T> collection) {
        if (collection != null) {
            mDatas.addAll(collection);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** Told of a click on a row, with the row's item position. */
    public interface OnItemClickListener {
        void onItemClick(BaseIntermediary intermediary, View view, int position);
    }
}
