/*
 * Holds a backing list for a RecyclerView and the base plumbing shared by its subclasses. Items go
 * in through the constructors, addItem, addItems or setItems, and each of these calls
 * notifyDataSetChanged only when asked to. RecyclerView calls onCreateViewHolder, which hands view
 * creation to the subclass's getViewHolder. It then calls onBindViewHolder, which looks up the
 * item and passes it to setViewData. Subclasses supply the layout id, the holder and the binding,
 * and inflate rows through getItemView with the inflater set up at construction.
 */
package com.nortevio.base.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.constant.MessageType;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsRecyclerAdp<T> extends RecyclerView.Adapter {

    /**
     * Final, so callers of getItems always see the same live list. Changing it directly skips any
     * notify call.
     */
    protected final List<T> mItems = new ArrayList();
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Only set by the constructors that take it. Otherwise it stays null.
     */
    protected MessageType type;

    protected AbsRecyclerAdp(Context mContext) {
        this.mContext = mContext;
        init();
    }

    public AbsRecyclerAdp(Context mContext, MessageType type) {
        this.mContext = mContext;
        this.type = type;
        init();
    }

    protected AbsRecyclerAdp(Context mContext, List<T> items) {
        this.mContext = mContext;
        init();
        // Initial items are appended without notifying, because no RecyclerView can be attached
        // yet during construction.
        addItems(items, true, false);
    }

    protected AbsRecyclerAdp(Context mContext, List<T> items, MessageType type) {
        this.mContext = mContext;
        this.type = type;
        init();
        addItems(items, true, false);
    }

    /**
     * With a null context, mInflater stays null.
     */
    private void init() {
        if (null != mContext) {
            mInflater = LayoutInflater.from(mContext);
        }
    }

    /**
     * A null item is ignored, and no refresh happens even when refresh is true. With append false
     * the item is put at index 0 and the rest shift down.
     */
    public void addItem(T item, boolean append, boolean refresh) {
        if (null != item) {
            if (append) {
                mItems.add(item);
            } else {
                mItems.add(0, item);
            }
        } else {
            return;
        }
        if (refresh) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list returns early without a refresh. With append false the block is put in
     * front in its own order, so [a,b] added to [x] gives [a,b,x].
     */
    public void addItems(List<T> items, boolean append, boolean refresh) {
        if (null != items && !items.isEmpty()) {
            if (append) {
                mItems.addAll(items);
            } else {
                mItems.addAll(0, items);
            }
        } else {
            return;
        }
        if (refresh) {
            this.notifyDataSetChanged();
        }
    }

    public void clear(boolean refresh) {
        mItems.clear();
        if (refresh) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException when the position is outside 0 to size-1.
     */
    public T getItem(int adapterPosition) {
        return null == mItems ? null : mItems.get(adapterPosition);
    }

    @Override
    public int getItemCount() {
        return null == mItems ? 0 : mItems.size();
    }

    protected abstract int getItemLayoutId();

    protected View getItemView(ViewGroup parent) {
        return mInflater.inflate(getItemLayoutId(), parent, false);
    }

    public List<T> getItems() {
        return this.mItems;
    }

    public String getLoadMoreTag(){
        return "";
    }

    public long getLoadMoreLong() {return 0L;}

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's current adapter position instead of the position parameter.
        T item = getItem(holder.getAdapterPosition());
        if (null != item) {
            setViewData(holder, item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (0 == getItemLayoutId()) {
            return null;
        }
        return getViewHolder(parent, viewType);
    }

    protected abstract void setViewData(RecyclerView.ViewHolder holder, T t);

    /**
     * Unlike addItems, an empty or null list still clears the data and refreshes when asked, so
     * the view empties out.
     */
    public void setItems(List<T> items, boolean refresh) {
        mItems.clear();

        if (items == null || items.size() <= 0) {
            if (refresh) {
                notifyDataSetChanged();
            }
            return;
        }
        addItems(items, true, refresh);
    }
}
