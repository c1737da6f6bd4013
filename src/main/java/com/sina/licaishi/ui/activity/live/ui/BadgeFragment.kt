/*
 * Shows badge information in an X5 WebView that is stacked over the live screen. newInstance packs
 * the planner id, entry source, active flag and notice text into arguments. onViewCreated reads
 * them back to build and load the page URL and to wire the close button. close pops the fragment
 * and, for the keyboard entry, reopens the input dialog with the shared LiveViewModel. A
 * configuration change removes the fragment at once.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishicircle.common.CircleUtils
import com.pelrezo.framework.network.httpserver.UrlHelper
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Des: 勋章信息
 */
class BadgeFragment : Fragment() {
    private lateinit var webView: WebView
    private lateinit var closeIv: View

    /**
     * Scoped to the activity, so the fast-speak list is the one the live screen holds; activity!!
     * throws if first read while detached.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(activity!!).get(LiveViewModel::class.java)
    }


    companion object {
        /**
         * Only FROM_KEYBORD makes close reopen the input dialog; any other source just pops.
         */
        const val FROM_MAIN = 1
        const val FROM_KEYBORD = 2

        /**
         * The bundle keys must match the ones read in onViewCreated, or the page gets missing
         * values.
         */
        fun newInstance(p_uid: String, source: Int,is_Active:Int,notice_string:String): Fragment {
            return BadgeFragment().apply {
                arguments = Bundle().apply {
                    putString("p_uid", p_uid)
                    putInt("source", source)
                    putInt("is_Active", is_Active)
                    putString("notice_string", notice_string)
                }
            }
        }
    }

    private fun close(source: Int) {
        parentFragmentManager?.popBackStack()

        // Every source except the keyboard entry stops after popping.
        if (source != FROM_KEYBORD){
            return
        }

        // 从输入框入口打开时，关闭后重新弹出输入框
        if(CircleUtils.isToLogin(context)){
            return
        }
        val fastSpeakList = liveViewModel.fastSpeakList
        activity?.run {
            createInputDialog(this, liveViewModel).run {
                show()
                // Cached quick replies are handed over only when the new dialog has none and the
                // ViewModel list is non-empty.
                if(this.isSpeakListEmpty() && fastSpeakList.size > 0){
                    setFastResponseList(fastSpeakList)
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The removal commits synchronously and is allowed after state is saved; the
        // portrait/landscape layout is chosen only in onCreateView.
        parentFragmentManager?.beginTransaction()?.run {
            remove(this@BadgeFragment)?.commitNowAllowingStateLoss()

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no activity, the let yields null, null == false is false, and the landscape layout
        // is used.
        return if (activity?.let { it.isFullScreen() } == false) {
            inflater.inflate(R.layout.fragment_badge, container, false)
        } else {
            inflater.inflate(R.layout.landscape_fragment_badge, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView =view.findViewById(R.id.webView)
        closeIv = view.findViewById(cn.com.syl.client.fast.R.id.closeIv)

        val webSettings = webView.getSettings()
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true) //开启DomStorage
        // 1024 * 1024 * 8 gives 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8.toLong()) //设置缓存大小
        val appCachePath: String = context!!.getCacheDir().absolutePath
        webSettings.setAppCachePath(appCachePath)
        //设置userAgent
        val userAgentString = webSettings.getUserAgentString()
        // "\\" adds a single backslash, giving "<default agent>\syl_speed_android_<version>_".
        val appUserAgentString: String = (userAgentString
                + "\\" + "syl_speed_android_" + SinaUtils.getAppVersion(context)
                + "_")
        webSettings.setUserAgentString(appUserAgentString)
        webSettings.setSupportZoom(true) //设置是否支持缩放
        webSettings.setBuiltInZoomControls(true) //设置是否内置缩放控件
        webSettings.setUseWideViewPort(true) //设置是否使用宽视口
        webSettings.setDisplayZoomControls(false) //不显示缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) //设置布局方式
        webSettings.setLoadWithOverviewMode(true) //设置是否使用WebView推荐使用的窗口
        webSettings.setAllowFileAccess(true) //设置可以访问文件
        webSettings.setAppCacheEnabled(true) //设置Application Caches缓存目录是否可用

        webSettings.setAllowFileAccessFromFileURLs(false) // 可能导致跨域风险，设置为false
        webSettings.setPluginState(WebSettings.PluginState.ON)
        webSettings.setDefaultTextEncodingName("utf-8")
        webSettings.setTextSize(WebSettings.TextSize.NORMAL)


        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)

        // Plain default clients, so page loads and JS dialogs get no custom handling.
        webView.setWebChromeClient(WebChromeClient())
        webView.setWebViewClient(WebViewClient())

        // Throws if the fragment was built without arguments; a missing p_uid becomes the text
        // "null" through toString.
        arguments!!.get("p_uid").let { p_uid ->

            val notice_string =  arguments!!.get("notice_string")
            // Defaults to 0 when the key is absent; source has no explicit default.
            val is_Active =  arguments!!.getInt("is_Active",0)
            val source =  arguments!!.getInt("source")
            closeIv.setOnClickListener {
                close(source)
            }
            // The planner id and notice text are URL-encoded into the fragment query, while
            // is_active is appended as a raw integer.
            val H5Url = "https://h5.example/FE_vue_wap/h5VideoLive.html#/specification?planner_id=${Uri.encode(p_uid.toString())}&notice_string=${Uri.encode(notice_string.toString())}&is_active=$is_Active"

            // The URL passes through UrlHelper.buildUrl before loading.
            webView.loadUrl(UrlHelper.buildUrl(H5Url))
        }
    }
}
