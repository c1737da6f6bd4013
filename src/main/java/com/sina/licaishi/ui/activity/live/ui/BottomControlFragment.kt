/*
 * Drives the bottom control bar of a live-video screen. One click listener routes each bar button
 * to a login check, analytics events and a popup or overlay fragment, while observers on the
 * activity-scoped LiveViewModel switch replay controls, counters and tags and schedule timed
 * prompts. Overlays are added to the activity's popLayerContainer with back-stack entries, and
 * canShowOtherPop treats a non-empty container or full screen as busy. Small popups are held in
 * three fields that clearPops dismisses together before most overlays open. createInputDialog
 * builds the chat dialog that the chat button opens.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.transition.Slide
import cn.com.syl.client.fast.R
import com.airbnb.lottie.LottieAnimationView
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageVisitEvent
import com.reporter.ReportEvent
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils
import com.sina.licaishi.common.login.BindHandler
import com.sina.licaishi.commonuilib.indicator.util.UIUtil
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.ui.task.TaskFragment
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.SurfaceContainerViewModel
import com.sina.licaishi.util.GuideUtils
import com.sina.licaishicircle.AlivcLiveRoom.InputDialog
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.util.SoftKeyboardListener
import com.sina.licaishicircle.views.AlivcOptionPop
import com.sina.licaishicircle.views.AlivcSignPop
import com.sina.licaishilibrary.interf.OnSendMessageCallBack
import com.sina.licaishilibrary.model.WebSocketMessage
import java.util.Calendar
import kotlinx.coroutines.delay

/**
 * Depends on its host activity for both view models and for the popLayerContainer view. All shared
 * state lives in those view models, so other components that get them from the same activity see
 * the same values.
 */
class BottomControlFragment : Fragment() {

    /**
     * Option menu popup. It is set by showOptionPop and nulled when clearPops or its own clear or
     * small-window handlers dismiss it.
     */
    private var alivcOptionPop: AlivcOptionPop? = null
    /**
     * Sign or task popup. A non-null value blocks both task dialog methods from building another
     * one.
     */
    internal var alivcSignPop: AlivcSignPop? = null
    /**
     * Share hint bubble that showTips stores from showSharePopupWindow.
     */
    private var pop: PopupWindow? = null

    /**
     * Created lazily against the host activity. The first access must happen while the fragment is
     * attached, because activity!! throws otherwise.
     */
    private val surfaceContainerViewModel: SurfaceContainerViewModel by lazy {
        ViewModelProvider(activity!!).get(
            SurfaceContainerViewModel::class.java
        )
    }
    /**
     * Scoped to the activity, so it is the same instance that createInputDialog receives and that
     * other fragments of the activity obtain.
     */
    internal val liveViewModel: LiveViewModel by lazy {
        ViewModelProvider(activity!!).get(
            LiveViewModel::class.java
        )
    }

    /**
     * Single listener for every view registered in setupViews, dispatching on view id. User id and
     * nick name are read once per click and fall back to empty strings before user info loads. Ids
     * not listed below do nothing.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private val mCallback = View.OnClickListener { v ->
        val alivcLiveUserInfo = liveViewModel.liveUserInfoLv.value
        val userId = alivcLiveUserInfo?.userId ?: ""
        val nickName = alivcLiveUserInfo?.nickName ?: ""
        val fastSpeakList = liveViewModel.fastSpeakList
        when (v.id) {
            R.id.chatTv -> {
                // When CircleUtils.isToLogin(context) returns true, the click ends here without
                // building a dialog.
                if (CircleUtils.isToLogin(context)) return@OnClickListener
                activity?.let { activity ->
                    val inputDialog = createInputDialog(activity, liveViewModel)
                    inputDialog.show()
                    // Quick replies are supplied after show(), and only when the dialog reports an
                    // empty list and the view model has at least one. An existing list is
                    // therefore never replaced.
                    if (inputDialog.isSpeakListEmpty && fastSpeakList.size > 0) {
                        inputDialog.setFastResponseList(fastSpeakList)
                    }
                }
            }
            // The static icon and both Lottie share views run the same action. The share flag is
            // set on the surface view model and local popups are cleared before sharing starts.
            R.id.shareBtn, R.id.wxLottie, R.id.wxLottieTurn -> {
                surfaceContainerViewModel.isShareClick = true
                clearPops()
                // Passes this fragment's child fragment manager, not the activity's.
                liveViewModel.share(childFragmentManager, "planner_live")
            }
            R.id.optionBtn -> {
                clearPops()

                val event = ClickEvent()
                event.eventName = "视频直播_底部_粉丝团"
                event.nickName = alivcLiveUserInfo?.nickName ?: ""
                event.userId = alivcLiveUserInfo?.userId ?: ""
                EventReporter.report(event)

                // Added to popLayerContainer with a back-stack entry, so Back removes it. While it
                // stays, canShowOtherPop reports the layer as busy. commitAllowingStateLoss lets
                // the commit run even after state is saved, but the transaction is then not
                // restored.
                val fansClubFragment = FansClubFragment()
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.popLayerContainer, fansClubFragment, FansClubFragment::class.java.simpleName)
                    ?.addToBackStack(null)?.commitAllowingStateLoss()


            }
            // Opens the same fans-club overlay as optionBtn, but without clearing popups or
            // reporting an event.
            R.id.fansBadgeView -> run {
                val fansClubFragment = FansClubFragment()
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.popLayerContainer, fansClubFragment, FansClubFragment::class.java.simpleName)
                    ?.addToBackStack(null)?.commitAllowingStateLoss()
            }
            // Calls medalClick(1) to mark this as the bar badge path; the input dialog's medal
            // handler passes 2. The event source splits on is_active from userActiveInfoLv, where
            // 0 or missing data counts as not obtained. medalClick reads its own active flag from
            // lcsNewPageModelLv.
            R.id.badgeView -> run {
                val userActiveInfo = liveViewModel.userActiveInfoLv.value
                val is_active = userActiveInfo?.is_active ?: 0
                val alivcLiveUserInfoLv = liveViewModel.liveUserInfoLv.value
                medalClick(1)
                val event = ClickEvent()
                event.eventName = "视频直播页_聊天栏_连续访问勋章"
                event.nickName = alivcLiveUserInfoLv?.nickName ?: ""
                event.userId = alivcLiveUserInfoLv?.userId ?: ""
                event.source = if (is_active == 0) "未获得" else "获得"
                EventReporter.report(event)
            }
            // Writing false makes the isReplay observer call onReplayClick(false), which restores
            // the live controls.
            R.id.btn_return_live -> {
                liveViewModel.isReplay.value = false
            }
            R.id.alivcBarIv -> {

                val event = ClickEvent()
                event.eventName = "视频直播_精选列表入口"
                event.userId = userId
                event.nickName = nickName
                EventReporter.report(event)

                clearPops()
                // Shown on the activity's fragment manager under the tag welfare.
                val welfareFragment = WelfarmNewFragment.newInstance(0)
                welfareFragment.show(requireActivity().supportFragmentManager, "welfare")
            }
            R.id.giftBtn -> {
                //礼物
                val giftFragment = LiveGiftFragment.newInstance("alivc_live_room", emptyList())
                giftFragment.show(requireActivity().supportFragmentManager, "gift")

                val event: ReportEvent = PageVisitEvent()
                event.eventName = "礼物栏访问"
                event.nickName = nickName
                event.userId = userId
                event.source = "视频直播"
                EventReporter.report(event)

                val giftEvent = ClickEvent()

                giftEvent.eventName = "视频直播_礼物"
                giftEvent.nickName = nickName
                giftEvent.userId = userId

                EventReporter.report(giftEvent)
            }
            R.id.task -> {
                //任务
                if (CircleUtils.isToLogin(context)) return@OnClickListener
                // Hides the task count as the panel opens. Only the liveShowTaskPop observer makes
                // it visible again.
                requireView().findViewById<TextView>(R.id.taskNumTv).visibility = View.GONE
                val event = ClickEvent()
                event.eventName = "视频直播页_任务入口"
                EventReporter.report(event)
                // Slides up from the bottom. Unlike the option and medal paths, it does not call
                // clearPops first.
                val taskFragment = TaskFragment()
                taskFragment.enterTransition = Slide(Gravity.BOTTOM)
                requireActivity().supportFragmentManager.beginTransaction()
                    .add(R.id.popLayerContainer, taskFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()

            }
        }
    }

    /**
     * Hides all three share views, then shows one based on step. Steps 1 and 3 both play wxLottie,
     * and step 2 plays wxLottieTurn. Any other step, for example 0, leaves every share entry
     * hidden.
     */
    private fun adjustShareView(step: Int) {
        requireView().findViewById<ImageView>(R.id.shareBtn).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).visibility = View.GONE
        when (step) {
            1 -> {
                requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.wxLottie).playAnimation()
            }
            2 -> {
                requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).playAnimation()
            }
            3 -> {
                requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.VISIBLE
                requireView().findViewById<LottieAnimationView>(R.id.wxLottie).playAnimation()
            }
        }
    }

    internal fun canShowOtherPop(): Boolean {
        // True only when popLayerContainer has no children (a missing container counts as 0) and
        // the activity is not full screen. For example, with a badge overlay still attached the
        // count is 1 and the result is false. requireActivity throws if the fragment is detached.
        return (activity?.findViewById<ViewGroup>(R.id.popLayerContainer)?.childCount ?: 0) <= 0 && !requireActivity().isFullScreen()
    }

    private fun canShowSharePop() = false

    /**
     * Posts clear_task_pop to eventLv first, then dismisses and nulls each local popup so the show
     * methods can build new ones. That type differs from clear_pop, so this fragment's own eventLv
     * observer does not call back into clearPops. All steps share one try, so a throwable partway
     * through is swallowed and the remaining fields are left as they were.
     */
    internal fun clearPops() {
        try {
            liveViewModel.eventLv.value = EventData("clear_task_pop", "")
            pop?.dismiss()
            pop = null
            alivcOptionPop?.dismiss()
            alivcOptionPop = null
            alivcSignPop?.dismiss()
            alivcSignPop = null
        } catch (ignore: Throwable) {

        }

    }

    private fun medalClick(fromType: Int) {
        // The active flag and notice tip come from the page model and default to 0 and an empty
        // string.
        val is_active = liveViewModel.lcsNewPageModelLv.value?.user_active_info?.is_active ?: 0

        val tip = liveViewModel.lcsNewPageModelLv.value?.user_active_info?.notice_string ?: ""

        val badgeFragment = BadgeFragment.newInstance(liveViewModel.liveUserInfoLv.value?.userId
            ?: "", fromType, is_active, tip)
        badgeFragment.enterTransition = Slide(Gravity.BOTTOM)
        badgeFragment.exitTransition = Slide(Gravity.BOTTOM)
        // Uses commit(), not commitAllowingStateLoss. It throws IllegalStateException if the
        // activity's state is already saved. clearPops runs only after the transaction is
        // scheduled.
        activity?.supportFragmentManager?.beginTransaction()
            ?.add(R.id.popLayerContainer, badgeFragment)
            ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            ?.addToBackStack(null)
            ?.commit()
        clearPops()
    }

    /**
     * 是：去回看；否：切换回直播
     */
    private fun onReplayClick(isGoReplay: Boolean) {
        // Replay mode shows the return-to-live button and hides the chat input and gift button.
        // Live mode reverses all three, so the return button is always visible exactly when the
        // other two are not.
        if (isGoReplay) {
            requireView().findViewById<TextView>(R.id.btn_return_live).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.inputLl).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.giftBtn).visibility = View.GONE
        } else {
            // 重播按钮隐藏
            requireView().findViewById<TextView>(R.id.btn_return_live).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.inputLl).visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.giftBtn).visibility = View.VISIBLE
        }
    }

    private fun setBarNum(num: Int) {
        // Zero or negative clears the count and hides it while keeping its space (INVISIBLE).
        // Values from 1 to 99 show as is, and larger values are capped; for example, 150 shows
        // 99+.
        if (num <= 0) {
            requireView().findViewById<TextView>(R.id.numTv).text = ""
            requireView().findViewById<TextView>(R.id.numTv).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.numTv).visibility = View.VISIBLE
            if (num <= 99) {
                requireView().findViewById<TextView>(R.id.numTv).text = num.toString()
            } else {
                requireView().findViewById<TextView>(R.id.numTv).text = "99+"
            }
        }
    }

    private fun setupViewModel() {
        // Every observer uses viewLifecycleOwner. They stop when the view is destroyed and are
        // registered again for each new view. A null replay flag leaves the controls as the layout
        // set them.
        liveViewModel.isReplay.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                onReplayClick(it)
            }
        })
        liveViewModel.welfareLv.observe(viewLifecycleOwner, Observer {
            // The welfare list size drives the bar count. A null list counts as 0, which hides the
            // count.
            setBarNum(it?.size ?: 0)
        })

        liveViewModel.firstRecharge.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.firstChargeTag).run {
                // Only an explicit true shows the first-recharge tag; false or null hides it.
                if (it == true) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        })

        liveViewModel.userActiveInfoLv.observe(viewLifecycleOwner, Observer {
        })

        liveViewModel.fansClubLv.observe(viewLifecycleOwner, Observer {
            it?.fansClubDetail
        })

        liveViewModel.noticeInfoLv.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // Each non-null notice starts its own coroutine, so repeated notices start
                // repeated sequences. The delays are 300000 ms and then another 1800000 ms, so the
                // attempts come 5 and 35 minutes after the notice. launchWhenResumed suspends the
                // block while the fragment is not resumed, so paused time lengthens the wait. Each
                // attempt rechecks its own conditions.
                lifecycleScope.launchWhenResumed {
                    // 第5分钟和第30分钟各尝试显示一次预约提示
                    delay(1000L * 60 * 5)
                    showSubscribeFuture()
                    delay(1000L * 60 * 30)
                    showSubscribeFuture()
                }
            }
        })

        // Dispatches on type, so an event must be non-null. A medalClick event must carry an Int,
        // or the cast throws ClassCastException.
        liveViewModel.eventLv.observe(viewLifecycleOwner, Observer {
            if (it.type == "showTips") {
                showTips()
            }
            if (it.type == "medalClick") {
                medalClick(it.data as Int)
            }
            if (it.type == "clear_pop") {
                clearPops()
            }
        })

        liveViewModel.lcsNewPageModelLv.observe(viewLifecycleOwner, Observer {
            if (it == null) return@Observer
            // Each non-null page model schedules one follow prompt 60 s later (counted while
            // resumed). It is skipped if the planner is already followed (is_attention > 0), if no
            // user info is loaded, or if canShowOtherPop is false. The planner flag comes from the
            // model captured when the value arrived.
            lifecycleScope.launchWhenResumed {
                delay(60000)
                val is_attention = it.planner.planner_info.is_attention
                val liveUserInfo = liveViewModel.liveUserInfoLv.value

                if (is_attention > 0) {
                    return@launchWhenResumed
                }
                if (liveUserInfo == null) {
                    return@launchWhenResumed
                }
                if (!canShowOtherPop()) {
                    return@launchWhenResumed
                }
                // Shared with showTips, which waits 30 s from this time before showing another
                // share bubble.
                liveViewModel.lastGuideShowTime = System.currentTimeMillis()

                clearPops()

                val supportFragmentManager = requireActivity().supportFragmentManager
                val requestAttentionFragment = RequestAttentionFragment.newInstance(liveUserInfo.avatar, liveUserInfo.nickName, liveUserInfo.summary)
                requestAttentionFragment.enterTransition = Slide(Gravity.BOTTOM)
                // The back-stack entry is named after the fragment class, so the check below can
                // tell whether this prompt is still on top.
                supportFragmentManager.beginTransaction()
                    .add(R.id.popLayerContainer, requestAttentionFragment, requestAttentionFragment.javaClass.simpleName)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .addToBackStack(requestAttentionFragment.javaClass.simpleName)
                    .commitAllowingStateLoss()

                // After 10 s, the prompt is removed only if its entry is still the top one, so an
                // overlay opened above it is left alone. When state is saved, popBackStack would
                // throw IllegalStateException, so the fragment is removed directly instead.
                delay(10000)
                if (supportFragmentManager.backStackEntryCount > 0) {
                    if (supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1).name == requestAttentionFragment.javaClass.simpleName) {
                        if (requestAttentionFragment.isStateSaved) {
                            supportFragmentManager.beginTransaction().remove(requestAttentionFragment).commitAllowingStateLoss()
                        } else {
                            supportFragmentManager.popBackStack()
                        }
                    }
                }
            }
        })

        liveViewModel.liveShowTaskPop.observe(viewLifecycleOwner, Observer<Boolean> {
            // Shows the task count only on true and only if the task button exists in the current
            // view. Local popups are cleared first.
            if (it == false) {
                return@Observer
            }
            val taskView = view?.findViewById<View>(R.id.task)
            if (taskView == null) {
                return@Observer
            }
            clearPops()
            requireView().findViewById<TextView>(R.id.taskNumTv).visibility = View.VISIBLE
        })

        liveViewModel.needShowTaskGuide.observe(viewLifecycleOwner, Observer<Boolean> {
            // Any value other than false, including null, clears local popups when the task button
            // exists.
            if (it == false) {
                return@Observer
            }
            val taskView = view?.findViewById<View>(R.id.task)
            if (taskView == null) {
                return@Observer
            }
            clearPops()
        })

    }

    private fun setupViews() {
        // Registers mCallback on all eleven bar views. The view types given must match the layout,
        // or the cast inside findViewById fails.
        requireView().findViewById<ImageView>(R.id.shareBtn).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.optionBtn).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.chatTv).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.badgeView).setOnClickListener(mCallback)
        requireView().findViewById<FrameLayout>(R.id.giftBtn).setOnClickListener(mCallback)
        requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).setOnClickListener(mCallback)
        requireView().findViewById<LottieAnimationView>(R.id.wxLottie).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.alivcBarIv).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.btn_return_live).setOnClickListener(mCallback)
        requireView().findViewById<FrameLayout>(R.id.task).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.fansBadgeView).setOnClickListener(mCallback)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismisses all popups so none stays placed at positions from the previous configuration.
        clearPops()
    }

    private fun showOptionPop() {
        // Builds the option menu with clear-screen and small-window handlers. It is shown after a
        // post to the option button, with right|bottom gravity, an x offset of 106 dp and a y
        // offset of 0 dp.
        alivcOptionPop = AlivcOptionPop(requireView().findViewById<ImageView>(R.id.optionBtn).context)

        alivcOptionPop?.setListener(object : AlivcOptionPop.onAlivcOptionClick {
            override fun onClearClick() {
                // Posts clearScreen to eventLv for other observers before the event is reported.
                // Errors while dismissing are only printed.
                liveViewModel.eventLv.value = EventData("clearScreen", null)
                val alivcLiveUserInfo = liveViewModel.liveUserInfoLv.value
                val event: ReportEvent = ClickEvent()
                event.eventName = "视频直播页_更多功能按钮_清屏"
                event.title = alivcLiveUserInfo?.title ?: ""
                event.nickName = alivcLiveUserInfo?.nickName ?: ""
                event.userId = alivcLiveUserInfo?.userId ?: ""
                EventReporter.report(event)
                try {
                    alivcOptionPop?.dismiss()
                    alivcOptionPop = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onSmallClick() {
                val alivcLiveUserInfo = liveViewModel.liveUserInfoLv.value
                val event: ReportEvent = ClickEvent()
                event.eventName = "视频直播页_更多功能按钮_视频小窗"
                event.title = alivcLiveUserInfo?.title ?: ""
                event.nickName = alivcLiveUserInfo?.nickName ?: ""
                event.userId = alivcLiveUserInfo?.userId ?: ""
                EventReporter.report(event)
                GuideUtils.clearLcsLiveVideoShowGuide(context)
                val lcsNewPageModel = liveViewModel.lcsNewPageModelLv.value
                // With permission, the view model receives showLiveWindow with payload false.
                // Without permission, the activity is finished instead.
                if (lcsNewPageModel?.hasPermission() == true) {
                    liveViewModel.eventLv.value = EventData("showLiveWindow", false)
                } else {
                    activity?.finish()
                }
                try {
                    alivcOptionPop?.dismiss()
                    alivcOptionPop = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onDismiss() {
                // Restores the option icon whenever the popup closes.
                requireView().findViewById<ImageView>(R.id.optionBtn).setImageResource(R.drawable.lcs_alivc_option)
            }

        })
        requireView().findViewById<ImageView>(R.id.optionBtn).measure(0, 0)
        val location = IntArray(2)
        requireView().findViewById<ImageView>(R.id.optionBtn).getLocationOnScreen(location)
        // Skips showing only when the activity is finishing and also full screen.
        if (activity?.isFinishing == true && activity?.let { it.isFullScreen() } == true) return
        requireView().findViewById<ImageView>(R.id.optionBtn).post {
            alivcOptionPop?.showAtLocation(requireView().findViewById<ImageView>(R.id.optionBtn), Gravity.RIGHT or Gravity.BOTTOM, UIUtil.dip2px(requireView().findViewById<ImageView>(R.id.optionBtn).context, 106.0), UIUtil.dip2px(requireView().findViewById<ImageView>(R.id.optionBtn).context, 0.0))
        }
    }

    /**
     * Inflates a 180x60 dp bubble. Tapping the Lottie content shares and dismisses it, the close
     * icon dismisses it, and the animation's end dismisses it too. The window is returned at once
     * but shown only after a post to the task view.
     */
    private fun showSharePopupWindow(anchorView: View): PopupWindow {
        val context = requireContext()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = inflater.inflate(R.layout.alivc_control_pop, null)
        val contentLottie = popView.findViewById<LottieAnimationView>(R.id.content_lottie)
        val closeIv = popView.findViewById<ImageView>(R.id.close_iv)
        val window = PopupWindow(popView, UIUtil.dip2px(anchorView.context, 180.0), UIUtil.dip2px(anchorView.context, 60.0))

        contentLottie.setOnClickListener {
            // Uses the manager that holds this fragment, asserted non-null. The share button path
            // passes childFragmentManager instead.
            val fragmentManager = fragmentManager
            liveViewModel.share(fragmentManager!!, "planner_live")
            val alivcLiveUserInfo = liveViewModel.liveUserInfoLv.value
            val event: ReportEvent = ClickEvent()
            event.eventName = "视频直播页_分享提示气泡"
            event.title = alivcLiveUserInfo?.title ?: ""
            event.nickName = alivcLiveUserInfo?.nickName ?: ""
            event.userId = alivcLiveUserInfo?.userId ?: ""
            event.send()
            window.dismiss()
        }
        closeIv.setOnClickListener { window.dismiss() }
        contentLottie.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                window.dismiss()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        // When there is no activity or it is destroyed, the window is returned without being shown
        // and no visit event is sent.
        if (activity == null || requireActivity().isDestroyed) return window
        requireView().findViewById<FrameLayout>(R.id.task).post {
            window.isOutsideTouchable = true
            window.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Not focusable, so the bubble does not take input focus from the screen beneath.
            window.isFocusable = false
            window.showAsDropDown(anchorView, 0, 0)
        }
        // The visit event is sent when the bubble is scheduled, before it appears.
        val alivcLiveUserInfo = liveViewModel.liveUserInfoLv.value
        val event: ReportEvent = PageVisitEvent()
        event.eventName = "视频直播页_分享提示气泡"
        event.title = alivcLiveUserInfo?.title ?: ""
        event.nickName = alivcLiveUserInfo?.nickName ?: ""
        event.userId = alivcLiveUserInfo?.userId ?: ""
        event.send()
        return window
    }

    /**
     * 显示任务完成弹窗
     */
    private fun showTaskDoneDialog(anchorView: View) {
        // Shows sign popup style 4. The null check runs before the post, but the field is set only
        // inside the posted block.
        if (alivcSignPop == null) {
            anchorView.post {
                // If the activity is gone by the time the post runs, the block returns without
                // creating the popup.
                alivcSignPop = AlivcSignPop(activity
                        ?: return@post, 4)
                alivcSignPop!!.setListener(object : AlivcSignPop.onAlivcControlPopListener {
                    override fun onCloseClick() {
                        // Both closing and opening the task panel null the field, so a later call
                        // can build a new popup.
                        alivcSignPop = null
                    }

                    override fun onTaskContentClick() {

                        if (CircleUtils.isToLogin(context)) return
                        clearPops()
                        val taskFragment = TaskFragment()
                        taskFragment.enterTransition = Slide(Gravity.BOTTOM)
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(R.id.popLayerContainer, taskFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                        alivcSignPop = null
                    }
                })
                try {
                    val location = IntArray(2)
                    anchorView.getLocationInWindow(location)
                    if (activity?.isFinishing == true || activity?.let { it.isFullScreen() } == true) return@post
                    // The y value is 45 dp above the anchor's top in window coordinates. For
                    // example, an anchor at (30, 1800) px with density 3 gives an origin of (30,
                    // 1665).
                    alivcSignPop?.showAtLocationByAnim(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - UIUtil.dip2px(anchorView.context, 45.0))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 显示新手任务引导弹窗
     */
    private fun showTaskGuideDialog(anchorView: View) {
        // 每天只显示一次
        val today = Calendar.getInstance()
        // Allows at most one attempt per calendar day. A stored timestamp from the same year,
        // month and day ends the call. Otherwise today's time is stored before any popup is built,
        // so a call that then fails to show still uses up the day.
        val year = today[Calendar.YEAR]
        val month = today[Calendar.MONTH]
        val day = today[Calendar.DAY_OF_MONTH]
        if (SharedPreferencesUtils.contains(context, "live_task_day")) {
            // Read as Long; the cast fails if the key holds a different type.
            val param: Long = SharedPreferencesUtils.getParam(context, "live_task_day", 0L) as Long
            val saveDay = Calendar.getInstance()
            saveDay.timeInMillis = param
            if (year == saveDay[Calendar.YEAR] && month == saveDay[Calendar.MONTH] && day == saveDay[Calendar.DAY_OF_MONTH]) {
                return
            }
        }

        SharedPreferencesUtils.setParam(context, "live_task_day", System.currentTimeMillis())

        // Same placement and handlers as showTaskDoneDialog, with style 3.
        if (alivcSignPop == null) {
            anchorView.post {
                alivcSignPop = AlivcSignPop(activity
                        ?: return@post, 3)
                alivcSignPop!!.setListener(object : AlivcSignPop.onAlivcControlPopListener {
                    override fun onCloseClick() {
                        alivcSignPop = null
                    }

                    override fun onTaskContentClick() {
                        if (CircleUtils.isToLogin(context)) return
                        clearPops()
                        val taskFragment = TaskFragment()
                        taskFragment.enterTransition = Slide(Gravity.BOTTOM)
                        requireActivity().supportFragmentManager.beginTransaction()
                            .add(R.id.popLayerContainer, taskFragment)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                        alivcSignPop = null
                    }
                })
                try {
                    val location = IntArray(2)
                    anchorView.getLocationInWindow(location)
                    if (activity?.isFinishing == true || activity?.let { it.isFullScreen() } == true) return@post
                    alivcSignPop?.showAtLocationByAnim(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - UIUtil.dip2px(anchorView.context, 45.0))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the container adds the view.
        return inflater.inflate(R.layout.fragment_bottom_control, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached first. Observers registered next may deliver current values
        // immediately and change these views.
        setupViews()
        setupViewModel()
    }

    internal fun showSubscribeFuture() {
        // Shows the subscription prompt only for loaded user info and a notice of type "4" that is
        // not yet subscribed, and only when canShowOtherPop allows. Local popups are cleared after
        // the commit is scheduled.
        val alivcLiveUserInfo = liveViewModel.liveUserInfoLv.value

        val noticeInfoBean = liveViewModel.noticeInfoLv.value

        if (alivcLiveUserInfo != null && noticeInfoBean != null && !noticeInfoBean.isSubscribed && "4" == noticeInfoBean.type) {
            if (!canShowOtherPop()) {
                return
            }
            val future = SubscribeFutureFragment.newInstance(alivcLiveUserInfo.avatar, noticeInfoBean.title, noticeInfoBean.start_time)
            future.enterTransition = Slide(Gravity.BOTTOM)
            // activity!! throws if the fragment is detached. The timed caller runs only while the
            // fragment is resumed.
            val supportFragmentManager = activity!!.supportFragmentManager
            supportFragmentManager.beginTransaction().add(R.id.popLayerContainer, future, "subscribe_future")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .addToBackStack(null)
                .commitAllowingStateLoss()

            clearPops()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // A giftBoard value of "1" opens the gift panel once. It is reset to "0" before showing,
        // so later resumes do not reopen it.
        if (activity?.isDestroyed != true && activity?.isFinishing != true && liveViewModel.giftBoard == "1") {
            liveViewModel.giftBoard = "0"

            val giftFragment = LiveGiftFragment.newInstance("alivc_live_room", emptyList())
            giftFragment.show(requireActivity().supportFragmentManager, "gift")
        }
    }

    private fun showTips() {

        // Throttled to one bubble per 30 s from lastGuideShowTime, which the follow prompt also
        // sets. For example, a prompt at time t followed by a tips event at t+20 s shows nothing.
        if (System.currentTimeMillis() - liveViewModel.lastGuideShowTime > 30000) {
            if (requireActivity().isFullScreen() || activity == null || requireActivity().isDestroyed) {
                return
            }
            liveViewModel.lastGuideShowTime = System.currentTimeMillis()
            pop = showSharePopupWindow(requireView().findViewById(R.id.shareBtn))
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}

fun createInputDialog(activity: FragmentActivity, liveViewModel: LiveViewModel): InputDialog {
    // Active state, notice text and user info are captured once when the dialog is built. The send
    // and medal handlers keep using them even if the live data change while the dialog is open.
    val isActive = liveViewModel.userActiveInfoLv.value?.is_active ?: 0
    val noticeString = liveViewModel.lcsNewPageModelLv.value?.user_active_info?.notice_string ?: ""
    val liveUserInfo = liveViewModel.liveUserInfoLv.value
    return InputDialog(activity, "1234567").apply {
        setOnTextSendListener(object : InputDialog.OnTextSendListener {
            override fun onTextSend(msg: String?, isFast: Boolean) {
                // Quick replies report their text and user, and typed messages send a plain event.
                // Both then report the generic speak event carrying the room title.
                if (isFast) {
                    EventReporter.report(ClickEvent().apply {
                        setEventName("视频直播_发言_快捷发言内容")
                        setContent(msg)
                        setUserId(liveUserInfo?.userId ?: "")
                        setNickName(liveUserInfo?.nickName ?: "")
                    })
                } else {
                    ClickEvent().apply {
                        setEventName("视频直播_发言")
                    }.send()
                }
                EventReporter.report(ClickEvent().apply {
                    setEventName("视频直播页_发言")
                    setContent(liveUserInfo?.title)
                })
                // A null message is reported but not sent.
                msg?.let {
                    liveViewModel.sendMsgByNet(it, object : OnSendMessageCallBack<WebSocketMessage> {
                        // Failure codes other than -1401 and every success are ignored.
                        override fun onFail(replyModel: WebSocketMessage?) {
                            // -1401: the user has to bind an account before sending
                            when (replyModel?.code) {
                                -1401 -> {
                                    BindHandler.startBindActivity(activity)
                                }
                            }
                        }

                        override fun onSuccess(replyModel: WebSocketMessage?) {
                        }

                    })
                }

            }

            override fun onMedalClick() {
                // Passes fromType 2. In full screen the badge slides in from the end edge and
                // popups are kept. Otherwise it slides from the bottom and posts clear_pop, which
                // the bar fragment's observer turns into clearPops.
                val liveBadgeFragment = BadgeFragment.newInstance(
                    liveUserInfo?.userId ?: "", 2, isActive, noticeString
                )
                if (activity?.isFullScreen() == true) {
                    liveBadgeFragment.enterTransition = Slide(Gravity.END)
                } else {
                    liveBadgeFragment.enterTransition = Slide(Gravity.BOTTOM)
                    liveViewModel.eventLv.value = EventData("clear_pop", null)
                }
                activity?.supportFragmentManager?.beginTransaction()
                    ?.add(R.id.popLayerContainer, liveBadgeFragment)
                    ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    ?.addToBackStack(null)?.commitAllowingStateLoss()
            }

            override fun onFansMedalClick() {
            }
        })
        // The only setMedal call here, so medal views reflect the values at build time.
        setMedal(liveViewModel.userActiveInfoLv.value, liveViewModel.fansClubLv.value)
        val softKeyboardListener = SoftKeyboardListener(activity)
        softKeyboardListener.setOnSoftKeyBoardChangeListener(object :
            SoftKeyboardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
            }

            override fun keyBoardHide() {
                // A keyboard hide closes the dialog and detaches the listener, so it acts once per
                // dialog. A hide while the dialog is not showing does nothing.
                if (isShowing) {
                    dismiss()
                    softKeyboardListener.setOnSoftKeyBoardChangeListener(null)
                }
            }
        })
    }
}
