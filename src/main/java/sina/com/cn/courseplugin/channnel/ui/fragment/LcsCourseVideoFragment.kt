package sina.com.cn.courseplugin.channnel.ui.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.licaishi.commonuilib.utils.ViewUtils
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.adapter.CourseLiveAdapter
import sina.com.cn.courseplugin.model.RespCourseLiveHall
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollGradLayoutManger

class LcsCourseVideoFragment : BaseCourseFragment() {

    /**
     * Builds the list with live_top first, then the live_playback items; a null top and null or
     * empty playback add nothing.
     */
    fun setVideoData(model: RespCourseLiveHall) {
        val list = ArrayList<RespCourseLiveItemModel>()
        if (model.live_top != null) list.add(model.live_top!!)
        if (model.live_playback != null && model.live_playback!!.isNotEmpty()) list.addAll(model.live_playback!!)
        val manger = NoScrollGradLayoutManger(context, 2)
        manger.setScrollEnabled(false)
        if (model.live_top != null) {
            // With a top item at position 0, it spans both columns and every later item takes one
            // column, two per row.
            manger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position == 0) return 2
                    return 1
                }
            }
        }
        // Passes whether a top item leads the list, matching the span lookup above.
        adapter = CourseLiveAdapter(this, model.live_top != null,true)
        mRecyclerView?.adapter = adapter
        mRecyclerView?.layoutManager = manger
        hasTop = model.live_top != null
        mRecyclerView?.addItemDecoration(GridItemDecoration())

        mRecyclerView?.isNestedScrollingEnabled = false
        adapter.refresh(list)
    }

    inner class GridItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // With a top item, position 0 gets no gap, as the top item there fills the whole row.
            if(hasTop && position == 0){
                outRect.set(0, 0, 0, 0)
                return
            }
            // Items after any top item pair up in rows; the first of a pair gets 7.5dp on its right
            // and the second gets 7.5dp on its left, so they sit 15dp apart.
            val index = if (hasTop) position - 1 else position
            if (index % 2 == 0) {
                outRect.set(0, 0, ViewUtils.dp2px(7.5f), 0)
            } else {
                outRect.set(ViewUtils.dp2px(7.5f), 0, 0, 0)
            }
        }
    }

    private var adapter = CourseLiveAdapter(this, isShowTop = true, isFromMainView = true)
    private var hasTop = false
    private var mRecyclerView: RecyclerView? = null
    /** Redraws the shown lives and replays, so their states and times are current. */
    fun refreshVideo() {
        adapter.notifyDataSetChanged()
    }

    fun getRecyclerView(): RecyclerView? {
        return mRecyclerView
    }


    override fun getLayoutId() = R.layout.lcs_course_video_layout

    override fun initData() {
        // view!! throws if this runs while the fragment has no view.
        mRecyclerView = view!!.findViewById<RecyclerView>(R.id.lcs_course_video_list)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
