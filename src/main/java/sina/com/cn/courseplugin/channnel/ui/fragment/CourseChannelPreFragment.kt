/*
 * Shows upcoming courses as a horizontally paged list, plus a separate talk entry that opens the
 * live course detail page. initData sets up the clicks, the snap paging and the pull-up footer
 * once. setPreCourses then takes the data and decides which of the two sections are visible. The
 * listener objects receive this fragment so they can act on it.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import com.sina.licaishi.commonuilib.dialog.MaterialDialog
import kotlinx.android.synthetic.main.lcs_course_pre_layout.*
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.adapter.LcsCourseChannelPreAdapter
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.ui.activity.CourseLiveDetailActivity
import sina.com.cn.courseplugin.ui.view.HorizontalBezierFooter

class CourseChannelPreFragment : BaseCourseFragment() {
    private var preAdapter: LcsCourseChannelPreAdapter? = null

    /**
     * Asks the user to verify personal information before booking. The positive button hands this
     * fragment and the dialog to BindPhoneDialogClickListener; the negative one only dismisses.
     */
    internal fun buildAuthDialog() {
        val dialog = MaterialDialog(context)
        dialog.setPositiveButton("去认证", BindPhoneDialogClickListener(this, dialog))
                .setNegativeButton("任性拒绝", DismissDialogClickListener(dialog))
                .setMessage("抱歉！您还没有认证个人信息！认证个人信息后才可预约！")
                .setOnDismissListener(EmptyDismissListener)
                .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.lcs_course_pre_layout
    }

    override fun initData() {

        lcs_course_talk_rl.setOnClickListener(CourseLiveDetailClickListener(this))
        // Refresh is off and load-more is on, so only the pull-up footer gesture stays live.
        refresh_layout.setEnableLoadMore(true)
        val refreshFooter = refresh_layout.refreshFooter
        refresh_layout.setEnableRefresh(false)
        // The release callback and the load-more listener are set only for a
        // HorizontalBezierFooter; with any other footer, nothing is wired to the pull-up here.
        if (refreshFooter is HorizontalBezierFooter) {
            // Releasing the pulled footer opens the live course detail page
            refreshFooter.setLoadReleaseCallback { startActivity(Intent(context, CourseLiveDetailActivity::class.java)) }
            refresh_layout.setOnLoadMoreListener(CourseChannelLoadMoreListener(this))
        }

        // PagerSnapHelper makes each fling settle on a single item, like a pager.
        val linearSnapHelper = PagerSnapHelper()

        linearSnapHelper.attachToRecyclerView(lcs_course_pre_rv)
    }

    fun setPreCourses(pre: List<RespCourseLiveItemModel>, showTalk: Boolean) {
        // An empty list or a single course hides the list entirely; for example, one item gives
        // GONE. Each call builds a new adapter instead of updating the old one.
        if (pre.size >= 2) {
            preAdapter = LcsCourseChannelPreAdapter(pre, context)
            lcs_course_pre_rv.adapter = preAdapter
            lcs_course_pre_rv.visibility = View.VISIBLE
            // The click listener goes on the adapter assigned just above.
            preAdapter!!.setListener(CourseChannelPreClickListener(this))
        } else {

            lcs_course_pre_rv.visibility = View.GONE
        }

        // The talk row follows showTalk alone, whatever the list size.
        if (showTalk) {
            lcs_course_talk_rl.visibility = View.VISIBLE
        } else {
            lcs_course_talk_rl.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
