package com.sina.licaishi_discover.sections.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the recommended videos' two-column grid: 15dp at the outer sides, 5dp on each side
 * of the gap between the columns and 10dp below each card.
 */
class RecommendVideoListDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        val position = parent.getChildAdapterPosition(view)
        if (position % 2 == 0) {
            outRect.left = (15 * density).toInt()
            outRect.right = (5 * density).toInt()
        } else {
            outRect.left = (5 * density).toInt()
            outRect.right = (15 * density).toInt()
        }
        outRect.bottom = (10 * density).toInt()
    }
}
