/*
 * Shows a short-lived share tip in a live room and dismisses it after a timeout or a tap. The
 * static show() rate-limits the tip using lastGuideShowTime on the passed LiveViewModel, then adds
 * a new instance into R.id.shareTipsContainer with the image URL and text as arguments.
 * onViewCreated binds those arguments, starts the auto-dismiss timer, and wires the cover to share
 * and report and the close icon to dismiss. Every dismissal goes through gone(), which removes the
 * fragment at once. The lifecycle overrides wrap their super calls with NBS and Sensors tracking
 * calls.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.reporter.ReportEvent
import com.reporter.ClickEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class ShareTipsFragment : Fragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * The gate uses wall-clock time stored on the view model, so the limit covers every caller
         * sharing that view model. Example: last shown at 100000 ms, call at 125000 gives 25000 <
         * 30000 and returns; call at 131000 gives 31000, so the tip shows and 131000 is stored.
         */
        fun show(fm: FragmentManager, liveViewModel: LiveViewModel, imageURL: String, content: String?) {
            // Show the tip at most once every 30 seconds
            if((System.currentTimeMillis() - liveViewModel.lastGuideShowTime) < 30 * 1000) {
                return
            }
            // The time is stored before the transaction is built, so the next 30 s are blocked
            // even if adding fails.
            liveViewModel.lastGuideShowTime = System.currentTimeMillis()
            // Each call adds a new instance synchronously, and state loss is allowed so a late
            // call after state is saved does not throw; the tag is the simple class name.
            fm.beginTransaction().add(
                R.id.shareTipsContainer,
                ShareTipsFragment().apply {
                    // These keys are read back in onViewCreated; content may be null.
                    arguments = Bundle().apply {
                        putString("img", imageURL)
                        putString("content", content)
                    }
                }, ShareTipsFragment::class.java.simpleName
            ).commitNowAllowingStateLoss()
        }
    }

    /**
     * Removal is synchronous; if parentFragmentManager() yields null, the !! throws a
     * NullPointerException instead of skipping.
     */
    private fun gone() {
        parentFragmentManager()?.beginTransaction()?.remove(this@ShareTipsFragment)!!
            .commitNowAllowingStateLoss()
    }

    // Dismisses the tip automatically after 10 seconds
    private fun showAnim() {
        // The coroutine lives in lifecycleScope, which is cancelled when the removed fragment is
        // destroyed, so a tap that dismisses first keeps the timer from calling gone() again.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(10 * 1000)
            gone()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The tracker's begin and end calls bracket the inflation.
        NBSFragmentSession.fragmentOnCreateViewBegin(ShareTipsFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.ShareTipsFragment", container)
        val mInflaterView = inflater.inflate(R.layout.fragment_share_tips, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(ShareTipsFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.ShareTipsFragment")
        return mInflaterView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // User info is read once here, so the click report uses this snapshot even if the LiveData
        // changes later; the view model is the activity-scoped instance.
        val liveUserInfo: AlivcLiveUserInfo? = ViewModelProvider(activity!!).get(LiveViewModel::class.java).liveUserInfoLv.value

        // Only a fragment with arguments binds content and starts the timer; without them the
        // layout stays until tapped.
        arguments?.let { bundle ->
            Glide.with(this@ShareTipsFragment).load(bundle.getString("img")).into(view.findViewById<ImageView>(R.id.shareCI))

            // getString with a default also maps a stored null to "", so show() called with null
            // content shows an empty line.
            view.findViewById<TextView>(R.id.contentTv).text = bundle.getString("content", "")

            showAnim()
        }

        // Sharing runs before gone(), so activity!! is read while the fragment is still attached.
        view.findViewById<RelativeLayout>(R.id.cover).setOnClickListener { v ->
            ViewModelProvider(activity!!).get(LiveViewModel::class.java).share(activity!!.supportFragmentManager, "live_go_wx_frd")
            val reportEvent: ReportEvent = ClickEvent()
            reportEvent.setEventName("视频直播页_分享提示条")
            // Missing user info or fields are reported as empty strings.
            reportEvent.setTitle(liveUserInfo?.title ?: "")
            reportEvent.setNickName(liveUserInfo?.nickName ?: "")
            reportEvent.setUserId(liveUserInfo?.userId ?: "")
            reportEvent.report()
            gone()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        view.findViewById<ImageView>(R.id.shareClose).setOnClickListener { v ->
            gone()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * The trace starts before super.onCreate and the end mark follows it, so the tracked span
     * covers the base creation.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(ShareTipsFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(ShareTipsFragment::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // The pause is recorded with the current visibility before the base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(ShareTipsFragment::class.java.name, isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(ShareTipsFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.ShareTipsFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(ShareTipsFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.ShareTipsFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    /**
     * Start tracking brackets super.onStart the same way the other overrides do.
     */
    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(ShareTipsFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.ShareTipsFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(ShareTipsFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.ShareTipsFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, ShareTipsFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
