package com.sina.licaishi_discover.sections.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the recommended videos' channel labels in their row: 15dp before the first label,
 * 10dp between labels and 15dp after the last.
 */
class RecommendVideoChannelDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        outRect.left = ((if (position == 0) 15 else 10) * density).toInt()
        outRect.right = if (position == count - 1) (15 * density).toInt() else 0
    }
}
