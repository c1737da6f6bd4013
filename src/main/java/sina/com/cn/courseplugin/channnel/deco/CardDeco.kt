/*
 * Spaces the cards in a list: 15dp before the first card, 15dp after the last card, 12dp after
 * every other card, and 14dp below each card.
 */
package sina.com.cn.courseplugin.channnel.deco

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrezo.framework.util.DisplayUtil

class CardDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // count is the last index, so 5 items give 4. With no adapter it is -1.
        val count = (parent.adapter?.itemCount ?: 0) - 1
        if(position == 0) {
            outRect.left = DisplayUtil.dp2px(parent.context, 15F).toInt()
        }
        if(position == count) {
            outRect.right = DisplayUtil.dp2px(parent.context, 15F).toInt()
        } else {
            outRect.right = DisplayUtil.dp2px(parent.context, 12F).toInt()
        }
        outRect.bottom = DisplayUtil.dp2px(parent.context, 14F).toInt()
    }
}
