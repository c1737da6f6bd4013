/*
 * Holds the three views of a left-hand review list row, looked up once by id when the holder is
 * built so binding code can reuse them.
 */
package com.sina.licaishi.ui.adapter.kotlin

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.R

class ReviewLeftHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvName : TextView = itemView.findViewById(R.id.tv_left_title)
    val conLin : ConstraintLayout = itemView.findViewById(R.id.con_left)
    val viewLinTab : View = itemView.findViewById(R.id.view_line_tab)
}
