/*
 * Hosts a single CourseSubscribeFragment in R.id.fragment_container and passes it the bundle that
 * the launching intent carries under "course_subscribe". The status bar is tinted dark, and each
 * lifecycle method wraps its base call in NBS instrumentation calls.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sina.licaishi.commonuilib.utils.StatusBarUtil

import sina.com.cn.courseplugin.R
import sina.com.cn.courseplugin.channnel.ui.fragment.CourseSubscribeFragment

@NBSInstrumented
class CourseSubscribeDetailActivity : FitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(CourseSubscribeDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#232227"))
        setContentView(R.layout.activity_course_subscribe_detail)

        // After a recreation the fragment manager restores the fragment added earlier, so adding
        // it only on a fresh start keeps a single copy.
        if (savedInstanceState == null) {
            // If the intent has no such extra, the bundle is null and the fragment starts with no
            // arguments.
            val bundle = intent.getBundleExtra("course_subscribe")

            val fragment = CourseSubscribeFragment()
            fragment.arguments = bundle
            // The tag "CourseSubscribeFragment" lets code find this fragment with
            // findFragmentByTag.
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, "CourseSubscribeFragment")
                    .commit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseSubscribeDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }




    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseSubscribeDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()

    }


    override fun onResume() {
        // Resume begin is reported before super and resume end after it, so the measured span
        // covers the base call.
        NBSAppInstrumentation.activityResumeBeginIns(CourseSubscribeDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseSubscribeDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()

    }

    override fun onStop() {
        // Stop is reported to the state monitor before the base call.
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseSubscribeDetailActivity::class.java.name)
        super.onStop()
    }
}
