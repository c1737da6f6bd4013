/*
 * Chooses, on each click of an advance-notice item, between routing through the course service and
 * opening the planner home page, and sends a report event only on the routing branch for known tab
 * types.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.reporter.DefaultReportEvent
import sina.com.cn.courseplugin.LcsCourseHelper

/**
 * Opens the notice's route when it has a type and reports the click for the current tab,
 * otherwise opens the planner's personal home page.
 */
internal class AdvanceNoticeClickListener3(
    private val holder: NormalAdvanceNoticeViewHolder,
    private val model: MAdvanceNotice
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // A null route and a route whose type is null or empty both take the home-page branch,
        // because TextUtils.isEmpty treats null as empty.
        if (model.route == null || TextUtils.isEmpty(model.route!!.type)) {
            LcsCourseHelper.getInstance()
                .courseService
                .turnToLcsPersonalHomePageActivity(holder.itemView.context, model.p_uid)
        } else {
            // The whole route object is serialized to JSON with Gson and passed along with the
            // item view.
            LcsCourseHelper.getInstance().courseService.setBannerClickListener(
                holder.itemView.context, holder.itemView,
                Gson().toJson(model.route)
            )

            val pageTypeName = when (holder.pageType) {
                0 -> "直播_关注tab_预告点击"
                1 -> "直播_推荐tab_预告点击"
                2 -> "直播_精彩预告tab_预告点击"
                else -> {
                    ""
                }
            }
            // Only pageType 0, 1 or 2 yields a name; for example, pageType 3 maps to an empty
            // string, so the route still opens but no event is reported.
            if (pageTypeName.isNotEmpty()) {
                DefaultReportEvent().apply {
                    setEventName(pageTypeName)
                    setNoticeId(model.notice_id)
                    setTitle(model.title)
                    setPlannerId(model.p_uid)
                    setPlannerName(model.name)
                    report()
                }
            }
        }
    }

}
