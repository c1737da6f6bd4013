/*
 * On a click, reports a quick-entry event with a fixed title plus the login state, then asks the
 * course service to open a link detail screen at a fixed web address. There is no visitor check,
 * so visitors open the page too.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.CourseInitHelper

@NBSInstrumented
internal class QuickEntryWelfareClickListener(private val courseFragment: CourseChannelFragment):View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        ReportManager.report(ReportEvent().apply {
                setEventName("我的_快捷入口上")
                setTitle("福利中心")
                setLoginStatus(if(courseFragment.isVisitorOf()) "未登录" else "登录")
        })
        // The address is a literal, so changing the target page means editing this call. The two
        // false flags are passed through unchanged to turnToLinkDetailActivity.
        CourseInitHelper.getInstance().courseService.turnToLinkDetailActivity(courseFragment.context,"http://stocks.example/FE_vue_wap/welfareCenter.html#/",false,false)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
