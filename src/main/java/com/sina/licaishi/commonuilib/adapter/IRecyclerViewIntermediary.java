package com.sina.licaishi.commonuilib.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list part behind a RecyclerViewHeaderFooterAdapter: its items, their view types and their
 * rows. Positions here count the items only, without the adapter's headers.
 */
public interface IRecyclerViewIntermediary {
    int getItemCount();

    Object getItem(int position);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    int getItemViewType(int position);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
