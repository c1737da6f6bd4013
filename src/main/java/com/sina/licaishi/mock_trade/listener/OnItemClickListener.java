package com.sina.licaishi.mock_trade.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A click on a row of MultiItemTypeAdapter: the row's view and holder, its item and its adapter
 * position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);
}
