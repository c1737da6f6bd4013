/*
 * Shows a login prompt that the user cannot cancel, while cycling gift titles fetched from the
 * integral store in view_flipper. onCreateView removes the title and the window background, then
 * onViewCreated wires the buttons and starts the request. On success, the request adds one bold,
 * centered TextView per gift title. The login button starts login, dismisses the dialog and sends
 * a click report of type "1", while the close button only dismisses. Unlike
 * IntegralExchangeDialog, it takes no arguments and reports to no listener.
 */
package com.sina.licaishi.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ClickReport
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.api.IntegralStoreApi
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.licaishi.R
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.VolleyCallback
import com.pelrezo.framework.util.LogUtils
import kotlinx.android.synthetic.main.dialog_fragment_integral_login.*

/**
 * 积分未登录弹窗
 */
@NBSInstrumented
class IntegralLoginDialog : DialogFragment() {
    companion object {
        /**
         * No arguments are needed, so this only wraps the constructor.
         */
        fun build(): IntegralLoginDialog {
            return IntegralLoginDialog()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.dialog_fragment_integral_login, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadProductList()
    }

    private fun initView() {
        // Set after the view exists, and from then on back presses and outside taps cannot close
        // the dialog.
        isCancelable = false
        btn_login.setOnClickListener {
            login()
            // Login is started before the dismissal, using the fragment's context while it is
            // still attached.
            this.dismissAllowingStateLoss()
            val clickReport: ReportEvent = ClickReport()
            clickReport.setEventName("内容详情页_积分宝箱_领取弹窗_引导按钮")
            // Uses the same event name as the exchange dialog's button, so the type is what tells
            // the two reports apart.
            clickReport.setType("1")
            ReportSender.send(clickReport)
        }
        tv_close.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun login(){
        // Delegates to ModuleProtocolUtils.isToLogin with this fragment's context.
        ModuleProtocolUtils.isToLogin(context)
    }

    private fun loadProductList(){
        // A failure is only logged, so the flipper stays empty.
        IntegralStoreApi.getMallData(this, null, null, "16", object : VolleyCallback<MallModel>(){
            override fun onFailure(code: Int, message: String) {
                LogUtils.log(message)
            }

            override fun onSuccess(model: MallModel) {
                startGiftsWheel(model)
            }

        })
    }

    // Builds one flipper page: a single-line, 15sp, bold, dark gray label centered in a view that
    // fills its parent.
    private fun makeView(re:String): TextView {
        val view = TextView(context)
        view.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
        view.setGravity(Gravity.CENTER)
        view.setTextColor(Color.parseColor("#333333"))
        view.text = re
        view.textSize = 15f
        view.setSingleLine()
        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        return view
    }

    /**
     * 开始轮播
     */
    private fun startGiftsWheel(productModel: MallModel?) {
        // A null model or an empty gift list returns without touching the flipper.
        if (productModel == null) return
        if (productModel.giftList == null || productModel.giftList.isEmpty()) return
        val giftList: MutableList<String> = java.util.ArrayList()
        for (awardModel in productModel.giftList) {
            giftList.add(awardModel.gift_title)
            // Adds one page per gift, in list order.
            view_flipper.addView(makeView(awardModel.gift_title))
        }
    }

}
