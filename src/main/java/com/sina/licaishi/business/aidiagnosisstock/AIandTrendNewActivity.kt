/*
 * Hosts one web page in a full-screen activity and links it to native screens through a
 * prompt-based message bridge. onCreate sets up the web view, writes the user's tokens as cookies
 * and loads the page. Pages on the same host as base_url send JSON prompts that are handled in
 * WebChrome. A registerAbility prompt fills mapAbily and stores the token. switchStockData later
 * reads mapAbily to tell the page it is shown (on registration) or left (in finish). Swiping up on
 * or tapping the back strip closes the screen.
 */
package com.sina.licaishi.business.aidiagnosisstock

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.android.uilib.browser.CookieModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView
import com.sina.licaishi.model.JsResponseModel
import com.sina.licaishi.ui.activity.BaseActionBarActivity
import com.sina.licaishi.ui.activity.H5ControllerActivity
import com.sina.licaishi.ui.activity.VerifyPhoneNumberActivity
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi.util.WebUtils
import com.sina.licaishi.util.deviceid.SylDeviceId
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.httpserver.UrlHelper
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.util.ScreenUtil
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import java.net.URI

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

@NBSInstrumented
class AIandTrendNewActivity : BaseActionBarActivity() {
    /**
     * Token from the most recent bridge prompt, read with optInt, so it becomes 0 when the prompt
     * has none; onMessageEvent passes it back when reloading stock status.
     */
    private var token = 0
    /**
     * Maps each registered ability name to the page's callback name, in insertion order; it is
     * cleared and refilled on every registerAbility prompt.
     */
    private val mapAbily = LinkedHashMap<String, Any>()
    /**
     * Start page address, replaced in onCreate by the built form; it also supplies the cookie host
     * and the host that bridge prompts must match.
     */
    private var base_url = "https://stock.example/FE_vue_wap/investingStock.html"

    private var call_reload_stockstatus: String? = ""
    /**
     * Only event code 10086 triggers the reload, and the event bus delivers it only while the
     * activity is registered (onCreate to onDestroy).
     */
    override fun onMessageEvent(event: ApiEvent?) {
        super.onMessageEvent(event)
        if (event?.getCode() == 10086) {
            //重新加载关注按钮状态
            WebUtils.reloadAddStockStatusForAi(findViewById(R.id.webview), token.toString())
        }
    }

    /**
     * The page is told viewPage "0" after super.finish(), and the exit animation is set after
     * finish so it applies to this closing.
     */
    override fun finish() {
        super.finish()
        switchStockData(false)
        //退出时切换股票
        overridePendingTransition(R.anim.activity_out_to_down_anim, R.anim.activity_out_to_up_anim)
    }


    /**
     * The back strip both closes on click and reads vertical swipes; the touch listener returns
     * false except on a long enough swipe, which lets a plain tap reach the click listener.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.lin_back).setOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Start and current touch Y are kept outside the listener so they last across the events
        // of one gesture.
        var mPosY = 0f
        var mCurPosY = 0f
        findViewById<LinearLayout>(R.id.lin_back).setOnTouchListener { _, event ->
            var handled = false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A tap has no move, so the end starts at the start.
                    mPosY = event.y
                    mCurPosY = event.y
                }
                MotionEvent.ACTION_MOVE -> mCurPosY = event.y
                // Example: down at y=300 and up at y=260 gives -40, an upward swipe past 25 px, so
                // the screen closes. A 10 px move matches neither branch, handled stays false and
                // the click listener runs onBackPressed.
                MotionEvent.ACTION_UP -> {
                    // A downward swipe over 25 px is only consumed, which also stops the click
                    // from firing.
                    if (mCurPosY - mPosY > 0 && abs(mCurPosY - mPosY) > 25) {
                        //向下滑动
                        handled = true
                    } else if (mCurPosY - mPosY < 0 && abs(mCurPosY - mPosY) > 25) {
                        //向上滑动
                        onBackPressed()
                        handled = true
                        //初始化状态
                        mPosY = 0f
                        mCurPosY = 0f
                    }
                }
            }
            handled
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Clients are set here, before onCreate loads the first URL, so the first page load
        // already goes through them.
        SensorsDataAPI.sharedInstance().showUpX5WebView(findViewById<FixedWebView>(R.id.webview), true)
        findViewById<FixedWebView>(R.id.webview).webChromeClient = WebChrome()
        findViewById<FixedWebView>(R.id.webview).webViewClient = MyWebViewClient()
        val webSetting = findViewById<FixedWebView>(R.id.webview).settings
        webSetting.javaScriptEnabled = true
        // Appends a backslash, a fixed marker and the app version to the default user agent, so
        // the page can tell it runs in this app.
        webSetting.userAgentString = webSetting.userAgentString + "\\syl_speed_android_" + SinaUtils.getAppVersion(this)
        webSetting.javaScriptCanOpenWindowsAutomatically = true

    }

    /**
     * Puts the user's tokens, device id and a fixed source tag into one JSON object, turns it into
     * cookies, then loads the built URL.
     */
    private fun loadData(url: String) {
        val cookieModel = CookieModel()
        val jsonObject = JSONObject()
        try {
            jsonObject.putOpt(
                    "client_token",
                    UserUtil.getApiAccessToken(LCSApp.getInstance())
            )
            jsonObject.putOpt(
                    "token_fr",
                    UserUtil.getApiAccessTokenFrom(LCSApp.getInstance())
            )
            jsonObject.putOpt(
                    "wb_actoken",
                    UserUtil.getApiToken(LCSApp.getInstance())
            )
            jsonObject.putOpt(
                    "lcs_deviceId",
                    SylDeviceId.getDeviceId(LCSApp.getInstance())
            )
            jsonObject.putOpt(
                    "access-token",
                    UserUtil.getNewApiAccessToken(LCSApp.getInstance())
            )
            jsonObject.putOpt("fr", "syl_speed_android")
            // The instrumentation helper stands in for a direct toString call so that the JSON
            // work is traced.
            cookieModel.data = NBSJSONObjectInstrumentation.toString(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Cookies must be written before loadUrl so the first request already carries them.
        synCookies(
                this,
                cookieModel
        )
        val webView = findViewById<FixedWebView>(R.id.webview)
        val formattedUrl = UrlHelper.buildUrl(url)
        webView.loadUrl(formattedUrl)
        SensorsDataAutoTrackHelper.loadUrl2(webView, formattedUrl)

    }

    /**
     * The order matters: the web view is set up before loading, and the loading dialog is shown
     * before the load starts, because onProgressChanged dismisses it at 100 percent.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_new)
        StatusBarUtil.setTranslucentStatus(this)
        hideActionBar()
        initWebView()
        ProgressDialogUtil.showLoading(this)
        base_url = UrlHelper.buildUrl(base_url)
        loadData(base_url)
        initListener()
        EventBus.getDefault().register(this)
        //点击关闭
        findViewById<ImageView>(R.id.im_up_close).setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // The close icon shows only once the first-visit flag has been saved by onProgressChanged,
        // so it first appears on the second visit.
        if (LcsSharedPreferenceUtil.getBoolean(baseContext, "firstInAiTrend", false)) {
            //非第一次显示
            findViewById<ImageView>(R.id.im_up_close).visibility = View.VISIBLE
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    //切换股票
    private fun switchStockData(isSwitch: Boolean) {

        // Only the "switchStockData" ability acts. If the page never registered it, nothing is
        // sent. Its stored value must be the String callback name, as set in onJsPrompt.
        val keySet = mapAbily.keys
        for (str in keySet) {
            when (str) {
                "switchStockData" -> {
                    // Example: on registration isSwitch is true and the page receives
                    // {"data":{"viewPage":"1"},"isSuccess":"1"}. In finish it receives "0".
                    val viewPage = if (isSwitch) "1" else "0"
                    val callId = mapAbily[str]
                    WebUtils.lcsBrigeCallByNative(
                            findViewById(R.id.webview), "", callId as String, "{\"data\":{\"viewPage\":\"$viewPage\"},\"isSuccess\":\"1\"}"
                    )
                }
            }

        }
    }

    /**
     * 同步cookie
     * @param context
     * @param model
     */
    private fun synCookies(context: Context, model: CookieModel) {
        // Cookies are always set against base_url and its host, not the address that was loaded.
        // Any failure, such as data that will not parse as JSON, is printed, and the page still
        // loads.
        CookieSyncManager.createInstance(
                context
        )
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        try {
            val host = URI(base_url).host
            val data = model.data
            val jsonObject = JSONObject(data)
            val iterator = jsonObject.keys()
            // Each JSON key becomes its own cookie, written twice: once for the page host and once
            // for the fixed parent domain.
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject.optString(key)
                cookieManager.setCookie(
                        base_url, "$key=$value;path=/;domain=$host"
                )
                cookieManager.setCookie(
                        base_url, "$key=$value;path=/;domain=.galvevio.com.cn"
                )
            }
            extraSetCookie(
                    cookieManager,
                    base_url,
                    host
            )
            CookieSyncManager.getInstance().sync()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the user's s_uid and wx_unionid cookies only when the URL contains one of the two
     * listed domain fragments and user info with a user is stored. Each cookie is written for the
     * given domain and for a fixed parent domain.
     */
    fun extraSetCookie(cookieManager: CookieManager, url: String, domain: String) {
        if (!TextUtils.isEmpty(url) && (url.contains(".sina.com") || url.contains(".sina.cn"))) {
            val userInfo = UserUtil.getUserInfo(LCSApp.getInstance())
            if (userInfo != null && userInfo.user != null) {
                cookieManager.setCookie(url, "s_uid=" + userInfo.user.s_uid + ";path=/;domain=" + domain)
                cookieManager.setCookie(url, "wx_unionid=" + userInfo.user.wx_unionid + ";path=/;domain=" + domain)
                cookieManager.setCookie(url, "s_uid=" + userInfo.user.s_uid + ";path=/;domain=.sina.cn")
                cookieManager.setCookie(url, "wx_unionid=" + userInfo.user.wx_unionid + ";path=/;domain=.sina.cn")
            }
        }
    }

    /**
     * Links with the custom scheme open H5ControllerActivity with the same URI. Any other link
     * returns false, so the web view loads it itself.
     */
    inner class MyWebViewClient : com.tencent.smtt.sdk.WebViewClient() {
        override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
        ): Boolean {
            val uri = Uri.parse(url)
            if ("lcsjumpfastnative" == uri.scheme) {
                val intent = Intent(this@AIandTrendNewActivity, H5ControllerActivity::class.java)
                intent.data = uri
                startActivity(intent)
                return true
            }
            return false
        }

        /**
         * Same rule for the request-based overload, so both old and new callback paths route the
         * scheme alike.
         */
        override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
        ): Boolean {
            if ("lcsjumpfastnative" == request.url.scheme) {
                val intent = Intent(this@AIandTrendNewActivity, H5ControllerActivity::class.java)
                intent.data = request.url
                startActivity(intent)
                return true
            }
            return false
        }
    }

    inner class WebChrome : WebChromeClient() {
        /**
         * Every prompt is confirmed and returns true, so the page never sees a native prompt
         * dialog. Messages from any other host are confirmed without being read.
         */
        override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
        ): Boolean {
            if (!isBridgeOrigin(url)) {
                result?.confirm()
                return true
            }
            try {
                // A message is JSON with "name", an optional "token" and a "param". A parse error
                // or missing name ends in the catch below, and the prompt is still confirmed.
                val jsonObject = JSONObject(message)
                val name = jsonObject.getString("name")


                token = jsonObject.optInt("token")
                when {
                    "registerAbility" == name -> {
                        // Here "param" is a string holding a JSON array of {ability, globalNames}.
                        // optString returns "" rather than null, so the non-null assertions do not
                        // trip on missing fields.
                        val jsonArray = JSONArray(jsonObject.getString("param"))
                        mapAbily.clear()
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val ability = jsonObject?.optString("ability")
                            val globalNames = jsonObject?.optString("globalNames")
                            mapAbily.put(ability!!, globalNames!!)
                        }
                        // Once abilities are known, the page is told at once that it is being
                        // shown.
                        switchStockData(true)
                    }
                    "addstock".equals(name, ignoreCase = true) -> {

                        val jsonObject = jsonObject.getJSONObject("param")
                        // The callback is stored. The add screen opens only when the symbol is
                        // present and not empty.
                        call_reload_stockstatus = jsonObject?.optString("callback")
                        //收藏股票 跳转到加自选
                        if (jsonObject.has("symbol") && "" != jsonObject.optString("symbol")) {
                            ModuleProtocolUtils.getCommonModuleProtocol(applicationContext)
                                    .turntoAddCustomChooseActivity(
                                            this@AIandTrendNewActivity,
                                            jsonObject.optString("symbol"),
                                            "", true
                                    )
                        }
                    }
                    "bindPhone" == name -> {
                        val intent = Intent(
                                applicationContext,
                                VerifyPhoneNumberActivity::class.java
                        )
                        startActivity(intent)
                    }
                    "scrollViewHeight" == name -> {
                        val jsonObject = jsonObject.getJSONObject("param")
                        val clientHeight = jsonObject?.optString("clientHeight")
                        // optString gives "" for a missing field, and "".toFloat() throws. So a
                        // message missing either height is dropped by the outer catch, and
                        // setScrollViewHeight does not run.
                        val clientHeight1 = clientHeight?.toFloat() ?: 0f
                        val bottomHeight = jsonObject?.optString("bottomHeight")
                        val bottomHeight1 = bottomHeight?.toFloat() ?: 0f
                        setScrollViewHeight(clientHeight1, bottomHeight1)
                    }
                    "getCookies" == name -> {
                        try {
                            // The cookie result goes back to the page as a JsResponseModel tagged
                            // with the prompt's token, so the page can match it to its request. A
                            // failure is only printed and no reply is sent.
                            val response = CommenApi.getSinaCookie()
                            val resultModel = JsResponseModel<Any>()
                            resultModel.token = token
                            resultModel.ret = JSON.parseObject(response.data)
                            WebUtils.lcsBrigeCallByNative(findViewById(R.id.webview), JSON.toJSONString(resultModel))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            result?.confirm()
            return true
        }

        override fun onProgressChanged(
                view: WebView?,
                newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
            // At 100 percent the loading dialog is dismissed. On the first visit only, the swipe
            // hint and animation are shown, the close icon is hidden and the flag is saved.
            if (newProgress == 100) {
                ProgressDialogUtil.dismiss(this@AIandTrendNewActivity)
                //第一次 打开H5 页面 显示小手 ，其他情况隐藏
                if (!LcsSharedPreferenceUtil.getBoolean(baseContext, "firstInAiTrend", false)) {
                    //第一次进入
                    findViewById<TextView>(R.id.tv_up_close).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.lottieBack).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.im_up_close).visibility = View.GONE
                    LcsSharedPreferenceUtil.saveBoolean(baseContext, "firstInAiTrend", true)
                }
            }
        }
    }

    /**
     * 设置scrollview 下拉高度
     */
    fun setScrollViewHeight(
            clientHeight: Float,
            bottomHeight: Float
    ) {
        // Zero heights are rejected early, which also prevents dividing by a zero clientHeight.
        if (bottomHeight == 0f || clientHeight == 0f) {
            return
        }
        // Example: screen height 2000, clientHeight 800 and bottomHeight 760 give 2000 × (1 −
        // 0.95) = 100 px. That is applied only if it is above 0 and below 120 dp, which is 360 px
        // at density 3.
        val scrollViewHeight =
                ScreenUtil.getScreenHeight(
                        activity
                ) * (1 - bottomHeight / clientHeight)
        // A bottomHeight above clientHeight gives a negative height, which this range check skips.
        if (scrollViewHeight > 0 && scrollViewHeight < ScreenUtil.dp2px(
                        this,
                        120f
                )
        ) {
            // The cast expects the back strip's parent to be a RelativeLayout.
            val relativeLayoutParams =
                    findViewById<LinearLayout>(R.id.lin_back).layoutParams as RelativeLayout.LayoutParams
            relativeLayoutParams.height = scrollViewHeight.toInt()
            findViewById<LinearLayout>(R.id.lin_back).layoutParams = relativeLayoutParams
        }
    }

    override fun turn2LoginActivity() {
        super.turn2LoginActivity()
    }

    private val activity: Activity
        get() = this

    /**
     * Hosts are compared case-insensitively. An empty URL, or one without a host on either side,
     * never counts as the bridge origin.
     */
    private fun isBridgeOrigin(pageUrl: String?): Boolean {
        if (pageUrl.isNullOrEmpty()) {
            return false
        }
        val pageHost = Uri.parse(pageUrl).host
        val baseHost = Uri.parse(base_url).host
        return pageHost != null && baseHost != null && pageHost.equals(baseHost, ignoreCase = true)
    }

    /**
     * Balances the event-bus registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * The lifecycle overrides below only wrap the superclass calls with performance-tracing begin
     * and end hooks.
     */
    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }
    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }
    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
