/*
 * Drives wallet recharge: it shows a payment-mode dialog, posts a recharge order for the chosen
 * way, then starts Alipay or WeChat payment. Every outcome is broadcast to each registered
 * WalletRequestListner. The single shared instance from get() owns both the listener list and a
 * main-looper Handler, so network callbacks, the Alipay result and the polling runnable all fan
 * out over the same list. Polling starts with startQueryOrderTimer and repeats every 3 seconds
 * until resetHandler clears the handler. The recharge list, first-recharge and order-status
 * lookups are separate requests whose results also reach the listeners.
 */
package com.sina.licaishi.helper

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.sina.licaishi.api.CommenApi
import com.sina.licaishi.api.PayApi
import com.sina.licaishi.model.ChargeIndexModel
import com.sina.licaishi.model.CourseOrderStatus
import com.sina.licaishi.model.RechargeOrderInfo
import com.sina.licaishi.model.WxPayInfo
import com.sina.licaishi.ui.activity.CoursePayActivity
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean
import com.sina.licaishi.ui.dialog.PaymentModeDialog
import com.sina.licaishi.ui.dialog.WalletDialog
import com.sina.licaishi.util.PayResult
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import java.util.ArrayList

class WalletHelper {
    /**
     * Shared by all callers of the singleton; each callback iterates it in insertion order.
     * Duplicates are not filtered, so a listener added twice is notified twice.
     */
    private var mWalletListener: MutableList<WalletRequestListner> = ArrayList()
    /**
     * Bound to the main looper, so the polling runnable runs on the UI thread whichever thread
     * started it.
     */
    private val handler = Handler(Looper.getMainLooper())

    interface WalletRequestListner {
        fun paySucc()

        fun getOrderNumSucc(orderNo: String?)

        fun alpaySucc()

        fun isOrderSucc(data: CourseOrderStatus?)

        fun checkStatu()

        fun onWalletRechargeData(indexModel: ChargeIndexModel?)

        fun onWalletIsFirstChargeData(rechargeBean: FirstRechargeBean?)
    }


    /**
     * Pays through the Alipay SDK with the order string taken from the recharge response. A null
     * or empty string returns before any payment starts.
     */
    private fun alipay(json_param: String?, context: FragmentActivity) {
        if (TextUtils.isEmpty(json_param)) {
            return
        }
        val finalContext = context
        // pay on a background scheduler, deliver the result on the main thread
        Observable.just(json_param)
                .map { s -> val alipay = PayTask(finalContext)
                    // payV2 is a synchronous SDK call, which is why it runs inside map on the io
                    // scheduler rather than on the caller's thread.
                    alipay.payV2(s, true) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ map ->
                    val payResult = PayResult(map)

                    Log.i("TAG", map.toString())
                    // Only a resultStatus of "9000" reaches listeners, through alpaySucc. Any
                    // other status is only logged above, so this path never produces a failure
                    // callback.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        for (listner in mWalletListener) {
                            listner.alpaySucc()
                        }
                    }
                }
    }


    /**
     * Copies the server's prepay fields into a PayReq and hands it to the WeChat SDK; a null model
     * does nothing. The payment result does not come back through this method.
     */
    private fun gotoWechat(model: WxPayInfo?, context: FragmentActivity) {
        if (model == null) {
            return
        }
        val iwxapi = WXAPIFactory.createWXAPI(context, model.appId)
        val req = PayReq()
        req.appId = model.appId
        req.partnerId = model.partnerId
        req.prepayId = model.prepayId
        req.packageValue = model.package_value
        req.nonceStr = model.nonceStr
        req.timeStamp = model.timeStamp
        req.sign = model.sign

        iwxapi.sendReq(req)
    }


    /**
     * Creates a recharge order for payWay and money, reports the order number, then starts payment
     * for "ali" or "wx". Any other payWay stops after the order-number callback.
     */
    private fun postRecharge(context: FragmentActivity, payWay: String, money: String) {
        CommenApi.postRecharge(context, context, this::class.java.simpleName, payWay, money, object : VolleyCallback<JSONObject?>() {
            override fun onSuccess(result: JSONObject?) {
                if (result == null) {
                    return
                }
                // If order_info is missing, listeners still receive getOrderNumSucc(null).
                val orderModel = result.getJSONObject("order_info")?.toJavaObject(RechargeOrderInfo::class.java)
                for (listner in mWalletListener) {
                    listner.getOrderNumSucc(orderModel?.order_no)
                }
                when (payWay) {
                    "ali" -> alipay(result.getJSONObject("ali")?.getString("param"),context)
                    "wx" -> {
                        val wxPayInfo = result.getJSONObject("wx")?.toJavaObject(WxPayInfo::class.java)
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("weixin://"))
                        val info = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        // With zero matching activities the user only sees a toast; the order
                        // created above is left as is.
                        if (info.size > 0) {
                            gotoWechat(wxPayInfo,context)
                        } else {
                            Toast.makeText(context, "您未安装微信,无法使用微信支付", Toast.LENGTH_SHORT).show()

                        }
                    }
                }
            }

            // A failure is only logged and no listener is called, so a caller waiting for
            // getOrderNumSucc hears nothing.
            override fun onFailure(errorCode: Int, msg: String?) {
                LogUtils.print(msg)
            }
        })

    }

    /**
     * Unlike WalletListenerHelper.addListener, this does not check for an existing entry.
     */
    fun addListener(newListener: WalletRequestListner) {
        mWalletListener.add(newListener)
    }

    /**
     * Despite its name, this calls paySucc on every listener; WalletListenerHelper.sendSuccMsg
     * routes here.
     */
    fun checkStatu() {
        for (listner in mWalletListener) {
            listner.paySucc()
        }

    }

    /**
     * Looks up the course order status. On success the possibly null data goes to isOrderSucc; on
     * failure nothing is reported.
     */
    fun queryOrderStatus(orderNo: String, context: FragmentActivity) {
        PayApi.queryOrderStatus(CoursePayActivity::class.java.simpleName, context, context, orderNo, object : VolleyCallback<CourseOrderStatus>() {
            override fun onSuccess(data: CourseOrderStatus?) {
                for (listner in mWalletListener) {
                    listner.isOrderSucc(data)
                }
            }

            override fun onFailure(errorcode: Int, reason: String) {

            }

        })
    }

    /**
     * Each run asks the listeners to checkStatu and then posts itself again 3 seconds later. For
     * example, startQueryOrderTimer(5) gives checks at 5 s, 8 s, 11 s and so on, until
     * resetHandler removes the callback.
     */
    private val queryTaskRunnable = Runnable {
        for (listner in mWalletListener) {
            listner.checkStatu()
        }
        startQueryOrderTimer(3)
    }

    /**
     * Matching uses equals, so removing a listener that is not in the list does nothing. Only the
     * first occurrence is removed.
     */
    fun removeListener(newListener: WalletRequestListner) {
        if (mWalletListener.contains(newListener)) {
            mWalletListener.remove(newListener)
        }
    }

    /**
     * Fetches the recharge options. A null result and a failure both reach listeners as null, so
     * null has to be handled as "no data".
     */
    fun requestRechargeData(mFragemnt: Fragment) {
        CommenApi.getChargeList(mFragemnt.activity, mFragemnt, this::class.java.simpleName, object :
                VolleyCallback<ChargeIndexModel>() {
            override fun onSuccess(result: ChargeIndexModel?) {
                if (result == null) {
                    for (listner in mWalletListener)
                        listner.onWalletRechargeData(null)
                } else {
                    for (listner in mWalletListener)
                        listner.onWalletRechargeData(result)
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                for (listner in mWalletListener)
                    listner.onWalletRechargeData(null)
                if (msg != null) {
                    LogUtils.print(msg)
                }
            }

        })
    }

    /**
     * Works the same way as requestRechargeData, except that the failure message is not logged
     * here.
     */
    fun requestIsFirstRecharge(mFragemnt: Fragment) {
        CommenApi.getIsFirstRecharge(mFragemnt.activity, mFragemnt, this::class.java.simpleName, object :
                VolleyCallback<FirstRechargeBean>() {
            override fun onSuccess(result: FirstRechargeBean?) {
                if (result == null) {
                    for (listner in mWalletListener)
                        listner.onWalletIsFirstChargeData(null)
                } else {
                    for (listner in mWalletListener)
                        listner.onWalletIsFirstChargeData(result)
                }
            }

            override fun onFailure(errorCode: Int, msg: String?) {
                for (listner in mWalletListener)
                    listner.onWalletIsFirstChargeData(null)
            }

        })
    }


    companion object {
        /**
         * The custom getter creates the instance on its first read, so every later read returns
         * the same object.
         */
        private var instance: WalletHelper? = null
            get() {
                if (field == null) {
                    field = WalletHelper()
                }
                return field
            }

        fun get(): WalletHelper {
            // The getter always fills the field before returning, so !! never meets null here.
            return instance!!
        }
    }

    /**
     * Shows a new WalletDialog on each call, passing the planner id and name through
     * WalletDialog's own show overload.
     */
    fun startPayDialog(mManager: FragmentManager, planner_id: String, plannerName: String) {
        val walletDialog = WalletDialog()
        walletDialog.show(mManager, WalletHelper::class.java.simpleName, planner_id, plannerName)
    }

    /**
     * Returns silently when ModuleProtocolUtils.isToBindPhone is true or money is empty. Otherwise
     * it shows PaymentModeDialog with payWays under "pay_way" and posts a recharge for whichever
     * way the user picks.
     */
    fun startPaymentDialog(context: FragmentActivity, payWays: ArrayList<String>, childFragmentManager: FragmentManager, money: String) {
        if (ModuleProtocolUtils.isToBindPhone(context)){
            return
        }
        if (TextUtils.isEmpty(money)) {
            return
        }
        val paymentModeDialog = PaymentModeDialog()
        val bundle = Bundle()
        bundle.putStringArrayList("pay_way", payWays)
        paymentModeDialog.arguments = bundle
        paymentModeDialog.show(childFragmentManager, WalletHelper::class.java.simpleName)
        paymentModeDialog.setOnItemSelectedListener { payWay ->
            postRecharge(context, payWay, money)
        }

    }

    /**
     * delay is in seconds: startQueryOrderTimer(3) posts the runnable after 3000 ms.
     */
    fun startQueryOrderTimer(delay: Int) {
        handler.postDelayed(queryTaskRunnable, delay * 1000L)
    }


    fun resetHandler() {
        // A null token removes every pending callback and message on this handler, which stops the
        // polling chain. WalletListenerHelper calls this when its last listener is removed.
        handler.removeCallbacksAndMessages(null)
    }


}
