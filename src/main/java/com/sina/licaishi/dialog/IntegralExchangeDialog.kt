/*
 * Shows a dialog that the user cannot cancel, telling them how many points they earned and cycling
 * gift titles fetched from the integral store in view_flipper. build puts the score in the
 * arguments bundle and the listener in a field, and onCreate reads the score back. onViewCreated
 * then fills the label, wires both buttons and starts the request. On success, each gift title
 * becomes a bold, centered TextView added to the flipper. Both buttons dismiss the dialog before
 * notifying the listener, and the exchange button also opens a web page and sends a click report
 * of type "0".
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
import kotlinx.android.synthetic.main.dialog_fragment_integral_exchange.*

/**
 * 积分兑换弹窗
 */
@NBSInstrumented
class IntegralExchangeDialog : DialogFragment() {

    // Holds "0" until onCreate runs, and getString falls back to "0" when the key is absent, so
    // the label then reads "+0积分".
    private var mScoreNum: String = "0"
    // Kept only in this field, not in the arguments, so it is null unless build or the setter
    // assigned it; every call uses ?., so null simply skips the notification.
    private var mOnExchangeDialogClickedListener: OnExchangeDialogClickedListener? = null

    companion object {
        private const val ARG_SCORE = "ARG_SCORE"

        /**
         * Use this rather than the constructor, because onCreate requires arguments; the literal
         * key written here is the same string as ARG_SCORE.
         */
        fun build(score: String, listener: OnExchangeDialogClickedListener): IntegralExchangeDialog {
            val args = Bundle()
            val fragment = IntegralExchangeDialog()
            fragment.setOnExchangeDialogClickedListener(listener)
            args.putString("ARG_SCORE", score)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without arguments, for example with the plain
        // constructor instead of build.
        arguments!!.apply {
            mScoreNum = getString(ARG_SCORE,"0")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps cannot close the dialog, so only btn_exchange and tv_close
        // dismiss it.
        isCancelable = false
        return inflater.inflate(R.layout.dialog_fragment_integral_exchange, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        loadProductList()
    }

    private fun initView() {
        // For example, a score of "20" is shown as "+20积分".
        tv_integral.text = "+$mScoreNum" + "积分"
        btn_exchange.setOnClickListener {
            exchange()
            // Dismisses even if the fragment's state has already been saved; the listener is told
            // only after the dialog is dismissed.
            this.dismissAllowingStateLoss()
            mOnExchangeDialogClickedListener?.onExchangeClicked()
            val clickReport: ReportEvent = ClickReport()
            clickReport.setEventName("内容详情页_积分宝箱_领取弹窗_引导按钮")
            clickReport.setType("0")
            ReportSender.send(clickReport)
        }
        tv_close.setOnClickListener {
            dismissAllowingStateLoss()
            mOnExchangeDialogClickedListener?.onCloseClicked()
        }

    }

    /**
     * 跳转 H5
     */
    private fun exchange() {
        val moduleProtocol = ModuleProtocolUtils.getCommonModuleProtocol(this.context)
        moduleProtocol.turnToLinkDetailActivity(this.context, "http://www.app.example/FE_vue_wap/signIn.html", true)
    }

    private fun loadProductList(){
        // The result comes back through the callback; a failure is only logged, which leaves the
        // flipper empty.
        IntegralStoreApi.getMallData(this, null, null, "16", object : VolleyCallback<MallModel>(){
            override fun onFailure(code: Int, message: String) {
                LogUtils.log(message)
            }

            override fun onSuccess(model: MallModel) {
                startGiftsWheel(model)
            }

        })
    }

    /**
     * 开始轮播
     */
    private fun startGiftsWheel(productModel: MallModel?) {
        productModel?.run {
            // A null or empty gift list leaves the flipper untouched.
            if (giftList == null || giftList.isEmpty()) return
            val giftList: MutableList<String> = java.util.ArrayList()
            for (awardModel in productModel.giftList) {
                giftList.add(awardModel.gift_title)
                // Appends one page per gift, in list order, on every successful response.
                view_flipper.addView(makeView(awardModel.gift_title))
            }
        }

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

    fun setOnExchangeDialogClickedListener(listener: OnExchangeDialogClickedListener){
        this.mOnExchangeDialogClickedListener = listener
    }

    interface OnExchangeDialogClickedListener{
        fun onExchangeClicked()
        fun onCloseClicked()
    }

}
