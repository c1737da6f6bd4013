package com.android.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that inflates its layout (or takes a view) and shows one item through
 * renderData().
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context mContext;
    protected View mItemView;

    public BaseViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        this(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        this.mItemView = itemView;
    }

    public Context getContext() {
        return mContext;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    public abstract void renderData(T model);

    protected ViewHolderCallback viewHolderCallback;

    public BaseViewHolder setViewHolderCallBack(ViewHolderCallback viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
        return this;
    }

    public BaseViewHolder setText(int viewId, String value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        getView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /** Shown, or gone (its space freed). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shown, or invisible (its space kept). */
    public BaseViewHolder setVisibleWithSpace(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** A row that shows its view as it is. */
    public static class EmptyViewHolder extends BaseViewHolder<Object> {
        public EmptyViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        public void renderData(Object model) {
        }
    }

    /** Tells the list what a row did to its item (a circle left, so the row goes). */
    public interface ViewHolderCallback<K> {
        void callback(K k);
    }
}
