/*
 * Handles the exit control of the course choose dialog: it reports an exit event, then finishes
 * the dialog's host activity if one is attached.
 */
package sina.com.cn.courseplugin.channnel.dialog

import android.view.View

import com.reporter.DefaultReportEvent
import com.reporter.ReportManager

internal class ExitClickListener(private val dialog: CourseChooseDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        val reportEvent = DefaultReportEvent()
        reportEvent.setEventName("学炒股_首次引导_课程选择_退出")
        ReportManager.report(reportEvent)
        dialog.activity?.finish()
    }

}
