/*
 * Plain RecyclerView holder that wraps the given view and does no binding of its own.
 */
package com.sina.lcs.quotation.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class HkUsEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
