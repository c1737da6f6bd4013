/*
 * Hosts a live room's fans club web page in a WebView panel and turns the page's requests into
 * native actions. The layout is picked once, when the view is created, from whether the activity
 * is full screen. onViewCreated configures the WebView, builds the page address from the user id
 * held by the activity-scoped LiveViewModel, and loads it. A LcsWebViewProtocol listener then maps
 * page actions to share, recharge, gift, chat input and closing the panel, and re-requests fans
 * club data after a join.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.protocal.LcsWebViewProtocol
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.switchScreenOrientation
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.httpserver.UrlHelper
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class FansClubFragment : Fragment() {
    private lateinit var webView: WebView
    /**
     * Obtained from the activity's ViewModelProvider, so it is the same LiveViewModel instance the
     * activity and its other fragments get. The first access needs the fragment attached, or
     * activity!! throws.
     */
    private val liveViewModel by lazy {
        ViewModelProvider(activity!!).get(LiveViewModel::class.java)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout depends on the orientation, so the panel closes itself when it changes
        parentFragmentManager()?.beginTransaction()?.remove(this)?.commitNowAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return if (activity?.isFullScreen() == true) {
            inflater.inflate(R.layout.fragment_lanscape_fansclub, container, false)
        } else {
            inflater.inflate(R.layout.fragment_fans_club, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        webSettings.domStorageEnabled = true
        // The toLong binds to the last 1024 only, so 8 * 1024 gives 8192 as an Int, and
        // multiplying by 1024L gives an 8388608-byte Long limit.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024.toLong())
        val appCachePath = context!!.cacheDir.absolutePath
        webSettings.setAppCachePath(appCachePath)
        // A fixed marker, the app version and a trailing underscore are appended to whatever user
        // agent string the WebView already reports.
        val userAgent = webSettings.userAgentString + "\\syl_speed_android_" +
                SinaUtils.getAppVersion(context) + "_"
        webSettings.userAgentString = userAgent
        webSettings.setSupportZoom(true)
        webSettings.builtInZoomControls = true
        webSettings.useWideViewPort = true
        webSettings.displayZoomControls = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        webSettings.allowFileAccess = true
        webSettings.setAppCacheEnabled(true)
        webSettings.setAllowFileAccessFromFileURLs(false)
        webSettings.pluginState = WebSettings.PluginState.ON
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.textSize = WebSettings.TextSize.NORMAL
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true)

        val webChromeClient = WebChromeClient()

        webView.webChromeClient = webChromeClient
        val webViewClient = WebViewClient()
        webView.webViewClient = webViewClient
        // If the user info LiveData has no value yet, the page is loaded with an empty p_uid
        // instead of waiting.
        val puid = liveViewModel.liveUserInfoLv.value?.getUserId() ?: ""
        val url = "https://fans.example/FE_vue_wap/fansClub.html#/index?p_uid=$puid"
        // The same processed address goes to both loadUrl and the tracking call, so both record
        // the same URL.
        val newUrl = UrlHelper.processUrl(url)
        webView.loadUrl(newUrl)
        SensorsDataAutoTrackHelper.loadUrl2(webView, newUrl)

        val webViewProtocol = LcsWebViewProtocol(activity)
        webViewProtocol.setupWithWebView(webView, "fans_club")
        webViewProtocol.setWebViewListener(object : LcsWebViewProtocol.WebViewListenerImpl() {
            override fun executeActions(target: String?, actions: MutableList<String>?) {
                // Only the live_room target is handled; other targets are ignored. Actions run in
                // list order, and unknown action names are skipped.
                if (target == "live_room") {
                    actions?.forEach { action ->
                        when (action) {
                            "show_share_hud" -> {
                                // In full screen, switchScreenOrientation is called before the
                                // share sheet opens, which is shown through the activity's
                                // fragment manager.
                                if (activity?.isFullScreen() == true) {
                                    activity?.let {
                                        it.switchScreenOrientation()
                                    }
                                }
                                liveViewModel.share(activity!!.supportFragmentManager, "planner_live")
                            }
                            "show_recharge_hub" -> {
                                // fragmentManager here is the fragment's own manager, not the
                                // activity's supportFragmentManager used for share and gift. The
                                // user id and nickname passed in are null when user info has not
                                // loaded.
                                ModuleProtocolUtils.getCommonModuleProtocol(context)
                                    .startWalletDialig(
                                        context, fragmentManager,
                                        liveViewModel.mWalletDialogListener,
                                        liveViewModel.liveUserInfoLv.value?.getUserId(),
                                        liveViewModel.liveUserInfoLv.value?.getNickName()
                                    )
                            }
                            "show_gift_hud" -> {
                                LiveGiftFragment.newInstance("alivc_live_room", emptyList())
                                    .show(activity!!.supportFragmentManager, "gift")
                            }
                            "show_chat_input" -> {
                                // This return leaves executeActions itself, because forEach is
                                // inline, so any actions after this one in the list are not
                                // handled.
                                if (CircleUtils.isToLogin(context)) {
                                    return
                                }
                                val speakList = liveViewModel.fastSpeakList
                                activity?.let {
                                    val dialog = createInputDialog(
                                        it,
                                        liveViewModel
                                    )
                                    dialog.show()
                                    // The view model's fast replies go in only when the dialog has
                                    // none yet and the view model's list is non-empty, so a list
                                    // the dialog already holds is kept.
                                    if (dialog.isSpeakListEmpty()) {
                                        if (speakList.size > 0) {
                                            dialog.setFastResponseList(speakList)
                                        }
                                    }
                                }
                            }
                            "hide_hud" -> {
                                // This pops the back stack of the manager from
                                // parentFragmentManager(), while onConfigurationChanged removes
                                // this fragment by a transaction instead.
                                parentFragmentManager()?.popBackStack()
                            }
                        }
                    }
                }
            }

            override fun joinFansClubSuccess() {
                // After a join, fans club data is requested again through the shared view model.
                liveViewModel.getFansClub()
            }

            override fun toChargePage() {
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .turn2ChargeActivity(context)
                // After the charge screen is started, the top entry of the activity's back stack
                // is popped.
                activity?.let {
                    it.supportFragmentManager?.let {
                        it.popBackStack()
                    }
                }
            }
        })
    }
}
