/*
 * A guide overlay shown as a borderless dialog with a transparent background. It cannot be
 * dismissed by the back key or an outside tap, and closes on any finger lift within its window.
 * The touch listener is installed in onResume. It records where the finger went down and where it
 * lifted, and sorts the gesture by a 50-pixel threshold. Each lifecycle override wraps its super
 * call with performance-tracing begin and end calls, or analytics tracking calls.
 */
package com.sina.licaishi_discover.sections.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi_discover.R

@NBSInstrumented
class GuideVideo2ndDialog : DialogFragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    /**
     * x1 and y1 hold the ACTION_DOWN point and x2 and y2 the ACTION_UP point. They live on the
     * fragment because each event arrives in a separate listener call.
     */
    var x1 = 0f
    var x2 = 0f
    var y1 = 0f
    var y2 = 0f

    private fun initView() {
        // Turning off cancelation leaves the touch listener's dismiss as the only way this dialog
        // closes.
        isCancelable = false
    }

    companion object {
        fun build(): GuideVideo2ndDialog {
            return GuideVideo2ndDialog()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(GuideVideo2ndDialog::class.java.name, "com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog", container)
        // The title feature is requested here, before the inflated layout becomes the dialog's
        // content, because window features must be requested before content is set.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only what the layout itself draws is visible over
        // the screen below.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_fragment_video_guide_2nd, container)
        NBSFragmentSession.fragmentOnCreateViewEnd(GuideVideo2ndDialog::class.java.name, "com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog")
        return view
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GuideVideo2ndDialog::class.java.name, "com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog")
        super.onResume()
        // This runs on every resume, and each call replaces the previous listener. The !! throws
        // if the dialog has no window. Returning true consumes every event, so no touch reaches
        // the layout's own views.
        dialog?.window!!.decorView.setOnTouchListener { _, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {//当手指按下时
                    x1 = event.x
                    y1 = event.y
                }
            }
            when (event.action) {
                // Every lift dismisses the dialog, whether the gesture was a tap or a swipe. The
                // allowing-state-loss variant avoids an exception if the host state was already
                // saved.
                MotionEvent.ACTION_UP -> {//当手指松开时
                    x2 = event.x
                    y2 = event.y
                    dismissAllowingStateLoss()
                    // Vertical checks run first. For example, down at (200, 400) and up at (130,
                    // 340) gives y1 - y2 = 60, so the gesture counts as upward even though it also
                    // moved 70 pixels left.
                    if (y1 - y2 > 50) {
                        "向上滑"
                    } else if (y2 - y1 > 50) {
                        "向下滑"
                    } else if (x1 - x2 > 50) {
                        "向左滑"
                    } else if (x2 - x1 > 50) {
                        "向右滑"
                    } else
                        "未滑动"
                }
            }
            true
        }
        NBSFragmentSession.fragmentSessionResumeEnd(GuideVideo2ndDialog::class.java.name, "com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the superclass's creation work falls inside the
        // traced span.
        NBSTraceEngine.startTracingInFragment(GuideVideo2ndDialog::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(GuideVideo2ndDialog::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // The pause is reported with the visibility at that moment, before super.onPause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(GuideVideo2ndDialog::class.java.name, isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(GuideVideo2ndDialog::class.java.name, "com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(GuideVideo2ndDialog::class.java.name, "com.sina.licaishi_discover.sections.ui.dialog.GuideVideo2ndDialog")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GuideVideo2ndDialog::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
