/*
 * Shows a notice card for an upcoming live session, with a head image, title and formatted time,
 * and lets the user subscribe from it. newInstance packs the three strings into arguments, and
 * onViewCreated binds them and starts a 5-second auto-dismiss. The share button checks login and
 * phone binding, then sends a subscription request for the notice held in the activity-scoped
 * LiveViewModel. On success it shows a centred custom toast and marks that notice as ordered.
 * Dismissal pops the parent manager's back stack, so the card relies on being the top back-stack
 * entry when it was shown.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.ui.activity.live.formatNoticeTime
import com.sina.licaishi.ui.activity.live.parentFragmentManager
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.util.UserUtil
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class SubscribeFutureFragment : Fragment() {

    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    companion object {
        /**
         * The return type is Fragment; the keys must match those read in onViewCreated.
         */
        fun newInstance(imageUrl: String, title: String, time: String): Fragment {
            return SubscribeFutureFragment().apply {
                arguments = Bundle().apply {
                    putString("imageUrl", imageUrl)
                    putString("title", title)
                    putString("time", time)
                }
            }
        }
    }

    /**
     * popBackStack is queued, not immediate, and pops whatever entry is on top; when
     * parentFragmentManager() yields null, nothing happens.
     */
    private fun gone() {
        this@SubscribeFutureFragment.parentFragmentManager()?.let {
            it.popBackStack()
        }
    }

    // Dismisses the notice automatically after 5 seconds
    private fun showAnim() {
        // The timer is cancelled with lifecycleScope once the popped fragment is destroyed, so an
        // earlier tap prevents a second pop.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(5 * 1000)
            gone()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(SubscribeFutureFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment", container)
        val mInflaterView = inflater.inflate(R.layout.fragment_subscribe_future, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(SubscribeFutureFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment")
        return mInflaterView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is taken from the activity so noticeInfoLv is the same instance other
        // screens update; activity!! throws if the fragment is detached.
        val liveVM = ViewModelProvider(
            this@SubscribeFutureFragment.activity!!
        ).get(LiveViewModel::class.java)

        // Content and the timer depend on arguments; without them the card stays until tapped.
        arguments?.let { bundle ->
            Glide.with(context!!).load(bundle.getString("imageUrl"))
                .into(view.findViewById<ImageView>(R.id.headImage))

            view.findViewById<TextView>(R.id.titleTv).text = bundle.getString("title")
            // The time string goes through formatNoticeTime; a missing time leaves the text null,
            // which TextView shows as empty.
            view.findViewById<TextView>(R.id.timeTv).text = bundle.getString("time")
                ?.let { formatNoticeTime(it) }

            showAnim()
        }

        view.findViewById<ImageView>(R.id.close).setOnClickListener { v ->
            gone()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // gone() runs first, so the card closes whichever branch follows.
        view.findViewById<TextView>(R.id.shareBtn).setOnClickListener { v ->
            gone()
            // When isToLogin is true, the click is tracked and no request is sent.
            if (UserUtil.isToLogin(context)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@setOnClickListener
            }
            // The binding screen is opened, but execution continues, so the subscription request
            // below is still sent.
            if (!UserUtil.isBoundPhone(context)) {
                BindHandler.startBindActivity(activity!!)
            }

            // The notice is read at click time; if it is null, a null id is sent and a success has
            // no bean to mark.
            val noticeInfoBean: LcsNewPageModel.CircleBean.NoticeInfoBean? = liveVM.noticeInfoLv.value
            UserApi.SubscribeLive("ALivcLiveRoomView", noticeInfoBean?.notice_id, 1,
                object : ResponseCallback<Boolean?>() {
                    // A failure shows the server's message, and is_order is left unchanged.
                    override fun onFailure(code: Int, message: String?) {
                        ToastUtil2.showToast(message)
                    }

                    // The Boolean result is not checked. The clicked view's context is used
                    // because gone() has already begun popping this fragment, and the fragment's
                    // own context is null once it is detached.
                    override fun onSuccess(aBoolean: Boolean?) {
                        var mView =
                            LayoutInflater.from(v.context).inflate(
                                R.layout.alivc_live_room_toast_layout,
                                null
                            )
                        var mToast = Toast(v.context)
                        mToast.setView(mView)
                        mToast.setGravity(Gravity.CENTER, 0, 0)
                        mToast.show()
                        // Only the shared bean is changed; noticeInfoLv is not set again, so its
                        // observers are not notified.
                        noticeInfoBean?.setIs_order("1")
                    }
                }
            )
            // Both the login-return path and this path record the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Tracing starts before super.onCreate, and the end mark is recorded after it.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracingInFragment(SubscribeFutureFragment::class.java.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(SubscribeFutureFragment::class.java.name)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        // The pause is recorded with the current visibility before the base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(SubscribeFutureFragment::class.java.name, isVisible)
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(SubscribeFutureFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(SubscribeFutureFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment")
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(SubscribeFutureFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(SubscribeFutureFragment::class.java.name, "com.sina.licaishi.ui.activity.live.ui.SubscribeFutureFragment")
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint goes to the tracker before and after the base call.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, SubscribeFutureFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
