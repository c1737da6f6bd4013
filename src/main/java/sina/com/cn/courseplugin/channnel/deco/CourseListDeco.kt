package sina.com.cn.courseplugin.channnel.deco

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelrezo.framework.util.DisplayUtil

/**
 * Rows of a course list: 15dp on both sides and 12dp between rows; the last row has none below.
 */
class CourseListDeco : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = DisplayUtil.dp2px(parent.context, 15F).toInt()
        outRect.right = DisplayUtil.dp2px(parent.context, 15F).toInt()
        if (position != last) {
            outRect.bottom = DisplayUtil.dp2px(parent.context, 12F).toInt()
        }
    }
}
