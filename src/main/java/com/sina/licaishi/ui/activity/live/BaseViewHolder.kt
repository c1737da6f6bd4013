/*
 * Base RecyclerView holder that inflates layoutId into parent without attaching it, and leaves
 * binding an item of type T to subclasses.
 */
package com.sina.licaishi.ui.activity.live

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T> (parent: ViewGroup, layoutId : Int) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layoutId,parent,false)){
    abstract fun bind(item : T)
}
