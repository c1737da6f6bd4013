/*
 * Shows a list of discussion notices in a RecyclerView with scrolling turned off. A row,
 * lcs_course_talk_rl, opens the discussion area through DiscussionAreaClickListener. initData must
 * run before showTalks, because it installs the layout manager that showTalks' adapter relies on.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View

import kotlinx.android.synthetic.main.lcs_course_talk_layout.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.adapter.LcsCourseTalkAdapter
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkNoticeModel
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollLinerLayoutManager

class LcsCourseTalkFragment : BaseCourseFragment(){

    private var talkAdapter: LcsCourseTalkAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_talk_layout }

    override fun initData() {
        // context!! throws if the fragment is not attached when initData runs.
        val linearLayoutManager = NoScrollLinerLayoutManager(context!!)
        linearLayoutManager.setScrollEnabled(false)
        lcs_course_talk_rv.layoutManager = linearLayoutManager
        lcs_course_talk_rv.setNestedScrollingEnabled(false)
        lcs_course_talk_rl.setOnClickListener(DiscussionAreaClickListener(this))
    }

    /**
     * Each non-empty call builds a new adapter; an empty list returns early and keeps whatever was
     * shown before.
     */
    fun showTalks(models: List<CourseChannelTalkNoticeModel>) {
        when {
            models.size == 0 -> return
            // The discussion-area row is shown only with three or more notices, e.g. 3 shows it
            // and 2 hides it.
            models.size > 2 -> {
                talkAdapter = LcsCourseTalkAdapter(models,context)
                lcs_course_talk_rv.adapter = talkAdapter
                lcs_course_talk_rl.visibility = View.VISIBLE
            }
            else -> {
                talkAdapter = LcsCourseTalkAdapter(models,context)
                lcs_course_talk_rv.adapter = talkAdapter
                lcs_course_talk_rl.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
