/*
 * Maps items to view-type numbers and builds a holder per number.
 */
package com.sina.licaishi_library.adapter

import android.view.ViewGroup

interface IAdapterFactory<T> {
    fun oncreateViewHolder(parent: ViewGroup, viewType: Int): LcsBaseViewHolder<T>
    fun getItemViewType(item: T): Int
}
