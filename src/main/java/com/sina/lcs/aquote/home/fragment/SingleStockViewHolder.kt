/*
 * Bare holder: the adapter finds the row views by id on every bind.
 */
package com.sina.lcs.aquote.home.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SingleStockViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

}
