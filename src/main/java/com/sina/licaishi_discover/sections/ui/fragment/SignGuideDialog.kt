/*
 * Shows a title-less dialog that cannot be cancelled and has a transparent window. Tapping its
 * background dismisses it, notifies the listener handed to build and reports a click event;
 * tapping the close view dismisses it and reports a plain event, and these are the only dismissals
 * in this class. onCreateView inflates the layout and onViewCreated wires the clicks, so the views
 * exist when initView looks them up. The other lifecycle overrides only wrap the superclass calls
 * with tracing hooks from the NBS agent and the Sensors Data fragment tracker.
 */
package com.sina.licaishi_discover.sections.ui.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi_discover.R

@NBSInstrumented
class SignGuideDialog : DialogFragment() {
    /**
     * Public JVM field kept for the NBS agent's tracing; nothing in this class reads or writes it.
     */
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null
    /**
     * Stays null until set; when null, a background tap still dismisses and reports but notifies
     * no one.
     */
    private var mOnDialogClickedListener: OnDialogClickedListener? = null
    private fun initView() {
        // Turns off dismissal by back press and outside touch, which leaves the two click handlers
        // below as the ways to close it here.
        setCancelable(false)
        // The non-null assertion holds because initView is only called from onViewCreated, after
        // inflation; calling it before the view exists would throw.
        view?.findViewById<ImageView>(R.id.iv_background)!!
            .setOnClickListener {
                // Dismisses before notifying, and allows state loss so that a tap arriving after
                // the host saved its state does not throw.
                dismissAllowingStateLoss()
                mOnDialogClickedListener?.onDialogClicked()
                // The background tap goes through reportClick with a ClickEvent, while the close
                // tap below goes through reportEvent with a ReportEvent.
                val reportEvent = ClickEvent()
                reportEvent.setEventName("我的_签到弹窗_签到")
                EventReporter.reportClick(reportEvent)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        view?.findViewById<ImageView>(R.id.close)!!
            .setOnClickListener {
                dismissAllowingStateLoss()
                val reportEvent = ReportEvent()
                reportEvent.setEventName("我的_签到弹窗_关闭")
                EventReporter.reportEvent(reportEvent)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The begin and end hooks surround the inflation so the agent can time view creation for
        // this class.
        NBSFragmentSession.fragmentOnCreateViewBegin(
            SignGuideDialog::class.java.name,
            "com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog",
            container
        )
        // Both window changes go through the dialog before the layout is inflated; if there is no
        // dialog, they are skipped.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflate = inflater.inflate(R.layout.dialog_fragment_sign_guide, container)
        NBSFragmentSession.fragmentOnCreateViewEnd(
            SignGuideDialog::class.java.name,
            "com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog"
        )
        return inflate
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    fun setOnDialogClickedListener(listener: OnDialogClickedListener) {
        mOnDialogClickedListener = listener
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate so the whole creation falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(SignGuideDialog::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(SignGuideDialog::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        FragmentTrackHelper.trackOnHiddenChanged(this, z)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance()
            .fragmentSessionPause(SignGuideDialog::class.java.name, isVisible())
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(
            SignGuideDialog::class.java.name,
            "com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog"
        )
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(
            SignGuideDialog::class.java.name,
            "com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog"
        )
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(
            SignGuideDialog::class.java.name,
            "com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog"
        )
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(
            SignGuideDialog::class.java.name,
            "com.sina.licaishi_discover.sections.ui.fragment.SignGuideDialog"
        )
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(z: Boolean) {
        NBSFragmentSession.setUserVisibleHint(z, SignGuideDialog::class.java.name)
        super.setUserVisibleHint(z)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, z)
    }

    companion object {
        /**
         * Factory that attaches the listener before the dialog is shown; the listener lives only
         * in the field, not in the fragment arguments.
         */
        fun build(listener: OnDialogClickedListener): SignGuideDialog {
            val dialog = SignGuideDialog()
            dialog.setOnDialogClickedListener(listener)
            return dialog
        }
    }

    interface OnDialogClickedListener {
        fun onDialogClicked()
    }
}
