/*
 * Shows a full-screen guide dialog whose image is sized from the screen width and which closes
 * when rl_guide is tapped. onCreate applies the Dialog_FullScreen style. onCreateView inflates the
 * guide layout, and onViewCreated calls initView to size the image and wire the tap. iv_guide and
 * rl_guide are synthetic properties from dialog_fragment_guide_msg_index, so they resolve only
 * once the fragment's view exists. Lifecycle overrides bracket their super calls with tracing
 * calls and report to the analytics helper afterward.
 */
package com.sina.licaishi.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.lcs_share.utils.DimensionUtils
import kotlinx.android.synthetic.main.dialog_fragment_guide_msg_index.*

@NBSInstrumented

class GuideMsgIndexReplyDialog : DialogFragment() {
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * Only constructs the dialog; it sets no arguments and does not show it.
         */
        fun build(): GuideMsgIndexReplyDialog {
            val f = GuideMsgIndexReplyDialog()
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.getName())
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, and DialogFragment creates it after
        // onCreate, so the style is applied here.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.getName())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideMsgIndexReplyDialog", container)
        // With the two-argument inflate, a non-null container gets the layout attached and is
        // returned instead of the layout root.
        val view = inflater.inflate(R.layout.dialog_fragment_guide_msg_index, container)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideMsgIndexReplyDialog")
        return view
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView has to follow view creation because iv_guide and rl_guide are looked up in this
        // view.
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideMsgIndexReplyDialog")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideMsgIndexReplyDialog")
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.getName(), isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.getName(), "com.sina.licaishi.dialog.GuideMsgIndexReplyDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.getName(),
                "com.sina.licaishi.dialog.GuideMsgIndexReplyDialog")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.getName())
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private fun initView() {
        // Lets the back key cancel the dialog as well as the tap handler below.
        isCancelable = true
        // Fresh params copied from the image's current ones; height follows the 750x617 artwork ratio
        var params = RelativeLayout.LayoutParams(iv_guide.layoutParams)
        // The screen width is measured for the host activity each time the view is built.
        var screenWidth = DimensionUtils.getScreenWidth(activity)
        params.width = screenWidth
        // Multiplying before dividing keeps the ratio: for a 1080 px screen, 1080 * 617 = 666360,
        // then / 750 = 888 after integer truncation, whereas 617 / 750 alone would be 0.
        params.height = screenWidth * 617 / 750
        // Assigning the params back is what makes the new width and height take effect in layout.
        iv_guide.layoutParams = params

        rl_guide.setOnClickListener {
            // Any tap that reaches rl_guide closes the dialog, and the state-loss variant avoids
            // throwing if state was already saved.
            this.dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
         }
    }
}
