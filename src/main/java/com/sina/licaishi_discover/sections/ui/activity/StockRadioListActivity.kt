/*
 * Shows a screen whose content comes entirely from its layout, adding only a header inset for a
 * translucent status bar and a back button. onCreate sets up the status bar before inflating the
 * layout, then initView finds views in that layout. The remaining lifecycle and key overrides only
 * forward to the superclass between tracing hooks.
 */
package com.sina.licaishi_discover.sections.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi_discover.R
import com.pelrezo.framework.util.ScreenUtil

@NBSInstrumented
class StockRadioListActivity : FragmentActivity(){

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        super.onCreate(savedInstanceState)
        // With a translucent status bar the layout draws underneath it, which is why initView pads
        // the header by the status bar height.
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this,false)
        // This must run before initView, because the findViewById calls there return views from
        // this layout.
        setContentView(R.layout.stock_raido_list_layout)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView(){
        val rlHead = findViewById<LinearLayout>(R.id.rl_head)
        // Top padding equal to the status bar height pushes the header content below the bar, and
        // the other sides stay zero.
        rlHead.setPadding(0, ScreenUtil.getStatusBarHeight(this),0,0)
        val ivBack = this@StockRadioListActivity.findViewById<ImageView>(R.id.iv_back)
        // Closes the screen, then records the click with the analytics helper.
        ivBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Unlike the other screen, no page-leave event is reported here, only the stop hook.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }
}
