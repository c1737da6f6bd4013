/*
 * Runs a one-tap WeChat login screen: the user must tick the protocol checkbox, then a tap sends
 * an auth request through the WeChat SDK. The SDK's answer comes back as a local broadcast, and
 * the receiver registered in initWeChat forwards the auth code to the ActivityHandler.
 * handleMessage then passes the code to weChatLogin, which posts it to the server through UserApi
 * and hands the resulting LoginModel to LoginHandler; if the user has no phone, the bind screen
 * opens before this one finishes. canClickLoginBtn blocks repeat taps while a request is in flight
 * and is released on the cancel and failure paths. onDestroy unregisters the receiver, detaches
 * the SDK and cancels requests tagged with TAG.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.common.login.LoginHandler
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.dialog.LcsLoadingDialog
import com.sina.licaishi.model.LoginModel
import com.sina.licaishi.ui.activity.BaseActivity
import com.sina.licaishi.ui.activity.MainTabActivity
import com.sina.licaishi.util.LCSLoginComplDialogUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.constants.Constants
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.user.UserLoginType
import com.pelrezo.framework.network.volley.VolleyManager
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.ViewTouchArea
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.android.synthetic.main.activity_wx_login.*

import java.lang.ref.WeakReference

/**
 * 微信一键登录
 */
@NBSInstrumented
public class WxLoginActivity : BaseActivity(), LCSLoginComplDialogUtil.LcsLoginComplDialogListner {


    /**
     * Message codes for the handler; GET_WECHAT_TOKEN_FAIL is one of the two codes handleMessage
     * acts on.
     */
    private val GET_WECHAT_TOKEN_SUCC = 0x107
    private val GET_WECHAT_TOKEN_FAIL = 0x108

    /**
     * Server response from the last successful weChatLogin; it is cleared when a new auth starts
     * and on failures, and onActivityResult reads its access_token.
     */
    private var weChatToken: LoginModel? = null


    /**
     * 发起登陆微信授权请求
     */
    public fun weChatAuth() {
        // Drops any earlier response so a failed attempt cannot log in with a stale token.
        weChatToken = null
        // checkWeChatLoginEnvironment already hides the dialog and shows a toast on failure; only
        // the tap lock is left to release here, since no request will be sent.
        if (checkWeChatLoginEnvironment()) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "licaishi_wechat_login_android"
            // sendReq only launches WeChat and returns no result here; the outcome arrives later
            // as a "com.sina.licaishi.wechat" broadcast handled in registerWechatListener.
            mIWXAPI?.sendReq(req)
        } else {
            canClickLoginBtn = true
        }
    }

    /**
     * Code for the message that the receiver sends with the auth code in msg.obj.
     */
    private val GET_WECHAT_LOGIN_CODE = 0x301
    private val GET_WECHAT_TOKEN_BOUND = 0x109

    /**
     * Set to the class's simple name in onCreate and used as the Volley request tag, so
     * destroyActivity can cancel exactly this screen's requests.
     */
    private var TAG = ""
    private var mLoadingDialog: LcsLoadingDialog? = null
    private var mIWXAPI: IWXAPI? = null
    private var wechatReceiver: BroadcastReceiver? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * Set to false when a login starts and back to true by the cancel or failure branches, so one
     * tap yields at most one auth request.
     */
    private var canClickLoginBtn = true

    private var repeatCount = 0
    /**
     * Created in onCreate; the receiver sends through handler?., so nothing is delivered before it
     * exists.
     */
    private var handler: ActivityHandler? = null

    /**
     * A non-visitor user is sent straight to MainTabActivity, and this screen finishes.
     */
    private fun checkLoginState() {
        if (!UserUtil.isVisitor(-1001)) {
            turn2MainActionBarActivity()
        }
    }

    /**
     * 创建微信登录必要信息
     */
    private fun initWeChat() {
        // 通过WXAPIFactory创建IWXAPI的实例
        mIWXAPI = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID")
        // 将应用的appId注册到微信
        mIWXAPI?.registerApp("YOUR_WECHAT_APP_ID")
        // The listener is registered together with the SDK instance, and destroyWeChat tears both
        // down.
        registerWechatListener()
    }

    /**
     * Returns false, with the same toast, when the SDK instance is null or WeChat is not
     * installed; it hides the loading dialog because the click handler showed it before calling
     * weChatAuth.
     */
    private fun checkWeChatLoginEnvironment(): Boolean {
        when {
            mIWXAPI == null -> {
                hideLoadingDialog()
                ToastUtil2.showToast("您尚未安装微信，请点击其他登录方式")
                return false
            }
            !mIWXAPI!!.isWXAppInstalled -> {
                hideLoadingDialog()
                ToastUtil2.showToast("您尚未安装微信，请点击其他登录方式")
                return false
            }
            else -> return true
        }
    }

    /**
     * For request 2304, result 257 logs in with the stored access token and syncs user options;
     * 258 and any other result clear the token, hide the dialog, show a canceled or failed toast
     * and release the tap lock. Requests 999 and 273 finish this screen only when the result code
     * matches the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2304 -> {
                when (resultCode) {
                    257 -> {
                        UserUtil.login(applicationContext, UserLoginType.WECHAT, weChatToken?.access_token)
                        UserUtil.syncUserOption()
                    }
                    258 -> {
                        weChatToken = null
                        hideLoadingDialog()
                        ToastUtil2.showToastRes(R.string.wechat_toast_auth_canceled)
                        canClickLoginBtn = true
                    }
                    else -> {
                        weChatToken = null
                        hideLoadingDialog()
                        ToastUtil2.showToastRes(R.string.wechat_toast_auth_failed)
                        canClickLoginBtn = true
                    }
                }
            }
            999 -> {
                if (resultCode == 999) {
                    finish()
                }
            }
        }

        // Checked outside the when, so it is evaluated for every result regardless of the branch
        // above.
        if (requestCode == 273 && resultCode == 273) {
            finish()
        }
    }

    /**
     * Callback from the login-complete dialog; it simply closes this screen.
     */
    override fun lcsLoginClickSucc() {
        finish()
    }

    /**
     * Uses synthetic view references, so it must run after onCreate has set the layout.
     */
    fun initView() {
        findViewById<ImageView>(R.id.iv_toolbar).setOnClickListener {
            val reportEvent = ClickEvent()
            reportEvent.setEventName("登录页面_返回")
            EventReporter.report(reportEvent)
            onBackPressed()
        }

        findViewById<LinearLayout>(R.id.ll_login_wx).setOnClickListener {
            hiddenKeyboard()
            val reportEvent = ClickEvent()
            reportEvent.setEventName("登录页面_点击微信一键登录")
            reportEvent.report()
            // Widens the checkbox's hit area on each login tap before its state is checked.
            ViewTouchArea.expandTouchArea(v_radio, 20)
            // If the protocol is not accepted, the tip blinks: hidden now, shown at 300 ms, hidden
            // at 600 ms, shown again at 900 ms. The return skips the lock and the auth request.
            if (!v_radio.isSelected) {
                protocol_tips_text.visibility = View.GONE
                protocol_tips_text.postDelayed({
                    protocol_tips_text.visibility =View.VISIBLE
                    protocol_tips_text.postDelayed({
                        protocol_tips_text.visibility =View.GONE
                        protocol_tips_text.postDelayed({
                            protocol_tips_text.visibility =View.VISIBLE
                        }, 300)
                    }, 300)
                }, 300)
                return@setOnClickListener
            }
            // The lock is taken before showing the dialog and starting auth, so a second tap
            // during the flow does nothing.
            if (canClickLoginBtn) {
                canClickLoginBtn = false
                showLoadingDialog()
                weChatAuth()
            }
        }

        // Each protocol link opens its PDF in an H5 page through the common module protocol, with
        // the given page title.
        tv_protocol_service.setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this)
                    .jumpToH5(this, Constants.getBasePdfUrl()+"https://fs.example/js/userProtocol0519.pdf",
                            false, false, "用户协议", true)
        }
        tv_protocol_privacy.setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this)
                    .jumpToH5(this, Constants.getBasePdfUrl()+"https://fs.example/js/privacyProtocol0519.pdf", false, false,
                            "个人信息保护指引", true)
        }

        tv_protocol_disclaimer.setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this)
                    .jumpToH5(this, Constants.getBasePdfUrl()+"https://fs.example/js/statement0519.pdf", false, false,
                            "免责声明", true)
        }

        // Toggles the agreement; when unchecked it shows protocol_tips and reports "1", and when
        // checked it hides the tip with INVISIBLE (keeping its layout space) and reports "0".
        v_radio.setOnClickListener {
            v_radio.isSelected = !v_radio.isSelected
            if (!v_radio.isSelected) {
                protocol_tips.visibility = View.VISIBLE
                val reportEvent = ClickEvent()
                reportEvent.setEventName("登录页面_勾选状态")
                reportEvent.setEventValue("1")
                EventReporter.report(reportEvent)
            } else {
                protocol_tips.visibility = View.INVISIBLE
                val reportEvent = ClickEvent()
                reportEvent.setEventName("登录页面_勾选状态")
                reportEvent.setEventValue("0")
                EventReporter.report(reportEvent)
            }
        }

        // Same toggle and reporting as the checkbox, so tapping the label text behaves like
        // tapping the box.
        tv_protocol_login.setOnClickListener {
            v_radio.isSelected = !v_radio.isSelected
            if (!v_radio.isSelected) {
                protocol_tips.visibility = View.VISIBLE
                val reportEvent = ClickEvent()
                reportEvent.setEventName("登录页面_勾选状态")
                reportEvent.setEventValue("1")
                EventReporter.report(reportEvent)
            } else {
                protocol_tips.visibility = View.INVISIBLE
                val reportEvent = ClickEvent()
                reportEvent.setEventName("登录页面_勾选状态")
                reportEvent.setEventValue("0")
                EventReporter.report(reportEvent)
            }
        }

        // Tapping the tip accepts the protocol outright and hides the tip after 300 ms if it was
        // showing.
        protocol_tips.setOnClickListener {
            v_radio.isSelected = true
            if (protocol_tips.visibility == View.VISIBLE) {
                protocol_tips.postDelayed({
                    protocol_tips.visibility = View.INVISIBLE
                }, 300)
            }
        }
    }


    /**
     * Order matters: the layout is set before initView binds views, WeChat is set up before
     * checkLoginState may leave the screen, and the handler is created afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(WxLoginActivity::class.java.name)
        super.onCreate(savedInstanceState)
        com.sina.licaishi.commonuilib.utils.StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_wx_login, R.drawable.bg_white, true)
        initView()
        initWeChat()
        checkLoginState()

        handler = ActivityHandler(this)
        TAG = WxLoginActivity::class.java.simpleName

        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Reports the back-key event and then leaves the key handling to the base class.
     */
    override fun onKeyDown(keyCode: kotlin.Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WxLoginActivity::class.java.name)
        if(keyCode==KeyEvent.KEYCODE_BACK){
            val reportEvent = ClickEvent()
            reportEvent.setEventName("登录页面_返回")
            EventReporter.report(reportEvent)
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * 销毁Activity
     */
    private fun destroyActivity() {
        // Cancels pending network calls so their callbacks do not touch a destroyed screen; the
        // null token removes every queued message and callback.
        VolleyManager.getInstance()?.cancelRequests(TAG)
        handler?.removeCallbacksAndMessages(null)
    }

    private fun destroyWeChat() {
        // The receiver is unregistered before the SDK is unregistered and detached.
        unregisterWeChatListener()
        mIWXAPI?.unregisterApp()
        mIWXAPI?.detach()
    }


    override fun onDestroy() {
        destroyWeChat()
        destroyActivity()
        // Dismisses any dialogs that ProgressDialogUtil is still tracking, and only when its list
        // is non-empty.
        val progressDialog = ProgressDialogUtil.getDialog()
        if (progressDialog != null && progressDialog.size > 0) {
            ProgressDialogUtil.dismissAll()
        }
        hideLoadingDialog()
        super.onDestroy()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WxLoginActivity::class.java.name)
        super.onResume()
        val reportEvent = PageVisitEvent()
        reportEvent.setEventName("登录页面访问")
        reportEvent.markPageView()
        reportEvent.report()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun turn2MainActionBarActivity() {
        val intent = Intent(this, MainTabActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * 显示登录中加载框
     */
    private fun showLoadingDialog() {
        // Builds the dialog once and reuses it; the back key can cancel it, but a touch outside
        // cannot.
        if (mLoadingDialog == null) {
            val builder = LcsLoadingDialog.Builder(this)
            builder.setMessage("正在登录")
            builder.setCancelable(true)
            builder.setCancelOutside(false)
            mLoadingDialog = builder.create()
        }
        mLoadingDialog?.show()
    }

    private fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    private fun showLoginSucToast() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
    }


    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WxLoginActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WxLoginActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WxLoginActivity::class.java.name)
        super.onStop()
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed screen alive;
     * messages that arrive after it is collected are dropped.
     */
    private class ActivityHandler internal constructor(activity: WxLoginActivity) : Handler() {
        private val activityWeakReference: WeakReference<WxLoginActivity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            val activity = activityWeakReference.get()
            activity?.handleMessage(msg)
        }
    }

    fun handleMessage(msg: Message?) {
        // A null message is ignored.
        msg ?: return
        when (msg.what) {
            GET_WECHAT_LOGIN_CODE -> {
                (msg.obj as? String)?.let {
                    showLoadingDialog()
                    weChatLogin(it)
                } ?: run {
                    hideLoadingDialog()
                    ToastUtil2.showToastRes(R.string.login_toast_login_error)
                }
            }
            // Shows the failure text carried in msg.obj after clearing the token and hiding the
            // dialog.
            GET_WECHAT_TOKEN_FAIL -> {
                weChatToken = null
                hideLoadingDialog()
                ToastUtil2.showToast(msg.obj as String)
            }
        }
    }

    /**
     * 注册微信授权状态监听器
     */
    private fun registerWechatListener() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Only the "com.sina.licaishi.wechat" action with type 1 is handled; any other type,
        // including a missing extra, which reads as 0, is ignored.
        wechatReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if ("com.sina.licaishi.wechat" == intent.action) {
                    val type = intent.getIntExtra("type", 0)
                    val wechatErrorCode = intent.getIntExtra("errCode", -3)
                    val data = intent.getStringExtra("data")

                    when (type) {
                        1 -> {//wechat Login callback
                            when (wechatErrorCode) {
                                BaseResp.ErrCode.ERR_OK -> {
                                    // Success does not call the server here; it routes the code
                                    // through the handler to handleMessage.
                                    val msg = Message()
                                    msg.what = GET_WECHAT_LOGIN_CODE
                                    msg.obj = data
                                    handler?.sendMessage(msg)
                                }
                                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                                    hideLoadingDialog()
                                    ToastUtil2.showToastRes(R.string.wechat_toast_auth_canceled)
                                    canClickLoginBtn = true
                                }
                                else -> {
                                    // Uses the formatted resource string when it can; if lookup or
                                    // formatting throws or yields an empty result, the fallback is
                                    // used, e.g. code -1 gives "授权失败(ERR:-1)".
                                    var errMsg = ""
                                    try {
                                        errMsg = String.format(resources.getString(R.string.wechat_toast_auth_failed_code), "" + wechatErrorCode)
                                    } catch (t: Throwable) {

                                    }

                                    if (TextUtils.isEmpty(errMsg)) {
                                        errMsg = "授权失败(ERR:" + wechatErrorCode + ")"
                                    }
                                    hideLoadingDialog()
                                    ToastUtil2.showToast(errMsg)
                                    canClickLoginBtn = true
                                }
                            }
                        }
                    }
                }
            }
        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.sina.licaishi.wechat")
        // Registers with the local broadcast manager, so only broadcasts sent inside this app
        // reach the receiver.
        if (wechatReceiver != null && null != localBroadcastManager) {
            localBroadcastManager!!.registerReceiver(wechatReceiver!!, intentFilter)
        }
    }

    /**
     * Skips unregistering when registerWechatListener never created the manager or receiver.
     */
    private fun unregisterWeChatListener() {
        if (null != localBroadcastManager && null != wechatReceiver) {
            localBroadcastManager!!.unregisterReceiver(wechatReceiver!!)
        }
    }

    /**
     * 请求微信登录
     */
    private fun weChatLogin(code: String) {
        // The request is tagged with TAG so destroyActivity can cancel it. On success the response
        // is stored and LoginHandler runs the login flow; on failure the dialog is hidden, the
        // server's reason is shown and the tap lock is released.
        UserApi.wechatLogin(TAG, this, code, object : ResponseCallback<LoginModel>() {
            override fun onSuccess(data: LoginModel?) {
                weChatToken = data
                LoginHandler.onWxLoginSuccess(data, object : LoginHandler.OnLoginFlowCompleteListener {
                    override fun onLoginFlowCompleted(){//登录流程完成
                        var phone: String? = null
                        // The safe-call chain checks every level for null before the non-null
                        // reads below.
                        if (data?.user_info?.user?.phone != null){
                            phone = data.user_info!!.user!!.phone
                        }

                        // A null or empty phone opens the bind screen; this screen finishes either
                        // way.
                        if (TextUtils.isEmpty(phone)){
                            BindHandler.startBindActivity(this@WxLoginActivity)
                        }
                        finish()
                    }
                })
            }
            override fun onFailure(errorcode: Int, reason: String) {
                hideLoadingDialog()
                ToastUtil2.showToast(reason)
                canClickLoginBtn = true
            }
        })
    }
}
