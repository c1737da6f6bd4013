/*
 * Callback that receives a clicked row's position and its item.
 */
package com.android.uilib.recyclerview;

public interface OnItemClickListener<T> {
    void onItemClicked(int position, T item);
}
