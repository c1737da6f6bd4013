/*
 * Shows a full-width dialog pinned to the bottom of the screen. It has a close control that
 * dismisses it and an enable button that passes the host activity to PushHelper.startPushSetting.
 * build() only constructs the fragment. onCreateView shapes the window and inflates the layout,
 * then onViewCreated calls initView, whose lookups depend on the view that onCreateView returned.
 * Every lifecycle override wraps its super call in tracing begin/end calls keyed by the class name
 * and reports to the analytics helper after super returns.
 */
package com.sina.licaishi.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.push.PushHelper

@NBSInstrumented
class GuideEnableXmPushHelpDialog : DialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * Takes no parameters and sets no fragment arguments; it only constructs the dialog and
         * does not show it.
         */
        fun build(): GuideEnableXmPushHelpDialog {

            val dialog = GuideEnableXmPushHelpDialog()
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the recorded span covers the
        // superclass work.
        NBSTraceEngine.startTracingInFragment(javaClass.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName())
    }

    private fun initView() {



        // Precondition: onCreateView must already have returned a view that contains tv_close,
        // otherwise the !! throws a NullPointerException.
        view?.findViewById<TextView>(R.id.tv_close)!!.run {
            setOnClickListener {
                // dismissAllowingStateLoss still dismisses when the host state has already been
                // saved, where dismiss() would throw.
                dismissAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
               }
        }

        view?.findViewById<TextView>(R.id.btn_enable)!!.run {
            setOnClickListener {
                // This listener does not dismiss, so the dialog stays open behind the settings
                // screen; activity is null if the fragment has been detached.
                PushHelper.startPushSetting(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
               }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideEnableXmPushHelpDialog", container)
        // A no-title request only takes effect before the window's content is set, and that
        // happens after this method returns the view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        var window = dialog?.window
        // A transparent window background lets the inflated layout's own background form the
        // visible shape.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Turning off outline clipping lets content drawn past the decor view's outline stay
        // visible.
        window?.decorView?.setClipToOutline(false)

        val layoutParams = window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.BOTTOM
        layoutParams?.windowAnimations = R.style.BottomToTopAnim
        // Changes to the attributes object are applied only when it is assigned back to the
        // window.
        window?.attributes = layoutParams
        // Keeps back-key cancellation enabled.
        this.isCancelable = true
        // With the two-argument inflate, a non-null container receives the layout and is itself
        // returned; a null container returns the inflated root.
        var mView = inflater.inflate(R.layout.dialog_frgm_push_help_xm, container)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideEnableXmPushHelpDialog")
        return mView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super and before the analytics call, so the click listeners are in place once
        // the view is reported.
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.getName())
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideEnableXmPushHelpDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideEnableXmPushHelpDialog")
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(), isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(), "com.sina.licaishi.dialog.GuideEnableXmPushHelpDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideEnableXmPushHelpDialog")
    }


}
