/*
 * Open base ViewHolder that FocusItemHolder and FocusMoreHolder extend; it adds nothing itself.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class FocusHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


}
