/*
 * Contract for an adapter that reports an item position and supplies that item's view type, holder
 * creation and binding.
 */
package com.sina.lcs.baseui.dx_recyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemFcAdapter<VH extends RecyclerView.ViewHolder> {

    int getItemFcPosition();

    int getItemFcViewType(int position);

    VH onCreateItemFcViewHolder(ViewGroup parent, int viewType);

    void onBindItemFcViewHolder(VH holder, int position);
}
