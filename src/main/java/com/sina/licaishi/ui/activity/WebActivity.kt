/*
 * Hosts one WebView screen. onCreate inflates the layout, reads a URL and a title from the
 * launching Intent, and wires the back icon to close the screen. It then configures the WebView
 * through initWebview and loads the URL. The configuration runs before loading, so the first
 * request already has the extended user agent and the JavaScript and DOM storage settings. The
 * lifecycle and key overrides add tracing calls keyed by the class name and otherwise defer to the
 * superclass.
 */
package com.sina.licaishi.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.util.channel.SylMarketChannel
import com.sina.licaishi_library.stock.util.SinaUtils

@NBSInstrumented
class WebActivity : AppCompatActivity() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Reads the settings of the WebView in the inflated layout, so it only works after
     * setContentView; onCreate calls it before loadUrl so the first page gets every setting.
     */
    private fun initWebview() {
        var sb: StringBuilder
        val settings = findViewById<WebView>(R.id.webview).settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // The app cache limit is 1024 * 1024 * 8 = 8,388,608 bytes (8 MiB), widened to Long for
        // the setter.
        settings.setAppCacheMaxSize((1024 * 1024 * 8).toLong())
        val appCachePath = cacheDir.absolutePath
        settings.setAppCachePath(appCachePath)
        sb = StringBuilder()
        // Appends a suffix to the default user agent: with app version 5.0.1 and channel C, the
        // string ends in \syl_speed_android_5.0.1_C.
        sb.append(settings.userAgentString).append("\\syl_speed_android_").append(SinaUtils.getAppVersion(this)).append("_").append(SylMarketChannel.getMarketChannel())
        settings.userAgentString = sb.toString()
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.displayZoomControls = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.loadWithOverviewMode = true
        settings.allowFileAccess = true
        settings.setAppCacheEnabled(true)
        settings.allowFileAccessFromFileURLs = false
        settings.pluginState = WebSettings.PluginState.ON
        settings.defaultTextEncodingName = "utf-8"
        settings.textSize = WebSettings.TextSize.NORMAL
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The start call comes before super.onCreate and activityCreateEndIns comes after the page
        // load, so the traced span covers the whole of onCreate.
        NBSTraceEngine.startTracing(WebActivity::class.java!!.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        // Either extra may be absent. A missing title leaves the label set to null, and a missing
        // URL is replaced by an empty string in both load calls below.
        var baseUrl = intent.getStringExtra("base_url")
        var title = intent.getStringExtra("titleEtf")
        findViewById<TextView>(R.id.lcs_link_title).text = title
        findViewById<ImageView>(R.id.ic_back_no_title).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initWebview()
        val webview = findViewById<WebView>(R.id.webview)
        webview.loadUrl(baseUrl ?: "")
        // The same URL is also handed to the analytics helper together with the WebView.
        SensorsDataAutoTrackHelper.loadUrl2(webview, baseUrl ?: "")
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WebActivity::class.java!!.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WebActivity::class.java!!.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WebActivity::class.java!!.getName())
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WebActivity::class.java!!.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WebActivity::class.java!!.getName())
        super.onStop()
    }

}
