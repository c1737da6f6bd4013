/*
 * Runs the payment confirmation screen for a single order. It reads the order from the intent,
 * creates a server order number when none is given, fetches order details and coupons, and renders
 * price, coupon, service time, agreement and button state. On confirm it checks the agreement box,
 * binds the chosen coupon, then pays from the account balance or fetches payment parameters for
 * the Alipay SDK, an Alipay web page or WeChat. Results arrive through onActivityResult,
 * AliPayHandler or an EventBus ApiEvent, and shared fields such as orderNum, orderInfo, type and
 * curCoupon carry state between these callbacks.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.alipay.sdk.app.PayTask
import com.android.uilib.widget.MaterialDialog
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.api.MsgApi
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.model.OrderModel
import com.sina.licaishi.model.PayTypeModel
import com.sina.licaishi.model.VMCouponModel
import com.sina.licaishi.ui.activity.AlipayWebActivity
import com.sina.licaishi.ui.activity.BaseActionBarActivity2
import com.sina.licaishi.ui.activity.LcsStaticPageActivity
import com.sina.licaishi.ui.activity.PaySuccActivity
import com.sina.licaishi.ui.view.PayStatusDialog
import com.sina.licaishi.util.LcsUtil
import com.sina.licaishi.util.PayResult
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi_discover.event.PayResultEvent
import com.sina.licaishilibrary.model.MCouPonModel
import com.sina.licaishilibrary.model.MPartnerInfoModel
import com.sina.licaishilibrary.model.MPropMatchModel
import com.sina.licaishilibrary.model.VMLUserModel
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.HtmlColorUtil
import com.pelrezo.framework.util.LogUtils
import com.pelrezo.framework.util.TimeFormatUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.activity_pay.*

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 支付确认页面
 */
@NBSInstrumented
class PayConfirmNewActivity : BaseActionBarActivity2(), View.OnClickListener {
    /**
     * Coupons taken from the intent or, later, from the available-coupon response; after the
     * coupon picker returns no choice, its size feeds the "available coupons" text.
     */
    private var couponList: List<MCouPonModel>? = null
    /**
     * Coupon applied at submit time; a non-empty coupon_id makes subOrders bind it to the order on
     * the server before paying, and an empty or null one skips that call.
     */
    private var curCoupon: MCouPonModel? = null
    /**
     * Null until the intent carries an OrderModel or getOrderInfo succeeds; many methods
     * dereference it with !!, so they must run only after it is set.
     */
    private var orderInfo: OrderModel? = null
    /**
     * When it has a non-empty propId and type is 4, the order is created as prop_subscription with
     * propId as its id, and the service-time row shows efficientDay as the longest term.
     */
    private var propMatchModel: MPropMatchModel? = null

    /**
     * Started only for a pending order (status 1) opened from the order list, and cancelled in
     * onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * REQUEST_SELECT_COUPON and PAY_SUCCESS_CODE are request codes matched in onActivityResult,
     * SDK_PAY_FLAG tags the Alipay SDK result message for AliPayHandler, and ACTIVITY_RESULT is
     * the result code handed back to the caller before finish.
     */
    companion object {
        const val REQUEST_SELECT_COUPON = 2
        const val SDK_PAY_FLAG = 1
        const val PAY_SUCCESS_CODE = 291
        const val ACTIVITY_RESULT = 1
    }

    /**
     * The screen's own type code, read by getOrderType, setTitleInfo, renderOrderInfo and the
     * completion paths; extras give it directly, while an order model's server type is remapped by
     * initOrderType, for example 31 becomes 1 and 66 becomes 13.
     */
    internal var type: Int = 0
    /**
     * 301 makes turn2PaySuccActivity skip the success page; 302 opens it. Set from typeInfo for
     * type 3 extras, or by initOrderType for server types 11 and 12.
     */
    private var subType: Int = 0
    /**
     * Count used as months by getServiceTime and getVipTypeInfo; from extras it defaults to 1.
     */
    private var amount: Int = 0
    private var isFromOrder = false
    /**
     * Empty means the server has no order yet; createOrderNum fills it from order_no, and every
     * payment call needs it set.
     */
    private var orderNum: String = ""
    internal var relationId: String = ""
    private var typeInfo: String = ""
    private var cId: String = ""
    private var serviceTime: String = ""
    private var vipServiceTime: String = ""
    /**
     * Whole-number price from extras or the truncated order price, sent to createOrders and used
     * as the last fallback in payTheOrder.
     */
    private var price: Int = 0
    private var discount_content: String = ""
    /**
     * The exact value "need_show_coupon" turns off the coupon request and shows the coupon row as
     * unused.
     */
    private var needShowCoupon: String = ""
    /**
     * Sent to getPayUrlByOrderNum; onClick sets "10" when Alipay is chosen and "17" when WeChat is
     * chosen.
     */
    private var paySdkType = "10"//默认用支付宝支付
    /**
     * Holds the reason of a failed order creation; processOrder refuses to submit while it is
     * non-empty, except for the not-logged-in text, which it clears.
     */
    private var failReason: String = ""
    /**
     * Passed through unchanged from the "code" extra to createOrders.
     */
    private var code: String = ""
    /**
     * Lazy self reference used as the Toast context inside AliPayHandler, where a bare this would
     * be the handler.
     */
    private val instance: PayConfirmNewActivity by lazy {
        this@PayConfirmNewActivity
    }

    /**
     * Asks the server to create an order from the type name, id, amount, code, returnContent and
     * price, stores order_no in orderNum, then loads the order through getOrderInfo. The source
     * argument is not read. A JSON parse error is sent to onFailure with a fixed text, so it also
     * lands in failReason and blocks later submits.
     */
    private fun createOrderNum(needShowProgress: Boolean, returnContent: String?, source: Int) {
        if (needShowProgress) {
            showProgressBar()
        }
        CommenApi.createOrders(PayConfirmNewActivity::class.java.simpleName, this,
                getOrderType(this.type), getOrderId(relationId), this.amount, code, returnContent, price.toString(),
                "", object : VolleyCallback<String>() {
            override fun onFailure(errorcode: Int, reason: String?) {
                if (needShowProgress) {
                    dismissProgressBar()
                }
                // Kept so processOrder can show this reason instead of submitting again.
                failReason = reason ?: ""
                LogUtils.showToast(reason)
            }

            override fun onSuccess(data: String?) {
                try {
                    val dataJSON = JSONObject(data!!)
                    orderNum = dataJSON.optString("order_no")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    // Reuses the failure path: progress is dismissed only when needShowProgress is
                    // true, and the toast reads "创建订单号失败" (failed to create order number).
                    onFailure(-1, "创建订单号失败")
                    return
                }

                // An empty order_no is treated as a finished purchase only for type 4, which
                // toasts success and finishes with ACTIVITY_RESULT; other types just drop the
                // progress bar and stay.
                if (TextUtils.isEmpty(orderNum)) {
                    if (needShowProgress) {
                        dismissProgressBar()
                    }
                    if (type == 4) {
                        LogUtils.showToast("购买成功")
                        setResult(ACTIVITY_RESULT)
                        finish()

                    }
                } else {
                    // orderNum is now non-empty, so getOrderInfo fetches instead of calling back
                    // into createOrderNum; the progress bar stays up until rendering ends.
                    getOrderInfo()
                }
            }
        })
    }

    /**
     * 获取优惠券列表
     */
    private fun getAvailableCouponList() {
        // Both callbacks dereference orderInfo, so the coupon request is made only once the order
        // is loaded.
        if (orderInfo == null) {
            return
        }
        CommenApi.getAvailableCouponList(PayConfirmNewActivity::class.java.simpleName, orderNum,
                object : VolleyCallback<VMCouponModel>() {
            // On failure the coupon row is locked, shows the unused text in orange, and the pay
            // amount falls back to the order price truncated, so 19.9 shows "19".
            override fun onFailure(errorcode: Int, reason: String) {
                rl_coupon.isClickable = false
                rl_coupon.setBackgroundColor(resources.getColor(R.color.white))
                tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_unused), "#ec940e"))
                iv_coupon_arrow.visibility = View.GONE
                tv_pay_money.text = orderInfo!!.price.toInt().toString()
                dismissProgressBar()
            }

            override fun onSuccess(vmCouponModel: VMCouponModel) {
                renderCouponInfo(vmCouponModel)
                // Ends the load chain begun by getOrderInfo, which showed the progress bar.
                dismissProgressBar()
            }
        })
    }

    /**
     * Accepts two input shapes: a full OrderModel under "orderModel", or loose extras. With the
     * model, fields are derived from it and its server type is remapped; with extras, type and
     * subType are read as given. Any exception, such as a failed cast of a serializable extra,
     * stops reading and leaves the remaining fields at their defaults.
     */
    private fun getIntentData() {
        if (intent == null) {
            return
        }
        try {
            code = intent.getStringExtra("code") ?: ""
            cId = intent.getStringExtra("c_id") ?: ""
            isFromOrder = intent.getBooleanExtra("is_from_order", false)
            needShowCoupon = intent.getStringExtra("need_show_coupon") ?: ""
            // Read before the branch, so a coupon list from the intent is kept for both input
            // shapes.
            val couponList = intent.getSerializableExtra("coupon_list")
            if (couponList != null) {
                this.couponList = couponList as List<MCouPonModel>
            }
            val propMatchModel = intent.getSerializableExtra("propMatchModel")
            this.propMatchModel = if (propMatchModel is MPropMatchModel) propMatchModel else null
            var order = intent.getSerializableExtra("orderModel")
            if (order != null) {
                orderInfo = order as OrderModel
            }
            // Loose-extras path; it runs only when no OrderModel was passed.
            if (orderInfo == null) {
                orderNum = intent.getStringExtra("order_num")?: ""
                type = intent.getIntExtra("type", 0)
                relationId = intent.getStringExtra("relation_id") ?: ""
                amount = intent.getIntExtra("amount", 1)
                price = intent.getIntExtra("price", 0)
                typeInfo = intent.getStringExtra("type_info") ?: ""
                subType = intent.getIntExtra("subType", 0)
                serviceTime = intent.getStringExtra("service_time") ?: ""
                vipServiceTime = intent.getStringExtra("vip_service_time") ?: ""
                discount_content = intent.getStringExtra("discount_content") ?: ""
                // The notice line shows only when discount text was passed.
                if (TextUtils.isEmpty(discount_content)) {
                    noticeTxt.visibility = View.GONE
                } else {
                    noticeTxt.visibility = View.VISIBLE
                    noticeTxt.text = discount_content
                }
                val curCoupon = intent.getSerializableExtra("default_coupon")
                this.curCoupon = if (curCoupon is MCouPonModel) curCoupon else null

                // For type 3, subType is 302 only when typeInfo is non-empty, lacks "提问" and
                // contains "问答"; "问答解锁" gives 302, while "" or "提问…" gives 301.
                if(3 == type){
                    subType = if (TextUtils.isEmpty(typeInfo) || typeInfo
                                    .contains("提问") || !(typeInfo.contains("问答解锁") || typeInfo.contains("问答"))) 301 else 302
                }

            } else {
                // Model path: fields come from the order, serviceTime is computed from its amount,
                // and initOrderType converts the server type into the screen type.
                orderNum = orderInfo!!.order_no
                type = orderInfo!!.type
                relationId = orderInfo!!.relation_id.toString()
                amount = orderInfo!!.amount
                price = orderInfo!!.price.toInt()
                curCoupon = orderInfo!!.coupon_info
                serviceTime = getServiceTime(amount)
                initOrderType(orderInfo!!.type)
            }
        } catch (e: Exception) {
            return
        }

    }

    /**
     * The chained test holds only when type is 4; in that case a non-empty propId from
     * propMatchModel replaces relationId, and otherwise the argument comes back unchanged. This
     * matches getOrderType choosing prop_subscription in the same case.
     */
    private fun getOrderId(relationId: String): String? {
        var id: String? = relationId

        if (this.type != 1
                && this.type != 2
                && this.type != 3
                && this.type == 4) {
            if (propMatchModel != null) {
                if (!TextUtils.isEmpty(propMatchModel!!.propId)) {
                    id = propMatchModel!!.propId
                }
            }
        }


        return id
    }

    /**
     * Without orderNum it delegates to createOrderNum, which returns here once it has a number.
     * With one, it fetches the order, stores it and renders it. A visitor error code sends the
     * user to login; any other failure only dismisses progress.
     */
    private fun getOrderInfo() {
        if (TextUtils.isEmpty(orderNum)) {
            createOrderNum(true, "coupon", 0)
        } else {
            showProgressBar()
            MsgApi.getOrderInfo(PayConfirmNewActivity::class.java.simpleName, this, this, orderNum, object : VolleyCallback<OrderModel>() {
                override fun onFailure(errorcode: Int, reason: String) {
                    dismissProgressBar()
                    if (UserUtil.isVisitor(errorcode)) {
                        turn2LoginActivity()
                    }
                }

                override fun onSuccess(model: OrderModel) {
                    orderInfo = model
                    renderOrderInfo()
                }
            })

        }
    }

    /**
     * Rechecks the order after an external payment, driven by the status dialog buttons. Only
     * status 2, which setBtnState labels "已支付" (paid), counts as paid: the dialog closes and the
     * success path runs. Any other status, or a request failure, puts the dialog back into its
     * fail state.
     */
    private fun getOrderInfoPay(dialog: PayStatusDialog) {
        MsgApi.getOrderInfo(PayConfirmNewActivity::class.java.simpleName, this, this, orderNum, object : VolleyCallback<OrderModel>() {
            override fun onFailure(errorcode: Int, reason: String) {
                dialog.showfail(true, null)
            }

            override fun onSuccess(model: OrderModel) {
                // 订单已支付时进入支付成功页，否则提示重新查询
                if (model.status == 2) {
                    dialog.dismiss()
                    turn2PaySuccActivity()
                } else {
                    dialog.showfail(true, null)
                }
            }
        })
    }

    /**
     * Maps the screen type to the order type name sent to createOrders; type 4 splits on
     * propMatchModel, 13 and 66 both give course_package, and unlisted types give an empty string.
     */
    private fun getOrderType(type: Int): String {
        val type_name: String
        when (type) {
            1 -> type_name = "package_subscription"
            2 -> type_name = "view_subscription"
            3 -> type_name = "unlock_question"
            4 -> if (propMatchModel != null && !TextUtils.isEmpty(propMatchModel!!.propId)) {
                type_name = "prop_subscription"
            } else {
                type_name = "plan_subscription"
            }
            5 -> type_name = "unlock_tran_dynamic"
            8 -> type_name = "course"
            9 -> type_name = "class"
            12 -> type_name = "silk"
            13, 66 -> type_name = "course_package"
            101 -> type_name = "trade"
            111 -> type_name = "vip_subscription"
            else -> type_name = ""
        }
        return type_name
    }

    /**
     * Fetches payment parameters for orderNum, using the server type from orderInfo, which must be
     * loaded, and the chosen paySdkType, then passes them to payOrder. Error -14002 shows the
     * server's reason; every other code shows the generic "支付失败" (payment failed).
     */
    private fun getPayUrl() {
        showProgressBar()

        CommenApi.getPayUrlByOrderNum(PayConfirmNewActivity::class.java.simpleName, orderNum,
                orderInfo!!.type.toString(), paySdkType, object : VolleyCallback<PayTypeModel>() {
            override fun onFailure(errorcode: Int, reason: String) {
                LogUtils.showToast(if (errorcode == -14002) reason else "支付失败")
                dismissProgressBar()
            }

            override fun onSuccess(payTypeModel: PayTypeModel) {
                dismissProgressBar()
                payOrder(payTypeModel)
            }
        })

    }

    /**
     * Builds a range from today to today plus timeInterval × 30 days in yyyy-MM-dd; an amount of 3
     * spans 90 days, and 0 gives the same date on both sides.
     */
    private fun getServiceTime(timeInterval: Int): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val cal = Calendar.getInstance()
        val date = Date()
        cal.time = date
        cal.add(Calendar.DATE, timeInterval * 30)
        return sdf.format(date) + " ~ " + sdf.format(cal.time)
    }

    internal fun getUserInfo() {
        UserApi.getUserInfo("PayConfirmNewActivity", this, object : VolleyCallback<VMLUserModel>() {
            override fun onFailure(errorcode: Int, reason: String) {
            }

            override fun onSuccess(data: VMLUserModel) {
            }
        })
    }

    /**
     * An amount of 2 gives "VIP服务(60天)"; zero or a negative amount leaves the plain label.
     */
    private fun getVipTypeInfo(amount: Int): String {
        var typeInfo = "VIP服务"
        if (amount > 0) {
            typeInfo = "VIP服务(" + amount * 30 + "天)"
        }
        return typeInfo
    }

    /**
     * Copies the server's pay_info fields one for one into a PayReq and sends it through a WeChat
     * API created with the same appId; a null model or pay_info does nothing, and the outcome is
     * not read here.
     */
    private fun goToWeChatPay(payTypeModel: PayTypeModel?) {
        if (payTypeModel != null) {
            val payInfo = payTypeModel.pay_info
            if (payInfo != null) {
                val msgApi = WXAPIFactory.createWXAPI(context, payInfo.appId)
                val request = PayReq()
                request.appId = payInfo.appId
                request.partnerId = payInfo.partnerId
                request.prepayId = payInfo.prepayId
                request.packageValue = payInfo.packageX
                request.nonceStr = payInfo.nonceStr
                request.timeStamp = payInfo.timeStamp
                request.sign = payInfo.paySign
                msgApi.sendReq(request)
            }
        }
    }

    /**
     * Needs the Alipay client, checked through LcsUtil; opens hf_pay_url in AlipayWebActivity for
     * PAY_SUCCESS_CODE, which onActivityResult turns into the status dialog when the result is
     * RESULT_OK. An empty URL does nothing.
     */
    private fun gotoAliPayForHuiFu(payUrl: String?) {
        if (LcsUtil.checkAliPayInstalled(context)) {
            if (!TextUtils.isEmpty(payUrl)) {
                val intent = Intent(this, AlipayWebActivity::class.java)
                val b = Bundle()
                b.putString("url", payUrl)
                intent.putExtras(b)
                startActivityForResult(intent, PAY_SUCCESS_CODE)
            }
        } else {
            dismissProgressBar()
            LogUtils.showToast("请安装支付宝客户端")
            return
        }
    }

    /**
     * PayTask.payV2 blocks until the payment ends, so it runs on a new thread; the result map is
     * posted with SDK_PAY_FLAG to a handler on the main looper, so all view work happens on the UI
     * thread.
     */
    private fun gotoAlipay(model: String) {
        val alipayRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this@PayConfirmNewActivity)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(model, true)
            Log.i("msp", result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            AliPayHandler(Looper.getMainLooper()).sendMessage(msg)
        }
        val alipayThread = Thread(alipayRunnable)
        alipayThread.start()
    }

    /**
     * Converts the server order type into the screen type and sets the typeInfo label, plus
     * subType for 11 and 12; unlisted codes leave all three as they were. 31 keeps a label already
     * taken from extras, and 111 reads orderInfo, so orderInfo must be set first.
     */
    private fun initOrderType(intType: Int) {
        when (intType) {
            11 -> {
                type = 3
                subType = 301
                typeInfo = "提问"
            }
            12 -> {
                type = 3
                subType = 302
                typeInfo = "问答解锁"
            }
            21 -> {
                type = 4
                typeInfo = "计划"
            }
            22 -> {
                type = 5
                typeInfo = "偷看一下 - 建仓"
            }
            31 -> {
                type = 1
                if (TextUtils.isEmpty(typeInfo)) {
                    typeInfo = getPkgTypeInfo(amount)
                }
            }
            32 -> {
                type = 2
                typeInfo = "解锁观点"
            }
            61 -> {
                type = 6
                typeInfo = "直播"
            }
            71 -> {
                type = 4
                typeInfo = "体验卡"
            }
            80 -> {
                type = 7
                typeInfo = "礼物"
            }
            91 -> {
                type = 12
                typeInfo = "锦囊"
            }
            101 -> {
                type = 101
                typeInfo = "选手动态"
            }
            111 -> {
                type = 111
                typeInfo = getVipTypeInfo(orderInfo!!.amount)
            }
            64 -> {
                type = 8
                typeInfo = "课程"
            }
            65 -> {
                type = 9
                typeInfo = "课时"
            }
            66 -> {
                type = 13
                typeInfo = "课程"
            }
        }

    }

    /**
     * A pending order (status 1) or a missing pay_type keeps every method selectable. Otherwise
     * the recorded method is checked and locked: "1" or "16" for Alipay, "3" for balance, "17" for
     * WeChat; any other value hides the whole pay-type section.
     */
    private fun initPayChoice(pay_type: String?, pay_status: Int) {
        if (pay_status == 1 || pay_type == null) {
        } else {
            view_pay_div.visibility = View.GONE
            when (pay_type) {
                "1", "16" -> {
                    checkbox_zfb.isChecked = true
                    checkbox_zfb.isClickable = false
                    lay_virtual.visibility = View.GONE
                    lay_wxpay.visibility = View.GONE
                }
                "3" -> {
                    checkbox_virtural.isChecked = true
                    checkbox_virtural.isClickable = false
                    lay_zfb.visibility = View.GONE
                    lay_wxpay.visibility = View.GONE
                    tv_virtual.visibility = View.GONE
                }
                "17" -> {
                    checkbox_wxpay.isChecked = true
                    checkbox_wxpay.isClickable = false
                    lay_zfb.visibility = View.GONE
                    lay_virtual.visibility = View.GONE
                }
                else -> ll_pay_type.visibility = View.GONE
            }
        }
    }

    /**
     * Without orderNum it only creates the order and returns, because that chain ends in
     * getOrderInfo and not in payment, so a second press is needed. On success, type 7 finishes
     * with ACTIVITY_RESULT and other types go to the success path. Type 3 then posts a
     * PayResultEvent with resultCode 9 and q_id, and type 2 one with 18 and v_id, the same
     * sequence as onMessageEvent.
     */
    private fun payByAccount() {
        if (TextUtils.isEmpty(orderNum)) {
            createOrderNum(true, "", 0)
            return
        }
        showProgressBar()
        //前端的虚拟币支付调用
        CommenApi.payByAccount(PayConfirmNewActivity::class.java.simpleName, orderNum, object : VolleyCallback<Any>() {
            override fun onFailure(errorcode: Int, reason: String) {
                LogUtils.showToast(reason)
                dismissProgressBar()
            }

            override fun onSuccess(model: Any) {
                LogUtils.showToast("支付成功")
                dismissProgressBar()
                getUserInfo()
                if (type == 7) {
                    val data = Intent()
                    setResult(ACTIVITY_RESULT, data)
                    finish()
                } else {
                    turn2PaySuccActivity()
                }

                if (type == 3) {
                    val payResultEvent = PayResultEvent()
                    payResultEvent.resultCode = 9
                    val data = Intent()
                    data.putExtra("q_id", relationId)
                    payResultEvent.data = data
                    EventBus.getDefault().post(payResultEvent)
                } else if (type == 2) {
                    val payResultEvent = PayResultEvent()
                    payResultEvent.resultCode = 18
                    val data = Intent()
                    data.putExtra("v_id", relationId)
                    payResultEvent.data = data
                    EventBus.getDefault().post(payResultEvent)
                }
            }
        })
    }

    private fun payOrder(payTypeModel: PayTypeModel) {
        if (checkbox_zfb.isChecked) {
            //huifu方式
            if (payTypeModel.m_pay_type == "1") {
                gotoAliPayForHuiFu(payTypeModel.hf_pay_url)
            } else if (payTypeModel.m_pay_type == "2") {
                //蚂蚁金服方式
                gotoAlipay(payTypeModel.pay_url)
            }
        } else if (checkbox_wxpay.isChecked) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"))
            val res = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (res.size > 0) {
                goToWeChatPay(payTypeModel)
            } else {
                //没有安装微信
                LogUtils.showToast("您未安装微信,无法使用微信支付")
            }
        }
    }

    private fun payTheOrder() {
        // Prefers the on-screen pay amount, which already reflects the coupon, then the order
        // price, then the extras price; "79" gives 79f, while empty or non-numeric text falls
        // through.
        val payPrice = tv_pay_money.getText().toString().toFloatOrNull() ?: orderInfo?.price?.toFloat() ?: price.toFloat()
        // A zero price uses the balance path whatever method is ticked, so free orders never open
        // an external payment.
        if (checkbox_virtural.isChecked || payPrice == 0f) {
            // Account payment goes ahead only when the price is not above the balance truncated to
            // an integer. A balance of 12.9 counts as 12. When the balance is lower, the progress
            // bar is dismissed and a message is shown.
            if (payPrice <= UserUtil.getBalance(this@PayConfirmNewActivity).toInt()) {
                payByAccount()
            } else {
                dismissProgressBar()
                LogUtils.showToast("余额不足")
            }
        } else if (checkbox_zfb.isChecked || checkbox_wxpay.isChecked) {
            // External methods need an order number for the pay URL; without one the order is
            // created first and the user must press again.
            if (!TextUtils.isEmpty(orderNum)) {
                getPayUrl()
            } else {
                createOrderNum(true, "", 0)
            }
        } else if (checkbox_hwpay.isChecked) {
            gotoHwPay(payPrice)
        }
    }

    /**
     * Starts the load chain from onCreate; "coupon" is the returnContent sent when the order has
     * to be created first.
     */
    private fun preLoadData() {
        if (TextUtils.isEmpty(orderNum)) {
            createOrderNum(true, "coupon", 0)
        } else {
            getOrderInfo()
        }

    }

    /**
     * 处理提交的订单
     */
    private fun processOrder() {
        // Blocks the submit, with a prompt dialog, until the agreement box is ticked.
        if (!cb_check.isChecked) {
            val dialog = MaterialDialog(this)
            dialog.setPositiveButton(R.string.ok) {
                dialog.dismiss()
            }
                    .setCanceledOnTouchOutside(true)
                    .setTitle("提示")
                    .setMessage("请勾选协议")
                    .show()
            return
        }
        // Submission continues only when UserUtil.isToLogin returns false.
        if (!UserUtil.isToLogin(context)) {
            // A stored "还没有登录" (not logged in) failure is cleared once the login check passes, so
            // it no longer blocks; any other stored reason is shown as a toast instead of
            // submitting.
            if ("还没有登录" == failReason) {
                failReason = ""
            }

            if ("" == failReason) {
                subOrders()
            } else {
                LogUtils.showToast(failReason)
            }
        }
    }

    /**
     * Sets the coupon row from the order and the server's coupon response, in three cases: a
     * coupon already bound to the order, no coupon yet, or neither.
     */
    private fun renderCouponInfo(vmCouponModel: VMCouponModel) {
        val couponInfo = vmCouponModel.use_coupon

        // An order already carrying a coupon locks the row. Type "2" shows the smaller of
        // price_old and the coupon price, so 100 and 120 show ¥100; type "4" shows price_old minus
        // price; other types show the coupon price.
        if (1 == orderInfo!!.is_use_coupon) {
            // 订单已带优惠券时不可再更换
            if (orderInfo!!.coupon_info != null && couponInfo != null) {
                rl_coupon.isClickable = false
                iv_coupon_arrow.visibility = View.GONE
                tv_pay_money.text = orderInfo!!.price.toInt().toString()

                if (isFromOrder) {
                    // Only a paid order opened from the order list also gets a white background.
                    if (2 == orderInfo!!.status) {
                        rl_coupon.setBackgroundColor(resources.getColor(R.color.white))
                    }
                }

                if ("2" == couponInfo.coupon_type) {
                    tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                            + "\u00A5" + getCashPrice(orderInfo!!.price_old.toInt(), couponInfo.price.toFloat().toInt()) + "</font></big>")
                } else if ("4" == couponInfo.coupon_type) {
                    tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                            + "\u00A5" + (orderInfo!!.price_old - orderInfo!!.price).toInt() + "</font></big>")
                } else {
                    tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                            + "\u00A5" + couponInfo.price.toFloat().toInt() + "</font></big>")
                }
                return
            }
        }

        // No coupon on the order: a null available list locks the row, with "unused" text unless
        // the status is 1. A non-empty list enables the row and preselects through setCouponUse,
        // and an empty non-null list leaves the row as it was.
        if (0 == orderInfo!!.is_use_coupon && orderInfo!!.coupon_info == null) {
            if (vmCouponModel.getAvailable_list() == null) {
                rl_coupon.isClickable = false
                rl_coupon.setBackgroundColor(resources.getColor(R.color.white))
                iv_coupon_arrow.visibility = View.GONE
                tv_pay_money.text = orderInfo!!.price.toInt().toString()
                if (orderInfo!!.status != 1) {
                    tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_unused), "#ec940e"))
                } else {
                    tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_have_no_used), "#ec940e"))
                }
            } else if (vmCouponModel.getAvailable_list() != null && vmCouponModel.getAvailable_list()!!.size > 0) {
                // Stores the server list in couponList so the picker result path can show its
                // size.
                rl_coupon.setBackgroundResource(R.drawable.lcs_item_selector)
                iv_coupon_arrow.visibility = View.VISIBLE
                couponList = vmCouponModel.getAvailable_list()
                rl_coupon.isClickable = true
                iv_coupon_arrow.visibility = View.VISIBLE
                setCouponUse(couponList)
            }
        } else {
            // Mixed flags, such as is_use_coupon 1 without coupon details, fall here: the row is
            // locked, shows no coupon used, and the pay amount is the order price.
            rl_coupon.isClickable = false
            rl_coupon.setBackgroundColor(resources.getColor(R.color.white))
            tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_have_no_used), "#ec940e"))
            iv_coupon_arrow.visibility = View.GONE
            tv_pay_money.text = orderInfo!!.price.toInt().toString()
        }
    }

    /**
     * Fills the screen from orderInfo and ends by requesting coupons or dismissing progress.
     * initPayChoice and initOrderType run first, because setTitleInfo, the type text and the
     * service-time branch read the type and typeInfo they set.
     */
    private fun renderOrderInfo() {
        if (this.orderInfo == null) {
            return
        }
        initPayChoice(orderInfo!!.pay_type, orderInfo!!.status)
        initOrderType(orderInfo!!.type)
        amount = orderInfo!!.amount
        relationId = orderInfo!!.relation_id.toString()
        serviceTime = getServiceTime(amount)
        curCoupon = orderInfo!!.coupon_info

        if (isFromOrder) {
            // The countdown runs only for a pending order opened from the order list, lasts the
            // time LcsUtil derives from sys_time and c_time, and ticks once a second.
            if (orderInfo!!.status == 1) {
                val timerLong = LcsUtil.getCountDownTime(orderInfo!!.sys_time, orderInfo!!.c_time)
                countDownTimer = MyCountDownTimer(timerLong, 1000)
                countDownTimer!!.start()
                ll_order_countdown.visibility = View.VISIBLE
            } else {
                ll_order_countdown.visibility = View.GONE
            }
        } else {
            ll_order_countdown.visibility = View.GONE
        }

        setTitleInfo()

        var priceInfo = ""
        // The list price shows price_old truncated, so 99.9 shows ¥99; the amount actually paid is
        // set by the coupon code in tv_pay_money.
        priceInfo = "\u00A5" + orderInfo!!.price_old.toInt()

        tv_price.text = priceInfo
        tv_order_no.text = orderInfo!!.order_no
        tv_order_time.text = orderInfo!!.c_time
        tv_type.text = typeInfo
        ll_order_info.visibility = View.VISIBLE
        //订单信息 「服务时长」项
        if (this.type == 1) {
            tv_serve_time.text = serviceTime
            // Package orders opened from the order list hide the service-time row, because the
            // computed range would start today.
            if (isFromOrder) {
                view_service_time_div.visibility = View.GONE
                lay_pkg_serve_time.visibility = View.GONE
            }
        } else if (this.type == 6) {
            // Type 6 shows the amount as months, so 3 reads "服务时间:3个月".
            val timeInterval = orderInfo!!.amount
            serviceTime = "服务时间:" + timeInterval + "个月"
            tv_serve_time.text = serviceTime
        } else if (this.type == 4 && propMatchModel != null && !TextUtils.isEmpty(propMatchModel!!.propId)) {
            // A prop subscription relabels the row "最长期限" (longest term) and shows efficientDay in
            // days.
            tv_serve_time_title.text = "最长期限"
            tv_serve_time.text = propMatchModel!!.efficientDay.toString() + "天"
        }else if(this.type == 111 && !TextUtils.isEmpty(vipServiceTime)){
            tv_serve_time.text = vipServiceTime
        } else {
            // Every other type, including 111 without a passed vip_service_time, hides the
            // service-time row.
            view_service_time_div.visibility = View.GONE
            lay_pkg_serve_time.visibility = View.GONE
        }
        var partnerInfo: MPartnerInfoModel? = null

        partnerInfo = orderInfo!!.partner_info
        lcs_page_course.visibility = View.GONE
        if (partnerInfo != null) {
            // A partner order hides the balance option and names the partner in the agreement
            // text.
            lay_virtual.visibility = View.GONE
            val partnerName = partnerInfo.name
            lcs_page.text = getString(R.string.tv_org_agreement, partnerName)
        } else {
            if (orderInfo!!.getType() == 66) {
                lcs_page.text = "《用户课程服务协议》"
                lcs_page_course.visibility = View.VISIBLE
            } else {
                lcs_page.text = "《爱选股付费/免费服务使用协议》"
            }
        }

        // The balance is truncated to whole 牛币, so 12.9 shows 12, matching the truncation
        // payTheOrder uses.
        val balance = UserUtil.getBalance(LCSApp.getInstance()).toInt()
        tv_virtual.text = "余额:" + balance + "牛币"

        setBtnState(orderInfo!!.status)

        /**---------------优惠券------------------ */
        if ("need_show_coupon" == needShowCoupon) {
            // The coupon display is off: the row shows no coupon used, pays the order price, and
            // dismisses progress here, because no coupon request will follow.
            rl_coupon.visibility = View.VISIBLE
            rl_coupon.setBackgroundColor(resources.getColor(R.color.white))
            tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_have_no_used), "#ec940e"))
            iv_coupon_arrow.visibility = View.GONE
            tv_pay_money.text = orderInfo!!.price.toInt().toString()

            dismissProgressBar()
        } else {
            rl_coupon.setBackgroundResource(R.drawable.lcs_item_selector)
            // getAvailableCouponList dismisses the progress bar in both of its callbacks.
            getAvailableCouponList()
        }
    }

    /**
     * Statuses 2, 3, 4, -1, -2 and -3 are final: the agreement row is hidden and the button is
     * greyed, relabelled and made unclickable, and the three negative ones also lock the title.
     * Status 1 reads "立即支付" (pay now), and any other status leaves the button unchanged.
     */
    private fun setBtnState(status: Int) {
        when (status) {
            2 -> {
                ll_agreement.visibility = View.GONE
                btn_sure.setText("已支付")
                btn_sure.setBackgroundResource(R.drawable.btn_grey_radus)
                btn_sure.isClickable = false
            }
            3 -> {
                ll_agreement.visibility = View.GONE
                btn_sure.setText("退款中")
                btn_sure.setBackgroundResource(R.drawable.btn_grey_radus)
                btn_sure.isClickable = false
            }
            4 -> {
                ll_agreement.visibility = View.GONE
                btn_sure.setText("已退款")
                btn_sure.setBackgroundResource(R.drawable.btn_grey_radus)
                btn_sure.isClickable = false
            }
            -1 -> {
                ll_agreement.visibility = View.GONE
                btn_sure.setText("已关闭")
                btn_sure.setBackgroundResource(R.drawable.btn_grey_radus)
                btn_sure.isClickable = false
                tv_title.isClickable = false
            }
            -2 -> {
                ll_agreement.visibility = View.GONE
                btn_sure.setText("退款失败")
                btn_sure.setBackgroundResource(R.drawable.btn_grey_radus)
                btn_sure.isClickable = false
                tv_title.isClickable = false
            }
            -3 -> {
                ll_agreement.visibility = View.GONE
                btn_sure.setText("运营退款")
                btn_sure.setBackgroundResource(R.drawable.btn_grey_radus)
                btn_sure.isClickable = false
                tv_title.isClickable = false
            }
            1 -> btn_sure.setText("立即支付")
        }
    }

    private fun setCouponUse(couponList: List<MCouPonModel>?) {
        if (couponList == null || couponList.isEmpty()) {
            tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_have_no_used), "#ec940e"))
        } else {
            // Picks the first coupon whose coupon_id or default_select is "1"; when none matches,
            // a curCoupon already set from the intent or order stays.
            for (couponModel in couponList) {
                if ("1" == couponModel.coupon_id || "1" == couponModel.default_select) {
                    curCoupon = couponModel
                    break
                }
            }
            if (curCoupon == null) {
                rl_coupon.isClickable = true
                iv_coupon_arrow.visibility = View.VISIBLE
            } else {
                // Saved amount is price_old minus order_price truncated, and the pay amount is
                // order_price truncated; price_old 99 with order_price "79.5" shows ¥20 saved and
                // pays "79".
                tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                        + "\u00A5" + (orderInfo!!.price_old - (curCoupon?.order_price?.toFloat()?.toInt() ?: 0)).toInt() + "</font></big>")

                tv_pay_money.text = curCoupon?.order_price?.toFloat()?.toInt()?.toString() ?: ""
            }
        }
    }

    /**
     * Sets the title text to the order description and the left icon by screen type; type 5 also
     * shows the peep image, 101 swaps the text through UserUtil.getWeNeedName, and unlisted types
     * get no icon.
     */
    private fun setTitleInfo() {
        if (this.orderInfo == null) {
            return
        }
        tv_title.text = orderInfo!!.description
        when (type) {
            1 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_pay_pkg), null, null, null)

            2 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_pay_unlock), null, null, null)

            3 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_pay_answer), null, null, null)

            4 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_pay_plan), null, null, null)

            5 -> {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_pay_plan), null, null, null)
                iv_buy_peep.visibility = View.VISIBLE
            }

            6 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.icon_pay_live), null, null, null)

            //gift
            7 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.order_list_gift_icon), null, null, null)

            12 -> tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.pay_silk_icon), null, null, null)

            8, 9 ->
                tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_curri_course), null, null, null)
            13, 66 ->
                tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_curri_course), null, null, null)
            111 ->
                tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_subscription), null, null, null)
            101 -> {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.ic_pay_contestant), null, null, null)
                tv_title.text = UserUtil.getWeNeedName(orderInfo!!.description)
            }
        }
    }

    /**
     * Every clickable view routes to onClick, which branches on the view id.
     */
    private fun setViewListener() {
        tv_title.setOnClickListener(this)
        rl_coupon.setOnClickListener(this)
        checkbox_virtural.setOnClickListener(this)
        checkbox_zfb.setOnClickListener(this)
        checkbox_wxpay.setOnClickListener(this)
        checkbox_hwpay.setOnClickListener(this)
        lay_virtual.setOnClickListener(this)
        lay_zfb.setOnClickListener(this)
        lay_hwpay.setOnClickListener(this)
        lay_wxpay.setOnClickListener(this)
        lcs_page.setOnClickListener(this)
        btn_sure.setOnClickListener(this)
        lcs_page_course.setOnClickListener(this)
    }

    /**
     * Shows the payment status dialog after an external payment. The reload and done buttons both
     * clear the fail state and recheck the order through getOrderInfoPay, and dismissing the
     * dialog restores the window alpha.
     */
    private fun showPayDialog() {
        val dialog: PayStatusDialog = PayStatusDialog(this)
        dialog.show()
        dialog.setWindowAlpa(true)
        dialog.setOnButClickListener(object : PayStatusDialog.OnButtonClickListener {
            override fun cancel(mDialog: PayStatusDialog) {
                //关闭弹窗
                mDialog.dismiss()
            }

            override fun roload(mDialog: PayStatusDialog) {
                //刷新
                mDialog.showfail(false, null)
                getOrderInfoPay(mDialog)
            }

            override fun sure(mDialog: PayStatusDialog) {
                //完成
                mDialog.showfail(false, null)
                getOrderInfoPay(mDialog)
            }
        })


        dialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog.setWindowAlpa(false) })
    }

    /**
     * Without a coupon id it pays at once; with one, it first binds the coupon to the order on the
     * server and pays only after that succeeds. The coupon row is locked either way, so the coupon
     * cannot change after submit.
     */
    private fun subOrders() {
        showProgressBar()
        val coupon_id = curCoupon?.coupon_id ?: ""
        if ("" == coupon_id) {
            rl_coupon.isClickable = false
            payTheOrder()
            return
        }

        CommenApi.subOrders(PayConfirmNewActivity::class.java.simpleName, orderNum, coupon_id,
                object : VolleyCallback<OrderModel>() {
            override fun onFailure(errorcode: Int, reason: String) {
                LogUtils.showToast(reason)
                dismissProgressBar()
            }

            override fun onSuccess(model: OrderModel) {
                dismissProgressBar()
                rl_coupon.isClickable = false
                iv_coupon_arrow.visibility = View.GONE
                payTheOrder()
            }
        })
    }

    internal fun turn2PaySuccActivity() {
        // subType 301 skips the success page, but the screen still returns ACTIVITY_RESULT and
        // finishes; both branches put relationId as share_relation_id.
        if (subType != 301) {
            val intent = Intent(this@PayConfirmNewActivity, PaySuccActivity::class.java)
            intent.putExtra("share_sub_type", subType)
            intent.putExtra("share_type", type)
            intent.putExtra("relation_id", relationId)
            if (type == 4 || type == 5) {
                intent.putExtra("share_relation_id", relationId)
            } else {
                intent.putExtra("share_relation_id", relationId)
            }

            startActivity(intent)
        }
        setResult(ACTIVITY_RESULT)
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_SELECT_COUPON -> if (data != null) {
                curCoupon = data.getSerializableExtra("data") as MCouPonModel?
                if (curCoupon != null) {
                    if ("2" == curCoupon!!.coupon_type) {
                        tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                                + "\u00A5" + getCashPrice(orderInfo!!.price_old.toInt(), curCoupon?.price?.toFloat()?.toInt() ?: 0) + "</font></big>")

                        tv_pay_money.text = curCoupon?.order_price?.toFloat()?.toInt()?.toString() ?: ""
                    } else if ("4" == curCoupon!!.coupon_type) {
                        tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                                + "\u00A5" + (orderInfo!!.price_old - curCoupon!!.order_price!!.toFloat().toInt()).toInt() + "</font></big>")

                        tv_pay_money.text = curCoupon?.order_price?.toFloat()?.toInt()?.toString() ?: ""
                    } else {
                        tv_coupon_number.text = Html.fromHtml("已优惠<big><font color=\"#ff484a\">"
                                + "\u00A5" + curCoupon?.price?.toFloat()?.toInt() + "</font></big>")
                        tv_pay_money.text = curCoupon?.order_price?.toFloat()?.toInt()?.toString() ?: ""
                    }
                } else {
                    // No coupon picked: the text shows how many coupons couponList holds, or
                    // "unused" when it is empty, and the pay amount returns to the order price.
                    if (couponList != null && !couponList!!.isEmpty()) {
                        tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_available_coupon_count, couponList!!.size.toString() + ""), "#ec940e"))
                    } else {
                        tv_coupon_number.text = Html.fromHtml(HtmlColorUtil.wrapColor(resources.getString(R.string.tv_coupon_unused), "#ec940e"))
                    }
                    tv_pay_money.text = orderInfo!!.price.toInt().toString()
                }
            }
            PAY_SUCCESS_CODE -> {
                // The web Alipay page returned OK; the status dialog lets the user confirm against
                // the server's order status.
                dismissProgressBar()
                showPayDialog()
            }
        }
    }

    /**
     * Handles the pay-method boxes, submit and the agreement links.
     */
    override fun onClick(v: View?) {

        if (v === null){
            return
        }

        when (v.id) {
            // Tapping a method or its row forces its box on and clears the others listed in that
            // branch; Alipay and WeChat also set paySdkType, which getPayUrl sends.
            R.id.checkbox_virtural, R.id.lay_virtual -> {
                if (!checkbox_virtural.isChecked) {
                    checkbox_virtural.isChecked = true
                }
                if (checkbox_zfb.isChecked) {
                    checkbox_zfb.isChecked = false
                }
                if (checkbox_wxpay.isChecked) {
                    checkbox_wxpay.isChecked = false
                }
                if (checkbox_hwpay.isChecked) {
                    checkbox_hwpay.isChecked = false
                }
            }
            R.id.checkbox_zfb, R.id.lay_zfb -> {
                if (!checkbox_zfb.isChecked) {
                    checkbox_zfb.isChecked = true
                }
                if (checkbox_virtural.isChecked) {
                    checkbox_virtural.isChecked = false
                }
                if (checkbox_wxpay.isChecked) {
                    checkbox_wxpay.isChecked = false
                }
                paySdkType = "10"
            }
            R.id.checkbox_wxpay, R.id.lay_wxpay -> {
                if (!checkbox_wxpay.isChecked) {
                    checkbox_wxpay.isChecked = true
                }
                if (checkbox_virtural.isChecked) {
                    checkbox_virtural.isChecked = false
                }
                if (checkbox_zfb.isChecked) {
                    checkbox_zfb.isChecked = false
                }
                paySdkType = "17"
            }
            R.id.checkbox_hwpay, R.id.lay_hwpay -> {
                if (!checkbox_hwpay.isChecked) {
                    checkbox_hwpay.isChecked = true
                }
                if (checkbox_virtural.isChecked) {
                    checkbox_virtural.isChecked = false
                }
            }
            R.id.btn_sure ->
                processOrder()

            R.id.rl_coupon -> if ("need_show_coupon" != needShowCoupon && isFromOrder) {
                orderInfo!!.status
            }
            R.id.lcs_page -> {
                // The agreement page opens with type 2, or 8 for server order type 66, and passes
                // p_uid.
                if (orderInfo == null) {
                    return
                }

                val intent = Intent(this@PayConfirmNewActivity, LcsStaticPageActivity::class.java)
                var type = 2
                if (orderInfo!!.type == 66) {
                    type = 8
                }
                intent.putExtra("type", type)
                intent.putExtra("p_uid", orderInfo!!.p_uid)
                startActivity(intent)
            }
            R.id.lcs_page_course -> {
                if (orderInfo == null) {
                    return
                }
                val intent = Intent(this@PayConfirmNewActivity, LcsStaticPageActivity::class.java)
                intent.putExtra("type", 11)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * setContentView must come before getIntentData, which writes to noticeTxt. preLoadData then
     * starts the network chain, and the EventBus registration, undone in onDestroy, lets
     * onMessageEvent receive payment events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PayConfirmNewActivity::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay)
        getIntentData()
        setViewListener()
        preLoadData()
        EventBus.getDefault().register(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelled so onTick no longer writes to views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        EventBus.getDefault().unregister(this)
    }

    /**
     * On this event code it runs the same completion as a balance payment, minus the toast:
     * refresh user info, finish or go to the success path, and post the PayResultEvent for types 3
     * and 2.
     */
    override fun onMessageEvent(event: ApiEvent) {
        super.onMessageEvent(event)
        when (event.what) {
            0x888888 //msgWhat
            -> {
                getUserInfo()
                if (type == 7) {
                    val data = Intent()
                    setResult(ACTIVITY_RESULT, data)
                    finish()
                } else {
                    turn2PaySuccActivity()
                }
                if (type == 3) {
                    val payResultEvent = PayResultEvent()
                    payResultEvent.resultCode = 9
                    val data = Intent()
                    data.putExtra("q_id", relationId)
                    payResultEvent.data = data
                    EventBus.getDefault().post(payResultEvent)
                } else if (type == 2) {
                    val payResultEvent = PayResultEvent()
                    payResultEvent.resultCode = 18
                    val data = Intent()
                    data.putExtra("v_id", relationId)
                    payResultEvent.data = data
                    EventBus.getDefault().post(payResultEvent)
                }
            }
        }
    }

    private fun checkHuaWei() {
    }

    /**
     * Returns the smaller of the two values, and price_old on a tie; 100 and 30 give 30, while 50
     * and 80 give 50.
     */
    private fun getCashPrice(price_old: Int, price_discount: Int): Int {
        if (price_old > price_discount) {
            return price_discount
        } else {
            return price_old
        }
    }

    /**
     * Labels only amounts 1, 3, 6 and 12; any other amount keeps the plain "观点包" label.
     */
    private fun getPkgTypeInfo(amount: Int): String {
        var typeInfo = "观点包"
        when (amount) {
            1 -> typeInfo = "观点包(1个月）"
            3 -> typeInfo = "观点包(三个月)"
            6 -> typeInfo = "观点包(六个月)"
            12 -> typeInfo = "观点包(1年)"
        }
        return typeInfo
    }

    private fun gotoHwPay(price: Float) {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The instrumentation hooks are placed around each lifecycle super call, begin before it
        // and end after it.
        NBSActionInstrumentation.onKeyDownAction(keyCode, PayConfirmNewActivity::class.java.name);
        return super.onKeyDown(keyCode, event)
    }

    override fun reloadData() {

    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PayConfirmNewActivity::class.java.name);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PayConfirmNewActivity::class.java.name);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PayConfirmNewActivity::class.java.name);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PayConfirmNewActivity::class.java.name);
        super.onStop()
    }

    /**
     * Handles the Alipay SDK result on the main looper; only messages tagged SDK_PAY_FLAG are
     * read, and their obj must be the result map from payV2.
     */
    inner class AliPayHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message?) {
            when(msg) {
                null -> {
                    return
                }
                else -> {
                    super.handleMessage(msg)
                }
            }
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    /**
                     * 对于支付]结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    dismissProgressBar()
                    // On success, type 7 finishes with ACTIVITY_RESULT; other types open the
                    // status dialog so the order is rechecked on the server rather than trusted.
                    // Any other result only shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        LogUtils.showToast("支付成功")
                        getUserInfo()
                        if (type == 7) {
                            val data = Intent()
                            setResult(ACTIVITY_RESULT, data)
                            finish()
                        } else {
                            showPayDialog()
                        }

                    } else {
                        Toast.makeText(instance, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Shows the time left before the order lapses, refreshed on each tick through TimeFormatUtil;
     * when it ends it only hides the countdown row.
     */
    inner class MyCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            val inetrvalTime = TimeFormatUtil.formatDuration(millisUntilFinished)
            tv_order_countdown.text = getString(R.string.tv_order_invalid_time, inetrvalTime)
        }

        override fun onFinish() {
            ll_order_countdown.visibility = View.GONE
        }
    }
}
