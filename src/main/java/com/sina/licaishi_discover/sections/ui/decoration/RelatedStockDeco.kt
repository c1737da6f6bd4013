package com.sina.licaishi_discover.sections.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the related-stock lists in a video's sheets: 15dp at both sides of each row and 10dp
 * below it.
 */
class RelatedStockDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val density = view.resources.displayMetrics.density
        outRect.left = (15 * density).toInt()
        outRect.right = (15 * density).toInt()
        outRect.bottom = (10 * density).toInt()
    }
}
