/*
 * Draws the portrait overlay that sits above the live video. It wires taps to handlers and keeps
 * the views in step with two view models shared with the host activity. Data flows one way:
 * LiveViewModel and SurfaceContainerViewModel publish LiveData, and setupViewModel observes it for
 * the view's lifetime to switch the node bar, fans club entry, banner, gift animations, like
 * bursts and chat list. User actions (clicks, double taps, chat item callbacks) go back into the
 * view models, open dialogs or fragments, and report click events. setupViews must run before
 * setupViewModel, because several observers cast the chat RecyclerView's adapter to
 * LiveChatAdapter, and the single job field holds whichever countdown coroutine was started last.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.commonuilib.SinaBanner.SinaBannerView
import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader
import com.sina.licaishi.commonuilib.indicator.util.UIUtil
import com.sina.licaishi.dialog.LcsIntroDialog
import com.sina.licaishi.ui.activity.live.beans.MVideoResource
import com.sina.licaishi.ui.activity.live.getScreenOrientation
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.SurfaceContainerViewModel
import com.sina.licaishi.ui.activity.live.widget.EnterRoomView
import com.sina.licaishi.ui.activity.live.widget.GiftPlayController
import com.sina.licaishi.ui.activity.live.widget.LiveRoomGiftView
import com.sina.licaishi.util.GuideUtils
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi_discover.sections.view.GlideRoundTransform
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLikeView
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveMessageInfo
import com.sina.licaishicircle.common.CircleUtils
import com.sina.licaishicircle.model.AlivcPraiseShowModel
import com.sina.licaishicircle.model.AlivcSocketRedPaketModel
import com.sina.licaishicircle.model.MCircleMSGModel
import com.sina.licaishicircle.model.MSocketShareAndAttentionModel
import com.sina.licaishicircle.views.AlivcSignPop
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.util.ToastUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import sina.com.cn.courseplugin.channnel.view.PagerIndicatorView
import sina.com.cn.courseplugin.tools.CountFormatter

/**
 * Fragment placed by the live room activity. It stores little of its own: the guide popup and the
 * countdown job; all other state is read from the activity-scoped view models each time a handler
 * runs.
 */
class PortraitSurfaceFragment : Fragment() {

    /**
     * Scoped to the activity rather than the fragment, so the same instance (and its chatMessages)
     * outlives this fragment's view. Because the delegate is lazy, the activity!! lookup happens
     * on first access and throws if the fragment is not attached at that moment.
     */
    private val surfaceContainerViewModel: SurfaceContainerViewModel by lazy {
        ViewModelProvider(activity!!).get(SurfaceContainerViewModel::class.java)
    }
    /**
     * Same activity scope as above, so the fragment reads the state the host activity and any
     * sibling fragments write. It is internal so other classes in the module can reach this
     * fragment's instance.
     */
    internal val liveViewModel: LiveViewModel by lazy {
        ViewModelProvider(activity!!).get(LiveViewModel::class.java)
    }
    /**
     * Popup created by showBoxGuideDialog and dismissed by its task-content click or by the
     * "clear_task_pop" event. While it is non-null, showBoxGuideDialog refuses to create another
     * one.
     */
    var alivcSignPop: AlivcSignPop? = null

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_surface, container, false)
    }

    /**
     * Pauses the banner so its timed page switching stops with the view. The elvis return skips
     * the remaining steps when there is no view or no banner in it.
     */
    override fun onDestroyView() {
        view?.findViewById<SinaBannerView<MVideoResource>>(R.id.banner_view)?.pause() ?: return
        // The adapter is created per view in setupViews. Clearing it lets the RecyclerView drop
        // its reference before the view is released.
        requireView().findViewById<RecyclerView>(R.id.portraitChatRv).adapter = null
        super.onDestroyView()
    }

    /**
     * Order matters: setupViews installs the LiveChatAdapter that the observers registered in
     * setupViewModel cast and call into.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupViewModel()
    }

    /**
     * Page factory for the floating resource banner. Each page is one square ImageView filled by
     * Glide. It is inner so the image transform can use the fragment's context.
     */
    inner class BannerHolder : SinaViewHolder<MVideoResource> {

        private lateinit var giftView: ImageView

        override fun createView(context: Context?): View {
            giftView = ImageView(context)
            // Side length is 60 dp converted to pixels. For example, density 3.0 gives 180 px, and
            // with no context the 1.8 fallback gives 108 px.
            val width = ((context?.resources?.displayMetrics?.density ?: 1.8f) * 60).toInt()
            giftView.layoutParams = ViewGroup.LayoutParams(width, width)
            return giftView
        }

        /**
         * Pages with null data or no context stay blank. skipMemoryCache(true) makes each bind
         * fetch from Glide's disk cache or the network instead of the memory cache, and the round
         * transform uses a radius of 4.
         */
        override fun onBind(context: Context?, position: Int, data: MVideoResource?) {
            if (data == null || context == null) return
            Glide.with(context)
                .load(data.img)
                .apply(
                    RequestOptions().skipMemoryCache(true)
                        .optionalTransform(GlideRoundTransform(this@PortraitSurfaceFragment.context, 4))
                )
                .into(giftView)
        }

    }

    /**
     * One listener is shared by every view registered in setupViews, and it dispatches on the
     * clicked view's id. Branches read the current LiveData values at click time, so a tap before
     * data arrives sees nulls and falls back to empty strings.
     */
    private val mCallback = View.OnClickListener {
        when (it?.id) {
            // The box image and both countdown labels lead here. When CircleUtils.isToLogin
            // reports the user must log in, the click is only reported as unopened: boxLv type 1
            // picks the second event name, and any other or null type picks the first. The branch
            // then zeroes LCSApp's startTime and realDuration and stops.
            R.id.box_iv, R.id.new_box_indi, R.id.old_box_indi -> {
                if (CircleUtils.isToLogin(context)) {
                    val value = liveViewModel.liveUserInfoLv.value
                    if (liveViewModel.boxLv.value?.type != 1) {
                        EventReporter.report(ClickEvent().eventName("视频直播页_老用户宝箱")
                            .userName(value?.nickName ?: "")
                            .userId(value?.userId ?: "")
                            .status("未开启")
                            .extra(liveViewModel.boxLv.value?.round.toString()))
                    } else {
                        EventReporter.report(ClickEvent().eventName("视频直播页_新用户宝箱")
                            .userName(value?.nickName ?: "")
                            .userId(value?.userId ?: "")
                            .status("未开启")
                            .extra(liveViewModel.boxLv.value?.round.toString()))
                    }
                    LCSApp.getInstance().startTime = 0L
                    LCSApp.getInstance().realDuration = 0L
                    return@OnClickListener
                }
                // This point is reached once logged in. The reward is requested unless isCanGet is
                // exactly false. A null boxLv value makes boxVal?.isCanGet == false evaluate to
                // false, so it also goes to getBoxReward.
                val value = liveViewModel.liveUserInfoLv.value
                val boxVal = liveViewModel.boxLv.value
                if (boxVal?.isCanGet == false) {
                    ToastUtil2.show("再等一会领取奖励")
                    if (liveViewModel.boxLv.value?.type != 1) {
                        EventReporter.report(ClickEvent().eventName("视频直播页_老用户宝箱")
                            .userName(value?.nickName ?:"")
                            .userId(value?.userId ?:"")
                            .status("未开启")
                            .extra(liveViewModel.boxLv.value?.round.toString()))
                    } else {
                        EventReporter.report(ClickEvent().eventName("视频直播页_新用户宝箱")
                            .userName(value?.nickName?:"")
                            .userId(value?.userId?:"")
                            .status("未开启")
                            .extra(liveViewModel.boxLv.value?.round.toString())
                        )
                    }
                } else {
                    liveViewModel.getBoxReward(activity!!, childFragmentManager)
                }

            }
            // Opens the node list sheet with argument 0 on the activity's fragment manager, the
            // same as the live_node_ll branch below.
            R.id.live_mini_node -> {
                LiveNodeFragment.newInstance(0).show(activity!!.supportFragmentManager, "")
            }
            // The red packet entry is driven by lcsNewPageModelLv. If that model has no red_packet
            // module, the icon hides itself and nothing is reported. Otherwise the click is
            // reported, the module's route is invoked, and the share tips sheet follows only when
            // user info is loaded, since it needs the avatar.
            R.id.portalRedPacketIv -> {
                val ziXunModel = liveViewModel.lcsNewPageModelLv.value
                val topModule = ziXunModel?.circle?.red_packet
                val value = liveViewModel.liveUserInfoLv.value
                if (topModule == null) {
                    requireView().findViewById<ImageView>(R.id.portalRedPacketIv).visibility = View.GONE
                    return@OnClickListener
                }
                EventReporter.report(
                    ClickEvent().eventName("视频直播_活动入口")
                        .title(if (TextUtils.isEmpty(topModule.title)) "" else topModule.title))
                ModuleProtocolUtils.getCommonModuleProtocol(context)
                    .entranceclickInvoke(context, topModule, 0)
                if (value == null) return@OnClickListener
                ShareTipsFragment.show(
                    activity!!.supportFragmentManager,
                    liveViewModel,
                    value.avatar,
                    "觉得还不错，分享给好友吧～"
                )
            }
            // With the full page model loaded, the intro dialog receives it along with the planner
            // uid taken from it. Before that, the dialog gets only plannerId and circleId. The
            // report's status depends on is_attention == 1, so it shows the not-followed state
            // while the model is still missing.
            R.id.userInfoView -> {
                val plannerInfo = liveViewModel.lcsNewPageModelLv.value?.planner?.planner_info
                if (liveViewModel.lcsNewPageModelLv.value != null) {
                    LcsIntroDialog.build(
                        2,
                        plannerInfo?.p_uid ?: "",
                        liveViewModel.circleId?:"",
                        liveViewModel.lcsNewPageModelLv.value!!
                    ).show(activity!!.supportFragmentManager, "LcsIntroDialog")
                } else {
                    LcsIntroDialog.build(
                        2,
                        liveViewModel.plannerId?:"",
                        liveViewModel.circleId?:""
                    ).show(activity!!.supportFragmentManager, "LcsIntroDialog")
                }
                ClickEvent().eventName("直播间_理财师信息")
                    .userId(liveViewModel.plannerId)
                    .userName(plannerInfo?.p_name?:"")
                    .status(if (plannerInfo?.is_attention == 1) "已关注" else "未关注")
                    .mark()
                    .report()
            }
            // The follow action runs only when UserUtil.isToLogin is false. A null isJoinLv counts
            // as 0, so it calls focusAnchor. A value of 1 or more opens the planner's home page
            // instead. The click is reported whether or not login was needed.
            R.id.attention -> {
                if (!UserUtil.isToLogin(context)) {
                    val isFollow = liveViewModel.isJoinLv.value ?: 0
                    if (isFollow < 1) {
                        liveViewModel.focusAnchor()
                    } else {
                        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, liveViewModel.plannerId, "live")
                    }
                }
                val value = liveViewModel.liveUserInfoLv.value
                ClickEvent().eventName("视频直播_关注")
                    .userId(value?.userId?:"")
                    .userName(value?.nickName?:"")
                    .mark()
                    .report()
            }

            // The click is reported first, then the fans club page is added into popLayerContainer
            // on the activity's fragment manager.
            R.id.fans -> {
                val liveInfo = liveViewModel.liveUserInfoLv.value
                ClickEvent().eventName("视频直播页_粉丝团入口")
                    .userId(liveInfo?.userId?:"")
                    .userName(liveInfo?.nickName?:"")
                    .report()
                FansClubFragment()
                    .run {
                        // addToBackStack lets the back key remove the page.
                        // commitAllowingStateLoss avoids the exception a plain commit throws after
                        // the activity state has been saved.
                        this@PortraitSurfaceFragment.activity?.supportFragmentManager?.beginTransaction()
                            ?.add(
                                R.id.popLayerContainer,
                                this,
                                FansClubFragment::class.java.simpleName
                            )
                            ?.addToBackStack(null)?.commitAllowingStateLoss()
                    }
            }
            R.id.live_node_ll -> {
                LiveNodeFragment.newInstance(0).show(activity!!.supportFragmentManager, "")
            }
        }
    }

    /**
     * Fills the floating resource banner. A null or empty list returns early and leaves the
     * banner's current visibility untouched. Example: with 3 resources the indicator gets 3 dots,
     * looping is on and all 3 pages stay in memory; with 1 resource looping is off and the
     * indicator is not initialised in this call.
     */
    private fun bindBanner(resources: List<MVideoResource>?) {
        if (resources.isNullOrEmpty()) {
            return
        }
        val bannerView = view?.findViewById<SinaBannerView<MVideoResource>>(R.id.banner_view) ?: return
        if (resources.size > 1) {
            val indicator = requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner)
            // The indicator is set up with an inactive colour, an active colour and a dot size of
            // 5 dp in pixels (15 px at density 3).
            indicator.init(
                Color.parseColor("#EAEAEA"), Color.parseColor("#FF2319"),
                (5 * indicator.resources.displayMetrics.density).toInt()
            )
            requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner).setItemCount(resources.size)
            // Keeps the external indicator in step with the pager, because the banner's built-in
            // indicator is turned off below.
            bannerView.addPageChangeLisnter(object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    view?.findViewById<PagerIndicatorView>(R.id.indicator_banner)?.update(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
        }
        bannerView.visibility = View.VISIBLE
        requireView().findViewById<PagerIndicatorView>(R.id.indicator_banner).visibility = View.VISIBLE
        // Keeps every page alive off screen so paging back does not rebuild and reload the images.
        bannerView.viewPager.offscreenPageLimit = resources.size
        bannerView.setIsCanLoop(resources.size > 1)
        bannerView.setIndicatorVisible(false)
        bannerView.setDelayedTime(5 * 1000)
        // pos indexes the same list passed to setPages, so resources[pos] is the tapped resource.
        // The route is invoked before reporting, and a missing URL is reported as an empty string.
        bannerView.setBannerPageClickListener { _, pos ->
            ModuleProtocolUtils.getCommonModuleProtocol(context).entranceclickInvoke(context, resources[pos]?.router, 0)
            var url = resources[pos]?.router?.route?.url
            if (TextUtils.isEmpty(url)) url = ""
            ClickEvent().eventName("视频直播页_悬浮球资源位")
                .title(resources[pos]?.name)
                .userId(liveViewModel.liveUserInfoLv.value?.userId)
                .userName(liveViewModel.liveUserInfoLv.value?.nickName)
                .status(resources[pos]?.router?.route?.type)
                .extra(url)
                .report()
        }

        // A new BannerHolder is created for each page, and start begins the 5-second automatic
        // paging.
        bannerView.setPages(resources) { BannerHolder() }
        bannerView.start()
    }

    /**
     * Callbacks invoked from inside chat list items, handed to LiveChatAdapter in setupViews.
     */
    private val mChatItemCallback = object : ChatListItemCallback {
        override fun onShareClick() {
            // The share starts before the user info check, so it still happens when no info is
            // loaded; only the report is skipped in that case.
            liveViewModel.share(activity!!.supportFragmentManager, "planner_live")
            val liveInfo = liveViewModel.liveUserInfoLv.value ?: return
            ClickEvent().eventName("视频直播_聊天_我也分享").userId(liveInfo.userId)
                .userName(liveInfo.nickName)
                .title(liveInfo.title)
                .report()
        }

        // Publishes an "onlyShowLiveWindow" event on eventLv for whichever observer handles that
        // type.
        override fun onBack() {
            liveViewModel.eventLv.value = EventData("onlyShowLiveWindow", null)
        }

        // Publishes "medalClick" with argument 2, then reports whether the visit medal is held:
        // is_active 0 or a null value counts as not obtained.
        override fun onWebClick() {
            liveViewModel.eventLv.value = EventData("medalClick", 2)
            val liveInfo = liveViewModel.liveUserInfoLv.value
            val isActive = liveViewModel.userActiveInfoLv.value?.is_active ?: 0
            EventReporter.report(ClickEvent().eventName("视频直播页_消息列表_连续访问勋章").userName(liveInfo?.nickName?:"").userId(liveInfo?.userId?:"")
                .status(if (isActive == 0) "未获得" else "获得"))
        }

        // The method returns at once when CircleUtils.isToLogin is true. Past that, the UserUtil
        // check gates the follow or home-page choice the same way as the attention button in
        // mCallback.
        override fun onAttentionClick() {
            if (CircleUtils.isToLogin(context)) return
            val isFollow = liveViewModel.isJoinLv.value ?: 0
            val plannerId = liveViewModel.plannerId
            if (!UserUtil.isToLogin(context)) {
                if (isFollow < 1) {
                    liveViewModel.focusAnchor()
                } else {
                    ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(
                        context,
                        plannerId,
                        "live"
                    )
                }
            }
            val liveInfo = liveViewModel.liveUserInfoLv.value
            ClickEvent().eventName("视频直播_聊天_我也关注").userId(liveInfo?.userId)
                .userName(liveInfo?.nickName)
                .title(liveInfo?.title)
                .report()

        }
    }

    /**
     * Registers every click target with mCallback, creates the chat list, attaches the double-tap
     * like gesture, and hides the gift view when the view model says the room content should not
     * be shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        requireView().findViewById<ImageView>(R.id.box_iv).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.new_box_indi).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.old_box_indi).setOnClickListener(mCallback)
        requireView().findViewById<ImageView>(R.id.portalRedPacketIv).setOnClickListener(mCallback)
        requireView().findViewById<ConstraintLayout>(R.id.userInfoView).setOnClickListener(mCallback)
        requireView().findViewById<TextView>(R.id.attention).setOnClickListener(mCallback)
        requireView().findViewById<LinearLayout>(R.id.fans).setOnClickListener(mCallback)
        requireView().findViewById<LinearLayout>(R.id.live_node_ll).setOnClickListener(mCallback)
        requireView().findViewById<LinearLayout>(R.id.live_mini_node).setOnClickListener(mCallback)
        // The new adapter is seeded with surfaceContainerViewModel.chatMessages. Because that view
        // model outlives this view, messages received before the view was recreated appear again.
        requireView().findViewById<RecyclerView>(R.id.portraitChatRv).apply {
            layoutManager = LinearLayoutManager(activity)
            val adapter = LiveChatAdapter(mChatItemCallback)
            adapter.addMessages(surfaceContainerViewModel.chatMessages)
            this.adapter = adapter
        }
        // A double tap on either like area plays the local like animation and calls
        // surfaceContainerViewModel.like(). The report is sent only when user info is loaded, but
        // the like itself is sent regardless.
        val detector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean { //播放窗口双击事件监听
                    requireView().findViewById<AlivcLikeView>(R.id.likeView).addPraise()
                    if (liveViewModel.liveUserInfoLv.value != null) {
                        ClickEvent().eventName("视频直播_视频点赞")
                            .report()
                    }
                    surfaceContainerViewModel.like()
                    return true
                }
            })
        // Returning true consumes every touch on this area, so taps never reach the views beneath
        // it. The detector still sees the whole event stream.
        requireView().findViewById<View>(R.id.likeSection).setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        requireView().findViewById<View>(R.id.likeSection2).setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
        // Read once at setup; later changes to isNeedToShow are not applied to the gift view here.
        val isShow = liveViewModel.isNeedToShow()
        if (!isShow) {
            requireView().findViewById<LiveRoomGiftView>(R.id.giftView).visibility = View.GONE
        }

    }

    /**
     * Turns a socket follow notice into a chat message, and ignores empty content. isSubscribe is
     * true only when isJoinLv holds exactly 0: a null value gives false, and 1 gives false.
     */
    private fun processAttention(module: MSocketShareAndAttentionModel) {
        if (module.content.isEmpty()) return
        val isSubscribe = if (liveViewModel.isJoinLv.value == null) {
            false
        } else liveViewModel.isJoinLv.value == 0
        surfaceContainerViewModel.onAddMsg(
            module.content,
            "",
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_ATTENTION_ROOM.msgType,
            MCircleMSGModel(),
            isSubscribe
        )
    }

    /**
     * Turns a socket share notice into a chat message of the share type with the flag always true;
     * empty content is ignored.
     */
    private fun processShare(module: MSocketShareAndAttentionModel) {
        if (module.content.isEmpty()) return
        surfaceContainerViewModel.onAddMsg(
            module.content,
            "",
            AlivcLiveMessageInfo.AlivcMsgType.ALIVC_MESSAGE_SHARE.msgType,
            MCircleMSGModel(),
            true
        )

    }

    /**
     * Every observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again for the next view. The observers call requireView(), which is valid only
     * while that view exists.
     */
    private fun setupViewModel() {
        // Only when the circle is a video circle with status "0" does the chat adapter receive the
        // planner's is_attention value; any other status leaves the chat untouched.
        liveViewModel.lcsNewPageModelLv.observe(viewLifecycleOwner) { ziXunModel ->
            if (ziXunModel == null)
                return@observe
            val liveInfo = ziXunModel.circle
            if (liveInfo.video_circle != null) {
                if (liveInfo.video_circle.status == "0") {
                    val t_name = ziXunModel.planner.planner_info.is_attention
                    (requireView().findViewById<RecyclerView>(R.id.portraitChatRv).adapter as LiveChatAdapter).refreshBlueData(
                        t_name
                    )
                }
            }
        }
        // Chooses between the full node bar and the compact node/fans entries. When the status is
        // true, the full bar shows only with a non-empty node list and isNeedToShow; in that case
        // the mini node and fans entries hide, so the bar and fans never show together from this
        // path. When the status is false or null, the full bar always hides and the mini node
        // appears only for a non-empty list.
        liveViewModel.liveNodeStatu.observe(viewLifecycleOwner) {
            if (it == true) {
                if (liveViewModel.nodeLv.value != null && liveViewModel.nodeLv.value!!.size > 0 && liveViewModel.isNeedToShow()) {
                    requireView().findViewById<LinearLayout>(R.id.live_node_ll).setVisibility(View.VISIBLE)
                    requireView().findViewById<ImageView>(R.id.node_arrow).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.live_mini_node).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.live_node_ll).setVisibility(View.GONE)
                    requireView().findViewById<ImageView>(R.id.node_arrow).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_mini_node).visibility = View.GONE
                // The fans text is "name count" followed by the people suffix. It requires both a
                // fans club detail and isNeedToShow.
                if (liveViewModel.fansClubLv.value?.fansClubDetail != null&& liveViewModel.isNeedToShow()) {
                        requireView().findViewById<TextView>(R.id.fansClubDsp).text =
                            "${liveViewModel.fansClubLv.value!!.fansClubDetail?.name} ${liveViewModel.fansClubLv.value!!.fansClubDetail?.fansCount}人"
                        requireView().findViewById<LinearLayout>(R.id.fans).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.fans).visibility =
                            View.GONE
                    }
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.live_node_ll).setVisibility(View.GONE)
                requireView().findViewById<ImageView>(R.id.node_arrow).visibility = View.GONE
                if (liveViewModel.nodeLv.value != null && liveViewModel.nodeLv.value!!.size > 0&& liveViewModel.isNeedToShow()) {
                    requireView().findViewById<LinearLayout>(R.id.live_mini_node).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.live_mini_node).visibility = View.GONE
                }
                if (liveViewModel.fansClubLv.value?.fansClubDetail != null&& liveViewModel.isNeedToShow()) {
                    requireView().findViewById<TextView>(R.id.fansClubDsp).text =
                        "${liveViewModel.fansClubLv.value!!.fansClubDetail?.name} ${liveViewModel.fansClubLv.value!!.fansClubDetail?.fansCount}人"
                    requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                }
            }
        }
        // Fills the node bar's previous, current and next slots. The scan keeps the last title
        // seen with status "0" and the last with "1", and stops at the first "2". Example:
        // statuses 0:A, 1:B, 2:C give now B and next C with previous hidden. 0:A, 1:B gives
        // previous A and now B. A lone 2:C shows only next. A lone 0:A shows only previous. Nodes
        // with other statuses leave all views unchanged.
        liveViewModel.nodeLv.observe(viewLifecycleOwner) { nodes ->
            if (!liveViewModel.isNeedToShow()) {
                requireView().findViewById<LinearLayout>(R.id.live_node_ll).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.node_arrow).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.live_mini_node).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                return@observe
            }
            // This observer sets only the slots' contents; whether live_node_ll itself is visible
            // is decided by the liveNodeStatu observer.
            if (nodes != null && nodes.size > 0) {
                var previewTitle = ""
                var nowTitle = ""
                var nextTitle = ""
                for (node in nodes) {
                    if ("0" == node.status) {
                        previewTitle = node.title
                    } else if ("1" == node.status) {
                        nowTitle = node.title
                    } else if ("2" == node.status) {
                        nextTitle = node.title
                        break
                    }
                }
                if (!TextUtils.isEmpty(nextTitle) && !TextUtils.isEmpty(nowTitle)) {
                    requireView().findViewById<LinearLayout>(R.id.live_node_preview_ll).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.preview_now_divide).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_node_now_ll).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.live_node_next_ll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.now_next_divide).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.live_node_preview_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_node_now_text).text = nowTitle
                    requireView().findViewById<TextView>(R.id.live_node_next_text).text = nextTitle
                    // The mini node tag's colour and text mark the state: the same drawable marks
                    // the current node in each now branch, lcs_ff8903 marks next-only, and
                    // lcs_999999 marks previous-only.
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).background = resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).text = "讲解中"
                    requireView().findViewById<TextView>(R.id.live_mini_node_text_tv).text = nowTitle
                } else if (TextUtils.isEmpty(nextTitle) && !TextUtils.isEmpty(nowTitle) && !TextUtils.isEmpty(
                        previewTitle
                    )
                ) {
                    requireView().findViewById<LinearLayout>(R.id.live_node_preview_ll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.preview_now_divide).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.live_node_now_ll).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.live_node_next_ll).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.now_next_divide).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.live_node_preview_text).text = previewTitle
                    requireView().findViewById<TextView>(R.id.live_node_now_text).text = nowTitle
                    requireView().findViewById<TextView>(R.id.live_node_next_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).background = resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).text = "讲解中"
                    requireView().findViewById<TextView>(R.id.live_mini_node_text_tv).setText(nowTitle)
                } else if (TextUtils.isEmpty(nextTitle) && !TextUtils.isEmpty(nowTitle) && TextUtils.isEmpty(previewTitle)) {
                    requireView().findViewById<LinearLayout>(R.id.live_node_preview_ll).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.preview_now_divide).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_node_now_ll).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.live_node_next_ll).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.now_next_divide).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.live_node_preview_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_node_now_text).text = nowTitle
                    requireView().findViewById<TextView>(R.id.live_node_next_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).background = resources.getDrawable(R.drawable.lcs_32c5ff_r8dp)
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).text = "讲解中"
                    requireView().findViewById<TextView>(R.id.live_mini_node_text_tv).setText(nowTitle)
                } else if (!TextUtils.isEmpty(nextTitle)) {
                    requireView().findViewById<LinearLayout>(R.id.live_node_preview_ll).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_node_now_ll).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_node_next_ll).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.preview_now_divide).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.now_next_divide).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.live_node_preview_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_node_now_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_node_next_text).text = nextTitle
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).background = resources.getDrawable(R.drawable.lcs_ff8903_r8dp)
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).text = "待讲解"
                    requireView().findViewById<TextView>(R.id.live_mini_node_text_tv).setText(nextTitle)
                } else if (!TextUtils.isEmpty(previewTitle)) {
                    requireView().findViewById<LinearLayout>(R.id.live_node_preview_ll).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.live_node_now_ll).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.live_node_next_ll).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.preview_now_divide).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.now_next_divide).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.live_node_preview_text).text = previewTitle
                    requireView().findViewById<TextView>(R.id.live_node_now_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_node_next_text).text = ""
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).background = resources.getDrawable(R.drawable.lcs_999999_r8dp)
                    requireView().findViewById<TextView>(R.id.live_mini_node_tag_tv).text = "已讲解"
                    requireView().findViewById<TextView>(R.id.live_mini_node_text_tv).setText(previewTitle)
                }
            } else {
                // An empty or null list hides all node views and leaves the fans entry to depend
                // only on the detail, because isNeedToShow was already checked at the top.
                requireView().findViewById<LinearLayout>(R.id.live_node_ll).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.node_arrow).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.live_mini_node).visibility = View.GONE
                if (liveViewModel.fansClubLv.value?.fansClubDetail != null) {
                    requireView().findViewById<TextView>(R.id.fansClubDsp).text =
                        "${liveViewModel.fansClubLv.value!!.fansClubDetail?.name} ${liveViewModel.fansClubLv.value!!.fansClubDetail?.fansCount}人"
                    requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                }
            }
        }
        liveViewModel.boxLv.observe(viewLifecycleOwner) { rewardData ->
        }

        // Incoming chat messages are queued on the adapter installed in setupViews; the cast
        // throws if a different adapter was set.
        surfaceContainerViewModel.newMessageLv.observe(viewLifecycleOwner) {
            val adapter = requireView().findViewById<RecyclerView>(R.id.portraitChatRv).adapter as LiveChatAdapter
            adapter.addPendingMessage(it)
        }

        // Entry and praise notices go to the scrolling entry view; null values are skipped.
        surfaceContainerViewModel.praiseAndEnterLv.observe(viewLifecycleOwner) { model ->
            model?.let {
                requireView().findViewById<EnterRoomView>(R.id.enterRoomRv2).addModel(model)
            }
        }
        // Gift animations are queued only when the room content may be shown, getScreenOrientation
        // does not return 2, and the gift came from a combo or the socket.
        surfaceContainerViewModel.newGiftLv.observe(viewLifecycleOwner) {
            if (!liveViewModel.isNeedToShow()) return@observe
            if (getScreenOrientation(activity!!) != 2) {
                if (it != null && (it.isFromCombo || it.isFromSocket)) {
                    requireView().findViewById<GiftPlayController>(R.id.animateGiftView).addAnimateModel(it)
                }
            }
        }
        // Queued gift animations reach the gift view only when isNeedToShow allows it; null values
        // are skipped.
        liveViewModel.pendingGifAnimateLV.observe(viewLifecycleOwner) {
            if (!liveViewModel.isNeedToShow()) return@observe
            it?.let {
                requireView().findViewById<LiveRoomGiftView>(R.id.giftView)
                    .addGifModel(it)
            }
        }
        // Dispatches socket messages on their router string. The checks are separate ifs, but each
        // tests a different router value, so one message takes at most one branch, and each branch
        // also requires its payload to be non-null.
        liveViewModel.circleSocketLiveLv.observe(viewLifecycleOwner) {
            if (it.router == "circle/attentionPlanner" && it.socketShareAndAttention != null) {
                processAttention(it.socketShareAndAttention!!)
            }
            if (it.router == "circle/liveShare" && it.socketShareAndAttention != null) {
                processShare(it.socketShareAndAttention!!)
            }
            if (it.router == "circle/livePraise" && it.alivcPraise != null) {
                // Like bursts from the socket are skipped when they come from the current user's
                // own uid, since the double-tap path already animated them, and skipped while the
                // activity is full screen.
                if (!TextUtils.equals(it.alivcPraise!!.uid, ModuleProtocolUtils.getUID(context))&&!activity!!.isFullScreen()) {
                    val likeModel = AlivcPraiseShowModel().apply {
                        num = it.alivcPraise!!.praise_num.toInt()
                        from = 0
                    }
                    requireView().findViewById<AlivcLikeView>(R.id.likeView)
                        .addPraise(likeModel)
                }
            }
            if (it.router == "circle/liveWelfareSend" || it.router == "circle/lookManyOrAir") {
                if (it.alivcWelfarm != null) {
                    // The welfare type is compared ignoring case. Anything other than a red packet
                    // is handed to liveViewModel.addWelfare.
                    if ("red_packet".equals(it.alivcWelfarm!!.type, true)) {
                        // The parsed red packet is not used further.
                        val model: AlivcSocketRedPaketModel = Gson().fromJson(
                            it.data,
                            object : TypeToken<AlivcSocketRedPaketModel?>() {}.type
                        )
                    } else {
                        liveViewModel.addWelfare(it.alivcWelfarm!!)
                    }
                }
            }
            // Reward messages carrying a circle message are passed to
            // surfaceContainerViewModel.processGift.
            if (it.router == "circle/reward" && it.circleMsg != null) {
                surfaceContainerViewModel.processGift(it.circleMsg!!)
            }
        }
        // Fills the name, avatar and summary. An empty popular_num leaves the summary as it was.
        // liveInfoLv below writes the same summary view, so the text shows whichever value arrived
        // last.
        liveViewModel.liveUserInfoLv.observe(viewLifecycleOwner) { liveUserInfo ->
            if (liveUserInfo == null) return@observe
            requireView().findViewById<TextView>(R.id.liveUserName).text = liveUserInfo.nickName
            requireView().findViewById<TextView>(R.id.live_feak_name).text = liveUserInfo.nickName
            if (!TextUtils.isEmpty(liveUserInfo.popular_num))
                requireView().findViewById<TextView>(R.id.summary).text =
                CountFormatter.format(liveUserInfo.popular_num)
            LcsImageLoader.loadUserCircleImage(
                requireView().findViewById<ImageView>(R.id.avatar),
                liveUserInfo.avatar
            )

        }
        // The follow button is visible for any value other than exactly 1, including null.
        liveViewModel.isJoinLv.observe(viewLifecycleOwner) { isJoin ->
            if (isJoin == null||isJoin != 1){
                requireView().findViewById<TextView>(R.id.attention).visibility = View.VISIBLE
                return@observe
            } else {
                requireView().findViewById<TextView>(R.id.attention).visibility = View.GONE
            }
        }
        liveViewModel.videoResourceLv.observe(viewLifecycleOwner) {
            bindBanner(it)
        }
        // If formatting live_popularity_num throws, the catch returns the summary's current text,
        // so the view keeps its previous value instead of failing.
        surfaceContainerViewModel.liveInfoLv.observe(viewLifecycleOwner) {
            if (it != null) {
                val exist = try {
                    CountFormatter.format(it.live_popularity_num)
                } catch (e: Throwable) {
                    requireView().findViewById<TextView>(R.id.summary).text
                }
                requireView().findViewById<TextView>(R.id.summary).text = exist
            }
        }
        // The fans entry shows here only when a detail exists and liveNodeStatu is not true; when
        // it is true, the liveNodeStatu observer owns that view.
        liveViewModel.fansClubLv.observe(viewLifecycleOwner){
            if (it?.fansClubDetail != null && liveViewModel.liveNodeStatu.value != true) {
                if(!liveViewModel.isNeedToShow()){
                    requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
                    return@observe
                }
                requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.fansClubDsp).text =
                    "${it.fansClubDetail?.name} ${it.fansClubDetail?.fansCount}人"
            } else {
                requireView().findViewById<LinearLayout>(R.id.fans).visibility = View.GONE
            }
        }
        // Opens the gift sheet with an empty list and a mode argument of 2, but only for a true
        // value while attached and not full screen.
        liveViewModel.liveOpenGiftClick.observe(viewLifecycleOwner){
            if(it == null||it == false||activity == null||activity!!.isFullScreen()) return@observe
            LiveGiftFragment.newInstance("alivc_live_room",listOf()).show(activity!!.supportFragmentManager, LiveGiftFragment::class.java.simpleName, 2)
        }
        // A true value or null cancels the running countdown; only an explicit false is ignored.
        liveViewModel.cancleTimer.observe(viewLifecycleOwner){
            if(it == false) return@observe
            job?.run {
                if(this.isActive)
                    cancel()
            }
        }
        // Hides the box and both countdown labels, then cancels the countdown so it cannot make a
        // label visible again on its next tick.
        liveViewModel.boxGone.observe(viewLifecycleOwner){
            if(it== null||it == false||activity == null) return@observe
            requireView().findViewById<ImageView>(R.id.box_iv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.old_box_indi).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.new_box_indi).visibility = View.GONE
            job?.run {
                if(this.isActive)
                    cancel()
            }
        }
        // Only the "clear_task_pop" event type is handled here; it closes the guide popup if one
        // exists.
        liveViewModel.eventLv.observe(viewLifecycleOwner){
            when(it?.type){
                "clear_task_pop"->{
                    alivcSignPop?.dismiss()
                }
            }
        }
    }


    /**
     * Shows the box guide popup at most once per install. The "box_guide" preference is written
     * before the popup is built, so a failed or skipped show still counts as shown. Posting to
     * anchorView runs the measurement after layout, and the popup is placed 45 dp above the anchor
     * (135 px at density 3). It is not shown while the activity is finishing or full screen.
     */
    private fun showBoxGuideDialog(anchorView:View) {
        if (alivcSignPop?.isShowing == true||alivcSignPop !=null) return
        if (SharedPreferencesUtils.contains(context, "box_guide")) {
            return
        }
        SharedPreferencesUtils.setParam(context, "box_guide", "123")
        anchorView.post {
            activity?.run {
                alivcSignPop = AlivcSignPop(this,5)
                alivcSignPop?.setListener(object : AlivcSignPop.onAlivcControlPopListener{
                    override fun onCloseClick() {}
                    override fun onTaskContentClick() {
                        alivcSignPop?.dismiss()
                        EventBus.getDefault().post(EventData("reward_introduce", null))
                    }
                })
                try {
                    val location = IntArray(2)
                    anchorView.getLocationInWindow(location)
                    if (activity?.isFinishing == true || activity?.let { it.isFullScreen() } == true) {
                        return@run
                    }
                    alivcSignPop?.showAtLocationByAnim(
                        anchorView,
                        0,
                        location[0],
                        location[1] - UIUtil.dip2px(anchorView.context, 45.0)
                    ) ?: return@post
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * 展示引导层
     */
    private fun showGuideView() {
        // Runs only when GuideUtils reports the live room guide should appear. A touch anywhere on
        // the guide hides it.
        if (!GuideUtils.isLiveRoomGuideShow(activity)) {
            return
        }
        requireView().findViewById<RelativeLayout>(R.id.guideView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                requireView().findViewById<RelativeLayout>(R.id.guideView).visibility = View.GONE
                return true
            }
        })
        // The coroutine follows the fragment lifecycle: the guide appears 15 s after launch and
        // hides 18 s later, 33 s in total. It does nothing if the room content should not be
        // shown.
        lifecycleScope.launch {
            if (!liveViewModel.isNeedToShow()) return@launch
            delay(15000)
            requireView().findViewById<RelativeLayout>(R.id.guideView).visibility = View.VISIBLE
            delay(18000)
            requireView().findViewById<RelativeLayout>(R.id.guideView).visibility = View.GONE
        }
    }

    /**
     * Counts down `time` seconds once a second on the new-user label and hides the old-user label.
     * Example: 125 prints 2 minutes 5 S, and when 60 remain the animated overlay and the new box
     * image appear. On reaching 0 the label clears and the static image is set. Cancelling job
     * throws at delay, so the closing block then does not run and the views keep their last state.
     */
    private fun startNewCountDowm(time: Long) {
        var time = time
            job = lifecycleScope.launch(Dispatchers.Main) {
            while (time > 0&&job?.isActive!!) {
                val text = "${(time / 60)}分${(time % 60)}S"
                requireView().findViewById<TextView>(R.id.new_box_indi).apply {
                    visibility = View.VISIBLE
                    setText(text)
                }
                requireView().findViewById<TextView>(R.id.old_box_indi).apply {
                    visibility = View.GONE
                }
                delay(1000)
                time--
                if (time == 60L) {
                    requireView().findViewById<ImageView>(R.id.box_iv_gif).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.box_iv)
                        .setImageResource(R.drawable.lcs_new_box)
                }
            }
            if(time<=0){
                requireView().findViewById<TextView>(R.id.new_box_indi).apply {
                    visibility = View.GONE
                    text = ""
                }
                requireView().findViewById<ImageView>(R.id.box_iv_gif).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.box_iv).setImageResource(R.drawable.lcs_new_box_static)
            }
        }

    }

    /**
     * Same countdown as startNewCountDowm, but on the old-user label and with the old-box
     * drawables; when 60 seconds remain it shows the animated overlay, and on finishing it sets
     * the opening static image.
     */
    private fun startOldCountDowm(time: Long) {
        var time = time
        job = lifecycleScope.launch(Dispatchers.Main) {
            while (time > 0&&job?.isActive!!) {
                val text = "${(time / 60)}分${(time % 60)}S"
                requireView().findViewById<TextView>(R.id.old_box_indi).apply {
                    visibility = View.VISIBLE
                    setText(text)
                }
                requireView().findViewById<TextView>(R.id.new_box_indi).apply {
                    visibility = View.GONE
                }
                delay(1000)
                time--
                if (time == 60L) {
                    requireView().findViewById<ImageView>(R.id.box_iv_gif).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.box_iv)
                        .setImageResource(R.drawable.lcs_old_box)
                }
            }
            if(time<=0){
                requireView().findViewById<TextView>(R.id.old_box_indi).apply {
                    visibility = View.GONE
                    text = ""
                }
                requireView().findViewById<ImageView>(R.id.box_iv_gif).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.box_iv).setImageResource(R.drawable.lcs_box_opning_static)
            }
        }

    }
    /**
     * Holds the latest countdown coroutine. Starting either countdown replaces the reference, so
     * cancelTimer and boxGone can cancel only the most recent one.
     */
    private var job: Job? = null
}
