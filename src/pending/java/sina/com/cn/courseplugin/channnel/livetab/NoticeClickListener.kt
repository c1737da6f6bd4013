/*
 * Handles a tap on a notice page. A notice with a route whose type is non-empty is opened through
 * the course service, and a click event is reported. Any other notice opens its planner's home
 * page by p_uid.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import sina.com.cn.courseplugin.LcsCourseHelper

internal class NoticeClickListener(private val holder: FocusAdvanceNoticeViewHolder.PageViewHolder, private val model: MAdvanceNotice) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (model.route != null && !TextUtils.isEmpty(model.route!!.type)){
            LcsCourseHelper.getInstance().courseService.setBannerClickListener(holder.itemView.context, holder.itemView, Gson().toJson(model.route))
            // The event name depends on the outer holder's pageType, where 0, 1 and 2 map to the
            // follow, recommend and preview tabs.
            val pName = when(holder.outer.pageType){
                0 -> "直播_关注tab_预告点击"
                1 -> "直播_推荐tab_预告点击"
                2 -> "直播_精彩预告tab_预告点击"
                else -> ""
            }
            // Any other pageType gives an empty name, so the route still opens but nothing is
            // reported.
            if (pName.isNotBlank()) {
                val event: ReportEvent = DefaultReportEvent()
                event.setEventName(pName)
                event.setNoticeId(model.notice_id)
                event.setTitle(model.title)
                event.setPlannerUid(model.p_uid)
                event.setPlannerName(model.name)
                event.report()
            }
        }else{
            LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(holder.itemView.context, model.p_uid)
        }
    }
}
