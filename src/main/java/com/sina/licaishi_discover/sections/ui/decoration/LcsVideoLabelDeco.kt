package com.sina.licaishi_discover.sections.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a video's label row: 8dp between labels, none before the first.
 */
class LcsVideoLabelDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = (8 * view.resources.displayMetrics.density).toInt()
        }
    }
}
