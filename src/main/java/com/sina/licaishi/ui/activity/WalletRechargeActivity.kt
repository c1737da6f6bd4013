/*
 * Runs a wallet top-up screen: it loads the balance, the amount choices, the allowed pay ways and
 * a first-top-up banner, then starts a recharge order through Alipay or WeChat. The charge button
 * opens a PaymentModeDialog, and the chosen way goes to postRecharge. postRecharge keeps the
 * returned order number and hands the pay data to alipay or gotoWechat. Either a 9000 Alipay
 * result or an ApiEvent with code 8947848 leads to onPaySuccess. onPaySuccess polls the order
 * status through a main-thread Handler until the server reports "2" or the loading dialog is
 * dismissed.
 */
package com.sina.licaishi.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import cn.bingoogolapple.bgabanner.BGABanner

import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alipay.sdk.app.PayTask
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickReport
import com.reporter.PageLeaveReport
import com.reporter.PageVisitReport
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.aquote.utils.DimensionUtil
import com.sina.lcs.utils.LcsTimeUtils
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.api.PayApi
import com.sina.licaishi.commonuilib.imageloader.GlideApp
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform
import com.sina.licaishi.commonuilib.utils.StatusBarUtil
import com.sina.licaishi.dialog.LcsLoadingDialog
import com.sina.licaishi.dialog.LiveGiftAndFirstChargeDialog
import com.sina.licaishi.model.ChargeIndexModel
import com.sina.licaishi.model.CourseOrderStatus
import com.sina.licaishi.model.RechargeOrderInfo
import com.sina.licaishi.model.WxPayInfo
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean
import com.sina.licaishi.ui.adapter.WalletRechargeAdapter
import com.sina.licaishi.ui.dialog.PaymentModeDialog
import com.sina.licaishi.util.PayResult
import com.sina.licaishilibrary.constants.Constants
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.sina.licaishilibrary.util.DialogUtil
import com.pelrezo.framework.FrameworkApp
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_wallet_recharge.*

import org.greenrobot.eventbus.EventBus

@NBSInstrumented
class WalletRechargeActivity : BaseActionBarActivity2(), View.OnClickListener {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    private val TAG = WalletRechargeActivity::class.java.simpleName
    private var adapter: WalletRechargeAdapter? = null
    /**
     * Pay way codes from the charge list, passed to PaymentModeDialog as "pay_way"; null until
     * that request succeeds.
     */
    private var payWays: ArrayList<String>? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Order number of the latest recharge; onPaySuccess does nothing while it is null, so no
     * polling starts before postRecharge has succeeded.
     */
    private var orderNo: String? = null
    private var timeUtils = LcsTimeUtils()
    private lateinit var dialog: LcsLoadingDialog
    /**
     * "2" marks the order as finished for the current payment; onPaySuccess resets it to "0" so a
     * later payment can be detected again.
     */
    private var orderStatus: String = "0"
    /**
     * Result of the first-top-up check, read after a successful payment to decide whether the gift
     * dialog is shown.
     */
    private var isFirstRechargeBean: FirstRechargeBean? = null
    private var payDisposable: Disposable? = null
    /**
     * Each run sends one status query and schedules the next run 3 seconds later without waiting
     * for the reply, so with the 2 second start from onPaySuccess queries go out at about 2 s, 5
     * s, 8 s and so on until the handler is cleared.
     */
    private val queryTaskRunnable = Runnable {
        orderNo?.let {
            queryOrderStatus(it)
            startQueryOrderTimer(3)
        }
    }

    /**
     * initView must run before reloadData, because both request callbacks call dismissLoading,
     * which uses the lateinit dialog created in initView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing ( WalletRechargeActivity::class.java .name)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setContentView(R.layout.activity_wallet_recharge)
        StatusBarUtil.setStatusBarDarkTheme(this, true)
        setTitle("充值")
        setRightDesc("充值记录", resources.getColor(R.color.color_666666)) {
            val report = ReportEvent()
            report.setEventName("充值_充值记录")
            ReportSender.send(report)
            startActivity(Intent(this, ChargeRecordActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        initView()
        reloadData()
        timeUtils.startVisiting()
        PageVisitReport().run {
            setEventName("充值页访问")
            report()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Clears any pending poll so queryTaskRunnable does not fire after the screen is gone, and
        // disposes a running Alipay call so its result is not delivered.
        handler.removeCallbacksAndMessages(null)
        payDisposable?.dispose()
        PageLeaveReport().run {
            setEventName("充值页离开")
            setStayTime(timeUtils.getVisitStringTime())
            report()
        }
    }

    @Override
    override fun onReceiverMessageEvent(netWorkEvent: ApiEvent?) {
        // Any other event code is ignored; this code takes the same path as a successful Alipay
        // result.
        when (netWorkEvent?.code) {
            8947848 -> {
                onPaySuccess()
            }
        }
    }

    /**
     * Sends two independent requests, one for the balance and amount list and one for the
     * first-top-up state; it runs at startup and again after a confirmed payment.
     */
    override fun reloadData() {

        //余额
        CommenApi.getChargeList(this, this, WalletRechargeActivity::class.java.simpleName, object : VolleyCallback<ChargeIndexModel>() {
            override fun onFailure(errorCode: Int, msg: String?) {
                dismissLoading()
                msg?.let { LogUtils.toast(it) }
            }

            override fun onSuccess(result: ChargeIndexModel?) {
                dismissLoading()
                result ?: return
                // The adapter and pay ways are set only on the first successful load, so a reload
                // after payment refreshes only the balance text and keeps the user's list and
                // selection.
                if (adapter == null) {
                    payWays = result.pay_way
                    adapter = WalletRechargeAdapter(result.product_list ?: emptyList())
                    rv_choices.adapter = adapter
                }
                tv_balance.text = result.balance
            }
        })

        //是否是首充用户
        CommenApi.getIsFirstRecharge(this, this, WalletRechargeActivity::class.java.simpleName, object : VolleyCallback<FirstRechargeBean>() {
            override fun onSuccess(result: FirstRechargeBean?) {
                isFirstRechargeBean = result
                // The banner shows only for a first-top-up user with at least one banner item;
                // every other result, and a failed request, hides it.
                if (result?.fistRecharge == 1 && result.banner.size > 0) {
                    first_banner.visibility = View.VISIBLE
                    // Page indicators show only with two or more images, e.g. one banner gives no
                    // indicator.
                    first_banner.setIndicatorVisibility(if (result.banner.size > 1) true else false)
                    first_banner.setData(R.layout.lcs_home_item_banner, result.banner, null)
                    first_banner.run {
                        setAdapter(BGABanner.Adapter<ImageView, TalkTopModel> { banner, itemView, model, position ->
                            val itemContext = itemView?.context ?: return@Adapter
                            val img = model?.img ?: return@Adapter
                            GlideApp.with(itemContext).load(img)
                                    .transform(GlideRoundCenterCropTransform(DimensionUtil.dp2px(this@WalletRechargeActivity.context, 0f)))
                                    .placeholder(R.drawable.lcs_home_img_banner_default)
                                    .error(R.drawable.lcs_home_img_banner_default)
                                    .into(itemView)
                        })
                        // Banner taps go through the shared banner click handler of the common
                        // module; the getBaseApp result is asserted non-null here.
                        setDelegate(BGABanner.Delegate<View, TalkTopModel> { banner, itemView, model, pos ->
                            model ?: return@Delegate
                            itemView ?: return@Delegate
                            val baseModuleProtocol = ModuleProtocolUtils.getBaseApp(FrameworkApp.getInstance())!!
                            baseModuleProtocol.commonModuleProtocol.BannerClickListenerInvoke(itemView.context, model, 1, "", 0)
                        })
                    }
                } else {
                    first_banner.visibility = View.GONE
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                first_banner.visibility = View.GONE
            }
        })
    }

    /**
     * The order number from the response is kept for polling before either payment app is
     * launched; a failed request only shows the message.
     */
    private fun postRecharge(payWay: String, money: String) {
        CommenApi.postRecharge(this, this, WalletRechargeActivity::class.java.simpleName, payWay, money, object : VolleyCallback<JSONObject>() {
            override fun onFailure(errorCode: Int, msg: String?) {
                LogUtils.toast(msg)
            }

            override fun onSuccess(result: JSONObject?) {
                result ?: return
                // A missing "order_info" leaves orderNo null, and later success signals then do
                // not start polling.
                val orderInfo = result.getJSONObject("order_info")?.toJavaObject(RechargeOrderInfo::class.java)
                orderNo = orderInfo?.order_no
                // The pay data sits under a key named after the pay way, "ali" or "wx"; any other
                // way creates the order but starts no payment.
                if (payWay == "ali") {
                    alipay(result.getJSONObject("ali")?.getString("param"))
                } else if (payWay == "wx") {
                    var wechatBean: WxPayInfo? = null
                    result.getJSONObject("wx")?.apply {
                        wechatBean = toJavaObject(WxPayInfo::class.java)
                    }
                    val checkWechat = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("weixin://")
                    }
                    if (context.packageManager.queryIntentActivities(checkWechat, PackageManager.MATCH_DEFAULT_ONLY)?.size ?: 0 > 0) {
                        gotoWechat(wechatBean)
                    } else {
                        Toast.makeText(context, "您未安装微信,无法使用微信支付", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    @Override
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // Only the charge button is handled; every exit path ends with the instrumentation exit
        // hooks, so the early return repeats them.
        when (v?.id) {
            cn.com.syl.client.fast.R.id.tv_charge -> {
                // When the user still has to bind a phone, the click stops here and no payment
                // dialog opens.
                if (ModuleProtocolUtils.isToBindPhone(context)) {
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The listener is set after show(), and the chosen pay way code arrives as the
                // listener argument.
                PaymentModeDialog().apply {
                    val b = Bundle()
                    b.putStringArrayList("pay_way", payWays)
                    arguments = b
                    show(supportFragmentManager, WalletRechargeActivity::class.java.simpleName)
                    // With no amount selected in the adapter, the choice is dropped and no order
                    // is created.
                    setOnItemSelectedListener { it ->
                        val item = adapter?.getSelectedItem() ?: return@setOnItemSelectedListener
                        postRecharge(it, item.money ?: "")
                        ReportEvent().run {
                            setEventName("充值_确认充值")
                            setEventValue(item.money ?: "")
                            ReportSender.send(this)
                        }
                    }
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Shared handler for both payment success signals: it shows the loading dialog and starts
     * polling; the dialog's dismiss listener is what stops polling if the user cancels.
     */
    private fun onPaySuccess() {
        orderNo ?: return
        orderStatus = "0"
        showLoading()
        startQueryOrderTimer(2)
    }

    /**
     * Delay is in seconds, e.g. 3 becomes 3000 ms.
     */
    private fun startQueryOrderTimer(delay: Int) {
        handler.postDelayed(queryTaskRunnable, delay * 1000L)
    }

    /**
     * Removes every callback and message on this handler, which here means the pending
     * queryTaskRunnable.
     */
    private fun stopQueryOrderTimer() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Status "2" ends the poll: polling stops, the balance reloads, a success toast shows, and a
     * first-top-up user also gets the gift dialog; any other status leaves polling running.
     */
    private fun queryOrderStatus(orderNo: String) {
        PayApi.queryOrderStatus(CoursePayActivity::class.java.simpleName, this, this, orderNo, object : VolleyCallback<CourseOrderStatus>() {
            override fun onSuccess(result: CourseOrderStatus?) {
                if (result == null || TextUtils.isEmpty(result.status))
                    return
                // Replies to queries sent before polling stopped can still arrive; this guard
                // keeps the success toast and dialog to one per payment.
                if (orderStatus == "2") {
                    return
                }
                if ("2" == result.status) {
                    orderStatus = "2"
                    stopQueryOrderTimer()
                    reloadData()
                    LogUtils.toast("充值成功")
                    // The check uses the first-top-up state loaded before this payment; the reload
                    // started just above replaces it only when its reply arrives.
                    if (isFirstRechargeBean != null) {
                        if (isFirstRechargeBean!!.fistRecharge == 1) {
                            LiveGiftAndFirstChargeDialog().show(supportFragmentManager, "", 2, null)
                        }
                    }
                }
            }

            // A failed query is ignored, and the already scheduled next run tries again.
            override fun onFailure(errorcode: Int, reason: String) {

            }

        })
    }

    private fun showLoading() {
        dialog.show()
    }

    private fun dismissLoading() {
        dialog.dismiss()
    }

    private fun showPayErrorDialog() {
        // Pay results arrive asynchronously and may come after the activity has closed, so the
        // dialog is shown only while the activity is still active.
        if (!isFinishing && !isDestroyed) {
            DialogUtil.showTipDialog(this, R.string.pay_dlg_error_msg, R.string.pay_dlg_confirm)
        }
    }

    /**
     * Copies the server-signed pay fields into a PayReq and sends it through the WeChat API
     * created with the same app id; a null model sends nothing.
     */
    private fun gotoWechat(model: WxPayInfo?) {
        model ?: return
        val api = WXAPIFactory.createWXAPI(context, model.appId)
        PayReq().apply {
            appId = model.appId
            partnerId = model.partnerId
            prepayId = model.prepayId
            packageValue = model.package_value
            nonceStr = model.nonceStr
            timeStamp = model.timeStamp
            sign = model.sign
            // sendReq returning false means the request was not handed off, and the user sees the
            // pay error dialog.
            if (!api.sendReq(this)) {
                showPayErrorDialog()
            }
        }
    }

    /**
     * An empty or null param starts nothing.
     */
    private fun alipay(param: String?) {
        if (TextUtils.isEmpty(param))
            return
        // payV2 blocks, so it runs on the io scheduler and its result comes back on the main
        // thread; the disposable is kept so onDestroy can drop a late result.
        payDisposable = Observable.just(param)
                .map { param -> PayTask(this).payV2(param, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result ->
                    val payResult = PayResult(result)
                    Log.i("TAG", result.toString())
                    // Only resultStatus "9000" starts the order check; any other status shows the
                    // error dialog without polling.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        onPaySuccess()
                    } else {
                        showPayErrorDialog()
                    }
                }
    }

    /**
     * Wires the click handlers and builds the loading dialog that the requests and the polling
     * depend on.
     */
    private fun initView() {
        tv_charge.setOnClickListener(this)
        v_radio.setOnClickListener {
            v_radio.isSelected = !v_radio.isSelected
            // The charge button is enabled only while the agreement toggle is selected, and
            // tapping the toggle again disables it.
            tv_charge.isEnabled = v_radio.isSelected
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_protocol.setOnClickListener{
            ModuleProtocolUtils.getCommonModuleProtocol(this).jumpToH5(this,Constants.getBasePdfUrl()+"https://files.example/upload/recharge_agreement.pdf&title=%E3%80%8A%E7%94%A8%E6%88%B7%E5%85%85%E5%80%BC%E5%8D%8F%E8%AE%AE%E3%80%8B",false,false,"用户充值协议",true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        wallet_question.setOnClickListener {
            ClickReport().run {
                setEventName("充值_充值问题")
                report()
            }
            FeedbackAPI.openFeedbackActivity()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Cancelable, so back dismisses it, and the dismiss listener below then ends polling.
        dialog = LcsLoadingDialog.Builder(context).setCancelable(true).create()
        // Every dismissal stops polling, including the dismissLoading calls in reloadData's
        // callbacks.
        dialog.setOnDismissListener {
            stopQueryOrderTimer()
        }
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with the monitoring agent's
     * begin and end hooks.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WalletRechargeActivity::class.java .name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WalletRechargeActivity::class.java .name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WalletRechargeActivity::class.java .name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WalletRechargeActivity::class.java .name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WalletRechargeActivity::class.java .name)
        super.onStop()
    }
}
