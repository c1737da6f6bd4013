/*
 * Login screen that signs a user in through Weibo SSO, but only after they tick the agreement
 * checkbox. Tapping the Weibo button starts weiboAuth, and the SDK's answer comes back through
 * onActivityResult to AuthListener. AuthListener stores the token and calls weiboLogin for the
 * server login. LoginHandler then finishes the flow, opening the bind screen if the account has no
 * phone. The shared canClickLoginBtn flag blocks repeat taps until a failure path resets it. Users
 * who are already logged in are sent straight to MainTabActivity, and requests tagged with TAG are
 * cancelled on destroy.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickReport
import com.reporter.PageVisitReport
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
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
import com.sina.weibo.sdk.auth.Oauth2AccessToken
import com.sina.weibo.sdk.auth.WbAuthListener
import com.sina.weibo.sdk.auth.WbConnectErrorMessage
import com.sina.weibo.sdk.auth.sso.SsoHandler
import com.pelrezo.framework.network.volley.VolleyManager
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils

@NBSInstrumented
class WbLoginActivity : BaseActivity(), LCSLoginComplDialogUtil.LcsLoginComplDialogListner {

    /**
     * While false, lcsLoginClickSucc finishes the activity; while true, the screen stays open.
     */
    var isGoWeiBo: Boolean = false

    /**
     * A new handler is created for each authorization attempt. onActivityResult forwards to it, so
     * it must outlive the SSO round trip.
     */
    private var mSsoHandler: SsoHandler? = null

    /**
     * Built on the first showLoadingDialog call and reused after that; dismissed on cancel, on
     * server login failure and on destroy.
     */
    private var mLoadingDialog: LcsLoadingDialog? = null

    /**
     * Request tag passed to UserApi.weiboLogin and used by destroyActivity to cancel those
     * requests; it stays empty until onCreate assigns the class's simple name.
     */
    private var TAG = ""
    /**
     * The back key sends the same click report as the toolbar arrow, then falls through to super
     * so normal back handling still happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WbLoginActivity::class.java.name)
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                val event2 = ClickReport()
                event2.setEventName("登录页面_返回")
                ReportSender.send(event2)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * The content view must be set before initView looks up views. checkLoginState runs
     * afterwards, so a logged-in user is redirected and this screen finishes at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(WbLoginActivity::class.java.name)
        super.onCreate(savedInstanceState)
        StatusBarUtil.setContentAndStatusBarWithSystemActionBar(
                this,
                R.layout.activity_weibo_login,
                R.drawable.bg_white,
                true
        )
        initView()
        initWeiBo()
        checkLoginState()
        TAG = WbLoginActivity::class.java.simpleName
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // Cancels the requests sent with this screen's tag
    private fun destroyActivity() {
        VolleyManager.getInstance()?.cancelRequests(TAG)
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WbLoginActivity::class.java.name)
        super.onResume()
        // Every resume reports a page visit, including returns from the SSO flow or from the
        // protocol pages.
        val report = PageVisitReport()
        report.setEventName("登录页面访问")
        report.markPageView()
        report.report()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Callback from the login-complete dialog utility.
     */
    override fun lcsLoginClickSucc() {
        if (!isGoWeiBo) {
            finish()
        }
    }


    /**
     * Wires every click listener; each listener looks its views up again on every event instead of
     * caching them.
     */
    fun initView() {
        findViewById<ImageView>(R.id.iv_toolbar).setOnClickListener {
            val report: ReportEvent = ClickReport()
            report.setEventName("登录页面_返回")
            ReportSender.send(report)
            this@WbLoginActivity.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<LinearLayout>(R.id.ll_login_wb).setOnClickListener {
            hiddenKeyboard()
            val report: ReportEvent = ClickReport()
            report.setEventName("登录页面_点击微博登录")
            report.report()
            // The selected state of v_radio is the agreement checkbox, so authorization starts
            // only once it is ticked.
            if (!findViewById<View>(R.id.v_radio).isSelected()) {
                // Protocol not accepted: blink the tip text
                findViewById<TextView>(R.id.protocol_tips_text).visibility = View.GONE
                // Each step waits 300 ms: the tip is hidden at 0, shown at 300, hidden at 600 and
                // shown again at 900 ms, so it ends up visible.
                findViewById<TextView>(R.id.protocol_tips_text).postDelayed({
                    findViewById<TextView>(R.id.protocol_tips_text).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.protocol_tips_text).postDelayed({
                        findViewById<TextView>(R.id.protocol_tips_text).visibility = View.GONE
                        findViewById<TextView>(R.id.protocol_tips_text).postDelayed({
                            findViewById<TextView>(R.id.protocol_tips_text).visibility = View.VISIBLE
                        }, 300)
                    }, 300)
                }, 300)
            } else {
                // The flag prevents a second authorization while one is running. Every failure
                // path in AuthListener and weiboLogin sets it back to true.
                if (canClickLoginBtn) {
                    canClickLoginBtn = false
                    weiboAuth()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The three protocol links open PDF pages under Constants.getBasePdfUrl(), each with its
        // own title; their ids come from the cn.com.syl.client.fast R class.
        findViewById<View>(cn.com.syl.client.fast.R.id.tv_protocol_service).setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this@WbLoginActivity)
                    .jumpToH5(this@WbLoginActivity, Constants.getBasePdfUrl() + "https://files.example/js/userProtocol0519.pdf", false, false, "用户协议", true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<View>(cn.com.syl.client.fast.R.id.tv_protocol_privacy).setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this@WbLoginActivity).jumpToH5(this@WbLoginActivity, Constants.getBasePdfUrl() + "https://files.example/js/privacyProtocol0519.pdf", false, false, "隐私政策", true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<View>(cn.com.syl.client.fast.R.id.tv_protocol_disclaimer).setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(this@WbLoginActivity).jumpToH5(this@WbLoginActivity, Constants.getBasePdfUrl() + "https://files.example/js/statement0519.pdf", false, false, "免责声明", true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        // Toggles the agreement. Unticking shows the tip and reports "1"; ticking hides it and
        // reports "0". INVISIBLE keeps the tip's layout space, so the views around it do not
        // shift.
        findViewById<View>(R.id.v_radio).setOnClickListener {

            findViewById<View>(R.id.v_radio).isSelected = !(findViewById<View>(R.id.v_radio).isSelected())
            if (!findViewById<View>(R.id.v_radio).isSelected()) {
                findViewById<RelativeLayout>(R.id.protocol_tips).visibility = View.VISIBLE
                val event: ReportEvent = ClickReport()
                event.setEventName("登录页面_勾选状态")
                event.setValue("1")
                ReportSender.send(event)
            } else {
                findViewById<RelativeLayout>(R.id.protocol_tips).visibility = View.INVISIBLE

                val event: ReportEvent = ClickReport()
                event.setEventName("登录页面_勾选状态")
                event.setValue("0")
                ReportSender.send(event)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Tapping the agreement text behaves exactly like tapping the checkbox.
        findViewById<TextView>(R.id.tv_protocol_login).setOnClickListener {
            findViewById<View>(R.id.v_radio).isSelected = !(findViewById<View>(R.id.v_radio).isSelected())
            if (!findViewById<View>(R.id.v_radio).isSelected()) {
                findViewById<RelativeLayout>(R.id.protocol_tips).visibility = View.VISIBLE
                val event: ReportEvent = ClickReport()
                event.setEventName("登录页面_勾选状态")
                event.setValue("1")
                ReportSender.send(event)
            } else {
                findViewById<RelativeLayout>(R.id.protocol_tips).visibility = View.INVISIBLE
                val event: ReportEvent = ClickReport()
                event.setEventName("登录页面_勾选状态")
                event.setValue("0")
                ReportSender.send(event)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Tapping the tip ticks the agreement without sending a report, then hides the tip 300 ms
        // later if it was visible.
        findViewById<RelativeLayout>(R.id.protocol_tips).setOnClickListener {
            findViewById<View>(R.id.v_radio).isSelected = true
            if (findViewById<RelativeLayout>(R.id.protocol_tips).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.protocol_tips).postDelayed({ findViewById<RelativeLayout>(R.id.protocol_tips).visibility = View.INVISIBLE }, 300)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Although it is declared after initView, it is initialized with the instance, before onCreate
     * runs.
     */
    private var canClickLoginBtn = true

    /**
     * The SDK reports back through onActivityResult, which must forward to this same handler for
     * AuthListener to be called.
     */
    fun weiboAuth() {
        mSsoHandler = SsoHandler(this)
        mSsoHandler?.authorize(AuthListener())
    }

    private inner class AuthListener : WbAuthListener {

        /**
         * Only a non-null token with a valid session is saved through UserUtil.login and followed
         * by the server login. Anything else shows an error toast and re-enables the button.
         */
        override fun onSuccess(token: Oauth2AccessToken?) {
            if (null != token && token.isSessionValid) {
                UserUtil.login(applicationContext, UserLoginType.WEIBO, token)
                weiboLogin()
            } else {
                LogUtils.showToast(R.string.login_toast_login_error)
                canClickLoginBtn = true
            }
        }

        /**
         * When the user cancels, the loading dialog is hidden, a toast is shown and login is
         * allowed again.
         */
        override fun cancel() {
            hideLoadingDialog()
            LogUtils.showToast(R.string.weibosdk_demo_toast_auth_canceled)
            canClickLoginBtn = true
        }

        /**
         * A null error or null message shows nothing, but the button is re-enabled either way.
         */
        override fun onFailure(e: WbConnectErrorMessage?) {
            e?.apply { e.errorMessage?.let { LogUtils.showMessage(it) } }
            canClickLoginBtn = true
        }
    }


    private fun initWeiBo() {}

    private fun checkLoginState() {
        // Any session that is not a visitor skips this screen entirely.
        if (!UserUtil.isVisitor(-1001)) {
            turn2MainActionBarActivity()
        }
    }


    /**
     * toMainActionBarActivity
     */
    private fun turn2MainActionBarActivity() {
        val intent = Intent(this, MainTabActivity::class.java)
        startActivity(intent)
        finish()
    }


    private fun weiboLogin() {
        // Tagged with TAG so that onDestroy can cancel the request.
        UserApi.weiboLogin(TAG, this, object : VolleyCallback<LoginModel>() {
            override fun onSuccess(data: LoginModel?) {
                // LoginHandler runs the rest of the login flow and calls back when it is done; the
                // screen finishes only at that point.
                LoginHandler.onWbLoginSuccess(data, object : LoginHandler.OnLoginFlowCompleteListener {
                    override fun onLoginFlowCompleted() {
                        // No phone bound to the account yet
                        if (TextUtils.isEmpty(data?.user_info?.user?.phone)) {
                            // TextUtils.isEmpty treats a null anywhere in the user_info chain as
                            // empty. A missing phone and a missing user therefore both open the
                            // bind screen before this screen finishes.
                            BindHandler.startBindActivity(this@WbLoginActivity)
                        }
                        finish()
                    }
                })
            }

            // A failed server login shows the server's reason and allows another attempt.
            override fun onFailure(errorcode: Int, reason: String?) {
                hideLoadingDialog()
                Toast.makeText(this@WbLoginActivity, reason, Toast.LENGTH_SHORT).show()
                canClickLoginBtn = true
            }
        })
    }

    /**
     * 显示loading
     */
    private fun showLoadingDialog() {
        // The builder runs only once and later calls reuse the same dialog. The back key can
        // cancel it, but taps outside it cannot.
        if (mLoadingDialog == null) {
            val builder = LcsLoadingDialog.Builder(this)
            builder.setMessage("正在登录")
            builder.setCancelable(true)
            builder.setCancelOutside(false)
            mLoadingDialog = builder.create()
        }
        if (mLoadingDialog != null) {
            mLoadingDialog?.show()
        }
    }

    private fun hideLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * login success toast
     */
    private fun showLoginSucToast() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show()
    }


    /**
     * Cancels the pending requests tagged with TAG first. It then closes any shared progress
     * dialogs and the loading dialog before calling super.
     */
    override fun onDestroy() {
        destroyActivity()
        // dismissAll runs only when the shared dialog list exists and is not empty.
        if (ProgressDialogUtil.getDialog() != null && ProgressDialogUtil.getDialog().size > 0) {
            ProgressDialogUtil.dismissAll()
        }
        hideLoadingDialog()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This forwarding is what delivers the Weibo SSO result to AuthListener. It runs for every
        // result, before the code checks below.
        mSsoHandler?.authorizeCallBack(requestCode, resultCode, data)

        // Finishes when both the request code and the result code are 999, or when both are 273.
        if (999 == requestCode && resultCode == 999) {
            finish()
        }

        if (requestCode == 273 && resultCode == 273) {
            finish()
        }
    }

    /**
     * onStart, onRestart and onStop only add monitoring calls around super.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WbLoginActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WbLoginActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WbLoginActivity::class.java.name)
        super.onStop()
    }
}
