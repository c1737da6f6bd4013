/*
 * Shows a single preview screen whose image is sized to the screen width at a fixed ratio. Tapping
 * the image, the bottom background or the live background opens WelcomeActivity and closes this
 * screen, so Back does not return here. The remaining overrides only add tracing-agent calls
 * around the lifecycle.
 */
package com.sina.licaishi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_preview.*

@NBSInstrumented
class PreviewActivity : AppCompatActivity(){
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PreviewActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // The status bar is styled before setContentView inflates the layout.
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_preview)
        // finish() is called right after startActivity, so the preview leaves the back stack.
        iv_preview_activity.setOnClickListener { view ->
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        ll_bottomBg_preview_activity.setOnClickListener { view ->
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        rl_liveBg_preview_activity.setOnClickListener { view ->
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The cast requires the image's parent to be a LinearLayout; any other parent throws
        // ClassCastException.
        val lp = iv_preview_activity.layoutParams as LinearLayout.LayoutParams
        // Width is multiplied before dividing, so the ratio is not truncated to 7592 / 1125 = 6.
        // For example, a width of 1080 gives 8199360 / 1125 = 7288 with integer division.
        lp.height = ScreenUtils.getWidth(this) * 7592 / 1125
        // Assigning the params back makes the view request a new layout with the new height.
        iv_preview_activity.layoutParams = lp
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PreviewActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PreviewActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PreviewActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PreviewActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    // onStop only reports to the state monitor before the super call; no end marker is sent.
    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PreviewActivity::class.java.name)
        super.onStop()
    }
}
