/*
 * Click handler for the sign card: it reports an analytics event first, then opens the integral
 * store through the course service with the fragment's context.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View
import com.reporter.DefaultReportEvent
import sina.com.cn.courseplugin.LcsCourseHelper

class SignCardClickListener(private val fragment: CourseSignCardFragment): View.OnClickListener {
    override fun onClick(v: View?) {
        val defaultReportEvent = DefaultReportEvent()
        // Same event name as IntegralStoreClickListener uses, so clicks from both count as one
        // event in reports.
        defaultReportEvent.setEventName("发现_签到卡片")
        defaultReportEvent.report()
        LcsCourseHelper.getInstance().courseService.turnToIntegralStoreActivity(fragment.context)
    }
}
