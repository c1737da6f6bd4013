/*
 * Spaces a RecyclerView's items: the item at adapter position 0 gets 10dp above it, and every item
 * gets 10dp below it, converted to pixels for the context's display.
 */
package sina.com.cn.courseplugin.channnel.deco

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrezo.framework.util.DisplayUtil

/**
 * Recommended course groups: 10dp above the first group and below every group.
 */
class RecommendListDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view being removed reports NO_POSITION (-1), so it gets only the bottom gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = DisplayUtil.dp2px(parent.context, 10F).toInt()
        }
        outRect.bottom = DisplayUtil.dp2px(parent.context, 10F).toInt()
    }
}
