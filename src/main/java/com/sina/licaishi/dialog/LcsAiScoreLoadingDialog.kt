/*
 * Shows a loading dialog with an untitled, transparent window that leaves the content behind it
 * undimmed. onCreateView strips the title and the background before inflating the layout. onStart
 * zeroes the dim amount after the superclass has shown the dialog. There is no companion factory.
 * Lifecycle overrides pair tracing begin and end calls around each super call and report to the
 * analytics helper afterward.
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
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R

@NBSInstrumented
class LcsAiScoreLoadingDialog : DialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.getName(),
                "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog", container)
        // When dialog is null, the window setup is skipped and only the layout is inflated.
        if (dialog != null) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            var w = dialog?.getWindow()
            // The transparent background leaves only the inflated layout visible, without the
            // default dialog frame.
            w?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Passing false returns the view unattached, and the DialogFragment then places it in the
        // dialog itself.
        var mView = inflater.inflate(R.layout.lcs_loading_aiscore, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog")
        return mView;
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(), "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog")
        super.onStart()
        // This is read after super.onStart, by which point the dialog has been shown and its
        // window exists.
        var params: WindowManager.LayoutParams? = dialog?.window?.attributes
        // The early return still closes the tracing start, so every fragmentSessionStarted is
        // matched by a fragmentStartEnd.
        if (params == null) {
            NBSFragmentSession.fragmentStartEnd(javaClass.getName(),
                    "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog")
            return
        }
        // A dim amount of 0f leaves the content behind the dialog at full brightness, while 1f
        // would make it fully dark.
        params.dimAmount = 0f
        // The modified attributes take effect only when they are assigned back to the window.
        dialog?.window?.attributes = params
        NBSFragmentSession.fragmentStartEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.getName())
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName())
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(), isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.getName(),
                "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.LcsAiScoreLoadingDialog")
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // No views are wired here; only the analytics helper is told that the view was created.
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.getName())
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
