/*
 * Holds the items for a RecyclerView and gives item count, items and view holders to a
 * RecyclerViewHeaderFooterAdapter. The adapter must be attached with setAdapter before any method
 * that notifies it, or those calls hit a null adapter. Subclasses build and bind the view holders,
 * and every item has view type 0 unless a subclass overrides it. The add and refresh methods edit
 * mDatas and then tell the adapter what changed: a full refresh for most of them, range inserts
 * for addMoreData and addNewData, and a one-row change for updateData.
 */
package com.sina.licaishilibrary.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.adapter.IRecyclerViewIntermediary;
import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 把RecycleView部分功能抽离出来，由此类来实现显示，减小Adapter的代码量
 */
public abstract class BaseIntermediary<T> implements IRecyclerViewIntermediary {
    protected Context mContext;
    protected LayoutInflater mInflater;
    public RecyclerViewHeaderFooterAdapter mAdapter;

    /**
     * Backing list for every count and lookup; code that edits it directly must notify the adapter
     * itself.
     */
    public List<T> mDatas = new ArrayList<T>();


    /**
     * Leaves mContext and mInflater null, so getResources, getString and inflate then throw.
     */
    public BaseIntermediary() {

    }

    public BaseIntermediary(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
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

    protected Resources getResources() {
        return mContext.getResources();
    }

    protected String getString(int redId) {
        return mContext.getString(redId);
    }

    protected View inflate(int resource, ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches item views itself; the parent
        // only supplies layout params.
        return mInflater.inflate(resource, viewGroup, false);
    }

    public final void notifyItemRangeInsertedWrapper(int startPos, int itemCount) {
        mAdapter.notifyItemRangeInserted(startPos, itemCount);
    }

    @Override
    public T getItem(int pos) {
        return mDatas.get(pos);
    }


    /**
     * 刷新数据
     */
    public void refreshData(Collection<? extends T> collection) {
        // A null collection is ignored and keeps the current items, while an empty one clears the
        // list.
        if (collection != null) {
            mDatas.clear();
            mDatas.addAll(collection);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     * 已封装RecyclerView
     */
    public void addData(Collection<? extends T> collection) {
        if (collection != null) {
            mDatas.addAll(collection);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加某个位置的数据
     * 已封装RecyclerView
     */
    public void addData(Collection<? extends T> list, int pos) {
        if (list != null) {
            // pos must be between 0 and the current size, or addAll throws.
            mDatas.addAll(pos, list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     * 已封装RecyclerView
     */
    public void addData(T t, int pos) {
        if (t != null) {
            mDatas.add(pos, t);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     * 已封装RecyclerView
     */
    public void addData(T t) {
        if (t != null) {
            mDatas.add(t);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加更多数据并通知刷新
     */
    public void addMoreData(List<T> list) {
        this.addMoreData(list, true);
    }

    /**
     * 添加更多数据
     * 已封装RecyclerView
     */
    public void addMoreData(List<T> list, boolean isNotify) {
        if (list != null) {
            // Appends at the current end and notifies only the new range: with 10 items and a list
            // of 5, startPos is 10 and positions 10 to 14 are reported as inserted.
            int startPos = mDatas.size();
            mDatas.addAll(startPos, list);
            // Passing false skips notification, leaving the caller to refresh the adapter.
            if (isNotify) {
                notifyItemRangeInsertedWrapper(startPos, list.size());
            }
        }
    }

    /**
     * 在头部添加新数据
     * 已封装RecyclerView
     */
    public void addNewData(List<T> list) {
        if (list != null) {
            // New items go before the existing ones, e.g. a list of 3 is reported as inserted at
            // positions 0 to 2.
            mDatas.addAll(0, list);
            notifyItemRangeInsertedWrapper(0, list.size());
        }
    }

    public void setAdapter(RecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 更新一条数据，只通知该位置的变化
     */
    public void updateData(int position, T data) {
        this.mDatas.set(position, data);
        // Reports one changed position, so only that row rebinds.
        mAdapter.notifyItemRangeChanged(position, 1);
    }

    /**
     * Leaves the data unchanged and only rebinds the row at position.
     */
    public void refreshData(int position) {
        mAdapter.notifyItemRangeChanged(position, 1);
    }
}
