/*
 * Fallback holder for unknown view types: it shows a blank plain View and ignores every bind.
 */
package com.sina.licaishi_library.adapter

import android.view.View
import android.view.ViewGroup

class EmptyViewHolder<T>(parent: ViewGroup) : LcsBaseViewHolder<T>(getItemView(parent)) {


    companion object {
        fun getItemView(parent: ViewGroup): View {
            return View(parent.context)
        }
    }

    override fun bind(data: T, position: Int) {
    }
}
