/*
 * Shows a list of popular text-live items in a RecyclerView with scrolling turned off, plus a
 * label that opens an ask-planner chat. initData sets the layout manager and must run before
 * showTextLive, which installs a new adapter on each call. The label is always made visible, even
 * if the list is empty.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View

import kotlinx.android.synthetic.main.lcs_course_text_live_layout.*

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.adapter.LcsCourseTextLiveAdapter
import sina.com.cn.courseplugin.channnel.model.CourseChannelAskPlannerModel
import sina.com.cn.courseplugin.channnel.model.CourseChannelTalkHotModel
import sina.com.cn.courseplugin.ui.baseCommon.NoScrollLinerLayoutManager

class LcsCourseTextLiveFragment : BaseCourseFragment() {

    private var textLiveAdapter: LcsCourseTextLiveAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_text_live_layout
    }

    override fun initData() {
        val linearLayoutManager = NoScrollLinerLayoutManager(context)
        linearLayoutManager.setScrollEnabled(false)
        lcs_course_text_live_recyclerview.layoutManager = linearLayoutManager
        lcs_course_text_live_recyclerview.setNestedScrollingEnabled(false)
    }

    /**
     * askPlannerModel may be null; it is passed as is to the click listener without any check
     * here.
     */
    fun showTextLive(models: List<CourseChannelTalkHotModel>,
                     askPlannerModel: CourseChannelAskPlannerModel?) {
        textLiveAdapter = LcsCourseTextLiveAdapter(models, context)
        lcs_course_text_live_recyclerview.adapter = textLiveAdapter
        lcs_course_text_live_tv.visibility = View.VISIBLE
        lcs_course_text_live_tv.setOnClickListener(AskPlannerChatClickListener(this,askPlannerModel))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
