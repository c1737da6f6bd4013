/*
 * Draws the full-screen landscape control layer over a live video room: buttons, counters, a
 * reward-box countdown, a resource banner and timed share prompts. onViewCreated runs
 * setupViewModel, which observes two activity-scoped view models, and then setupViews, which sends
 * every tap to the one shared listener mCallback. Most observers first ask
 * liveViewModel.isNeedToShow() and hide their widgets when it is false. The box countdown runs as
 * a coroutine stored in job; it is replaced when a countdown restarts and cancelled when the view
 * model signals cancelTimer or boxGone.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.transition.Slide
import android.transition.Transition
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.reporter.DefaultReportEvent
import com.reporter.ReportManager
import com.reporter.CourseVisitReport
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.indicator.util.UIUtil
import com.sina.licaishi.ui.activity.live.getScreenOrientation
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.isVisible
import com.sina.licaishi.ui.activity.live.switchScreenOrientation
import com.sina.licaishi.ui.activity.live.beans.MVideoResource
import com.sina.licaishi.ui.activity.live.ui.task.TaskFragment
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.PlayControlData
import com.sina.licaishi.ui.activity.live.vm.SurfaceContainerViewModel
import com.sina.licaishi.ui.activity.live.widget.AutoDismissLayout
import com.sina.licaishi.ui.activity.live.widget.GiftPlayController
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLikeView
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishilibrary.model.UserActiveInfo
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ToastUtil2

import kotlinx.android.synthetic.main.fragment_landscape_surface.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pl.droidsonroids.gif.GifImageView

import sina.com.cn.courseplugin.channnel.view.PagerIndicatorView
import sina.com.cn.courseplugin.tools.NumberFormatter

/**
 * The lint suppression covers the fixed portrait orientation request made when the
 * exit-full-screen button is tapped.
 */
@SuppressLint("SourceLockedOrientationActivity")
class LandscapeSurfaceFragment : Fragment() {

    /**
     * Scoped to the host activity, so this instance is shared with the activity and its other
     * fragments. The lazy delegate delays the activity!! lookup until first use, which must happen
     * while the fragment is attached.
     */
    private val surfaceContainerViewModel by lazy {
        ViewModelProvider(activity!!).get(SurfaceContainerViewModel::class.java)
    }
    /**
     * Same activity scoping as above. It is internal rather than private, so other code in the
     * module can reach the same shared instance through this fragment.
     */
    internal val liveViewModel by lazy {
        ViewModelProvider(activity!!).get(LiveViewModel::class.java)
    }
    /**
     * Coroutine of the running reward-box countdown. Each countdown start cancels the previous one
     * before replacing it, and the cancelTimer and boxGone observers cancel it.
     */
    private var job: Job? = null


    /**
     * One listener for every clickable widget, dispatched on the view id. The user id and nickname
     * are read once per click and fall back to empty strings, so report events are still built
     * while user info has not loaded.
     */
    private val mCallback = View.OnClickListener {
        val lcsLiveUserInfo = liveViewModel.liveUserInfoLv.value
        val userId = lcsLiveUserInfo?.userId ?: ""
        val nickName = lcsLiveUserInfo?.nickName ?: ""
        when (it?.id) {

            // The heart animation and the report run locally before the view model records the
            // like.
            R.id.like -> {
                likeView.addPraise()
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_点赞")
                report.userName(nickName)
                report.userId(userId)
                ReportManager.send(report)
                surfaceContainerViewModel.like()
            }
            // The report is sent before the login check, so a tap is counted even when it is sent
            // to login instead of opening the dialog.
            R.id.chatTv -> {
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_聊天")
                report.userName(nickName)
                report.userId(userId)
                report.report()
                val fastResponseList = liveViewModel.fastSpeakList
                if (CircleUtils.isToLogin(context)) return@OnClickListener
                val inputDialog = createInputDialog(activity!!, liveViewModel)
                inputDialog.show()
                // Quick replies are filled in only when the dialog has none yet and the view model
                // has at least one, so existing entries are not replaced.
                if (inputDialog.isSpeakListEmpty() && fastResponseList.size > 0) {
                    inputDialog.setFastResponseList(fastResponseList)
                }
            }
            R.id.welfare -> {
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_精选内容")
                report.userName(nickName)
                report.userId(userId)
                report.report()
                WelfarmNewFragment.newInstance(1).show(activity!!.supportFragmentManager, "welfare")
            }
            R.id.shareContainer -> {
                // Set before anything else; the share-prompt coroutine in setupViews checks this
                // flag and stops for good once it is true.
                surfaceContainerViewModel.isShareClick = true
                // The orientation is switched before the share sheet opens, so the sheet shows
                // after the change.
                activity?.let { it.switchScreenOrientation() }
                liveViewModel.share(activity!!.supportFragmentManager, "planner_live")
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_分享")
                report.userName(nickName)
                report.userId(userId)
                report.report()
            }
            R.id.gift -> {
                LiveGiftFragment.newInstance("alivc_live_room", emptyList()).show(activity!!.supportFragmentManager, LiveGiftFragment::class.java.simpleName)
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_礼物")
                report.userName(nickName)
                report.userId(userId)
                ReportManager.send(report)
            }
            R.id.redPacketIv -> {
                // The red packet comes from the page model's circle. When it is missing the icon
                // is hidden and nothing else happens.
                val lcsNewPageModel = liveViewModel.lcsNewPageModelLv.value
                val circle = lcsNewPageModel?.circle
                val redPacket = circle?.red_packet
                val userInfo = liveViewModel.liveUserInfoLv.value
                if (redPacket == null) {
                    redPacketIv.visibility = View.GONE
                    return@OnClickListener
                }
                val report = DefaultReportEvent()
                report.eventName("视频直播_活动入口")
                report.title(redPacket.title ?: "")
                report.report()
                ModuleProtocolUtils.getCommonModuleProtocol(context).entranceclickInvoke(context, redPacket, 0)
                // The entrance has already been opened at this point; the share tip shows only
                // when the anchor's user info has loaded, because it needs the avatar.
                if (userInfo == null) {
                    return@OnClickListener
                }
                val tips = "觉得还不错，分享给好友吧～"
                ShareTipsFragment.show(activity!!.supportFragmentManager, liveViewModel, userInfo.avatar, tips)
            }
            R.id.exitFullScreen -> {
                activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            R.id.badgeView -> {
                // isActive is used only for the report status (0 or missing counts as not earned);
                // medalClick reads its own active flag from the page model.
                val userActiveInfo = liveViewModel.userActiveInfoLv.value
                val isActive = userActiveInfo?.is_active ?: 0
                medalClick(1)
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_聊天栏_连续访问勋章")
                report.userName(nickName)
                report.userId(userId)
                report.status(if (isActive == 0) "未获得" else "获得")
                report.report()
            }
            R.id.returnLive -> {
                // Setting replay to false makes the isReplay observer switch the layout back to
                // the live controls.
                liveViewModel.isReplay.value = false
            }
            R.id.attention -> {
                if (!UserUtil.isToLogin(context)) {
                    // A missing join state counts as 0, so an unknown state asks to follow; a
                    // value of 1 or more opens the anchor's home page instead.
                    if ((liveViewModel.isJoinLv.value ?: 0) < 1) {
                        liveViewModel.focusAnchor()
                    } else {
                        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, liveViewModel.plannerId, "live")
                    }
                }
                // The follow report is sent whether or not the user passed the login check above.
                val userInfo = liveViewModel.liveUserInfoLv.value
                val report = DefaultReportEvent()
                report.eventName("视频直播_关注")
                report.userId(userInfo?.userId ?: "")
                report.userName(userInfo?.nickName ?: "")
                report.markFollow()
                report.report()
            }
            R.id.fans -> {
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_粉丝团入口")
                report.userId(userId)
                report.userName(nickName)
                report.report()
                showFansClub()
            }
            R.id.fansBadgeView, R.id.optionBtn -> {
                showFansClub()
            }
            R.id.task -> {
                // Unlike chat, the login check comes before the report, so logged-out taps are not
                // reported.
                if (CircleUtils.isToLogin(context)) return@OnClickListener
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_任务入口")
                ReportManager.send(report)
                // The task panel slides in from the end edge into the shared pop layer and is put
                // on the back stack, so Back removes it. commitAllowingStateLoss lets the commit
                // run even after the activity has saved its state.
                val transition = androidx.transition.Slide(Gravity.END)
                val f = TaskFragment()
                f.enterTransition = transition
                activity!!.supportFragmentManager.beginTransaction().add(R.id.popLayerContainer, f).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(null).commitAllowingStateLoss()
            }
            R.id.live_mini_node_land -> {
                LiveNodeFragment.newInstance(1).show(activity!!.supportFragmentManager, "")
                val report = DefaultReportEvent()
                report.eventName("视频直播页_直播大纲详情入口")
                report.userName(nickName)
                report.userId(userId)
                report.title(lcsLiveUserInfo?.title ?: "")
                report.roomId(lcsLiveUserInfo?.roomId ?: "")
                report.report()
            }
            // The box image and both countdown labels share one handler.
            R.id.old_box_indi,
            R.id.new_box_indi,
            R.id.box_iv -> {
                // A logged-out tap resets the app-wide startTime and realDuration to 0 and reports
                // the box as not opened. The report name follows the box type: 1 gives the
                // new-user event, any other value the old-user event.
                if (CircleUtils.isToLogin(context)) {
                    LCSApp.getInstance().startTime = 0
                    LCSApp.getInstance().realDuration = 0
                    val liveUserInfo = liveViewModel.liveUserInfoLv.value
                    val boxModel = liveViewModel.boxLv.value
                    val report = DefaultReportEvent()
                    report.eventName(if (boxModel?.type == 1) "视频直播页_新用户宝箱" else "视频直播页_老用户宝箱")
                    report.userName(liveUserInfo?.nickName ?: "")
                    report.userId(liveUserInfo?.userId ?: "")
                    report.status("未开启")
                    report.content(liveViewModel.boxLv.value?.round.toString())
                    ReportManager.send(report)
                    return@OnClickListener
                }
                val box = liveViewModel.boxLv.value
                // A box that is not claimable yet only shows a toast and a report. Any other case,
                // including no box at all, goes on to request the reward.
                if (box != null) {
                    if (box.isCanGet == false) {
                        ToastUtil2.show("再等一会领取奖励")
                        val liveUserInfo = liveViewModel.liveUserInfoLv.value
                        val boxModel = liveViewModel.boxLv.value
                        val report = DefaultReportEvent()
                        report.eventName(if (boxModel?.type == 1) "视频直播页_新用户宝箱" else "视频直播页_老用户宝箱")
                        report.userName(liveUserInfo?.nickName ?: "")
                        report.userId(liveUserInfo?.userId ?: "")
                        report.status("未开启")
                        report.content(liveViewModel.boxLv.value?.round.toString())
                        ReportManager.send(report)
                        return@OnClickListener
                    }
                }
                liveViewModel.getBoxReward(activity!!, childFragmentManager)
            }
            R.id.danmuSwitch -> {
                val report = DefaultReportEvent()
                report.eventName("视频直播页_全屏_弹幕开关")
                report.userName(nickName)
                report.userId(userId)
                report.report()
                // The switch flips the control section's visibility and swaps the icon to match,
                // so the icon always follows the section's state after a tap.
                if (danmuSwitchControlSection.isVisible()) {
                    danmuSwitchControlSection.visibility = View.GONE
                    danmuSwitch.setImageResource(R.drawable.ic_danmu_close)
                } else {
                    danmuSwitchControlSection.visibility = View.VISIBLE
                    danmuSwitch.setImageResource(R.drawable.ic_danmu_open)
                }
            }
            R.id.userInfoView -> {
                ModuleProtocolUtils.getCommonModuleProtocol(context).turn2InvertmentConsultantActivity(activity, liveViewModel.plannerId, "")
            }
        }
    }


    /**
     * Fills the floating resource banner. A null or empty list returns at once and leaves the
     * banner as it was. The page indicator is set up only for two or more items; its dot size is 5
     * dp in pixels, so density 3 gives 15 px.
     */
    private fun bindBanner(resources: List<MVideoResource>?) {
        if (resources.isNullOrEmpty()) {
            return
        }
        val bannerView: SinaBannerView<MVideoResource>? = view?.findViewById(R.id.banner_view)

        if (bannerView != null) {

            if (resources.size > 1) {
                requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner).init(
                        Color.parseColor("#EAEAEA"),
                        Color.parseColor("#FF2319"),
                        (requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner).resources.displayMetrics.density * 5f).toInt()
                )
                requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner).setItemCount(resources.size)
                bannerView.addPageChangeLisnter(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {

                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner)?.update(position)
                    }
                })
            }
            bannerView.visibility = View.VISIBLE
            requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner).visibility = View.VISIBLE
            // Every page is kept off-screen as well, so no page is rebuilt while it cycles.
            // Looping and the 5-second auto-advance apply only when there is more than one page.
            bannerView.viewPager.offscreenPageLimit = resources.size
            bannerView.setIsCanLoop(resources.size > 1)
            bannerView.setIndicatorVisible(false)
            bannerView.setDelayedTime(5000)
            // A page tap opens the resource's router target and reports the name, route type and
            // url, using empty strings when the url is missing.
            bannerView.setBannerPageClickListener { view, position ->
                ModuleProtocolUtils.getCommonModuleProtocol(context).entranceclickInvoke(context, resources[position]?.router, 0)
                val url = resources[position]?.router?.route?.url ?: ""
                val report = DefaultReportEvent()
                report.eventName("视频直播页_悬浮球资源位")
                report.title(resources[position]?.name)
                report.userId(liveViewModel.liveUserInfoLv.value?.userId)
                report.userName(liveViewModel.liveUserInfoLv.value?.nickName)
                report.status(resources[position]?.router?.route?.type)
                report.content(url)
                report.report()
            }
            bannerView.setPages(resources!!) { BannerHolder() }
            bannerView.start()
        }

    }


    /**
     * Page holder for the banner. Each page is one square ImageView kept in giftView, so onBind
     * must run after createView for the same holder.
     */
    inner class BannerHolder : SinaViewHolder<MVideoResource> {
        private var giftView: ImageView? = null

        override fun createView(ctx: Context?): View {
            giftView = ImageView(ctx)
            // The size is 60 dp in pixels. Density 2 gives 120 px; without a context the 1.8
            // fallback gives 108 px.
            val scale = ctx?.resources?.displayMetrics?.density ?: 1.8f
            val w = (60 * scale).toInt()
            giftView!!.layoutParams = ViewGroup.LayoutParams(w, w)
            return giftView!!
        }


        override fun onBind(ctx: Context?, position: Int, model: MVideoResource?) {
            if (model == null || ctx == null) {
                return
            }
            // The image skips Glide's memory cache and is drawn with a rounded-corner transform of
            // radius 4.
            Glide.with(ctx).load(model.img).apply(RequestOptions().skipMemoryCache(true)
                    .optionalTransform(GlideRoundTransform(context, 4))).into(giftView!!)
        }

    }

    /**
     * Registers every LiveData observer with the fragment as lifecycle owner, so each one gets the
     * current value once the fragment starts and stops when it is destroyed. Many observers use
     * requireView(), so this must run after the view exists.
     */
    private fun setupViewModel() {
        liveViewModel.liveUserInfoLv.observe(this, Observer {
            if (it == null) return@Observer
            requireView().findViewById<TextView>(R.id.liveUserName).text = it.nickName
            // The popularity count set here is later replaced by the live-info observer below.
            requireView().findViewById<TextView>(R.id.summary).text = NumberFormatter.format(it.popular_num)
            avatar.let { ivi ->
                LcsImageLoader.loadUserCircleImage(ivi, it.avatar)
            }
        })
        // The outline entry appears only for a non-empty node list when the view model allows it.
        // In the scan, status "0" sets current (a later one wins), "1" sets next, and "2" sets
        // lecture and stops the scan, so nodes after the first "2" are never read.
        liveViewModel.nodeLv.observe(this, Observer {
            if (it != null && it.size > 0) {
                if (!liveViewModel.isNeedToShow()) {
                    live_mini_node_land.visibility = View.GONE
                    return@Observer
                }
                live_mini_node_land.visibility = View.VISIBLE
                var current = ""
                var lecture = ""
                var next = ""
                for (map in it) {
                    if ("0" == map.status) {
                        current = map.title
                    } else if ("1" == map.status) {
                        next = map.title
                    } else if ("2" == map.status) {
                        lecture = map.title
                        break
                    }
                }
                // Whenever next is non-empty, one of the first three branches shows it with the
                // blue tag. lecture is shown with the orange tag only when next is empty, and
                // current with the grey tag only when both are empty. Example: statuses 0:A, 1:B,
                // 2:C give current A, next B and lecture C, so B is shown.
                if (!TextUtils.isEmpty(lecture) && !TextUtils.isEmpty(next)) {
                    live_mini_node_tag_tv_land.background = resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                    live_mini_node_tag_tv_land.text = "讲解中"
                    live_mini_node_text_tv_land.text = next

                } else if (TextUtils.isEmpty(lecture) && !TextUtils.isEmpty(next) && !TextUtils.isEmpty(current)) {
                    live_mini_node_tag_tv_land.background = resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                    live_mini_node_tag_tv_land.text = "讲解中"
                    live_mini_node_text_tv_land.text = next
                } else if (TextUtils.isEmpty(lecture) && !TextUtils.isEmpty(next) && TextUtils.isEmpty(current)) {
                    live_mini_node_tag_tv_land.background = resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                    live_mini_node_tag_tv_land.text = "讲解中"
                    live_mini_node_text_tv_land.text = next
                } else if (!TextUtils.isEmpty(lecture)) {
                    live_mini_node_tag_tv_land.background = resources.getDrawable(R.drawable.lcs_ff8903_r8dp)
                    live_mini_node_tag_tv_land.text = "待讲解"
                    live_mini_node_text_tv_land.text = lecture
                } else if (!TextUtils.isEmpty(current)) {
                    live_mini_node_tag_tv_land.background = resources.getDrawable(R.drawable.lcs_999999_r8dp)
                    live_mini_node_tag_tv_land.text = "已讲解"
                    live_mini_node_text_tv_land.text = current
                }
            } else {
                live_mini_node_land.visibility = View.GONE
            }
        })

        // Once the box is marked claimable the observer does nothing, so a later update does not
        // restart a finished countdown.
        liveViewModel.boxLv.observe(this, Observer {
            if (it == null) return@Observer
            if (liveViewModel.boxLv.value?.isCanGet == true) return@Observer
            if (!liveViewModel.isNeedToShow()) {
                box_iv.visibility = View.GONE
                old_box_indi.visibility = View.GONE
                new_box_indi.visibility = View.GONE
                return@Observer
            }
            // Type 1 shows the new-user art and label; any other type falls to the old-user
            // branch. Both start the countdown from the app-wide realDuration.
            if (it.type == 1) {
                //新用户
                requireView().findViewById<ImageView>(R.id.box_iv).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.box_iv).setImageDrawable(context?.resources?.run {
                    this.getDrawable(R.mipmap.live_box_new)
                })
                requireView().findViewById<TextView>(R.id.old_box_indi).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.new_box_indi).visibility = View.VISIBLE
                // Whole minutes and seconds, each padded to two digits: 125 gives 02:05. Minutes
                // are not capped, so 6000 gives 100:00.
                var min = LCSApp.getInstance().realDuration / 60
                var sec = LCSApp.getInstance().realDuration % 60
                var outputMin = if (min < 10) "0$min" else "$min"
                var outputSec = if (sec < 10) "0$sec" else "$sec"
                requireView().findViewById<TextView>(R.id.new_box_indi).text = outputMin + ":" + outputSec
                startNewCountDowm(LCSApp.getInstance().realDuration)
            } else {
                //老用户
                var min = LCSApp.getInstance().realDuration / 60
                var sec = LCSApp.getInstance().realDuration % 60
                requireView().findViewById<ImageView>(R.id.box_iv).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.box_iv).setImageDrawable(context?.resources?.run {
                    this.getDrawable(R.mipmap.live_box_old)
                })
                requireView().findViewById<TextView>(R.id.old_box_indi).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.new_box_indi).visibility = View.GONE
                var outputMin = if (min < 10) "0$min" else "$min"
                var outputSec = if (sec < 10) "0$sec" else "$sec"
                requireView().findViewById<TextView>(R.id.old_box_indi).text = outputMin + ":" + outputSec
                startOldCountDowm(LCSApp.getInstance().realDuration)
            }
        })

        liveViewModel.isJoinLv.observe(this, Observer {
            // The follow button is hidden only when the value is exactly 1. No other value shows
            // it again.
            if (null != it) if (1 == it) attention.visibility = View.GONE
        })

        // The count badge shows up to 99 and above that reads 99+, so 150 shows 99+. A null or
        // empty list clears it and hides it.
        liveViewModel.welfareLv.observe(this, Observer {
            if (!liveViewModel.isNeedToShow()) {
                numTv.visibility = View.INVISIBLE
                return@Observer
            }
            val size = it?.size ?: 0
            if (size <= 0) {
                numTv.text = ""
                numTv.visibility = View.INVISIBLE
            } else {
                numTv.visibility = View.VISIBLE
                if (size <= 99) {
                    numTv.text = size.toString() + ""
                } else {
                    numTv.text = "99+"
                }

            }

        })

        // Each new praise or enter event is queued on the enter-room tips view while the view
        // model allows it.
        surfaceContainerViewModel.praiseAndEnterLv.observe(this, Observer {
            it?.run {
                if (!liveViewModel.isNeedToShow()) return@Observer
                enterRoomTips.addModel(it)
            }
        })

        liveViewModel.firstRecharge.observe(this, Observer {
            if (!liveViewModel.isNeedToShow()) {
                requireView().findViewById<TextView>(R.id.firstChargeTag).visibility = View.GONE
                return@Observer
            }
            requireView().findViewById<TextView>(R.id.firstChargeTag).visibility = if (it == true) View.VISIBLE else View.GONE
        })

        // Gift animations are skipped while the activity is in portrait. Only gifts that come from
        // a combo or from the socket are queued on the animation view.
        surfaceContainerViewModel.newGiftLv.observe(this, Observer {
            if (getScreenOrientation(activity!!) == Configuration.ORIENTATION_PORTRAIT) return@Observer
            if (!liveViewModel.isNeedToShow()) return@Observer
            if (it != null && (it.isFromCombo() || it.isFromSocket())) requireView().findViewById<GiftPlayController>(R.id.animateGiftView).addAnimateModel(it)
        })

        liveViewModel.userActiveInfoLv.observe(this, Observer<UserActiveInfo?> { })

        // Controls only the option button; the fans entry has its own observer on the same
        // LiveData further down.
        liveViewModel.fansClubLv.observe(this, Observer {
            if (!liveViewModel.isNeedToShow()) {
                requireView().findViewById<ImageView>(R.id.optionBtn).visibility = View.GONE
                return@Observer
            }
            if (it?.fansClubDetail != null) {
                requireView().findViewById<ImageView>(R.id.optionBtn).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.optionBtn).visibility = View.GONE
            }
        })

        // A null replay state is treated like live: playback controls and danmu section visible,
        // return-to-live hidden. True switches to the replay layout.
        liveViewModel.isReplay.observe(this, Observer {
            if (!liveViewModel.isNeedToShow()) {
                playbackGoneLayout.visibility = View.GONE
                returnLive.visibility = View.GONE
                danmuSwitchControlSection.visibility = View.GONE
                return@Observer
            }
            if (it == null) {
                playbackGoneLayout.visibility = View.VISIBLE
                returnLive.visibility = View.GONE
                danmuSwitchControlSection.visibility = View.VISIBLE
            } else if (it!!) {
                playbackGoneLayout.visibility = View.GONE
                returnLive.visibility = View.VISIBLE
                danmuSwitchControlSection.visibility = View.GONE
            } else {
                playbackGoneLayout.visibility = View.VISIBLE
                returnLive.visibility = View.GONE
                danmuSwitchControlSection.visibility = View.VISIBLE
            }
        })
        liveViewModel.videoResourceLv.observe(this, Observer {
            bindBanner(it)

        })

        surfaceContainerViewModel.liveInfoLv.observe(this, Observer { liveInfo ->
            liveInfo?.let {
                // If formatting the popularity number throws, the summary keeps the text it
                // already shows.
                val count = try {
                    NumberFormatter.format(it.live_popularity_num)
                } catch (e: Throwable) {
                    requireView().findViewById<TextView>(R.id.summary).text
                }
                requireView().findViewById<TextView>(R.id.summary).text = count
            }
        })
        // Shows the fans entry with the club name and member count only when a club detail exists
        // and the view model allows it.
        liveViewModel.fansClubLv.observe(this, Observer {
            if (!liveViewModel.isNeedToShow()) {
                requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                return@Observer
            }
            if (it?.fansClubDetail == null) {
                requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                return@Observer
            }
            requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.fansClubDsp).text = "${it!!.fansClubDetail?.name} ${it!!.fansClubDetail?.fansCount}人"
        })
        // Opens the gift panel only for a true event while the activity is full screen. The extra
        // argument 2 is passed as given.
        liveViewModel.liveOpenGiftClick.observe(this, Observer {
            if (null == it) return@Observer
            if (false == it) return@Observer
            activity ?: return@Observer
            if (!activity!!.isFullScreen()) return@Observer
            LiveGiftFragment.newInstance("alivc_live_room", emptyList()).show(activity!!.supportFragmentManager, LiveGiftFragment::class.java.simpleName, 2)
        })

        // A true value cancels the countdown coroutine if it is still running. The labels keep the
        // last value they showed.
        liveViewModel.cancleTimer.observe(this, Observer {
            if (it == false) return@Observer
            if (job != null && job?.isActive == true) {
                job?.cancel()
            }
        })

        // Hides the box image and both labels and stops the countdown, so it cannot later mark the
        // box claimable.
        liveViewModel.boxGone.observe(this, Observer {
            if (it == null || it == false) return@Observer
            activity ?: return@Observer
            box_iv.visibility = View.GONE
            old_box_indi.visibility = View.GONE
            new_box_indi.visibility = View.GONE
            if (job != null && job?.isActive == true) {
                job?.cancel()
            }
        })

        // Runs once during setup and hides the bottom bar and the other entries at once, instead
        // of waiting for their observers.
        if (!liveViewModel.isNeedToShow()) {
            bottomBar.visibility = View.GONE
            redPacketIv.visibility = View.GONE
            live_mini_node_land.visibility = View.GONE
            fans.visibility = View.GONE
            danmuSwitchControlSection.visibility = View.GONE
        }
    }

    /**
     * Counts down the new-user label once per second on the main thread. Example: 3 waits 1 s and
     * shows 00:02, then 00:01, then 00:00, and ends. A value of 0 or less skips the count and
     * shows the claim label at once. Either way the box is then marked claimable, which the box
     * observer and the click handler read.
     */
    private fun startNewCountDowm(duration: Long) {
        job?.cancel()
        job = lifecycleScope.launch(Dispatchers.Main) {
            var duration = duration
            var min: Long
            var sec: Long
            if (duration > 0) {
                delay(1000)
                while (true) {
                    duration--
                    min = duration / 60
                    // The value shown is the one already decremented, so the first tick reads one
                    // second below the starting label.
                    sec = duration % 60
                    val outputMin = if (min < 10) "0$min" else "$min"
                    val outputSec = if (sec < 10) "0$sec" else "$sec"
                    requireView().findViewById<TextView>(R.id.new_box_indi).text = "$outputMin:$outputSec"
                    if (duration <= 0) break
                    delay(1000)
                }
            }
            requireView().findViewById<TextView>(R.id.new_box_indi).text = "领福利"
            liveViewModel.boxLv.value?.isCanGet = true
        }
    }

    /**
     * Same countdown as startNewCountDowm but writes to the old-user label. It shares job, so
     * starting one countdown cancels the other.
     */
    private fun startOldCountDowm(duration: Long) {
        job?.cancel()
        job = lifecycleScope.launch(Dispatchers.Main) {
            var duration = duration
            var min: Long
            var sec: Long
            if (duration > 0) {
                delay(1000)
                while (true) {
                    duration--
                    min = duration / 60
                    sec = duration % 60
                    val outputMin = if (min < 10) "0$min" else "$min"
                    val outputSec = if (sec < 10) "0$sec" else "$sec"
                    requireView().findViewById<TextView>(R.id.old_box_indi).text = "$outputMin:$outputSec"
                    if (duration <= 0) break
                    delay(1000)
                }
            }
            requireView().findViewById<TextView>(R.id.old_box_indi).text = "领福利"
            liveViewModel.boxLv.value?.isCanGet = true
        }

    }

    /**
     * Wires every control to mCallback and the gesture layer's callbacks, then starts the timed
     * share prompt. Each lookup uses requireView(), so this runs only after onCreateView.
     */
    private fun setupViews() {
        requireView().findViewById<ImageView>(R.id.box_iv).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.new_box_indi).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.old_box_indi).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.danmuSwitch).setOnClickListener(mCallback)
        requireView().findViewById<ConstraintLayout>(R.id.userInfoView).setOnClickListener(mCallback)

        requireView().findViewById<RelativeLayout>(R.id.welfare).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.like).setOnClickListener(mCallback)
        requireView().findViewById<FrameLayout>(R.id.shareContainer).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.chatTv).setOnClickListener(mCallback)
        requireView().findViewById<GifImageView>(R.id.redPacketIv).setOnClickListener(mCallback)
        requireView().findViewById<FrameLayout>(R.id.gift).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.exitFullScreen).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.badgeView).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.returnLive).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.attention).setOnClickListener(mCallback)
        requireView().findViewById<FrameLayout>(R.id.task).setOnClickListener(mCallback)
        requireView().findViewById<LinearLayout>(R.id.fans).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.fansBadgeView).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.optionBtn).setOnClickListener(mCallback)
        requireView().findViewById<LinearLayout>(R.id.live_mini_node_land).setOnClickListener(mCallback)
        // A double tap anywhere on the gesture layer likes the room like the like button does, but
        // the report is sent only once anchor info has loaded.
        requireView().findViewById<AutoDismissLayout>(R.id.autoDismissLayout).setOnDoubleTapListener(object : AutoDismissLayout.OnDoubleTapListener {
            override fun onDoubleTap() {
                requireView().findViewById<AlivcLikeView>(R.id.likeView).addPraise()
                if (liveViewModel.liveUserInfoLv.value != null) {
                    val report = DefaultReportEvent()
                    report.eventName("视频直播_视频点赞")
                    report.report()
                }
                surfaceContainerViewModel.like()
            }
        })

        requireView().findViewById<AutoDismissLayout>(R.id.autoDismissLayout).setOnDismissListener(object : AutoDismissLayout.OnDismissListener {
            override fun onDismiss() {
                sharePopWindow?.dismiss()
            }
        })

        // Gesture changes are passed on as an adjust_play_control event carrying the section and
        // direction, for whoever observes eventLv.
        requireView().findViewById<AutoDismissLayout>(R.id.autoDismissLayout).setControlChangeListener(object : AutoDismissLayout.ControlChangeListener {
            override fun onControlChanged(section: Int, increase: Boolean) {
                liveViewModel.eventLv.value = EventData("adjust_play_control", PlayControlData(section, increase))
            }
        })

        // Share prompt schedule: after 10 s the share animation plays, then after 20 s a loop runs
        // that may show the popup, waits 10 s, plays the animation again and waits 60 s. A share
        // tap seen at any check ends the coroutine. It is tied to the fragment's lifecycle, so it
        // stops when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(10 * 1000L)
            if (surfaceContainerViewModel.isShareClick) {
                return@launch
            }
            adjustShareView(1)
            delay(20 * 1000L)
            while (true) {
                if (surfaceContainerViewModel.isShareClick) {
                    return@launch
                }
                if (isPopCanShow()) {
                    // The show time is recorded on the shared view model before the popup appears,
                    // so it stays across fragment instances.
                    liveViewModel.lastGuideShowTime = System.currentTimeMillis()
                    adjustShareView(2)
                    sharePopWindow = showSharePopupWindow(requireView().findViewById<FrameLayout>(R.id.shareContainer))
                }
                delay(10 * 1000L)
                if (surfaceContainerViewModel.isShareClick) {
                    return@launch
                }
                adjustShareView(3)
                delay(60 * 1000L)
            }
        }
    }

    /**
     * Builds a 190 by 60 dp bubble with a Lottie animation and a close button, shown below the
     * anchor and shifted 50 px. It closes on a tap, on close or when the animation ends. It is not
     * focusable, so touches keep going to the player, and a report event is sent every time it is
     * shown.
     */
    private fun showSharePopupWindow(contentView: View): PopupWindow {
        val inflater: LayoutInflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = inflater.inflate(R.layout.alivc_control_pop, null)
        val contentLottie: LottieAnimationView = popView.findViewById(R.id.content_lottie)
        val closeIv: ImageView = popView.findViewById(R.id.close_iv)
        val popupWindow = PopupWindow(
                popView,
                UIUtil.dip2px(contentView.context, 190.0),
                UIUtil.dip2px(contentView.context, 60.0)
        )
        // A tap on the bubble closes it, plays the turn animation, switches orientation and opens
        // sharing through fragmentManager, which must be non-null here.
        contentLottie.setOnClickListener {
            popupWindow.dismiss()
            adjustShareView(2)
            activity?.run { this.switchScreenOrientation() }
            liveViewModel.share(fragmentManager!!, "planner_live")
            val liveUserInfo = liveViewModel.liveUserInfoLv.value
            val report = DefaultReportEvent()
            report.eventName("视频直播页_分享提示气泡")
            report.title(liveUserInfo?.title ?: "")
            report.userName(liveUserInfo?.nickName ?: "")
            report.userId(liveUserInfo?.userId ?: "")
            report.report()
        }
        closeIv.setOnClickListener {
            popupWindow.dismiss()
            adjustShareView(2)
        }
        contentLottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                popupWindow.dismiss()
            }
        })
        popupWindow.isOutsideTouchable = true
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        popupWindow.isFocusable = false
        popupWindow.showAsDropDown(contentView, 50, 0)
        val liveUserInfo = liveViewModel.liveUserInfoLv.value
        val report = CourseVisitReport()
        report.eventName("视频直播页_分享提示气泡")
        report.title(liveUserInfo?.title ?: "")
        report.userName(liveUserInfo?.nickName ?: "")
        report.userId(liveUserInfo?.userId ?: "")
        report.report()
        return popupWindow
    }

    /**
     * Last share popup shown; the gesture layer's dismiss callback closes it. Stays null until a
     * popup has been shown.
     */
    private var sharePopWindow: PopupWindow? = null

    /**
     * @param step 1、3 播放 wxLottie 动画，2 播放 wxLottieTurn 动画
     */
    private fun adjustShareView(step: Int) {

        if (!liveViewModel.isNeedToShow()) {
            requireView().findViewById<ImageView>(R.id.shareBtn).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).visibility = View.GONE
            return
        }
        // All three share views are hidden first, so at most one is visible afterwards; a step
        // other than 1, 2 or 3 leaves all of them hidden.
        requireView().findViewById<ImageView>(R.id.shareBtn).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).visibility = View.GONE
        if (step == 1) {
            requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.wxLottie).playAnimation()
        } else if (step == 2) {
            requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.wxLottieTurn).playAnimation()
        } else if (step == 3) {
            requireView().findViewById<LottieAnimationView>(R.id.wxLottie).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.wxLottie).playAnimation()
        }
    }

    private fun isPopCanShow(): Boolean {
        return false
    }

    /**
     * Opens the badge panel in the pop layer, sliding in from the end edge. The active flag
     * defaults to 0 and the notice to an empty string when the page model has no active info.
     */
    private fun medalClick(sourceFrom: Int) {
        val lcsNewPageModel = liveViewModel.lcsNewPageModelLv.value
        val isActive = lcsNewPageModel?.user_active_info?.is_active ?: 0
        val noticeString = lcsNewPageModel?.user_active_info?.notice_string ?: ""
        val trainerId = liveViewModel.liveUserInfoLv.value?.userId ?: ""
        val transition = androidx.transition.Slide(Gravity.END)
        val f = BadgeFragment.newInstance(trainerId, sourceFrom, isActive, noticeString)
        f.enterTransition = transition
        activity
                ?.supportFragmentManager
                ?.beginTransaction()
                ?.add(R.id.popLayerContainer, f)
                ?.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                ?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    /**
     * Uses the platform Slide transition rather than the androidx one used for the task and badge
     * panels, and tags the fragment with its class's simple name. Nothing happens when the
     * fragment has no activity.
     */
    private fun showFansClub() {
        val transition: Transition = Slide(Gravity.END)
        val f = FansClubFragment()
        f.enterTransition = transition
        val fragmentManager = activity?.supportFragmentManager
        if (null != fragmentManager) {
            fragmentManager.beginTransaction().add(R.id.popLayerContainer, f, FansClubFragment::class.java.simpleName).addToBackStack(null).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commitAllowingStateLoss()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)


    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_landscape_surface, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are set up before click listeners. Both need the inflated view, which is why
        // this runs here and not in onCreate.
        setupViewModel()
        setupViews()
    }

}
