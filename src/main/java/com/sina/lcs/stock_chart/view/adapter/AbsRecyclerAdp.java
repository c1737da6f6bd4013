/*
 * Base RecyclerView adapter that holds a list of items of type T and leaves holder creation, the
 * layout id and binding to subclasses. Items come in through the constructors, addItem, addItems
 * or setItems, each of which can append or prepend. Only calls given a refresh flag notify the
 * RecyclerView, and neither remove method does. When a row is needed, onCreateViewHolder asks
 * getViewHolder for a holder if getItemLayoutId is non-zero. onBindViewHolder looks up the item by
 * the holder's adapter position and hands it to setViewData, while research-report beans supply
 * their own view type.
 */
package com.sina.lcs.stock_chart.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.model.ReSearchReportModel;
import com.sina.lcs.stock_chart.constant.MessageType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerAdp<T> extends RecyclerView.Adapter {

    /**
     * Stays null when the adapter is built with a null context, so getItemView needs a non-null
     * context.
     */
    protected LayoutInflater mInflater;

    protected Context mContext;
    protected MessageType type;

    /**
     * Final and handed out by getItems; changes made through that list are not announced to the
     * RecyclerView.
     */
    protected final List<T> mItems = new ArrayList<T>();

    protected AbsRecyclerAdp(Context context) {
        mContext = context;
        init();
    }

    protected AbsRecyclerAdp(Context context, List<T> items) {
        mContext = context;
        init();
        // Initial items are appended without a refresh request.
        addItems(items, true, false);
    }

    protected AbsRecyclerAdp(Context context, List<T> items, MessageType type) {
        mContext = context;
        this.type = type;
        init();
        addItems(items, true, false);
    }

    public AbsRecyclerAdp(Context mContext, MessageType type) {
        this.mContext = mContext;
        this.type = type;
        init();
    }

    private void init() {
        if (mContext != null) {
            mInflater = LayoutInflater.from(mContext);
        }

    }

    /**
     * 添加一个元素
     * @param item
     * @param isAddToEnd
     * @param isNeedAdp 是否需要刷新界面
     */
    public void addItem(final T item, boolean isAddToEnd, boolean isNeedAdp) {
        if (item != null) {
            if (isAddToEnd) {
                mItems.add(item);
            } else {
                // Prepending puts the item at index 0 and shifts the rest down by one.
                mItems.add(0, item);
            }

            if (isNeedAdp) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 添加一组元素
     * @param items
     * @param isAddToEnd
     * @param isNeedAdp 是否需要刷新界面
     */
    public void addItems(List<T> items, boolean isAddToEnd, boolean isNeedAdp) {
        if (items != null && !items.isEmpty()) {
            if (isAddToEnd) {
                mItems.addAll(items);
            } else {
                // addAll at index 0 keeps the batch's own order: [c] plus [a, b] at the front
                // gives [a, b, c].
                mItems.addAll(0, items);
            }

            if (isNeedAdp) {
                notifyDataSetChanged();
            }
        }

    }

    public void clear(boolean isSync) {
        mItems.clear();
        if (isSync) {
            notifyDataSetChanged();
        }
    }

    public T getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    protected View getItemView(ViewGroup parent) {
        return mInflater.inflate(getItemLayoutId(), parent, false);
    }
    @Override
    public int getItemViewType(int position) {
        // Research-report beans pick their own view type, which reaches getViewHolder as viewType;
        // other items use the default type 0.
        if(mItems.get(position) instanceof  ReSearchReportModel.DatalistBean.DataBean ){
            return  ((ReSearchReportModel.DatalistBean.DataBean)mItems.get(position)).getType();
        }else {
            return  super.getItemViewType(position);
        }
    }
    public List<T> getItems() {
        return mItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Resolves the item from the holder's current adapter position rather than the position
        // argument; a null item leaves the holder unbound.
        T item = getItem(holder.getAdapterPosition());
        if (item != null) {
            setViewData(holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Subclasses that return layout id 0 get no holder from here.
        if (getItemLayoutId() != 0) {
            viewHolder = getViewHolder(parent,viewType);
        }
        return viewHolder;
    }

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent,int viewType);

    public void remove(final int position) {
        // Out-of-range positions are ignored; a removal does not notify, so callers must refresh.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        mItems.remove(position);
    }

    protected abstract void setViewData(RecyclerView.ViewHolder holder, T item);

    protected abstract int getItemLayoutId();


    public void setItems(List<T> items, boolean isSync) {
        mItems.clear();
        // The clear happens first, so a null or empty list leaves the adapter empty; the refresh
        // flag is passed to addItems or used directly.
        if (items != null && items.size() > 0) {
            addItems(items, true, isSync);
        } else if (isSync) {
            notifyDataSetChanged();
        }
    }
    public long getTimeStamp(){return 0;}
    public void remove(T item) {
        if (item == null) {
            return;
        }
        // Removes the first element equal to item, without notifying.
        mItems.remove(item);
    }
}
