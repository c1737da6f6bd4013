/*
 * Handles a tap on an advance-notice item. A notice whose route has a non-empty type is opened
 * through the course service's banner handler and then reported as a click event. Any other notice
 * opens the author's personal home page. The route and the fallback user id are read from the
 * shared Ref when the tap happens, while the reported fields come from the fixed model.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.text.TextUtils
import android.view.View

import com.google.gson.Gson
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import sina.com.cn.courseplugin.LcsCourseHelper

import kotlin.jvm.internal.Ref

internal class AdvanceNoticeClickListener(
        private val holder: GoldDurationAdvanceNoticeViewHolder.PageViewHolder,
        private val tempModel: Ref.ObjectRef<MAdvanceNotice>,
        private val layout: View,
        private val model: MAdvanceNotice
) : View.OnClickListener {


    override fun onClick(v: View?) {
        if (tempModel.element.route != null) {
            val route = tempModel.element.route!!
            if (!TextUtils.isEmpty(route.type)
            ) {
                LcsCourseHelper.getInstance().courseService.setBannerClickListener(layout.context, layout, Gson().toJson(tempModel.element.route))
                var sensorsDataKey = ""
                // Page types other than 0, 1 and 2 leave the key blank, so the route still opens
                // but no event is reported.
                when (GoldDurationAdvanceNoticeViewHolder.getPageType(holder.parent)) {
                    0 -> sensorsDataKey = "直播_关注tab_预告点击"
                    1 -> sensorsDataKey = "直播_推荐tab_预告点击"
                    2 -> sensorsDataKey = "直播_精彩预告tab_预告点击"
                }
                if (sensorsDataKey.isNotBlank()) {
                    val eventArgs: ReportEvent = DefaultReportEvent().apply {
                        setEventName(sensorsDataKey)
                        setContentId(model.notice_id)//预告id
                        setContentTitle(model.title)//预告标题
                        setUserId(model.p_uid)
                        setUserName(model.name)
                        report()
                    }
                }
            } else {
                LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(layout.context, tempModel.element.p_uid)
            }
        } else {
            LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(layout.context, tempModel.element.p_uid)
        }
    }
}
