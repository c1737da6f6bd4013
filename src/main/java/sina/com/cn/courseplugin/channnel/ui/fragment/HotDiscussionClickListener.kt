/*
 * Handles a click on a hot-discussion card. It first reports an analytics event that names the
 * card and uses the model's name as target. It then opens the personal home page for the model's
 * p_uid, passing "chat" as the last argument.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.LcsCourseHelper
import sina.com.cn.courseplugin.channnel.model.NDiscussionHotModel

@NBSInstrumented
internal class HotDiscussionClickListener(val model: NDiscussionHotModel, val holder: RecyclerView.ViewHolder) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val reportEvent = ReportEvent()
        reportEvent.setEventName("讨论专区_理财师卡片")
        reportEvent.setTargetName(model.name)
        ReportManager.report(reportEvent)
        // The context is read from the holder's item view at click time, so it follows whichever
        // view the holder currently wraps.
        LcsCourseHelper.getInstance().courseService.turnToLcsPersonalHomePageActivity(holder.itemView.context, model.p_uid, "chat")
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
