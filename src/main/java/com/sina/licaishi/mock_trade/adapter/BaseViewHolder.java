/*
 * Wraps one inflated row of a RecyclerView and lets callers reach its views by id. getView looks a
 * view up in the row once and keeps it in a sparse array. Each setter goes through getView before
 * changing the view, so repeated binds of a recycled row skip the search.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.mock_trade.utils.ViewUtil;

/**
 * A row of MultiItemTypeAdapter: keeps the views it has looked up, and sets texts, colours,
 * icons and clicks by view id. The setters return the holder, so calls chain.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Filled lazily by getView; an id missing from the row is stored as null and searched again on
     * the next call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static BaseViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // parent gives the row its layout parameters; attaching is left to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(context, itemView);
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException at
     * the caller. An id missing from the row gives null, and the setters below then throw
     * NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public Context getContext() {
        return context;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * The int is a string resource id, not a number to show: setText(id, 5) looks up resource 5.
     */
    public BaseViewHolder setText(int viewId, int stringRes) {
        TextView view = getView(viewId);
        view.setText(stringRes);
        return this;
    }

    /** The text of a string resource with format arguments, read as HTML. */
    public BaseViewHolder setHtmlText(int viewId, int stringRes, Object... args) {
        // args fill the format first, so markup inside them is read as HTML too.
        ViewUtil.setHtmlText((TextView) getView(viewId), context.getString(stringRes, args));
        return this;
    }

    /** colorRes is a colour resource. */
    public BaseViewHolder setTextColor(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public BaseViewHolder setTextCompoundDrawablesWithIntrinsicBounds(int viewId, int left, int top, int right, int bottom) {
        TextView view = getView(viewId);
        // The four values are drawable resource ids; 0 leaves that side empty.
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // false gives GONE, so the view also gives up its space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
