/*
 * Routes a tap by the fragment's account state. Visitors are sent to login, the to-login or signed
 * states stop with no action, and any other state opens the user's personal page. Every path
 * closes the NBS hook and tracks the click before leaving.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.CourseInitHelper

@NBSInstrumented
internal class LoginOrRefreshClickListener(private val courseFragment: CourseChannelFragment): View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // This check comes first, so a visitor is sent to login even if the later flags are also
        // true.
        if(courseFragment.isVisitorOf()){
            CourseInitHelper.getInstance().courseService.toLogin(courseFragment.context)
            // Each early return repeats the exit hook and the tracking call so that the enter call
            // above is always paired.
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Either flag ends the click with no navigation; only a non-visitor with both flags false
        // reaches the personal page.
        if(courseFragment.isToLoginOf() || courseFragment.isSignedOf()){
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        courseFragment.turnToUserPersonalPageOf()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
