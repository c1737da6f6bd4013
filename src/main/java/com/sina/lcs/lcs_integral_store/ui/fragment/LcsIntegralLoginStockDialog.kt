/*
 * Shows a sign-in result dialog with a score line and one stock signal: the stock name, a rate,
 * and an up or down probability taken from a MallModel passed in the arguments. onCreate reads the
 * arguments into mallModel and source before the view exists, and onViewCreated then fills the
 * views (initData) and wires the click handlers (setViewListener). The close icon dismisses the
 * dialog and reports with source. The main button opens the signal's stock detail page and reports
 * the click, while the info icon and a tap on the root show or hide the tip text. Every dismissal
 * ends in onDismiss, which calls the store service's saveSign and passes the event on to a
 * listening parent fragment.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ReportEvent
import com.reporter.ClickReport
import com.reporter.ReportSender
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R
import com.sina.lcs.lcs_integral_store.model.MallModel

@NBSInstrumented
class LcsIntegralLoginStockDialog : DialogFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * Read in onCreate and null when the argument is absent; then initData shows an empty score
     * and leaves the stock views as laid out, and the main button does nothing.
     */
    private var mallModel: MallModel? = null

    /**
     * Falls back to an empty string when the "source" argument is missing, and is attached only to
     * the report sent by the close icon.
     */
    private var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog");
        super.onCreate(savedInstanceState)
        // The nullable cast gives null when there are no arguments or no value under this key, but
        // a non-null value of another type would throw ClassCastException.
        mallModel = arguments?.getSerializable("integral_sign_model") as MallModel?
        source = arguments?.getString("source") ?: ""
        NBSFragmentSession.fragmentOnCreateEnd("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog","com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog",container )
        // requestFeature must come before the dialog gets its content view, which DialogFragment
        // sets as soon as this view is created, so it runs here rather than in onActivityCreated.
        this.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.lcs_integral_dialog_sign_in, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog","com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
        return view
    }

    /**
     * Runs after onCreateView, so the dialog window already exists here; the full-screen size set
     * here is replaced by the wrap-content size that onStart applies later.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 背景透明
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 占满全屏
        this.dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog","com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
        super.onStart()
        // Since onStart runs after onActivityCreated, these centered wrap-content sizes are the
        // ones the dialog is shown with; the attributes object is assigned back so the window
        // applies the changes.
        this.dialog?.window?.let { window ->
            val attributes = window.attributes
            attributes.gravity = Gravity.CENTER
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        NBSFragmentSession.fragmentStartEnd("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog","com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog","com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog","com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause("com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog", isVisible)
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.sina.lcs.lcs_integral_store.ui.fragment.LcsIntegralLoginStockDialog")
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        setViewListener()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initData() {

        // The score line is filled even without a signal, using an empty string when the model or
        // its sign is null.
        requireView().findViewById<TextView>(R.id.tv_score).text = mallModel?.sign?.show_text ?: ""
        var probabilityText = ""
        mallModel?.sign?.signal?.let { signal ->
            requireView().findViewById<TextView>(R.id.tv_stock_name).text = signal.stock_name

            // Type "1" shows dw_rate in green with the falling label, and type "2" shows up_rate
            // with the rising label in the layout's own color; any other type leaves the rate as
            // laid out and probabilityText empty, so the description reads only "概率".
            if (signal.type == "1") {
                requireView().findViewById<TextView>(R.id.tv_stock_rate).text = signal.dw_rate
                requireView().findViewById<TextView>(R.id.tv_stock_rate)
                    .setTextColor(Color.parseColor("#FF19BD7A"))
                probabilityText = "下跌"
            } else if (signal.type == "2") {
                requireView().findViewById<TextView>(R.id.tv_stock_rate).text = signal.up_rate
                probabilityText = "上涨"
            }

            // For type "2" this gives "上涨概率", and the tip below reuses the same word with
            // signal.title, so a title X gives "根据X指标统计近一年数据得出的上涨概率".
            requireView().findViewById<TextView>(R.id.tv_probability_desc).text =
                "${probabilityText}概率"

            requireView().findViewById<TextView>(R.id.tv_tip).text =
                "根据${signal.title}指标统计近一年数据得出的${probabilityText}概率"

        }
    }

    private fun setViewListener() {
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The rest of this handler still runs after dismiss(), so the report below is
                // still sent and carries the source argument.
                dismiss()
                val event = ReportEvent()
                event.setEventName("签到弹窗_签到成功关闭")
                event.setSource(source)
                ReportSender.send(event)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        requireView().findViewById<TextView>(R.id.btn).setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // Only a present signal opens the stock detail page, reports the stock name and
                // code, and dismisses the dialog; without one the tap does nothing and the dialog
                // stays open.
                mallModel?.sign?.signal?.let { signal ->
                    LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.turnToStockDetailActivity(
                        context,
                        "",
                        signal.stock_code,
                        "",
                        false,
                        true
                    );

                    val event = ClickReport()
                    event.setEventName("签到弹窗_签到成功个股弹窗点击")
                    event.setStockName(signal.stock_name)
                    event.setStockCode(signal.stock_code)
                    event.report()
                    dismiss()
                }
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

        requireView().findViewById<ImageView>(R.id.iv_probability_info)
            .setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View) {
                    NBSActionInstrumentation.onClickEventEnter(v, this)
                    // Shows the tip, which stays visible until a tap on the root view hides it
                    // again.
                    requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    NBSActionInstrumentation.onClickEventExit()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        // view is the fragment's root, so taps not taken by a child with its own listener land
        // here and hide the tip; INVISIBLE keeps the tip's space, so the dialog's size does not
        // change.
        view?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.INVISIBLE
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })

    }

    /**
     * Runs on every dismissal, from either click handler or any other path, so saveSign is called
     * each time; the parent fragment is told only if it implements OnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LcsIntegralStoreInitHelper.getInstance().getLcsIntegralStoreService().saveSign(context)
        if (parentFragment is DialogInterface.OnDismissListener) {
            (parentFragment as DialogInterface.OnDismissListener).onDismiss(dialog)
        }
    }
}
