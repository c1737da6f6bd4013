/*
 * Plays the video named by the "url" and "title" intent extras full-screen through
 * AssistPlayer.get(). onCreate only builds the DataSource; onResume registers the event listener
 * and receivers and calls play, while onPause destroys the player, so every return to the screen
 * plays the same DataSource again. Back presses and receiver events -104 and -100 destroy the
 * player, request portrait orientation and finish the activity. The remaining lifecycle overrides
 * call NBS instrumentation hooks around their super calls.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sina.lcs.playerlibrary.assist.AssistPlayer
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager
import com.sina.lcs.playerlibrary.cover.GestureCover
import com.sina.lcs.playerlibrary.entity.DataSource
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener
import com.sina.licaishi.lcs_share.utils.ToastUtil
import com.sina.licaishi_discover.R
import com.sina.licaishi_library.stock.util.SinaUtils

@NBSInstrumented
class FullScreenVideoActivity : AppCompatActivity() {
    @JvmField
    public var _nbs_trace: NBSTraceUnit? = null

    private lateinit var dataSource : DataSource

    /**
     * Reached both from the system back key and from the player event listener registered in
     * onResume.
     */
    override fun onBackPressed() {
        AssistPlayer.get().destroy()
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs last, so the measured
        // span covers the whole creation.
        NBSTraceEngine.startTracing(FullScreenVideoActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        val window = window
        // Window features must be requested before setContentView; requesting them after the
        // content is set makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_full_screen_video)
        val url = intent.getStringExtra("url")
        val title = intent.getStringExtra("title")
        dataSource = DataSource(url)
        dataSource.title = title
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Destroying before super.onPause stops playback whenever the screen leaves the foreground;
     * onResume starts it again.
     */
    override fun onPause() {
        AssistPlayer.get().destroy()
        super.onPause()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FullScreenVideoActivity::class.java.getName())
        super.onResume()
        // Clearing first means each resume leaves exactly one listener, the one added here,
        // instead of adding one more per resume.
        AssistPlayer.get().clearListeners()
        AssistPlayer.get().addOnReceiverEventListener(OnReceiverEventListener { eventCode, bundle ->
            when (eventCode) {
                -104, -100 ->
                    onBackPressed()
            }
        })

        val liteReceiverGroup =
            ReceiverGroupManager.get().getLiteReceiverGroup(this)
        liteReceiverGroup.groupValue.putBoolean("network_resource",   true)
        // Removing the key first replaces any gesture_cover receiver already in the group with one
        // bound to this activity.
        liteReceiverGroup.removeReceiver("gesture_cover")
        liteReceiverGroup.addReceiver("gesture_cover",
            GestureCover(this))
        liteReceiverGroup.groupValue.putBoolean("controller_top_enable", true)
        AssistPlayer.get().setReceiverGroup(liteReceiverGroup)
        // The container lookup is cast to a nullable FrameLayout, so a missing view reaches play
        // as null.
        AssistPlayer.get()
            .play(findViewById<View>(R.id.fl_container) as FrameLayout?, dataSource)
        // A toast is shown on each resume when SinaUtils reports the device is not in Wi-Fi mode.
        if (!SinaUtils.isWifiMode(this)) {
            ToastUtil.showMessage(this, "已切换至4G省流量模式")
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            FullScreenVideoActivity::class.java.getName()
        )

        return super.onKeyDown(keyCode, event)

    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FullScreenVideoActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance()
            .activityStarted(FullScreenVideoActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance()
            .activityStopped(FullScreenVideoActivity::class.java.getName())
        super.onStop()
    }
}
