/*
 * Runs a screen where a user who signed in through a third-party account links a mobile number by
 * requesting an SMS code and then submitting it. The stored login source picks one of three
 * request paths (WeChat, Huawei or the default Weibo path) for both the code request and the bind
 * request. Every network callback turns its outcome into a Message posted to an ActivityHandler,
 * so UI updates and the shared state (phone, canBtnClick, time, service) are handled in
 * handleMessage on the handler's thread. A single-thread scheduled executor drives a 60-second
 * resend countdown by posting TIME messages. onDestroy cancels tagged requests, stops the executor
 * and clears pending messages.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.model.LoginModel
import com.sina.licaishi.ui.activity.BaseActivity
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.user.UserLoginType
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.volley.VolleyManager
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2
import com.pelrezo.framework.util.ValidateUtil
import kotlinx.android.synthetic.main.activity_bind.*
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

@NBSInstrumented
class BindActivity : BaseActivity(), View.OnClickListener {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Length of the resend countdown in seconds, copied into time each time a code request
     * succeeds.
     */
    private val DEFAULT_TIME = 60
    /**
     * Message id for one countdown tick; its value must not collide with the other what values
     * checked in handleMessage.
     */
    private val TIME = 1
    private val GET_CAPTCHA_CODE_SUCC = 2
    private val GET_CAPTCHA_CODE_FAIL = 3 // 2 3 微博
    private val VERIFY_CAPTCHA_CODE_SUCC = 4
    private val VERIFY_CAPTCHA_CODE_FAIL = 5
    private val CHECK_IS_VERIFY_SUCC = 6
    private val CHECK_IS_VERIFY_FAIL = 7

    /**
     * Separate hex range of message ids so WeChat and Huawei outcomes never share a value with the
     * 2–7 ids of the default path.
     */
    private val GET_WECHAT_VERIFY_CODE_SUCC = 0x101
    private val GET_WECHAT_VERIFY_CODE_FAIL = 0x102
    private val VERIFY_WECHAT_CAPTCHA_CODE_SUCC = 0x103
    private val VERIFY_WECHAT_CAPTCHA_CODE_FAIL = 0x104
    private val GET_HUAWEI_VERIFY_CODE_SUCC = 0x105
    private val GET_HUAWEI_VERIFY_CODE_FAIL = 0x106
    private val VERIFY_HUAWEI_CAPTCHA_CODE_SUCC = 0x107
    private val VERIFY_HUAWEI_CAPTCHA_CODE_FAIL = 0x108

    private val TYPE_WECHAT = 1
    private val TYPE_HUAWEI = 2
    /**
     * Default type, used when the stored login source matches neither WeChat nor Huawei; that case
     * sends requests down the Weibo path.
     */
    private var TYPE_NORMAL: Int = 0
    /**
     * Set once in initIntent and read by onClick, onBackPressed and onOptionsItemSelected to pick
     * the path and the result to return.
     */
    private var type: Int = 0

    /**
     * Filled by checkPhone just before each request and read again in handleMessage to store the
     * bound number after success.
     */
    private var phone: String? = null
    private var captchaCode: String? = null
    /**
     * Created in initActivity; stays null until onCreate runs, and sendMessage silently drops
     * messages while it is null.
     */
    private var handler: ActivityHandler? = null
    /**
     * Runs the countdown ticks; shutdownNow leaves it unusable, so updateTimer replaces it when it
     * is already shut down.
     */
    private var service: ScheduledExecutorService? = Executors.newSingleThreadScheduledExecutor()
    /**
     * Seconds left on the resend countdown, counted down only by TIME messages.
     */
    private var time: Int = 0
    /**
     * Guard against duplicate requests: onClick clears it before starting one, and every
     * validation failure and every handled result message sets it back to true.
     */
    private var canBtnClick: Boolean = false

    /**
     * Validates phone, code and agreement in that order, resetting canBtnClick on the first
     * failure, then sends the Huawei bind request and reports the result through the handler.
     */
    private fun bindHuawei() {
        if (!checkPhone()) {
            canBtnClick = true
            return
        }

        if (!checkCaptchaCode()) {
            canBtnClick = true
            return
        }
        if (!checkAgree()) {
            canBtnClick = true
            return
        }

        UserApi.huaweiLoginBindPhone("BindActivity", this, phone, captchaCode, null, object : ResponseCallback<LoginModel>() {

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = VERIFY_HUAWEI_CAPTCHA_CODE_FAIL
                message.obj = reason
                sendMessage(message)
            }

            // A null model posts no message, so neither result branch runs in handleMessage for
            // that response.
            override fun onSuccess(loginModel: LoginModel?) {
                if (loginModel != null) {

                    // Only a code of "0" counts as success; the model goes with the message, and
                    // any other code shows the server's msg as a toast.
                    if ("0" == loginModel.getCode()) {
                        val message = Message()
                        message.what = VERIFY_HUAWEI_CAPTCHA_CODE_SUCC
                        message.obj = loginModel
                        sendMessage(message)
                    } else {
                        val message = Message()
                        message.what = VERIFY_HUAWEI_CAPTCHA_CODE_FAIL
                        message.obj = loginModel.getMsg()
                        sendMessage(message)
                    }
                }
            }
        })
    }

    /**
     * Same validation sequence as bindHuawei, then sends the WeChat bind request; success is
     * decided from the wrapper's code string.
     */
    private fun bindWechat() {
        if (!checkPhone()) {
            canBtnClick = true
            return
        }

        if (!checkCaptchaCode()) {
            canBtnClick = true
            return
        }
        if (!checkAgree()) {
            canBtnClick = true
            return
        }

        // The simple class name is "BindActivity", so destroyActivity's cancel by that tag also
        // covers this request.
        UserApi.wxLoginBindPhone(BindActivity::class.java.simpleName, this, phone, captchaCode, object : ResponseCallback<DataWrapper<*>>() {

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL
                message.obj = reason
                sendMessage(message)
            }

            override fun onSuccess(dataWrapper: DataWrapper<*>?) {
                if (dataWrapper != null) {
                    val code = dataWrapper.code
                    if (isBoundSuccess(code)) {
                        val message = Message()
                        message.what = VERIFY_WECHAT_CAPTCHA_CODE_SUCC
                        message.obj = dataWrapper.code
                        sendMessage(message)
                    } else {
                        val message = Message()
                        message.what = VERIFY_WECHAT_CAPTCHA_CODE_FAIL
                        message.obj = dataWrapper.msg
                        sendMessage(message)
                    }
                }
            }

            private fun isBoundSuccess(code: String): Boolean {
                return "0" == code
            }
        })
    }

    /**
     * Default bind path used when type is neither WeChat nor Huawei; validates, then sends
     * bindPhone and posts the verify result.
     */
    private fun bindWeibo() {

        if (!checkPhone()) {
            canBtnClick = true
            return
        }

        if (!checkCaptchaCode()) {
            canBtnClick = true
            return
        }
        if (!checkAgree()) {
            canBtnClick = true
            return
        }

        // The literal 3 is passed through to UserApi.bindPhone unchanged.
        UserApi.bindPhone("BindActivity", this, phone, captchaCode, 3, object : ResponseCallback<String>() {

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = VERIFY_CAPTCHA_CODE_FAIL
                message.obj = reason
                sendMessage(message)
            }

            // Any successful response counts as bound here, with no code check, and the handler
            // then finishes the screen.
            override fun onSuccess(s: String) {
                val message = Message()
                message.what = VERIFY_CAPTCHA_CODE_SUCC
                sendMessage(message)
                BindHandler.finishOkBindActivity()
            }
        })
    }


    /**
     * Reads the code field into captchaCode; an empty value after trimming shows a prompt and
     * returns false.
     */
    private fun checkCaptchaCode(): Boolean {
        // Trimming with it <= ' ' strips spaces and all ASCII control characters from both ends,
        // for example "\t1234 " becomes "1234".
        captchaCode = et_code.text.toString().trim { it <= ' ' }
        if (captchaCode!!.length == 0) {
            showToast("请输入验证码")
            return false
        }
        return true
    }

    /**
     * Refreshes the phone field from the input and rejects an empty or malformed number with a
     * toast; every request path calls it first, so phone always holds the number last sent.
     */
    private fun checkPhone(): Boolean {
        phone = et_phone.text.toString().trim { it <= ' ' }
        if (phone!!.length == 0) {
            showToast("请输入手机号")
            return false
        }

        // Format rules belong to ValidateUtil.isMobileNumber; any number it rejects stops the
        // request before any network call.
        if (!ValidateUtil.isMobileNumber(phone)) {
            showToast("请输入正确的手机号")
            return false
        }

        return true
    }

    /**
     * Teardown run from onDestroy: cancels the requests tagged "BindActivity", stops the countdown
     * and drops queued messages, so no callback or tick reaches the finished activity's views.
     */
    private fun destroyActivity() {
        val requestManager = VolleyManager.getInstance()
        // Requests tagged "BindActivityWb", "BindActivityWx" or "BindActivityHw" are not matched
        // by this tag.
        requestManager?.cancelRequests("BindActivity")
        service?.shutdownNow()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Default code request: validates the phone, then calls verifyPhone; success starts the
     * countdown through GET_CAPTCHA_CODE_SUCC.
     */
    private fun getCaptchaCode() {

        if (!checkPhone()) {
            canBtnClick = true
            return
        }
        // The literal 2 is passed straight through to UserApi.verifyPhone.
        UserApi.verifyPhone(BindActivity::class.java.simpleName, this, phone, null, 2, object : ResponseCallback<String>() {

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = GET_CAPTCHA_CODE_FAIL
                message.obj = reason
                sendMessage(message)
            }

            override fun onSuccess(s: String) {
                val message = Message()
                message.what = GET_CAPTCHA_CODE_SUCC
                sendMessage(message)
            }
        })
    }


    /**
     * Huawei code request; it calls the same sendIdentifyCode as the WeChat path and posts the
     * WeChat message ids, so handleMessage treats both results the same way.
     */
    private fun getHWVerifyCode() {
        if (!checkPhone()) {
            canBtnClick = true
            return
        }

        UserApi.sendIdentifyCode(this, phone, "", object : ResponseCallback<String>() {

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = GET_WECHAT_VERIFY_CODE_FAIL
                message.obj = reason
                sendMessage(message)
            }

            override fun onSuccess(s: String) {
                val message = Message()
                message.what = GET_WECHAT_VERIFY_CODE_SUCC
                sendMessage(message)
            }
        })
    }

    /**
     * WeChat code request: validates the phone, calls sendIdentifyCode, and on success starts the
     * countdown through GET_WECHAT_VERIFY_CODE_SUCC.
     */
    private fun getWXVerifyCode() {

        if (!checkPhone()) {
            canBtnClick = true
            return
        }

        UserApi.sendIdentifyCode(this, phone, "", object : ResponseCallback<String>() {

            override fun onFailure(errorcode: Int, reason: String) {
                val message = Message()
                message.what = GET_WECHAT_VERIFY_CODE_FAIL
                message.obj = reason
                sendMessage(message)
            }

            override fun onSuccess(s: String) {
                val message = Message()
                message.what = GET_WECHAT_VERIFY_CODE_SUCC
                sendMessage(message)
            }
        })
    }

    /**
     * Must run before any request can start, because callbacks post through handler and clicks are
     * gated on canBtnClick, which starts out false.
     */
    private fun initActivity() {
        handler = ActivityHandler(this)
        canBtnClick = true
    }

    /**
     * Chooses type from the stored login source: a WECHAT match gives 1, a HUAWEI match gives 2,
     * and an empty or other value leaves TYPE_NORMAL.
     */
    private fun initIntent() {
        type = TYPE_NORMAL
        val loginType = UserUtil.getApiAccessTokenFrom(applicationContext)
        if (!TextUtils.isEmpty(loginType)) {
            if (UserUtil.getApiAccessTokenFrom(applicationContext) == UserLoginType.WECHAT.value) {
                type = TYPE_WECHAT
            } else if (loginType == UserLoginType.HUAWEI.value) {
                type = TYPE_HUAWEI
            }
        }
    }

    /**
     * Registers the activity as click listener for the toolbar icon, the code button and the bind
     * button, all routed through onClick.
     */
    private fun initView() {
        iv_toolbar.setOnClickListener(this)
        tv_get_captcha_code.setOnClickListener(this)
        btn_bind.setOnClickListener(this)

        // Setting a second listener replaces the first, so the toolbar icon runs this lambda,
        // which goes back and then records the click.
        iv_toolbar.setOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Every network callback goes through here, so result handling runs on the handler's thread
     * instead of the callback's.
     */
    private fun sendMessage(msg: Message) {
        handler?.sendMessage(msg)
    }

    /**
     * Attaches watchers that restyle the code button while the phone field has text and enable the
     * bind button only when both fields have text.
     */
    private fun setWbUserInfo() {
        et_phone!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Non-empty phone: 18sp text with white-on-red button; empty: 14sp text with grey
            // button styling.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s)) {
                    et_phone!!.textSize = 18f
                    tv_get_captcha_code!!.setTextColor(resources.getColor(R.color.white))
                    tv_get_captcha_code!!.setBackgroundResource(R.drawable.get_phone_code_redbg)

                } else {
                    et_phone!!.textSize = 14f
                    tv_get_captcha_code!!.setTextColor(resources.getColor(R.color.color_666666))
                    tv_get_captcha_code!!.setBackgroundResource(R.drawable.get_phone_code_btn)
                }
            }
        })
        et_code!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Runs only when the code field changes, so clearing the phone alone does not disable
            // a bind button that is already enabled.
            override fun afterTextChanged(s: Editable) {
                val userName = et_phone!!.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(userName)) {
                    btn_bind!!.isEnabled = true
                } else {
                    btn_bind!!.isEnabled = false
                }
            }
        })
    }

    private fun showToast(message: Int) {
        ToastUtil2.showResToast(applicationContext, message)
    }

    private fun showToast(message: String) {
        ToastUtil2.showTextToast(applicationContext, message)
    }

    /**
     * Starts a 60-second resend countdown: hides the code button, shows the timer label, then
     * schedules one TIME message per second, the first after one second.
     */
    private fun updateTimer() {
        time = DEFAULT_TIME
        tv_get_captcha_code!!.visibility = View.GONE
        tv_get_captcha_time!!.visibility = View.VISIBLE
        tv_get_captcha_time!!.text = "重新获取($time)"
        // shutdownNow in handleMessage or destroyActivity leaves the executor unable to take
        // tasks, so a fresh one is needed before scheduling again.
        if (service!!.isTerminated || service!!.isShutdown) {
            service = Executors.newSingleThreadScheduledExecutor()
        }
        service!!.scheduleAtFixedRate({
            // Posts from the executor thread, so the label update itself runs in handleMessage on
            // the handler's thread.
            handler!!.obtainMessage(TIME, 1, 1).sendToTarget()
        }, 1, 1, TimeUnit.SECONDS)
    }

    /**
     * Forwards every message to the activity through a weak reference, so queued messages do not
     * keep a destroyed activity in memory.
     */
    private class ActivityHandler(activity: BindActivity) : Handler() {
        private val activityWeakReference: WeakReference<BindActivity>

        init {
            this.activityWeakReference = WeakReference(activity)
        }

        /**
         * If the activity has already been collected, the message is dropped.
         */
        override fun handleMessage(msg: Message) {
            val activity = activityWeakReference.get()
            activity?.handleMessage(msg)
        }
    }

    /**
     * Central dispatcher for timer ticks and all request results; every result branch resets
     * canBtnClick so the buttons accept clicks again.
     */
    fun handleMessage(msg: Message) {
        if (msg.what == TIME) {
            // Trace: updateTimer shows 60, ticks one to sixty show 59 down to 0, and the
            // sixty-first tick reaches this branch, restores the code button and stops the
            // executor.
            if (time <= 0) {
                tv_get_captcha_code!!.visibility = View.VISIBLE
                tv_get_captcha_code!!.text = "获取验证码"
                tv_get_captcha_time!!.visibility = View.GONE
                if (service!!.isShutdown && service!!.isTerminated) {
                    return
                }
                service!!.shutdownNow()
                return
            }
            // Pre-decrement, so the label shows the new value: with time at 60 the first tick
            // displays 59.
            tv_get_captcha_time!!.text = "重新获取(" + --time + ")"
        } else if (msg.what == CHECK_IS_VERIFY_SUCC) {
            getCaptchaCode()
        } else if (msg.what == CHECK_IS_VERIFY_FAIL) {
            showToast(msg.obj as String)
            canBtnClick = true
        } else if (msg.what == VERIFY_CAPTCHA_CODE_SUCC) {
            // Weibo bind success: stops the countdown, saves the number, refreshes user info,
            // closes the bind flow and finishes.
            showToast(R.string.verify_succ)
            service!!.shutdownNow()
            canBtnClick = true
            UserUtil.storeUserPhone(this, phone)
            UserApi.getUserInfo("BindActivityWb", this, null)
            BindHandler.finishOkBindActivity()
            finish()
        } else if (msg.what == VERIFY_CAPTCHA_CODE_FAIL) {
            showToast(msg.obj as String)
            canBtnClick = true
        } else if (msg.what == GET_CAPTCHA_CODE_SUCC) {
            updateTimer()
            canBtnClick = true
        } else if (msg.what == GET_CAPTCHA_CODE_FAIL) {
            showToast(msg.obj as String)
            canBtnClick = true
        } else if (msg.what == GET_WECHAT_VERIFY_CODE_SUCC) {
            updateTimer()
            canBtnClick = true
        } else if (msg.what == GET_WECHAT_VERIFY_CODE_FAIL) {
            showToast(msg.obj as String)
            canBtnClick = true
        } else if (msg.what == VERIFY_WECHAT_CAPTCHA_CODE_SUCC) {
            try {
                msg.obj as String
            } catch (t: Throwable) {

            }
            service!!.shutdownNow()
            canBtnClick = true
            UserApi.getUserInfo(BindActivity::class.java.simpleName, this, null)
            showToast(R.string.wechat_toast_new_bound_phone_success)
            UserUtil.storeUserPhone(this, phone)
            UserApi.getUserInfo("BindActivityWx", this, null)
            BindHandler.finishOkBindActivity()
            // Returns the fixed result code 257 to the caller before finishing, a value the Huawei
            // success branch does not set.
            setResult(257)
            finish()
        } else if (msg.what == VERIFY_WECHAT_CAPTCHA_CODE_FAIL) {
            showToast(msg.obj as String)
            canBtnClick = true
        } else if (msg.what == VERIFY_HUAWEI_CAPTCHA_CODE_SUCC) {
            service!!.shutdownNow()
            canBtnClick = true
            showToast(R.string.wechat_toast_new_bound_phone_success)
            UserUtil.storeUserPhone(this, phone)
            UserApi.getUserInfo("BindActivityHw", this, null)
            BindHandler.finishOkBindActivity()
            finish()
        } else if (msg.what == VERIFY_HUAWEI_CAPTCHA_CODE_FAIL) {
            showToast(msg.obj as String)
            canBtnClick = true

        }
    }

    /**
     * For WeChat or Huawei sessions, returns result 258 before finishing; the default type
     * finishes with no result set.
     */
    override fun onBackPressed() {
        if (TYPE_WECHAT == type) {
            setResult(258)
        } else if (TYPE_HUAWEI == type) {
            setResult(258)
        }
        finish()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Handles the views that still route here: the code button and the bind button, plus the
        // toolbar id.
        when (v.id) {
            cn.com.syl.client.fast.R.id.iv_toolbar -> onBackPressed()
            cn.com.syl.client.fast.R.id.tv_get_captcha_code -> {
                val str = et_phone!!.text.toString().trim { it <= ' ' }
                // Needs a non-empty phone and no request in flight; canBtnClick is cleared at once
                // so a second tap cannot start a second request.
                if (!TextUtils.isEmpty(str) && canBtnClick) {
                    canBtnClick = false
                    if (TYPE_WECHAT == type) {
                        getWXVerifyCode()
                    } else if (TYPE_HUAWEI == type) {
                        getHWVerifyCode()
                    } else {
                        getCaptchaCode()
                    }
                }
            }
            // Reports the bind click event first, so it is logged even when validation then stops
            // the request.
            cn.com.syl.client.fast.R.id.btn_bind -> {
                //创建事件
                var event: ReportEvent? = null
                event = ClickEvent()
                event!!.setEventName("验证码绑定页_绑定")
                event.report()
                val str2 = et_phone!!.text.toString().trim { it <= ' ' }
                if (!TextUtils.isEmpty(str2) && canBtnClick) {
                    canBtnClick = false
                    if (TYPE_WECHAT == type) {
                        bindWechat()
                    } else if (TYPE_HUAWEI == type) {
                        bindHuawei()
                    } else {
                        bindWeibo()
                    }
                }
            }
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroy() {
        destroyActivity()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item, this)
        if (item.itemId == android.R.id.home) {
            hiddenKeyboard()
            if (TYPE_WECHAT == type) {
                setResult(258)
            } else if (TYPE_HUAWEI == type) {
                setResult(258)
            }
            finish()
            NBSActionInstrumentation.onOptionsItemSelectedExit()
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            return true
        }
        val result = super.onOptionsItemSelected(item)
        NBSActionInstrumentation.onOptionsItemSelectedExit()
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return result
    }


    /**
     * Agreement check used by every bind path; it returns true, so it never blocks a bind.
     */
    private fun checkAgree(): Boolean {
        return true
    }

    /**
     * Order matters: handler and canBtnClick are set up first, then type, then listeners and
     * watchers, so the first click already has a path and a handler to post to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(BindActivity::class.java.name)
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
        // while the number and code are on screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(this, R.layout.activity_bind, R.drawable.bg_white, true)
        initActivity()
        initIntent()
        initView()
        setWbUserInfo()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, BindActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(BindActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Reports a page visit on every resume, including a return from the background, not only on
     * first display.
     */
    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(BindActivity::class.java.getName())
        super.onResume()

        //创建事件
        var event: ReportEvent? = null
        event = PageVisitEvent()
        event!!.setEventName("验证码绑定页访问")
        //发送
        event.report()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(BindActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(BindActivity::class.java.getName())
        super.onStop()
    }
}
