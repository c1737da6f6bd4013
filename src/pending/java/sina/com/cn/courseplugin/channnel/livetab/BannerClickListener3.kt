/*
 * Handles clicks on live-tab entries whose tag holds an MLiveInfo or an MLiveInfo.MActivity. It
 * reads the router from the tag object and, for live or replay entries, reports an event chosen by
 * tag_type and by the owning fragment's position. It then serialises the router with Gson and
 * passes it, with the view, to the course service's setBannerClickListener. A view with no tag
 * triggers only the instrumentation calls in finally.
 */
package sina.com.cn.courseplugin.channnel.livetab

import android.view.View

import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import sina.com.cn.courseplugin.LcsCourseHelper

@NBSInstrumented
internal class BannerClickListener3(private val outer: TurnListener2) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        try {
            if (view.tag != null) {
                var target: Any? = null
                when {
                    // MLiveInfo is checked first, and a tag of any other type leaves target null.
                    view.tag is MLiveInfo -> (view.tag as MLiveInfo).let { d ->
                        target = d.router
                        // A tag_type of "1" reports a live-entry event. Positions other than 0 and
                        // 1 give an empty event name, which is still reported.
                        if (d.tag_type == "1") {
                            val event = when (outer.fragment.position) {
                                0 -> "直播tab_关注_直播入口"
                                1 -> "直播tab_推荐_直播入口"
                                else -> ""
                            }
                            val reportEvent: ReportEvent = DefaultReportEvent()
                            reportEvent.setName(event)
                            reportEvent.setTitle(d.title)
                            reportEvent.setId(d.circle_id)
                            reportEvent.setPUid(d.p_uid)
                            reportEvent.setPName(d.name)
                            reportEvent.setTagText(d.tag_text)
                            ReportManager.report(reportEvent)
                        } else if (d.tag_type == "3") {
                            val event = when (outer.fragment.position) {
                                0 -> "直播tab_关注_回看入口"
                                1 -> "直播tab_推荐_回看入口"
                                3 -> "直播tab_回看_回看入口"
                                else -> ""
                            }
                            val reportEvent: ReportEvent = DefaultReportEvent()
                            reportEvent.setName(event)
                            reportEvent.setTitle(d.title)
                            reportEvent.setId(d.dynamic_info?.video_id)
                            reportEvent.setPUid(d.p_uid)
                            reportEvent.setPName(d.name)
                            ReportManager.report(reportEvent)
                        }
                    }
                    // Activity tags only supply a router and are never reported.
                    view.tag is MLiveInfo.MActivity -> target = (view.tag as MLiveInfo.MActivity).router
                }
                // A null target is still serialised and passed on, and Gson turns it into the JSON
                // text null.
                LcsCourseHelper.getInstance().courseService.setBannerClickListener(view.context, view, Gson().toJson(target))
            }
        } finally {
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
