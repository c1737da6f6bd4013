/*
 * A bottom-anchored recharge dialog that lists recharge products, starts payment for the chosen
 * amount and waits for the order to be confirmed. onStart shows a loading overlay, registers the
 * listener with WalletHelper and requests the product data and the first-recharge flag. The
 * listener's callbacks fill the list, keep the order number and, after payment, start order-status
 * polling. A status of "2" reports success through WalletListenerHelper and closes the dialog.
 * onDismiss sends a dismiss message unless the recharge succeeded, then unregisters the listener.
 */
package com.sina.licaishi.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickReport
import com.reporter.PageVisitReport
import com.reporter.ReportEvent
import com.sina.licaishi.R
import com.sina.licaishi.helper.WalletHelper
import com.sina.licaishi.helper.WalletListenerHelper
import com.sina.licaishi.model.ChargeIndexItemModel
import com.sina.licaishi.model.ChargeIndexModel
import com.sina.licaishi.model.CourseOrderStatus
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean
import com.sina.licaishi.ui.adapter.WalletRechargeAdapter
import com.sina.licaishilibrary.constants.Constants
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.LogUtils

import sina.com.cn.courseplugin.ui.view.NumberTextView

@NBSInstrumented
class WalletDialog : DialogFragment() {
    /**
     * Set only when onWalletRechargeData receives a non-null model; until then the submit button
     * does nothing.
     */
    private var mIndexModel: ChargeIndexModel? = null
    /**
     * Rebuilt on each data callback; its selected item gives the money at submit and the quantity
     * on success.
     */
    private var adapter: WalletRechargeAdapter? = null
    /**
     * A null bean counts as not a first recharge when success is reported.
     */
    private var mRechargeBean: FirstRechargeBean? = null
    /**
     * Filled by getOrderNumSucc; paySucc and checkStatu do nothing while it is null.
     */
    private var mOrderNo: String? = null
    /**
     * Read by onDismiss: only when true is the dismiss message skipped.
     */
    private var isRechargeSucc = false
    /**
     * Click and visit reports are sent only when both planner fields are non-empty.
     */
    private var planner_id = ""
    private var planner_name = ""
    /**
     * Becomes "2" once success has been handled, so later status callbacks return early; paySucc
     * and show reset it to "0".
     */
    private var orderStatus="0"

    /**
     * The window is set up before inflating: no title, transparent background, full width, content
     * height, bottom gravity and a slide-up animation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        window?.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

        window?.decorView?.setClipToOutline(false)

        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        //设置弹出动画
        params?.windowAnimations = R.style.BottomToTopAnim
        window?.attributes = params

        isCancelable = true

        return inflater.inflate(R.layout.wallet_dialog_layout, container)
    }

    /**
     * Removing the listener here stops later WalletHelper callbacks from touching this dialog
     * after it closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(!isRechargeSucc){
            WalletListenerHelper.get().sendDissmissMsg()
        }
        WalletHelper.get().removeListener(listener)
    }

    override fun onStart() {
        super.onStart()
        // The overlay stays visible until onWalletRechargeData hides it.
        view!!.findViewById<ConstraintLayout>(R.id.wallet_loading_cl).visibility=View.VISIBLE
        //注册监听器
        WalletHelper.get().addListener(listener)

        //获取充值数据
        WalletHelper.get().requestRechargeData(this)
        //获取是否首充
        WalletHelper.get().requestIsFirstRecharge(this)
        // Tapping the tips row or the radio both flip the agreement selection. When selected, the
        // submit button turns red with white text and the tips are hidden; when cleared, it turns
        // grey and the tips show again.
        view!!.findViewById<RelativeLayout>(R.id.protocol_tips).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.v_radio).isSelected = !view!!.findViewById<ImageView>(R.id.v_radio).isSelected
            if(view!!.findViewById<ImageView>(R.id.v_radio).isSelected){
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).background = resources.getDrawable(R.drawable.lcs_ff2319_r4dp)
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).setTextColor(resources.getColor(R.color.white))
                view!!.findViewById<RelativeLayout>(R.id.protocol_tips).visibility=View.INVISIBLE
            }else{
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).background = resources.getDrawable(R.drawable.lcs_video_f6f6f7_r4dp)
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).setTextColor(resources.getColor(R.color.gray_a5a5a5))
                view!!.findViewById<RelativeLayout>(R.id.protocol_tips).visibility=View.VISIBLE
            }
        }

        // Same toggle as the tips row, so either view can accept or withdraw agreement.
        view!!.findViewById<ImageView>(R.id.v_radio).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.v_radio).isSelected = !view!!.findViewById<ImageView>(R.id.v_radio).isSelected
            if(view!!.findViewById<ImageView>(R.id.v_radio).isSelected){
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).background = resources.getDrawable(R.drawable.lcs_ff2319_r4dp)
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).setTextColor(resources.getColor(R.color.white))
                view!!.findViewById<RelativeLayout>(R.id.protocol_tips).visibility=View.INVISIBLE
            }else{
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).background = resources.getDrawable(R.drawable.lcs_video_f6f6f7_r4dp)
                view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).setTextColor(resources.getColor(R.color.gray_a5a5a5))
                view!!.findViewById<RelativeLayout>(R.id.protocol_tips).visibility=View.VISIBLE
            }
        }

        // Opens the recharge agreement PDF in an H5 page, with the path appended to the base PDF
        // URL.
        view!!.findViewById<TextView>(R.id.wallet_tv_protocol).setOnClickListener {
            ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(activity,
                Constants.getBasePdfUrl()+"https://files.example/upload/20200831/2020083102454978fd58ad3d7838f5e8ef8ff4e8b8a42e6a78.pdf&title=%E3%80%8A%E7%94%A8%E6%88%B7%E5%85%85%E5%80%BC%E5%8D%8F%E8%AE%AE%E3%80%8B", false, false, "用户充值协议", true)
        }

        // Opens the feedback screen and logs a click report when the planner fields are set.
        view!!.findViewById<ImageView>(R.id.wallet_dialog_ruler).setOnClickListener {
            //反馈
            FeedbackAPI.openFeedbackActivity()
            if (!TextUtils.isEmpty(planner_id) && !TextUtils.isEmpty(planner_name)) {
                val report: ReportEvent = ClickReport()
                report.assemblePage("充值浮窗_充值问题")
                report.assembleAttWithDefMap(planner_name)
                report.assembleLiveIdWithDefMap(planner_id)
                report.justKeep()
            }
        }

        // Clearing the flag makes onDismiss send the dismiss message.
        view!!.findViewById<ImageView>(R.id.wallet_dialog_close).setOnClickListener {
            isRechargeSucc = false
            dismiss()
        }

        // Submit passes only if the agreement is selected, no phone binding is needed, the data
        // has loaded, an item with money is selected and the fragment still has an activity; any
        // failed check returns silently.
        view!!.findViewById<TextView>(R.id.wallet_dialog_submit_btn).setOnClickListener { it ->
            if(!view!!.findViewById<ImageView>(R.id.v_radio).isSelected){
                return@setOnClickListener
            }
            if (ModuleProtocolUtils.isToBindPhone(context)) {
                return@setOnClickListener
            }
            if (mIndexModel == null) {
                return@setOnClickListener
            }
            if (adapter?.getSelectedItem() == null || adapter?.getSelectedItem()?.money == null) {
                return@setOnClickListener
            }
            if (activity == null) return@setOnClickListener
            // The payment dialog gets the loaded pay_way and the selected item's money.
            WalletHelper.get().startPaymentDialog(activity!!, mIndexModel!!.pay_way!!, fragmentManager!!, adapter!!.getSelectedItem().money!!)

            if (!TextUtils.isEmpty(planner_id) && !TextUtils.isEmpty(planner_name)) {
                val report: ReportEvent = ClickReport()
                report.assemblePage("充值浮窗_确认充值")
                report.assembleAttWithDefMap(planner_name)
                report.assembleLiveIdWithDefMap(planner_id)
                report.justKeep()
            }

        }
    }

    /**
     * Receives WalletHelper results and is registered only between onStart and onDismiss.
     */
    private val listener = object : WalletHelper.WalletRequestListner {
        // Ignored once the view is gone or before an order number exists. Otherwise the status is
        // reset, the overlay is shown again and the order-status timer is started.
        override fun paySucc() {
            if(view?.findViewById<View>(R.id.wallet_loading_cl)==null){
                return
            }
            if(mOrderNo==null){
                return
            }
            orderStatus ="0"
            view!!.findViewById<ConstraintLayout>(R.id.wallet_loading_cl).visibility=View.VISIBLE
            //开起定时器 获取订单状态
            WalletHelper.get().startQueryOrderTimer(3)
        }

        // Alternate payment success follows the same path as paySucc.
        override fun alpaySucc() {
            return paySucc()
        }

        //检查
        override fun checkStatu() {
            // Queries the status of the stored order; the result is handled in isOrderSucc.
            if (mOrderNo == null) return
            if (activity==null) return
            WalletHelper.get().queryOrderStatus(mOrderNo!!,activity!!)
        }

        override fun getOrderNumSucc(orderNo: String?) {
            mOrderNo = orderNo
        }

        // The overlay is hidden even for a null model, which keeps any earlier model and adapter.
        // A missing product list becomes an empty list.
        override fun onWalletRechargeData(indexModel: ChargeIndexModel?) {
            if(view?.findViewById<View>(R.id.wallet_loading_cl)==null){
                return
            }
            view!!.findViewById<ConstraintLayout>(R.id.wallet_loading_cl).visibility=View.GONE
            if (indexModel != null) {
                mIndexModel = indexModel
                adapter = WalletRechargeAdapter(indexModel.product_list ?: listOf<ChargeIndexItemModel>())

                view!!.findViewById<RecyclerView>(R.id.wallet_dialog_rv_choices).adapter = adapter
                view!!.findViewById<NumberTextView>(R.id.wallet_dialog_left_ying).text = "余额：${indexModel.balance}盈元宝"
            }
        }

        // Status callbacks are dropped when empty, already handled, after the view is gone or
        // before the list exists. Only "2" acts, and any other status leaves the overlay spinning.
        // For example, two "2" callbacks in a row send the success message only once, because the
        // first sets orderStatus to "2".
        override fun isOrderSucc(data: CourseOrderStatus?) {
            if(data==null ||TextUtils.isEmpty(data.status)){
                return
            }
            if(orderStatus =="2"){
                return
            }
            if(view?.findViewById<View>(R.id.wallet_loading_cl)==null){
                return
            }
            if (adapter == null) return
            if ("2" == data.status) {//表示已经充值成功
                view!!.findViewById<ConstraintLayout>(R.id.wallet_loading_cl).visibility=View.GONE
                orderStatus = "2"
                // Set before dismiss so onDismiss does not also send the dismiss message.
                isRechargeSucc= true
                // The first-recharge flag is true only when fistRecharge equals 1.
                WalletListenerHelper.get().sendPaySuccMsg(adapter!!.getSelectedItem().quantity!!, mRechargeBean
                    ?.let { it.fistRecharge == 1} ?:false)
                dismiss()
                LogUtils.showMessage("充值成功")
            }
        }

        override fun onWalletIsFirstChargeData(rechargeBean: FirstRechargeBean?) {
            mRechargeBean = rechargeBean
        }
    }
    /**
     * Fields are set after super.show, because show commits the fragment transaction
     * asynchronously and they are ready before onStart reads them. The parameter shadows the
     * field, so this.planner_id is needed. The card click and page visit are reported only when
     * both planner values are non-empty.
     */
    fun show(manager: FragmentManager, tag: String?, planner_id: String, plannerName: String) {
        super.show(manager, tag)
        isRechargeSucc = false
        orderStatus="0"
        this.planner_id = planner_id
        planner_name = plannerName
        if (!TextUtils.isEmpty(planner_id) && !TextUtils.isEmpty(planner_name)) {
            val report: ReportEvent = ClickReport()
            report.assemblePage("充值浮窗_充值卡片")
            report.assembleAttWithDefMap(plannerName)
            report.assembleLiveIdWithDefMap(planner_id)
            report.justKeep()

            val visitReport: ReportEvent = PageVisitReport()
            visitReport.assemblePage("充值浮窗访问")
            visitReport.justKeep()
        }
    }
}
