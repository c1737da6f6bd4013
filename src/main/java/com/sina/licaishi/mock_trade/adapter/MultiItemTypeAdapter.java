/*
 * Generic list adapter that hands view-type choice, layout lookup and binding to an
 * ItemViewDelegateManager, while it owns the backing list and the methods that edit it. Delegates
 * must be registered before rows are created; with none registered, getItemViewType falls back to
 * the default type. Every edit changes mDatas in place and then calls notifyDataSetChangedX, so an
 * adapter wrapping this one on the RecyclerView also refreshes. Click listeners are set once per
 * holder and find their item from the holder's position at click time.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.mock_trade.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    protected List<T> mDatas;
    protected OnItemClickListener<T> mOnItemClickListener;
    protected ItemViewDelegateManager mItemViewDelegateManager;
    /**
     * Subtracted from the adapter position on click to index mDatas. With offset 1, a click at
     * position 3 reads mDatas.get(2).
     */
    public int offset = 0;
    /**
     * Set on attach and read by notifyDataSetChangedX to reach the adapter the RecyclerView
     * currently holds.
     */
    private RecyclerView mRecyclerview;

    public MultiItemTypeAdapter(Context context) {
        this(context, new ArrayList());
    }

    /**
     * The list must be mutable, because refreshData and the addData/removeData methods clear, add
     * to and remove from it directly.
     */
    public MultiItemTypeAdapter(Context mContext, List<T> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mItemViewDelegateManager = new ItemViewDelegateManager();
    }

    /**
     * Notifies the adapter currently set on the attached RecyclerView, which may wrap this one.
     * When not attached, or when the RecyclerView has no adapter, this adapter is notified.
     */
    private void notifyDataSetChangedX() {
        RecyclerView.Adapter adapter = mRecyclerview != null ? mRecyclerview.getAdapter() : null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate, Class<T> cls) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate, cls);
        return this;
    }

    public MultiItemTypeAdapter addViewTypeDelegate(ItemViewDelegateManager.ViewTypeDelegate viewTypeDelegate) {
        mItemViewDelegateManager.addViewTypeDelegate(viewTypeDelegate);
        return this;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate, int i) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate, i);
        return this;
    }

    /**
     * Receives the view type from setListener. Returning false leaves holders of that type without
     * click and long-click listeners.
     */
    protected boolean isEnabled(int i) {
        return true;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerview = recyclerView;
    }

    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the reference only when the detached view is the one recorded, so detaching from
        // some other RecyclerView keeps the current link.
        if (this.mRecyclerview == recyclerView) {
            this.mRecyclerview = null;
        }
    }

    private boolean useItemViewDelegateManager() {
        return mItemViewDelegateManager.getItemViewDelegateCount() > 0;
    }

    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        convert(baseViewHolder, this.mDatas.get(i));
    }

    public void convert(BaseViewHolder baseViewHolder, T t) {
        // The holder's adapter position is passed so delegates can bind by position as well as by
        // item.
        this.mItemViewDelegateManager.convert(baseViewHolder, t, baseViewHolder.getAdapterPosition());
    }

    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout comes from the delegate registered for this view type. Listeners are attached
        // here, once per holder, not on every bind.
        BaseViewHolder holder = BaseViewHolder.createViewHolder(mContext, viewGroup, this.mItemViewDelegateManager.getItemViewLayoutId(i));
        setListener(viewGroup, holder, i);
        return holder;
    }

    public int getItemViewType(int i) {
        // With no delegates, the base class gives every row the same type, 0.
        return !useItemViewDelegateManager() ? super.getItemViewType(i) : this.mItemViewDelegateManager.getItemViewType(this.mDatas.get(i), i);
    }

    public int getItemCount() {
        return this.mDatas.size();
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getDatas() {
        return this.mDatas;
    }

    /**
     * Null empties the list. The same list instance is refilled, so references returned by
     * getDatas stay live.
     */
    public void refreshData(Collection<? extends T> objects) {
        if (objects != null) {
            mDatas.clear();
            mDatas.addAll(objects);
        } else {
            mDatas.clear();
        }
        notifyDataSetChangedX();
    }

    /**
     * A null collection is ignored, and no notification is sent.
     */
    public void addData(Collection<? extends T> objects) {
        if (objects != null) {
            mDatas.addAll(objects);
            notifyDataSetChangedX();
        }
    }

    public void removeData(int index) {
        // An index at or past the current size is ignored without notification.
        if (mDatas != null && mDatas.size() > index) {
            mDatas.remove(index);
            notifyDataSetChangedX();
        }
    }

    public void removeData(T element) {
        if (mDatas != null && mDatas.contains(element)) {
            // remove(Object) drops only the first element equal to the argument.
            mDatas.remove(element);
            notifyDataSetChangedX();
        }
    }

    public void addData(T element, int index) {
        if (element != null) {
            // A null element is skipped. The index must lie between 0 and the size, or the list
            // throws.
            mDatas.add(index, element);
            notifyDataSetChangedX();
        }
    }

    public void addData(int index, Collection<? extends T> objects) {
        if (objects != null) {
            mDatas.addAll(index, objects);
            notifyDataSetChangedX();
        }
    }

    protected void setListener(ViewGroup viewGroup, BaseViewHolder baseViewHolder, int i) {
        if (isEnabled(i)) {
            baseViewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (MultiItemTypeAdapter.this.mOnItemClickListener != null) {
                        // Read at click time so it reflects moves since the holder was created.
                        // NO_POSITION, for example while a row is being removed, is ignored.
                        int adapterPosition = baseViewHolder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            MultiItemTypeAdapter.this.mOnItemClickListener.onItemClick(v, baseViewHolder, mDatas.get(adapterPosition - offset), adapterPosition);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            baseViewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    NBSActionInstrumentation.onLongClickEventEnter(v, this);
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning false leaves the long press unconsumed, so no long-click action
                    // happens here.
                    return false;
                }
            });
        }
    }

    /**
     * The listener is read at click time, so it also applies to holders created before it was set.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
