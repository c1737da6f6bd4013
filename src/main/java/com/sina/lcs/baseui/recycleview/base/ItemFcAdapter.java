/*
 * Contract for an adapter that supplies its own item view types, creates and binds their holders,
 * and reports its item position.
 */
package com.sina.lcs.baseui.recycleview.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemFcAdapter<VH extends RecyclerView.ViewHolder> {
    int getFcItemViewType(int position);

    VH onCreateFcItemViewHolder(ViewGroup group, int fcItemType);

    void onBindFcItemViewHolder(VH vh, int index);

    int getFcItemPosition();
}
