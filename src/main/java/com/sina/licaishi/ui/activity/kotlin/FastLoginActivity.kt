/*
 * Runs a sign-in screen whose main path is a phone number plus an SMS code, with WeChat
 * authorization and a separate password screen as alternatives. Phone-code and WeChat sign-in
 * first require the agreement check box v_radio to be selected. Network callbacks and the WeChat
 * result broadcast post Message codes to a weakly held ActivityHandler, which passes them to
 * handleMessage, so multi-step flows run one step at a time on the thread that created the handler
 * in onCreate. For logins completed in onActivityResult, the chain is: addUserOption merges
 * visitor stocks, then getUserInfo runs, then WeChat logins also fetch a token, and the chain ends
 * with a push-service notice, a toast and an EventBus event. Shared state is reset on failure
 * paths and released in onDestroy; this includes canClickLoginBtn, weChatToken, the loading dialog
 * and the countdown timer.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.SwitchConstans
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.common.login.LoginHandler
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.dialog.LcsLoadingDialog
import com.sina.licaishi.model.LoginModel
import com.sina.licaishi.model.LoginModel2
import com.sina.licaishi.ui.activity.BaseActivity
import com.sina.licaishi.ui.activity.LoginActivity
import com.sina.licaishi.ui.activity.MainTabActivity
import com.sina.licaishi.util.LCSLoginComplDialogUtil
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi.util.kotlin.UserAttributeHelper
import com.sina.licaishi.util.report.EventTrack
import com.sina.licaishi_library.huawei.HuaweiToken
import com.sina.licaishilibrary.constants.Constants
import com.sina.licaishilibrary.model.VMLUserModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.user.UserLoginType
import com.pelrezo.framework.network.error.NetworkErrorCode
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyManager
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.ViewTouchArea
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlinx.android.synthetic.main.activity_fast_login.*

import org.greenrobot.eventbus.EventBus

import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * 快速登录页面
 */
class FastLoginActivity : BaseActivity() , LCSLoginComplDialogUtil.LcsLoginComplDialogListner{

    /**
     * Counts noticeService retries across its recursive calls. It goes back to 0 on success or
     * once the retry limit is used up.
     */
    private var repeatCount = 0
    /**
     * Only lcsLoginClickSucc reads this flag. The handler paths set it to false whenever a
     * post-login step finishes, whether that step succeeded or failed.
     */
    var isGoWeiBo = false
    /**
     * These are Message.what codes posted to handler and dispatched in handleMessage. Each
     * SUCC/FAIL pair closes one step of the post-login chain.
     */
    private val GET_USER_INFO_SUCC = 0x101
    private val GET_USER_INFO_FAIL = 0x102

    private val GET_TOKEN_SUCC = 0x103
    private val GET_TOKEN_FAIL = 0x104

    /**
     * Both stock results lead to getUserInfo, so a failed stock merge never blocks the login.
     */
    private val ADD_MY_STOCK_SUCC = 0x105
    private val ADD_MY_STOCK_FAIL = 0x106

    private val GET_WECHAT_TOKEN_SUCC = 0x107
    private val GET_WECHAT_TOKEN_FAIL = 0x108
    private val GET_WECHAT_TOKEN_BOUND = 0x109

    /**
     * Carries the WeChat authorization code in Message.obj from the broadcast receiver to
     * handleWeChatLogin.
     */
    private val GET_WECHAT_LOGIN_CODE = 0x301

    /**
     * Request tag that destroyActivity uses to cancel pending calls. It stays empty until onCreate
     * assigns the class's simple name.
     */
    private var TAG = ""
    private var huaweiToken: HuaweiToken? = null
    private var mIWXAPI: IWXAPI? = null
    /**
     * Guards the WeChat button against repeated taps. It is cleared when an authorization starts
     * and set back on cancel, on failure, or when WeChat is unavailable.
     */
    private var canClickLoginBtn = true

    private var localBroadcastManager: LocalBroadcastManager? = null
    private var wechatReceiver: BroadcastReceiver? = null
    /**
     * Holds the response of the WeChat login call. onActivityResult reads its access token for
     * result 0x101 and clears it on cancel or failure.
     */
    private var weChatToken: LoginModel? = null
    /**
     * Every callback sends through handler with a null-safe call, so messages reach handleMessage
     * only after onCreate creates the handler.
     */
    private var handler: ActivityHandler? = null
    /**
     * Created on the first showLoadingDialog call and reused for every later show and hide.
     */
    private var mLoadingDialog: LcsLoadingDialog? = null

    private var hasClickGetVeryCode = false
    /**
     * Drives the resend countdown shown on tv_get_code. It is replaced each time it starts and
     * cancelled in onDestroy.
     */
    private var countDownTimer : CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays
        // while a phone number and code are being typed.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarUtil.setTranslucentStatus(this)
        StatusBarUtil.setStatusBarDarkTheme(this, false)
        StatusBarUtil.hideStatusBar()
        setContentView(R.layout.activity_fast_login)
        // initView and setEditTextChange touch the inflated views, so both must run after
        // setContentView.
        initView()

        initWeChat()
        // When the current user is not a visitor, this opens the main tab and closes the page at
        // once.
        checkLoginState()
        handler = ActivityHandler(this)

        TAG = javaClass.simpleName
        setEditTextChange()
    }

    override fun onResume() {
        super.onResume()
        // If a login has already completed while this page was in the background, the page closes
        // on return. The page-visit event below is still sent in that case.
        if (UserUtil.isLogin()) {
            finish()
        }
        val event: ReportEvent = PageVisitEvent()
        event.eventName = "验证码登录页访问"
        event.markPageView()
        event.send()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key reports the same event as the toolbar back arrow, then falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.eventName = "登录页面_返回"
            EventReporter.report(reportEvent)
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Wires every click handler on the screen. It ends by clearing the agreement check box, so the
     * user must tick it each time the page is created.
     */
    fun initView(){
        iv_toolbar.setOnClickListener {
            val event: ReportEvent = ClickEvent()
            event.eventName = "登录页面_返回"
            EventReporter.report(event)
            onBackPressed()
        }


        //获取验证码
        tv_get_code.setOnClickListener {
            //验证手机号码合法性
            val mobile = et_login_phone.text.toString().trim { it <= ' ' }
            // A code is requested only for a non-empty number that passes isMobileNO. Any other
            // input is ignored here without a message.
            if (!TextUtils.isEmpty(mobile) && isMobileNO(mobile)) {
                sendIdentifyCode()
            }
        }
        //清空输入手机号
        iv_clean_phone.setOnClickListener {
            et_login_phone.setText(null)
        }
        //登录
        btn_login_action.setOnClickListener {
            // The keyboard is hidden and the click reported before phoneLogin, which may still
            // refuse the attempt.
            hiddenKeyboard()

            val event: ReportEvent = ClickEvent()
            event.eventName = "验证码登录页_登录"
            event.send()
            phoneLogin()
        }

        //隐私条款
        protocol_tips.setOnClickListener {

            // Tapping the reminder ticks the agreement box on the user's behalf. The reminder is
            // then hidden 300 ms later.
            checkPbCheckBox()
            if (protocol_tips.visibility == View.VISIBLE) {
                protocol_tips.postDelayed(Runnable {
                    protocol_tips.visibility = View.INVISIBLE
                }, 300)
            }
        }
        //微信登录
        tv_weixin_login.setOnClickListener {
            val event: ReportEvent = ClickEvent()
            event.eventName = "验证码登录页_其他登录方式"
            event.eventValue = "微信登录"
            event.send()

            ViewTouchArea.expandTouchArea(v_radio,20)
            // Without agreement, the reminder blinks: hidden now, shown at 300 ms, hidden at 600
            // ms, and shown again at 900 ms, so it ends visible.
            if (!v_radio.isSelected){
                protocol_tips_text.visibility = View.GONE
                protocol_tips_text.postDelayed({
                    protocol_tips_text.visibility = View.VISIBLE
                    protocol_tips_text.postDelayed({
                        protocol_tips_text.visibility = View.GONE
                        protocol_tips_text.postDelayed({
                            protocol_tips_text.visibility = View.VISIBLE
                        },300)
                    },300)
                },300)
            }else{
                // While an authorization is in flight, canClickLoginBtn turns further taps into
                // no-ops. It is reset only by the cancel and failure paths, or when WeChat is
                // missing.
                if (canClickLoginBtn) {
                    canClickLoginBtn = false
                    showLoadingDialog()
                    weChatAuth()
                }
            }
        }

        //密码登录
        tv_phone_login.setOnClickListener {
            val event: ReportEvent = ClickEvent()
            event.eventName = "验证码登录页_其他登录方式"
            event.eventValue = "密码登录"
            event.send()
            // Uses request code 0x42. onActivityResult closes this page when the password screen
            // returns result 0x42.
            startActivityForResult(Intent(this, LoginActivity::class.java), 0x42)
        }

        //用户协议
        findViewById<View>(cn.com.syl.client.fast.R.id.tv_protocol_service).setOnClickListener {
            // Each document link opens an in-app page. The page address is
            // Constants.getBasePdfUrl() followed by a fixed path, and the page shows the given
            // title.
            ModuleProtocolUtils
                    .getCommonModuleProtocol(this)
                    .jumpToH5(this, Constants.getBasePdfUrl() + "https://files.example/js/userProtocol0519.pdf", false,false, "用户协议", true)
        }
        //隐私政策
        findViewById<View>(cn.com.syl.client.fast.R.id.tv_protocol_privacy).setOnClickListener {
            ModuleProtocolUtils
                    .getCommonModuleProtocol(this)
                    .jumpToH5(this, Constants.getBasePdfUrl() + "https://files.example/js/privacyProtocol0519.pdf", false,false, "个人信息保护指引", true)
        }
        //免责声明
        findViewById<View>(cn.com.syl.client.fast.R.id.tv_protocol_disclaimer).setOnClickListener {
            ModuleProtocolUtils
                    .getCommonModuleProtocol(this)
                    .jumpToH5(this, Constants.getBasePdfUrl() + "https://files.example/js/statement0519.pdf", false,false, "免责声明", true)
        }


        // Toggles the check box. The reminder is shown when the box ends unchecked and hidden when
        // it ends checked; the event value is "1" for unchecked and "0" for checked.
        v_radio.setOnClickListener {
            v_radio.setSelected(!v_radio.isSelected())

            if (!v_radio.isSelected()){
                protocol_tips.setVisibility(View.VISIBLE)
                val event: ReportEvent = ClickEvent()
                event.eventName = "登录页面_勾选状态"
                event.eventValue = "1"
                EventReporter.report(event)
            }else{
                protocol_tips.setVisibility(View.INVISIBLE)
                val event: ReportEvent = ClickEvent()
                event.eventName = "登录页面_勾选状态"
                event.eventValue = "0"
                EventReporter.report(event)
            }
        }

        // Tapping the agreement label toggles the check box and reports exactly as a tap on
        // v_radio does.
        tv_protocol_login.setOnClickListener {
            v_radio.setSelected(!v_radio.isSelected())

            if (!v_radio.isSelected()){
                protocol_tips.setVisibility(View.VISIBLE)
                val event: ReportEvent = ClickEvent()
                event.eventName = "登录页面_勾选状态"
                event.eventValue = "1"
                EventReporter.report(event)
            }else{
                protocol_tips.setVisibility(View.INVISIBLE)
                val event: ReportEvent = ClickEvent()
                event.eventName = "登录页面_勾选状态"
                event.eventValue = "0"
                EventReporter.report(event)
            }
        }

        initPbCheckBox()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles results for request 0x900. Result 0x101 logs in with the WeChat type and 0x1101
        // with the Huawei type, and both then continue with addUserOption. Result 0x102 is treated
        // as a cancel, and any other code as a failure.
        if (0x900 == requestCode) {
            when (resultCode) {
                0x101 -> {
                    //授权成功
                    UserUtil.login(applicationContext,
                            UserLoginType.WECHAT,
                            weChatToken?.getAccess_token())
                    addUserOption()
                }

                0x102 -> {
                    // Cancel and failure both drop the stored WeChat response and re-enable the
                    // WeChat button, so a fresh attempt starts clean.
                    weChatToken = null
                    hideLoadingDialog()
                    ToastUtil2.showToast(R.string.wechat_toast_auth_canceled)
                    canClickLoginBtn = true
                }

                0x1101 -> {
                    UserUtil.login(applicationContext, UserLoginType.HUAWEI, this@FastLoginActivity.huaweiToken?.hw_actoken)
                    // The Huawei branch also stores the result Intent's "access_token" extra
                    // through UserUtil.saveToken.
                    UserUtil.saveToken(LCSApp.getInstance(), data?.getStringExtra("access_token"), "", -1)
                    addUserOption()
                }

                else -> {
                    weChatToken = null
                    hideLoadingDialog()
                    ToastUtil2.showToast(R.string.wechat_toast_auth_failed)
                    canClickLoginBtn = true
                }
            }
        } else if (requestCode == 0x42 && resultCode == 0x42) {
            finish()
        }
        // This check is not chained to the ones above, so it is evaluated even after the 0x900
        // branch has run.
        if (requestCode == 0x111 && resultCode == 0x111) {
            finish()
        }
    }

    /**
     * Single entry point for every handler message. Codes it does not know are ignored.
     */
    fun handleMessage(msg: Message?) {
        if (msg == null) {
            return
        }
        val what = msg.what
        if (what == GET_USER_INFO_SUCC) {
            // Runs first on user-info success, before any branch on the login type.
            EventTrack.sensorEventInitPubParams()
            // WeChat logins take one more step, a token fetch that comes back as GET_TOKEN_SUCC or
            // GET_TOKEN_FAIL. Other login types finish right here.
            if (UserLoginType.WECHAT == UserUtil.getUserLoginType(this)) {
                turn2WelcomeActivity()
            } else {
                // The push client id is sent only for non-visitors, and only when one has been
                // stored.
                if (!UserUtil.isVisitor(-1001)) {
                    val cid = LcsSharedPreferenceUtil.readCID(this)
                    if (!TextUtils.isEmpty(cid)) {
                        noticeService(cid)
                    }
                }
                hideLoadingDialog()
                showLoginSucToast()
                UserAttributeHelper.getUserAttribute(LCSApp.getInstance(), "FastLoginActivity")
                // This event is posted on the success and failure paths alike, so subscribers hear
                // when an attempt ends either way.
                EventBus.getDefault().post(ApiEvent(9001, null))

                isGoWeiBo = false
            }

        } else if (what == GET_TOKEN_SUCC) {
            if (!UserUtil.isVisitor(-1001)) {
                val cid = LcsSharedPreferenceUtil.readCID(this)
                if (!TextUtils.isEmpty(cid)) {
                    noticeService(cid)
                }
            }
            hideLoadingDialog()
            showLoginSucToast()

            EventBus.getDefault().post(ApiEvent(9001, null))
            isGoWeiBo = false
        } else if (what == GET_TOKEN_FAIL || what == GET_USER_INFO_FAIL) {
            // Undoes the UserUtil.login done in onActivityResult when the token or user-info fetch fails.
            UserUtil.logout(this)
            hideLoadingDialog()
            ToastUtil2.showToast(R.string.login_toast_login_error)

            EventBus.getDefault().post(ApiEvent(9001, null))
            isGoWeiBo = false
        } else if (what == ADD_MY_STOCK_SUCC || what == ADD_MY_STOCK_FAIL) {
            // The outcome of the stock merge is ignored; both results continue to the user-info
            // fetch.
            getUserInfo()
        } else if (what == GET_WECHAT_LOGIN_CODE) {
            val code = msg.obj
            // A null or non-String code ends the attempt with a generic error toast instead of
            // calling the server.
            if (code is String) {
                showLoadingDialog()
                handleWeChatLogin(code)
            } else {
                hideLoadingDialog()
                ToastUtil2.showToast(R.string.login_toast_login_error)
            }
        }
    }


    /**
     * Fetches the profile of the user who just logged in. The result is reported back through the
     * handler, not returned.
     */
    private fun getUserInfo() {
        UserApi.getUserInfo(TAG, this, object : ResponseCallback<VMLUserModel>() {
            override fun onSuccess(userModelV2: VMLUserModel?) {
                // Team status is saved only when the response carries user.corps; a message is
                // posted to the handler either way.
                if (userModelV2 != null && userModelV2.user != null && userModelV2.user.corps != null) {
                    val corps = userModelV2.user.corps
                    ModuleProtocolUtils.getCommonModuleProtocol(this@FastLoginActivity)
                            .setTeamStatus(SwitchConstans.TEAM_NAME, corps.teamName, this@FastLoginActivity)
                    ModuleProtocolUtils.getCommonModuleProtocol(this@FastLoginActivity)
                            .setTeamStatus(SwitchConstans.TEAM_TAG_COLOR, corps.teamTagColor, this@FastLoginActivity)
                }
                val message = Message()
                message.what = GET_USER_INFO_SUCC
                handler?.sendMessage(message)
            }

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = GET_USER_INFO_FAIL
                handler?.sendMessage(message)
            }
        })
    }


    /**
     * The reply to the authorization request arrives later as a local broadcast, handled by
     * registerWechatListener, not as a return value. Any earlier WeChat response is cleared first.
     */
    fun weChatAuth() {
        weChatToken = null
        if (checkWeChatLoginEnvironment()) {
            val req = SendAuth.Req()
            // The scope asks WeChat for a code tied to user-profile access. WeChat echoes the
            // state string back in its response.
            req.scope = "snsapi_userinfo"
            req.state = "licaishi_wechat_login_android"
            mIWXAPI?.sendReq(req)
        } else {
            canClickLoginBtn = true
        }
    }
    private fun initWeChat() {
        // The API is built from the application context, so it does not hold a reference to this
        // activity.
        mIWXAPI = WXAPIFactory.createWXAPI(applicationContext, "YOUR_WECHAT_APP_ID")
        mIWXAPI?.registerApp("YOUR_WECHAT_APP_ID")
        registerWechatListener()
    }

    /**
     * Returns false with the same toast whether the API object is missing or the WeChat app is not
     * installed. The caller must reset canClickLoginBtn itself, as weChatAuth does.
     */
    private fun checkWeChatLoginEnvironment(): Boolean {
        if (mIWXAPI == null) {
            hideLoadingDialog()
            ToastUtil2.showToast("您尚未安装微信，请点击其他登录方式")
            return false
        } else if (!mIWXAPI!!.isWXAppInstalled) {
            hideLoadingDialog()
            ToastUtil2.showToast("您尚未安装微信，请点击其他登录方式")
            return false
        }
        return true
    }


    private fun huaweiLogin(huaweiToken: HuaweiToken?) {
        if (null == huaweiToken || TextUtils.isEmpty(huaweiToken.openid)) {
            hideLoadingDialog()
            return
        }
        UserApi.huaweiLogin(TAG, this, huaweiToken, object : ResponseCallback<LoginModel>() {
            override fun onSuccess(data: LoginModel?) {

                if (data != null) {

                    LoginHandler.onHwLoginSuccess(data, object : LoginHandler.OnLoginFlowCompleteListener {
                        override fun onLoginFlowCompleted() {
                            hideLoadingDialog()
                            if (TextUtils.isEmpty(data?.user_info?.user?.phone)) {
                                BindHandler.startBindActivity(this@FastLoginActivity)
                            }
                            finish()
                        }
                    })


                } else {
                    hideLoadingDialog()
                    onLoginFailed(NetworkErrorCode.NET_CONNECTION_ERROR.description)
                }
            }

            override fun onFailure(errorcode: Int, reason: String) {
                hideLoadingDialog()
                onLoginFailed(reason)
            }
        })
    }

    /**
     * Exchanges the authorization code for a LoginModel and keeps it in weChatToken. It then hands
     * the model to LoginHandler, and the page closes only when that flow reports completion.
     */
    private fun handleWeChatLogin(code: String) {
        UserApi.wechatLogin(TAG, this, code, object : ResponseCallback<LoginModel>() {
            override fun onSuccess(data: LoginModel?) {
                weChatToken = data

                LoginHandler.onWxLoginSuccess(data, object : LoginHandler.OnLoginFlowCompleteListener {
                    override fun onLoginFlowCompleted() {
                        // A missing or empty phone number opens the phone-binding screen before
                        // this page closes.
                        if (TextUtils.isEmpty(data?.getUser_info()?.getUser()?.phone)) {
                            BindHandler.startBindActivity(this@FastLoginActivity)
                        }
                        finish()
                    }
                })

            }

            override fun onFailure(errorcode: Int, reason: String) {
                // The failure path also clears the loading dialog that handleMessage showed for
                // this call.
                onLoginFailed(reason)
            }
        })
    }

    /**
     * Shared ending for failed WeChat logins: hides the dialog, shows the server's reason, and
     * re-enables the WeChat button.
     */
    private fun onLoginFailed(reason: String) {
        hideLoadingDialog()
        ToastUtil2.showToast(reason)
        canClickLoginBtn = true
    }

    /**
     * Listens for local broadcasts with action "com.sina.licaishi.wechat", which carry the extras
     * type, errCode and data. Only type 1 is acted on.
     */
    private fun registerWechatListener() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        wechatReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                if (intent.action == "com.sina.licaishi.wechat") {
                    val type = intent.getIntExtra("type", 0)//1微信
                    // A missing errCode defaults to -3. The value -2 is a cancel and 0 a success,
                    // so -3 falls into the generic failure branch.
                    val errCode = intent.getIntExtra("errCode", -3)
                    val code = intent.getStringExtra("data")
                    if (1 == type) {
                        if (-2 == errCode) {
                            hideLoadingDialog()
                            ToastUtil2.showToast(R.string.wechat_toast_auth_canceled)
                            canClickLoginBtn = true
                        } else if (0 == errCode) {
                            // The code is handed to the handler rather than used here, so the
                            // login runs through handleMessage and is dropped once destroyActivity
                            // clears the queue.
                            val message = Message()
                            message.what = GET_WECHAT_LOGIN_CODE
                            message.obj = code
                            handler?.sendMessage(message)
                        } else {
                            // The toast text comes from a format resource. If the lookup or the
                            // format throws, or the result is empty, a built-in text is used; for
                            // example, errCode 5 gives "授权失败(ERR:5)".
                            var msg: String? = null
                            try {
                                val errStr = resources.getString(R.string.wechat_toast_auth_failed_code)
                                msg = String.format(errStr, "" + errCode)
                            } catch (e: Throwable) {
                                msg = null
                            }


                            if (TextUtils.isEmpty(msg)) {
                                msg = "授权失败(ERR:$errCode)"
                            }
                            hideLoadingDialog()
                            ToastUtil2.showToast(msg)
                            canClickLoginBtn = true
                        }
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.sina.licaishi.wechat")
        // The receiver is registered only when both the manager and the receiver exist;
        // unregisterWeChatListener applies the same check.
        if (wechatReceiver != null && localBroadcastManager != null) {
            localBroadcastManager!!.registerReceiver(wechatReceiver!!, intentFilter)
        }
    }


    private fun unregisterWeChatListener() {
        if (localBroadcastManager != null && wechatReceiver != null) {
            localBroadcastManager!!.unregisterReceiver(wechatReceiver!!)
        }
    }

    /**
     * Unregisters the broadcast receiver and releases the WeChat API. Called only from onDestroy.
     */
    private fun destroyWeChat() {
        unregisterWeChatListener()
        if (mIWXAPI != null) {
            mIWXAPI!!.unregisterApp()
            mIWXAPI!!.detach()
        }

    }
    /**
     * Holds the activity weakly so queued messages do not keep a destroyed activity alive.
     * Handler() with no Looper binds to the creating thread, here the main thread from onCreate.
     */
    private class ActivityHandler(activity: FastLoginActivity) : Handler() {
        private val activityWeakReference = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            if (activityWeakReference.get() != null) {
                activityWeakReference.get()!!.handleMessage(msg)
            }
        }
    }


    /**
     * Cancels requests sent with TAG and removes every queued handler message, so pending steps of
     * the login chain stop here.
     */
    private fun destroyActivity() {
        VolleyManager.getInstance()?.cancelRequests(TAG)
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Shows "正在登录". The back key can cancel the dialog, but a touch outside it cannot.
     */
    private fun showLoadingDialog() {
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
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
        }
    }

    /**
     * Tear-down order: receiver and WeChat API first, then requests and queued messages, then the
     * timer, and the dialogs last, before the superclass runs.
     */
    override fun onDestroy() {
        destroyWeChat()

        destroyActivity()
        countDownTimer?.cancel()
        // Dismisses any dialogs still tracked by ProgressDialogUtil.
        if (ProgressDialogUtil.getDialog() != null && ProgressDialogUtil.getDialog().size > 0) {
            ProgressDialogUtil.dismissAll()
        }
        hideLoadingDialog()
        super.onDestroy()
    }


    private fun weiboLogin() {
        UserApi.weiboLogin(TAG, this, object : ResponseCallback<LoginModel>() {
            override fun onSuccess(data: LoginModel?) {
                hideLoadingDialog()
                showLoginSucToast()

                LoginHandler.onWbLoginSuccess(data, object : LoginHandler.OnLoginFlowCompleteListener {
                    override fun onLoginFlowCompleted() {
                        if (TextUtils.isEmpty(data?.getUser_info()?.getUser()?.phone)) {
                            BindHandler.startBindActivity(this@FastLoginActivity)
                        }
                        finish()
                    }
                })

            }

            override fun onFailure(errorcode: Int, reason: String?) {
                hideLoadingDialog()
                Toast.makeText(this@FastLoginActivity, reason, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun turn2MainActionBarActivity() {
        // Opens the main tab and closes this page so that back does not return here.
        val intent = Intent(this, MainTabActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Requests a token for this device's id. It reports GET_TOKEN_SUCC, with the response in
     * Message.obj, or GET_TOKEN_FAIL.
     */
    private fun turn2WelcomeActivity() {
        val addr = LcsUtil.getDeviceUid(this)
        CommenApi.getToken(TAG, addr, object : ResponseCallback<Any>() {
            override fun onSuccess(data: Any) {
                val message = Message()
                message.what = GET_TOKEN_SUCC
                message.obj = data
                handler?.sendMessage(message)
            }

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = GET_TOKEN_FAIL
                handler?.sendMessage(message)
            }
        })
    }


    private fun checkLoginState() {
        if (!UserUtil.isVisitor(-1001)) {
            turn2MainActionBarActivity()
        }
    }

    /**
     * Tells the server that the push client id is connected. Error code -1001 stops without
     * retrying; other failures retry recursively. For example: 1st failure: 0→1, retry. 2nd
     * failure: 1→2, retry. 3rd failure: 2→3, retry. 4th failure finds 3 and resets to 0, so there
     * are at most four requests.
     */
    private fun noticeService(aid: String) {
        CommenApi.noticeServicePushConnected(FastLoginActivity::class.java.simpleName, aid, object : ResponseCallback<Any>() {
            override fun onSuccess(data: Any) {
                repeatCount = 0
            }

            override fun onFailure(errorcode: Int, reason: String) {
                if (-1001 == errorcode) {
                    return
                }
                // 失败时最多重试 3 次
                if (repeatCount < 3) {
                    repeatCount++
                    noticeService(aid)
                } else
                    repeatCount = 0
            }
        })
    }


    private fun initPbCheckBox() {
        uncheckPbCheckBox()
    }

    private fun toggleProtocolCheck() {
        if (v_radio.isSelected) {
            uncheckPbCheckBox()
        } else {
            checkPbCheckBox()
        }
    }

    private fun checkPbCheckBox() {
        v_radio.isSelected = true
    }

    private fun uncheckPbCheckBox() {
        v_radio.isSelected = false
    }


    /**
     * Sets RESULT_OK with a "login" extra before any network work, so the caller sees a login
     * whenever this page closes. Then it merges the visitor's stocks into the account, or goes
     * straight to getUserInfo when there are none.
     */
    private fun addUserOption() {
        val intent = Intent()
        intent.putExtra("login", "login")
        setResult(Activity.RESULT_OK, intent)
        showLoadingDialog()
        val models = UserUtil.getVistorStock(this)
        if (models == null || models.isEmpty()) {
            getUserInfo()
        } else {
            // 拼接为逗号分隔的股票代码
            val sb = StringBuilder()
            // For symbols A, B, C, size is 2: the loop appends "A," and "B,", then the last symbol
            // gives "A,B,C". A single symbol skips the loop.
            var i = 0
            val size = models.size - 1
            while (i < size) {
                sb.append(models.get(i).symbol).append(",")
                i++
            }
            sb.append(models.get(size).symbol)
            var vstocks: String? = sb.toString()
            CommenApi.addMyStock(TAG, "add", vstocks, object : ResponseCallback<String>() {
                override fun onSuccess(data: String?) {
                    val message = Message()
                    message.what = ADD_MY_STOCK_SUCC
                    handler?.sendMessage(message)
                }

                override fun onFailure(errorcode: Int, reason: String) {
                    val message = Message()
                    message.what = ADD_MY_STOCK_FAIL
                    handler?.sendMessage(message)
                }
            })
        }
    }


    /**
     * Accepts exactly 11 digits starting with 1, such as "13800000000". Ten digits, spaces or a
     * "+86" prefix fail. The pattern is compiled on every call.
     */
    fun isMobileNO(mobiles: String): Boolean {
        val p = Pattern.compile("^(1[0-9])[0-9]{9}$")
        val m = p.matcher(mobiles)
        return m.matches()
    }

    fun isRightPwd(pwd: String): Boolean {
        //密码为6 -18位
        val p = "^[\\s\\S]{6,18}$"
        val m = Pattern.compile(p).matcher(pwd)
        return m.matches()
    }

    private fun setAndroidNativeLightStatusBar(activity: Activity, dark: Boolean) {
        val decor: View = activity.getWindow().getDecorView()
        if (dark) {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }
    private fun showLoginSucToast(){
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
    }

    /**
     * Called through LcsLoginComplDialogListner. It closes the page unless isGoWeiBo is set.
     */
    override fun lcsLoginClickSucc() {
        if (!isGoWeiBo) {
            finish()
        }
    }
    /**
     * Re-checks the trimmed number, then requests an SMS code. Success starts the countdown;
     * failure shows the server's reason.
     */
    private fun sendIdentifyCode(){
        val mbl = et_login_phone.text.toString().trim { it <= ' ' }
        if (isMobileNO(mbl)) {
            UserApi.sendIdentifyCode(this, mbl, "", object : ResponseCallback<String>() {
                override fun onSuccess(token: String) {
                    //是否点击了获取验证码
                    hasClickGetVeryCode = true
                    starTimer()

                }

                override fun onFailure(errorcode: Int, reason: String) {
                    hasClickGetVeryCode = false
                    ToastUtil2.showToast(reason)
                }
            })

        } else {
            ToastUtil2.showToast("请输入正确手机号")
        }
    }
    /**
     * Cancels any previous timer so only one countdown updates the button. It runs 60000 ms with
     * 1000 ms ticks, and onFinish restores the original label and blue background.
     */
    private fun starTimer(){
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer((1 * 60 * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {

                tv_get_code.setTextColor(Color.parseColor("#ffc9c9cf"))
                tv_get_code.background = resources.getDrawable(R.drawable.grey_code_btn)
                // Integer division gives whole seconds; for example, 59500 ms remaining shows
                // "重新获取(59s)".
                tv_get_code.text = "重新获取(" + millisUntilFinished / 1000 + "s)"
            }

            override fun onFinish() {
                tv_get_code.text = "获取验证码"
                tv_get_code.setTextColor(Color.parseColor("#ffffffff"))
                tv_get_code.setBackground(resources.getDrawable(R.drawable.lcs_library_bg_blue_like))
            }
        }
        countDownTimer?.start()
    }
    /**
     * Sets canClickLoginBtn to true and attaches watchers to both inputs. The watchers size the
     * text, style the get-code button, and decide whether the login button is enabled.
     */
    private fun setEditTextChange(){
        canClickLoginBtn = true
        et_login_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    // Filled inputs use 18 sp; empty inputs drop to 14 sp.
                    et_login_phone.textSize = 18f
                    iv_clean_phone.visibility = View.VISIBLE
                    val etPhoneString = s.toString().trim { it <= ' ' }
                    if (isMobileNO(etPhoneString)) {
                        // A newly valid number stops any running countdown. onFinish is called by
                        // hand because cancel does not run it, which resets the label before the
                        // blue style below is applied.
                        if (countDownTimer != null) {
                            countDownTimer!!.cancel()
                            countDownTimer!!.onFinish()
                        }
                        tv_get_code.isClickable = true
                        tv_get_code.setTextColor(Color.parseColor("#FF337EFD"))
                        tv_get_code.setBackground(resources.getDrawable(R.drawable.shape_blue_337efd_r16))
                    } else {
                        tv_get_code.isClickable = false
                        tv_get_code.setTextColor(Color.parseColor("#ffc9c9cf"))
                        tv_get_code.setBackground(resources.getDrawable(R.drawable.grey_code_btn))
                    }
                } else {
                    tv_get_code.isClickable = false
                    et_login_phone.textSize = 14f
                    iv_clean_phone.visibility = View.GONE
                    // When the number is cleared, the grey style is applied only while the code
                    // row ll_login_code is visible.
                    if (ll_login_code.visibility == View.VISIBLE) {
                        tv_get_code.setTextColor(Color.parseColor("#ffc9c9cf"))
                        tv_get_code.setBackground(resources.getDrawable(R.drawable.grey_code_btn))
                    }
                }

                setLoginBtnBg()
            }
        })
        et_login_code.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.isNotEmpty()) {
                    et_login_code.textSize = 18f
                } else {
                    et_login_code.textSize = 14f
                }
                setLoginBtnBg()
            }
        })
    }
    /**
     * Enables login only when both trimmed fields are non-empty. The number's format is checked
     * later, in phoneLogin.
     */
    private fun setLoginBtnBg() {
        val etVeryCode = et_login_code.text.toString().trim { it <= ' ' }
        val etPhone = et_login_phone.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(etPhone) || TextUtils.isEmpty(etVeryCode)) {
            btn_login_action.isEnabled = false
        } else {
            btn_login_action.isEnabled = true
        }
    }
    /**
     * Requires agreement first, then a non-empty code. The button is disabled before the number is
     * checked and re-enabled on request failure; with an invalid number it stays disabled until a
     * text change calls setLoginBtnBg.
     */
    private fun phoneLogin() {


        if (v_radio.isSelected) {

            val etPhone = et_login_phone.text.toString().trim { it <= ' ' }

            val veryCode = et_login_code.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(veryCode)) {
                ToastUtil2.showToast("验证码不能为空")
                return
            }
            btn_login_action.isEnabled = false

            if (isMobileNO(etPhone)) {
                val event: ReportEvent = ClickEvent()
                event.eventName = "手机号登录页面_免注册登录_立即登录"
                event.send()
                showLoadingDialog()
                UserApi.identifyCodeLogin(FastLoginActivity::class.java.simpleName, this, etPhone, veryCode, object : ResponseCallback<LoginModel2>() {
                    override fun onSuccess(model2: LoginModel2) {

                        // The phone-code response is converted into a LoginModel so the shared
                        // LoginHandler flow can process it. The dialog is hidden and the page
                        // closed only when that flow reports completion.
                        LoginHandler.onPhoneCodeLoginSuccess(LoginModel().from(model2), object : LoginHandler.OnLoginFlowCompleteListener {
                            override fun onLoginFlowCompleted() {
                                hideLoadingDialog()
                                showLoginSucToast()
                                finish()
                            }
                        })


                    }

                    override fun onFailure(errorcode: Int, reason: String) {
                        ToastUtil2.showToast(reason)
                        hideLoadingDialog()
                        btn_login_action.isEnabled = true
                    }
                })
            } else {
                ToastUtil2.showToast("请输入正确手机号")
            }

        } else {
            // Same three-step blink as the WeChat button, ending with the reminder visible after
            // 900 ms.
            protocol_tips_text.visibility = View.GONE
            protocol_tips_text.postDelayed({
                protocol_tips_text.visibility = View.VISIBLE
                protocol_tips_text.postDelayed({
                    protocol_tips_text.visibility = View.GONE
                    protocol_tips_text.postDelayed({
                        protocol_tips_text.visibility = View.VISIBLE
                    },300)
                },300)
            },300)
        }
    }
}
