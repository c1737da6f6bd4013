/*
 * Handles a subscribe click once a course detail is loaded by first submitting an analytics event
 * that carries the course title and id. A type 2 course then opens the course player directly,
 * posts a 0x100 ResponseEvent and finishes the host activity. Otherwise the click stops if login
 * is required, and if not it requests the free course through CourseApi, with
 * FreeCourseSubscribeCallback handling the reply through this listener's fragment.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.pelrezo.framework.network.volley.ResponseEvent
import org.greenrobot.eventbus.EventBus
import sina.com.cn.courseplugin.api.CourseApi
import sina.com.cn.courseplugin.tools.AppUtils
import sina.com.cn.courseplugin.ui.activity.CoursePlayerActivity

@NBSInstrumented
internal class SubscribeClickListener(val fragment: CourseSubscribeFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Each early return repeats the exit hook and click track, so every path closes the
        // instrumentation it opened.
        if (fragment.courseDetail == null) {
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val model = fragment.courseDetail
        val reportEvent: ReportEvent = DefaultReportEvent()
        reportEvent.setEventName("学炒股_首次引导_课程订阅")
        reportEvent.setContentTitle(model?.course_info?.title)
        reportEvent.setContentId(model?.course_info?.id)
        // This event is a DefaultReportEvent sent with ReportManager.submit, unlike the report
        // calls the other listeners use.
        ReportManager.submit(reportEvent)
        if (model != null && model.type == 2) {
            val intent = Intent(fragment.context, CoursePlayerActivity::class.java)
            intent.putExtra("EXTRA_COURSE_DETAIL", model)
            fragment.startActivity(intent)
            EventBus.getDefault().post(ResponseEvent(0x100, null))
            fragment.activity?.finish()
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        if (AppUtils.isLoginRequired(fragment.context)) {
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        CourseApi.loadFreeCourses(fragment.activity, fragment.courseDetail?.course_info?.id, FreeCourseSubscribeCallback(this, model))
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
