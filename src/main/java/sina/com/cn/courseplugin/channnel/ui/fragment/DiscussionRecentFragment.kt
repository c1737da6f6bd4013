/*
 * Shows a horizontal row of recent-discussion cards. It wraps a ChannelCardIntermediary in the
 * shared header/footer adapter, and refreshData forwards the models to it. RecentDeco spaces the
 * cards with 15dp at both ends of the row and 10dp between neighbours.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sina.licaishi.commonuilib.adapter.RecyclerViewHeaderFooterAdapter
import com.pelrezo.framework.util.ScreenUtil

import kotlinx.android.synthetic.main.lcs_course_fragment_recent_discussion.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.adapter.ChannelCardIntermediary
import sina.com.cn.courseplugin.channnel.model.NDiscussionRecentModel

class DiscussionRecentFragment : BaseCourseFragment() {
    private var cardIntermediary: ChannelCardIntermediary? = null
    private var adapter: RecyclerViewHeaderFooterAdapter? = null

    private fun setupRecyclerView() {
        // The `!!` throws if the fragment has no context, so setup must run after attachment.
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.HORIZONTAL, false)
        cardIntermediary = ChannelCardIntermediary(context!!)
        mRecyclerView.layoutManager = layoutManager
        adapter = RecyclerViewHeaderFooterAdapter(layoutManager, cardIntermediary).apply {
            // The intermediary keeps a reference to the adapter that wraps it.
            cardIntermediary?.mAdapter = this
        }
        mRecyclerView.adapter = adapter
        // The check stops repeated setups from stacking decorations, which would add the spacing
        // more than once.
        if (mRecyclerView.itemDecorationCount == 0) {
            mRecyclerView.addItemDecoration(RecentDeco())
        }
    }

    override fun getLayoutId(): Int = R.layout.lcs_course_fragment_recent_discussion

    /** Shows the planners seen lately. */
    fun refreshData(list: List<NDiscussionRecentModel>) {
        // Before initData, cardIntermediary is null and the update is dropped.
        cardIntermediary?.refreshData(list)
    }

    override fun initData() {
        setupRecyclerView()
    }


    inner class RecentDeco : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            // With a single item, futureCount is 0, so that card gets 15dp on both its left and
            // its right.
            val futureCount = (parent.adapter?.itemCount ?: 0) - 1
            //最前一个
            //最前一个
            if (pos == 0) {
                //最前 15 左右
                outRect.left = ScreenUtil.dp2px(parent.context, 15f).toInt()
            } else {
                //中间距 10 左右
                outRect.left = ScreenUtil.dp2px(parent.context, 10f).toInt()
            }
            //最后一个
            //最后一个
            if (pos == futureCount) {
                //最后 15 左右
                outRect.right = ScreenUtil.dp2px(parent.context, 15f).toInt()
            }
        }
    }
}
