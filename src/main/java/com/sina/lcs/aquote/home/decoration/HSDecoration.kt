/*
 * Item decoration that spaces RecyclerView rows apart with a bottom offset of height pixels.
 */
package com.sina.lcs.aquote.home.decoration

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HSDecoration(var height: Int) : RecyclerView.ItemDecoration() {

    val mPaint = Paint().apply {
        color = Color.parseColor("#000000")
    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val index = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        // With 5 items and height 10, positions 0–3 get 10 and position 4 gets 0, so no gap trails
        // the list.
        outRect.bottom = if (index == itemCount - 1) 0 else height
    }
}
