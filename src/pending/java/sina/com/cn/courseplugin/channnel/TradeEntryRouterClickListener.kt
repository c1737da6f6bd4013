/*
 * Turns a tap into a quick-entry report followed by router navigation for the first module. The
 * report carries that module's title and a login-state string from isVisitorOf(). The router goes
 * to the banner service only when it is a JSONObject, with the context taken from the fragment's
 * mTradeEntry view.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.protocol.service.ServiceManager
import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.model.NChannelModuleCourseModel

@NBSInstrumented
internal class TradeEntryRouterClickListener(private val courseFragment: CourseChannelFragment,private val modules: MutableList<NChannelModuleCourseModel>):View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        ReportManager.report(ReportEvent().apply {
                setEventName("我的_快捷入口上")
                // The list must hold at least one module when the click happens, or this index
                // throws.
                setTitle(modules[0].title)
                setLoginStatus(if(courseFragment.isVisitorOf()) "未登录" else "登录")
        })
        (modules[0]?.router as? JSONObject)?.let {
            // A null banner service or a non-JSONObject router makes the click report-only. The
            // view lookup needs the fragment's view to exist, since requireView() throws
            // otherwise.
            ServiceManager.getBannerService()?.invokeRouter(courseFragment.requireView().findViewById<FrameLayout>(R.id.mTradeEntry).context,it)
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
