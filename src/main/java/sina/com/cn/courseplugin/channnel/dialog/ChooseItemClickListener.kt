/*
 * Reacts to a tap on a course row in the choose dialog. It looks up the tapped entry in the
 * dialog's subscribed data by position, reports a selection event carrying the entry's button
 * name, and opens the subscribe detail screen for a result. If subscribedData is null, the tap
 * does nothing.
 */
package sina.com.cn.courseplugin.channnel.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.reporter.DefaultReportEvent
import com.reporter.ReportManager
import com.sina.licaishi.commonuilib.adapter.BaseIntermediary

import sina.com.cn.courseplugin.channnel.ui.activity.CourseSubscribeDetailActivity

internal class ChooseItemClickListener(private val dialog: CourseChooseDialog) :
    BaseIntermediary.OnItemClickListener {

    override fun onItemClick(baseIntermediary: BaseIntermediary<Any>, view: View, position: Int) {
        val data = dialog.subscribedData?.get(position)
        data?.let {
            val reportEvent = DefaultReportEvent()
            reportEvent.setEventName("学炒股_首次引导_课程选择")
            reportEvent.setContent(it.button_name)
            ReportManager.report(reportEvent)
            val intent = Intent(dialog.context, CourseSubscribeDetailActivity::class.java)
            val bundle = Bundle().apply {
                putSerializable("course_subscribe_data", it)
            }
            // The entry sits in a Bundle under "course_subscribe_data", and that Bundle is stored
            // under the extra "course_subscribe", so the receiver has to unwrap both keys.
            intent.putExtra("course_subscribe", bundle)
            dialog.activity!!.startActivityForResult(intent, 256)
        }
    }

}
