/*
 * Builds each holder around the subclass's content view: it asks the list's SwipeMenuCreator to
 * fill a fresh SwipeMenu for the view type and, only when that yields items, wraps the content in
 * a SwipeMenuLayout, so the subclass's holder gets the wrapper as its item view. Binding first
 * snaps any wrapper shut, then hands over to the subclass.
 */
package com.android.uilib.listview.swipeRecyclerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of a {@link SwipeMenuRecyclerView}: subclasses build the row's content view and holder;
 * this wraps the content in a {@link SwipeMenuLayout} holding the row's menu buttons.
 */
public abstract class SwipeMenuRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context mContext;
    private final SwipeMenuRecyclerView mMenuRecyclerView;

    public SwipeMenuRecyclerViewAdapter(Context context, SwipeMenuRecyclerView menuRecyclerView) {
        mContext = context;
        mMenuRecyclerView = menuRecyclerView;
    }

    public abstract View onCreateItemView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateWrapViewHolder(View contentView, int viewType);

    public abstract void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = onCreateItemView(parent, viewType);
        // With no list, no creator or an empty menu, the content itself becomes the holder's view
        // and the row cannot be swiped.
        SwipeMenuCreator creator = mMenuRecyclerView == null ? null : mMenuRecyclerView.getMenuCreator();
        if (creator == null) {
            return onCreateWrapViewHolder(contentView, viewType);
        }
        SwipeMenu menu = new SwipeMenu(mContext, viewType);
        creator.create(menu);
        if (menu.getMenuItems().isEmpty()) {
            return onCreateWrapViewHolder(contentView, viewType);
        }
        SwipeMenuLayout layout = new SwipeMenuLayout(mContext, mMenuRecyclerView, contentView, menu);
        RecyclerView.ViewHolder holder = onCreateWrapViewHolder(layout, viewType);
        // The layout needs its holder to look up the adapter position when a menu button is
        // clicked.
        layout.setViewHolder(holder);
        return holder;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).close();
        }
        onBindWrapViewHolder(holder, position);
    }
}
