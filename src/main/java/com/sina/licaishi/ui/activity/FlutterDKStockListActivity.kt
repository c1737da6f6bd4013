/*
 * Shows the "dkStockList" Flutter route full screen. onCreate sets the status bar style, inflates
 * the layout and places a FlutterBoostFragment in its container. Unlike the article list, no
 * intent data is passed to the route. The lifecycle overrides only add NBS timing and state calls
 * around super.
 */
package com.sina.licaishi.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.idlefish.flutterboost.FlutterBoostUtils
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.ui.fragment.FlutterDKStockListFragment

@NBSInstrumented
class FlutterDKStockListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(FlutterDKStockListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setContentView(R.layout.activity_flutter_dk_stock_list)

        // The engine is cached and kept when the fragment is destroyed. The unique id and the url
        // both come from the route name "dkStockList".
        val newFragment = FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterDKStockListFragment::class.java)
            .destroyEngineWithFragment(false) // 是否在fragment销毁时，销毁对应的engine
            .uniqueId(FlutterBoostUtils.createUniqueId("dkStockList"))
            .url("dkStockList")
            .build<FlutterDKStockListFragment>()

        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // but the replace can then be lost on restore.
        supportFragmentManager.beginTransaction().replace(
            R.id.container,
            newFragment
        ).commitAllowingStateLoss()
        NBSAppInstrumentation.activityCreateEndIns()
    }
    /**
     * Reports the key press to NBS, then leaves the handling to the superclass unchanged.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,FlutterDKStockListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FlutterDKStockListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FlutterDKStockListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * onStart tells the state monitor before super and marks the end afterward, while onStop only
     * reports before super.
     */
    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FlutterDKStockListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FlutterDKStockListActivity::class.java.name)
        super.onStop()
    }
}
