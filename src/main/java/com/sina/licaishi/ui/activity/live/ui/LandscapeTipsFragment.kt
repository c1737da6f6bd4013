/*
 * Shows two cards that slide in over a landscape live video: one offers to subscribe to an
 * upcoming live notice, the other asks the viewer to follow the anchor. All data comes from a
 * LiveViewModel shared with the host activity. Observers on its notice and page-model LiveData
 * start timed coroutines that slide the cards in. One click listener handles booking, following
 * and closing. Each card enters and leaves by animating translationX between -1600 and 0 over 400
 * ms, and the fragment also hosts a welfare child fragment in its container.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.com.syl.client.fast.R

import com.bumptech.glide.Glide
import com.reporter.ClickEvent
import com.reporter.ReportEvent
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.ui.activity.live.formatNoticeTime
import com.sina.licaishi.ui.activity.live.isVisible
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.util.UserUtil
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ResponseCallback

import kotlinx.coroutines.delay

class LandscapeTipsFragment : Fragment() {

    /**
     * Scoped to the activity, so it is the same instance other fragments of that activity use; it
     * is assigned in setupViewModel.
     */
    private lateinit var liveViewModel: LiveViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_landscape_tips, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tag check stops a second welfare fragment from being added when the view is
        // recreated and the child manager has already restored the first one; commitNow attaches
        // it before the views are wired.
        if (childFragmentManager.findFragmentByTag("live_welfare") == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, LiveWelfareFragment.newInstance(1), "live_welfare")
                .commitNow()
        }
        // setupViews only registers listeners, and liveViewModel is assigned in the next call
        // within the same frame, so no click can reach mCallback before the lateinit field is set.
        setupViews()
        setupViewModel()
    }

    /**
     * A single listener for all four buttons, dispatched on the clicked view's id; every branch
     * slides its card off to the left.
     */
    private val mCallback = View.OnClickListener {
        when (it?.id) {
            R.id.sfBook -> {
                requireView().findViewById<CardView>(R.id.subscribeFuture).animate()
                    .translationX(-1600f).setDuration(400)
                    .setInterpolator(AccelerateInterpolator()).withEndAction {
                        requireView().findViewById<CardView>(R.id.subscribeFuture).visibility = View.GONE
                    }.start()
                // The card is already sliding out, so when this login check returns true the click
                // ends with the card hidden and no subscribe request sent.
                if (UserUtil.isToLogin(context)) {
                    return@OnClickListener
                }
                // Starting the bind screen does not stop the flow; the subscribe request below is
                // still sent.
                if (!UserUtil.isBoundPhone(context)) {
                    BindHandler.startBindActivity(activity!!)
                }
                val info = liveViewModel.noticeInfoLv.value
                // This is null when noticeInfoLv holds no value, and it is passed to the request
                // as is.
                val notice_id = info?.getNotice_id()
                UserApi.SubscribeLive(
                    "ALivcLiveRoomView",
                    notice_id,
                    1,
                    object : ResponseCallback<Boolean>() {
                        override fun onSuccess(t: Boolean?) {
                            val mContentView = LayoutInflater.from(context)
                                .inflate(R.layout.alivc_live_room_toast_layout, null)
                            val toast = Toast(context)
                            toast.setView(mContentView)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                            // Updates the cached notice object in place so it reflects the new
                            // subscription without a reload.
                            info?.setIs_order("1")
                        }

                        override fun onFailure(errorCode: Int, exception: String?) {
                            // This view is the fragment's getView(); showSubscribeFuture calls
                            // requireView, so the card is offered again for a retry only while the
                            // fragment still has a view.
                            if (view != null) {
                                showSubscribeFuture()
                            }
                        }
                    })
            }
            R.id.sfClose -> {
                requireView().findViewById<CardView>(R.id.subscribeFuture).animate()
                    .translationX(-1600f).setDuration(400)
                    .setInterpolator(AccelerateInterpolator()).withEndAction {
                        requireView().findViewById<CardView>(R.id.subscribeFuture).visibility = View.GONE
                    }.start()
            }
            R.id.raAttention -> {
                val planner_id = liveViewModel.plannerId
                val info = liveViewModel.liveUserInfoLv.value
                val nickName = info?.getNickName()
                val title = info?.getTitle()
                val userId = info?.getUserId()
                // A missing value counts as 0, so the first branch below calls focusAnchor, while
                // 1 or more opens the planner home page with the "live" source.
                val isJoin = liveViewModel.isJoinLv.value ?: 0
                if (!UserUtil.isToLogin(context)) {
                    if (isJoin < 1) {
                        liveViewModel.focusAnchor()
                    } else {
                        ModuleProtocolUtils.getCommonModuleProtocol(context)
                            .turnToLcsHomePageActivity(context, planner_id, "live")
                    }
                }

                // The click is reported whether or not login was required, and any null user field
                // is sent as an empty string.
                val event: ReportEvent = ClickEvent()
                event.setEventName("视频直播页_全屏_关注提示浮窗_关注")
                event.setTitle(title ?: "")
                event.setNickName(nickName ?: "")
                event.setUserId(userId ?: "")
                event.report()

                requireView().findViewById<CardView>(R.id.requestAttention).animate()
                    .translationX(-1600f).setDuration(400)
                    .setInterpolator(AccelerateInterpolator()).withEndAction {
                        requireView().findViewById<CardView>(R.id.requestAttention).visibility = View.GONE
                    }.start()
            }
            R.id.raClose -> {
                requireView().findViewById<CardView>(R.id.requestAttention).animate()
                    .translationX(-1600f).setDuration(400)
                    .setInterpolator(AccelerateInterpolator()).withEndAction {
                        requireView().findViewById<CardView>(R.id.requestAttention).visibility = View.GONE
                    }.start()
            }
        }
    }

    private fun setupViewModel() {
        liveViewModel = ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
        // The fragment itself is the lifecycle owner, and every non-null emission launches its own
        // coroutine; launchWhenResumed holds the timers' continuations while the fragment is not
        // resumed.
        liveViewModel.noticeInfoLv.observe(this) {
            it ?: return@observe
            // Offer the upcoming live after 5 minutes and once more 30 minutes later
            lifecycleScope.launchWhenResumed {
                // 300000 ms is 5 minutes and 1800000 ms is 30 minutes, so the second offer comes
                // about 35 minutes after the emission; showSubscribeFuture re-checks isSubscribed,
                // so a notice booked in between is not shown again.
                delay(300000L)
                showSubscribeFuture()
                delay(1800000L)
                showSubscribeFuture()
            }
        }
        liveViewModel.lcsNewPageModelLv.observe(this) {
            it ?: return@observe
            // Ask to follow the anchor after a minute and slide the card out again after 10 seconds
            lifecycleScope.launchWhenResumed {
                delay(60000L)
                // The 60000 ms wait is one minute. The follow flag is read from the model captured
                // when this observer ran, and the user info is read fresh from the view model.
                val isAttention = it.planner.planner_info.is_attention
                val userInfo = liveViewModel.liveUserInfoLv.value
                if (isAttention <= 0 && userInfo != null) {
                    showRequestAttention(userInfo)
                    delay(10000L)
                    // The card is slid out only if it is still visible after 10 seconds; if the
                    // user already closed it or tapped follow, it is left alone.
                    if (requireView().findViewById<View>(R.id.requestAttention).isVisible()) {
                        requireView().findViewById<CardView>(R.id.requestAttention).animate()
                            .translationX(-1600f).setDuration(400)
                            .setInterpolator(AccelerateInterpolator()).withEndAction {
                                requireView().findViewById<CardView>(R.id.requestAttention).visibility = View.GONE
                            }.start()
                    }
                }
            }
        }
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.raAttention).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.sfBook).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.raClose).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.sfClose).setOnClickListener(mCallback)
    }

    /**
     * The card is first placed 1600 px to the left and made visible, then animated to 0, so it
     * always slides in from the same spot even after a previous dismissal left it GONE.
     */
    internal fun showRequestAttention(userInfo: AlivcLiveUserInfo) {
        Glide.with(requireContext()).load(userInfo.getAvatar())
            .into(requireView().findViewById<ImageView>(R.id.raHeadImage))
        requireView().findViewById<TextView>(R.id.raName).text = userInfo.getNickName()
        requireView().findViewById<CardView>(R.id.requestAttention).translationX = -1600f
        requireView().findViewById<CardView>(R.id.requestAttention).visibility = View.VISIBLE
        requireView().findViewById<CardView>(R.id.requestAttention).animate().translationX(0f).setDuration(400)
            .setInterpolator(AccelerateInterpolator()).start()
    }

    internal fun showSubscribeFuture() {
        val userInfo = liveViewModel.liveUserInfoLv.value
        val noticeInfo = liveViewModel.noticeInfoLv.value
        // Nothing is shown unless both LiveData values are present and the notice is not yet
        // subscribed; within that, only notices whose type equals "4" fill and show the card.
        if (userInfo != null && noticeInfo != null && !noticeInfo.isSubscribed()) {
            if ("4" == noticeInfo.getType()) {
                requireView().findViewById<TextView>(R.id.sfTitle).text = noticeInfo.getTitle()
                // formatNoticeTime turns the notice's start time into the text on the card.
                requireView().findViewById<TextView>(R.id.sfTimeTv).text =
                    formatNoticeTime(noticeInfo.getStart_time())
                Glide.with(requireContext()).load(userInfo.getAvatar())
                    .into(requireView().findViewById<ImageView>(R.id.sfHeadImage))
                // The reset to -1600 and VISIBLE must come before the animation, because a
                // dismissal leaves the card GONE at that offset and animating from there would not
                // be seen.
                requireView().findViewById<CardView>(R.id.subscribeFuture).translationX = -1600f
                requireView().findViewById<CardView>(R.id.subscribeFuture).visibility = View.VISIBLE
                requireView().findViewById<CardView>(R.id.subscribeFuture).animate().translationX(0f).setDuration(400)
                    .setInterpolator(AccelerateInterpolator()).start()
            }
        }
    }

}
