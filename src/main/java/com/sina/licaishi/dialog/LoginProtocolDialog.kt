/*
 * Shows a dialog that lists three protocol documents, opens each one as an H5 page when its text
 * row is tapped, and closes from a close icon. onCreateView clears the window background and
 * inflates the layout, and onViewCreated then wires the click handlers, because they need the
 * finished view. Every lifecycle override places the superclass call between NBS session calls and
 * follows it with a Sensors fragment tracking call, and that order is the same in each method.
 */
package com.sina.licaishi.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishilibrary.constants.Constants
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils

/**
 * The class takes no arguments and no listener, so everything it does comes from its layout and
 * the handlers set in initView.
 */
@NBSInstrumented
class LoginProtocolDialog : DialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.sina.licaishi.dialog.LoginProtocolDialog", "com.sina.licaishi.dialog.LoginProtocolDialog", container)
        // dialog is null when the fragment is not shown as a dialog, and the ?. chain then skips
        // this step; a transparent background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // attachToRoot is false, so the returned view is not added to container here and the
        // DialogFragment places it itself.
        val fragmentLoginProtocolDialog = inflater.inflate(R.layout.dialog_login_protocol, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd("com.sina.licaishi.dialog.LoginProtocolDialog", "com.sina.licaishi.dialog.LoginProtocolDialog")
        return fragmentLoginProtocolDialog

    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView reads the fragment's view property, which is set only after onCreateView
        // returns, so it has to run here.
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView() {
        // When there is no view, nothing is wired. Inside each click lambda, it is the tapped
        // view, and that is the view passed to trackViewOnClick.
        view?.let {
            it.findViewById<TextView>(R.id.tv_protocol_service).let { view ->
                view.setOnClickListener {
                    // The address is Constants.getBasePdfUrl() joined to a fixed path and is
                    // opened with a page title; context and activity are read at tap time, not
                    // when the handler is set.
                    ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(activity, Constants.getBasePdfUrl() + "https://static.example/js/userProtocol0519.pdf", false, false, "用户协议", true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            it.findViewById<TextView>(R.id.tv_protocol_privacy).let { view ->
                view.setOnClickListener {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(activity, Constants.getBasePdfUrl() + "https://static.example/js/privacyProtocol0519.pdf", false, false, "个人隐私保护指引", true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            it.findViewById<TextView>(R.id.tv_protocol_disclaimer).let { view ->
                view.setOnClickListener {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).jumpToH5(activity, Constants.getBasePdfUrl() + "https://static.example/js/statement0519.pdf", false, false, "免责声明", true)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            it.findViewById<ImageView>(R.id.iv_close).let { view ->
                view.setOnClickListener {
                    // The close icon is the only close action this class adds; back press and
                    // outside taps keep the DialogFragment defaults, because isCancelable is never
                    // changed here.
                    dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        // Tracing starts before super.onCreate and the create-end mark comes after it, so the
        // traced span includes the superclass work.
        NBSTraceEngine.startTracingInFragment("com.sina.licaishi.dialog.LoginProtocolDialog");
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd("com.sina.licaishi.dialog.LoginProtocolDialog");
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The NBS session gets the hint before super changes the fragment's state, and Sensors is
        // told after it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.sina.licaishi.dialog.LoginProtocolDialog");
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // isVisible is read before super.onPause runs, so the visibility reported is the one just
        // before the pause.
        NBSFragmentSession.getInstance().fragmentSessionPause("com.sina.licaishi.dialog.LoginProtocolDialog", this.isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin("com.sina.licaishi.dialog.LoginProtocolDialog", "com.sina.licaishi.dialog.LoginProtocolDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd("com.sina.licaishi.dialog.LoginProtocolDialog", "com.sina.licaishi.dialog.LoginProtocolDialog")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.sina.licaishi.dialog.LoginProtocolDialog", "com.sina.licaishi.dialog.LoginProtocolDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd("com.sina.licaishi.dialog.LoginProtocolDialog", "com.sina.licaishi.dialog.LoginProtocolDialog");
    }
}
