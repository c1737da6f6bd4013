/*
 * Shows a prompt that can be left only through its buttons; each tap goes to a listener from the
 * caller and is also reported as a click event. Callers get an instance from build(listener),
 * which stores the listener before the dialog is shown. onCreateView sizes the window to its
 * content and inflates the layout, and onViewCreated then wires the two buttons. Cancel calls the
 * listener, dismisses the dialog and reports the tap; Settings calls the listener and reports the
 * tap but leaves the dialog open. The lifecycle overrides wrap each super call with NBS session
 * marks and Sensors tracking in a fixed order.
 */
package com.sina.licaishi.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R

@NBSInstrumented
class PermReqDialog : DialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * This is null until setOnMaxDialogClickedListener runs. It is kept in neither the arguments
     * nor a state bundle, so an instance the system recreates starts with null, and the ?. calls
     * below then do nothing.
     */
    private var mOnPermDialogClickedListener: OnPermDialogClickedListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin("com.sina.licaishi.dialog.PermReqDialog", "com.sina.licaishi.dialog.PermReqDialog", container)
        // Window features have to be requested before the dialog's content is set, so this runs in
        // onCreateView ahead of inflation.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // attributes is null when there is no dialog or window, and each size assignment is then
        // skipped.
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.WRAP_CONTENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Because isCancelable is false, back press and outside touches do not close the dialog;
        // within this class, only the cancel button's dismissAllowingStateLoss ends it.
        isCancelable = false
        val fragmentPermReqDialog = inflater.inflate(R.layout.dialog_frgm_perm_req, container)
        NBSFragmentSession.fragmentOnCreateViewEnd("com.sina.licaishi.dialog.PermReqDialog", "com.sina.licaishi.dialog.PermReqDialog")
        return fragmentPermReqDialog
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initView() {
        view?.let { initClick(it) }
    }

    private fun initClick(view: View) {
        // The order is listener, then dismiss, then report. dismissAllowingStateLoss does not
        // throw when the host has already saved its state.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            mOnPermDialogClickedListener?.onCancelClicked()
            dismissAllowingStateLoss()
            // Each tap builds a new ClickEvent and sets its name and button before prepare() and
            // send(). Both buttons use the same name and differ only in the button label.
            val event: ReportEvent = ClickEvent()
            event.setName("APP启动_拒绝IMEI权限弹窗")
            event.setButton("取消")
            event.prepare()
            event.send()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Settings does not dismiss, so the dialog stays on screen after the listener runs;
        // closing it is left to the listener or a later cancel tap.
        view.findViewById<TextView>(R.id.tv_setting).setOnClickListener {
            mOnPermDialogClickedListener?.onSettingClicked()
            val event: ReportEvent = ClickEvent()
            event.setName("APP启动_拒绝IMEI权限弹窗")
            event.setButton("去设置")
            event.prepare()
            event.send()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    /**
     * This replaces any earlier listener. Clicks read the field when they happen, so calling this
     * after the dialog is shown still takes effect.
     */
    fun setOnMaxDialogClickedListener(listener: OnPermDialogClickedListener) {
        this.mOnPermDialogClickedListener = listener
    }

    /**
     * onCancelClicked runs just before the dialog dismisses itself, and onSettingClicked runs
     * while it is still showing.
     */
    interface OnPermDialogClickedListener {
        fun onCancelClicked()
        fun onSettingClicked()
    }

    companion object {
        /**
         * Returns a new instance with the listener set that is not yet shown; the caller still has
         * to show it through a FragmentManager.
         */
        fun build(listener: OnPermDialogClickedListener): PermReqDialog {
            return PermReqDialog().apply {
                this.setOnMaxDialogClickedListener(listener)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Tracing starts before super.onCreate and the create-end mark follows it, so the traced
        // span includes the superclass work.
        NBSTraceEngine.startTracingInFragment("com.sina.licaishi.dialog.PermReqDialog")
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd("com.sina.licaishi.dialog.PermReqDialog")
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The NBS session gets the visibility hint before super runs, and Sensors gets it after.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, "com.sina.licaishi.dialog.PermReqDialog")
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // isVisible is read before super.onPause, so the pause is logged with the visibility just
        // before pausing.
        NBSFragmentSession.getInstance().fragmentSessionPause("com.sina.licaishi.dialog.PermReqDialog", this.isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        // The resume-begin and resume-end marks enclose super.onResume, and Sensors tracking runs
        // last.
        NBSFragmentSession.fragmentSessionResumeBegin("com.sina.licaishi.dialog.PermReqDialog", "com.sina.licaishi.dialog.PermReqDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd("com.sina.licaishi.dialog.PermReqDialog", "com.sina.licaishi.dialog.PermReqDialog")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        // The started and start-end marks enclose super.onStart; this override has no Sensors
        // call.
        NBSFragmentSession.getInstance().fragmentSessionStarted("com.sina.licaishi.dialog.PermReqDialog", "com.sina.licaishi.dialog.PermReqDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd("com.sina.licaishi.dialog.PermReqDialog", "com.sina.licaishi.dialog.PermReqDialog");
    }
}
