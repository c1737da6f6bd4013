/*
 * Runs a broadcast detail page that fetches a BigLiveModel, builds the tabbed fragments under the
 * video and plays either a live stream in LivePlayerView or an on-demand video in the shared
 * AssistPlayer. currentType records which player owns mVideoContainer. playWithVod and
 * playWithLive switch it, releasing one player before setting up the other. Lifecycle callbacks
 * branch on that field: the on-demand player is destroyed on pause and rebuilt on resume, while
 * the live player is paused and resumed in place. In live mode a three-second poll sends play
 * events, and the online state is reported when polling starts and again on stop.
 */
package com.sina.licaishi.ui.activity.kotlin

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.EventReporter
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.PlayEvent
import com.reporter.ReportEvent
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils
import com.sina.lcs.playerlibrary.assist.AssistPlayer
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager
import com.sina.lcs.playerlibrary.cover.GestureCover
import com.sina.lcs.playerlibrary.entity.DataSource
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup
import com.sina.lib.sdkproxy.share.EnumShareEvent
import com.sina.lib.sdkproxy.share.OnShareListener
import com.sina.lib.sdkproxy.share.ShareProxy
import com.sina.licaishi.R
import com.sina.licaishi.api.LiveApi
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil
import com.sina.licaishi.havealook.entity.LiveInfo
import com.sina.licaishi.model.kotlin.BigLiveModel
import com.sina.licaishi.ui.activity.BaseActionBarActivity
import com.sina.licaishi.ui.fragment.HonorGuestFragment
import com.sina.licaishi.ui.fragment.kotlin.IntroFragment
import com.sina.licaishi.ui.fragment.kotlin.ProgramFragment
import com.sina.licaishi.ui.fragment.kotlin.ReviewFragment
import com.sina.licaishi.ui.view.LivePlayerView
import com.sina.licaishi_library.stock.util.SinaUtils
import com.sina.licaishicircle.sections.circledetail.CircleDetailFragment
import com.sina.licaishicircle.sections.circledetail.listener.OnCircleListener
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.StringUtil
import com.pelrezo.framework.util.ToastUtil2
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_live_detail.*
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit
import sina.com.cn.courseplugin.api.CourseRequests
import sina.com.cn.courseplugin.model.VideoModel

/**
 * Registered as the circle fragment's listener in initData, and forwards touch and activity
 * results to that fragment.
 */
class LcsLiveDetailActivity : BaseActionBarActivity(), OnCircleListener {

    /**
     * Kept index-aligned with mTabList: the chat fragment and its title are added together, then
     * four fragments and four titles in the same order.
     */
    private val mFragmentList = mutableListOf<Fragment>()

    private var mTabList: MutableList<String> = ArrayList()
    private var mAliyunVodPlayerView: AliyunVodPlayerView? = null
    private var mLivePlayerView: LivePlayerView? = null

    /**
     * Counters for the live player's error, stop, time-out and URL-expiry callbacks; they cap the
     * automatic replays in initLivePlayer and count up for the activity's lifetime.
     */
    private var errorexp = 0
    private var stopexp = 0
    private var timeoutexp = 0
    private var urlexp = 0

    /**
     * Interval subscription from startLivePoll; releasePoll disposes it and sets it back to null.
     */
    private var mPollCount: Disposable? = null
    /**
     * Starts as VIDEO_VOD, so the first onResume builds the on-demand player with an empty
     * videoURL, and playVideo then returns without playing.
     */
    private var currentType = VIDEO_VOD
    /**
     * Tab index read from the intent and applied once the pager exists in initView.
     */
    private var currentItem = 0
    /**
     * Restored from saved state in getIntentData and replaced by every non-null detail response.
     */
    private var liveModel: BigLiveModel? = null
    /**
     * When this carries a video_id, the on-demand branch of getLiveDetail plays it in place of the
     * model's own video.
     */
    private var liveInfo: LiveInfo? = null
    private val TAG = "LcsLiveDetailLog"
    /**
     * Prefixes each player log line with a time of day, e.g. 14:03:07.25.
     */
    private val format = SimpleDateFormat("HH:mm:ss.SS")
    private var circleFragment: CircleDetailFragment? = null
    private val VIP_URL = "http://finance.example/lcs/wap/vipService.html#/main"
    /**
     * Last URL handed to a player; onResume replays it in on-demand mode, and a failed detail
     * request retries with it.
     */
    private var videoURL = ""
    private var videoTitle = ""
    private var videoId = ""
    /**
     * Column name and id last set by playWithVod or playWithLive; onShareClicked uses them for the
     * title prefix and link.
     */
    private var columnStr: String? = null
    private var columnId: String? = null
    private var p_uid = ""

    private var p_name = ""
    private var mCommonPageAdapter: CommonPagerAdapter? = null
    /**
     * Kept so onPageSelected can recognise the guest tab by identity and push the current videoId
     * into it.
     */
    private var mGuestFragment: HonorGuestFragment? = null

    /**
     * Receiver group shared by initVodPlayer, playVideo and onConfigurationChanged, which write
     * flags into its groupValue.
     */
    private var mReceiverGroup: ReceiverGroup? = null

    //播放打印参数
    private val logStrs = ArrayList<String>()

    companion object {
        const val VIDEO_VOD = 0
        const val VIDEO_LIVE = 1

        // Intent extra and saved-state keys read back in getIntentData.
        const val CURRENT_ITEM = "current_item"
        const val LIVE_MODEL = "big_live_model"
    }

    /**
     * Resizes the container first, then sets the orientation flags. Landscape adds the gesture
     * cover and turns "live_back_live" off. Portrait removes the cover and sets that flag only
     * when is_live is 1.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onScaleChange(isLandScape())
        mReceiverGroup?.groupValue?.putBoolean("isLandscape", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        if (isLandScape()) {
            mReceiverGroup?.addReceiver("gesture_cover", GestureCover(context))
            mReceiverGroup?.groupValue?.putBoolean("live_back_live", false)
        } else {
            mReceiverGroup?.removeReceiver("gesture_cover")
            mReceiverGroup?.groupValue?.putBoolean("live_back_live", liveModel?.is_live == 1)
        }
        updateIvActBack()
    }

    /**
     * The layout must be set before setViewListener touches its views, and getIntentData must run
     * before getLiveDetail because the response handler reads liveInfo.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(LcsLiveDetailActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_detail)

        hideActionBar()
        getIntentData(savedInstanceState)
        setViewListener()
        getLiveDetail()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Only the live player is destroyed here; the on-demand player has already been destroyed in
     * onPause.
     */
    override fun onDestroy() {
        super.onDestroy()

        releasePoll()
        if (currentType != VIDEO_VOD)
            mAliyunVodPlayerView?.onDestroy()
    }

    /**
     * In landscape, back leaves full screen instead of closing the page. On-demand mode requests
     * portrait, live mode lets the live view toggle itself, and true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LcsLiveDetailActivity::class.java.name)
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLandScape()) {
                if (currentType == VIDEO_VOD) {
                    toggleScreen()
                } else {
                    mLivePlayerView?.toggleFullScreen(this)
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun reloadData() {
    }

    /**
     * Refetches with isInit false, so the existing tabs stay and only playback is updated from the
     * new response.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getLiveDetail(false)
    }

    /**
     * The on-demand singleton is destroyed outright and rebuilt in onResume; the live player is
     * only paused.
     */
    override fun onPause() {
        super.onPause()
        if (currentType == VIDEO_VOD) {
            AssistPlayer.get().destroy()
        } else {
            mAliyunVodPlayerView?.onPause()
        }

    }

    /**
     * Holds the activity weakly so the player's listener does not keep it alive; once it is
     * collected, the callback does nothing.
     */
    private class MyPrepareListener(skinActivity: LcsLiveDetailActivity) : IAliyunVodPlayer.OnPreparedListener {
        private val activityWeakReference: WeakReference<LcsLiveDetailActivity> = WeakReference(skinActivity);

        override fun onPrepared() {
            activityWeakReference.get()?.onPrepared()
        }
    }

    /**
     * Warns about the reduced-data mode when not on Wi-Fi, then appends a timestamped prepare line
     * to logStrs.
     */
    fun onPrepared() {
        if (!SinaUtils.isWifiMode(this)) {
            ToastUtil2.show("已切换至4G省流量模式");
        }
        logStrs.add(format.format(Date())+getString(R.string.alivc_log_prepare_success))
        logStrs.forEach {


        }
    }


    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsLiveDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * In on-demand mode, old listeners are cleared and the player is rebuilt before the saved
     * videoURL is replayed; live mode restarts the count poll.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsLiveDetailActivity::class.java.name)
        super.onResume()
        if (currentType == VIDEO_VOD) {
            AssistPlayer.get().clearListeners()
            initVodPlayer()
            playVideo(videoURL, videoTitle)
        } else {
            mAliyunVodPlayerView?.onResume()
        }
        "--onResume currentType=..." + currentType
        "--onResume isWifiMode=..." + SinaUtils.isWifiMode(this)
        if (currentType == VIDEO_LIVE) {
            startLivePoll()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Saved so getIntentData can restore the model after the activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(LIVE_MODEL, liveModel)
    }

    /**
     * The share link depends on the mode: the live link carries only column_id, the on-demand link
     * also carries videoId. With columnStr "A" and videoTitle "B", the moment title becomes "A |
     * B". Returning true marks the click as handled.
     */
    override fun onShareClicked(): Boolean {
        var title = videoTitle
        val url: String?  = when (currentType) {
            VIDEO_LIVE -> "http://finance.example/FE_vue_wap/h5LivePage.html#/h5LivePage?column_id=$columnId"
            VIDEO_VOD -> "http://finance.example/FE_vue_wap/h5LivePage.html#/h5LivePage?video_id=$videoId&column_id=$columnId"
            else -> ""
        }
        if (!TextUtils.isEmpty(columnStr)) {
            title = columnStr + " | " + title
        }
        val event: ReportEvent = ClickEvent()
        event.setEventName("大直播_分享")
        event.report()

        val shareProxy = ShareProxy.Builder()
                .setTitle("我发现了一档不错的节目，一起来看吧！")
                .setMomentTitle(title)
                .setDescription(title)
                .setUrl(url)
                .setThumbBitmapResId(this, R.mipmap.img_share_live)
                .setOnShareListener(object : OnShareListener {
                    // Reports one extra click event per chosen share channel, tagged with that
                    // channel.
                    override fun onShare(type: EnumShareEvent) {
                        val channelEvent: ReportEvent = ClickEvent()
                        channelEvent.setEventName("大直播_分享渠道")
                        channelEvent.setChannel(type.channel.toString())
                        channelEvent.report()
                    }
                })
                .create()

        shareProxy.show(supportFragmentManager)

        return true
    }

    /**
     * On-demand mode only clears the container. Live mode also reports the user offline with "0",
     * and both modes send a page-leave event with the stay interval.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsLiveDetailActivity::class.java.name)
        super.onStop()

        if (currentType == VIDEO_VOD) {
            mVideoContainer.removeAllViews()
        } else {
            mAliyunVodPlayerView?.onStop()
        }
        if (currentType == VIDEO_LIVE) {
            val circle_id = liveModel?.circle_id
            val p_uid = liveModel?.p_uid
            realTimeCount(circle_id, p_uid, "0")
        }
        val event: ReportEvent = PageLeaveEvent()
        event.setEventName("大直播页离开")
        event.setStayInterval(mStayInterval)
        EventReporter.send(event)
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsLiveDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * Weak reference for the same reason as MyPrepareListener; forwards the first-frame callback
     * to the activity.
     */
    private class MyFrameInfoListener(skinActivity: LcsLiveDetailActivity) : IAliyunVodPlayer.OnFirstFrameStartListener {
        private val activityWeakReference = WeakReference<LcsLiveDetailActivity>(skinActivity)
        override fun onFirstFrameStart() {
            activityWeakReference.get()?.onFirstFrameStart()
        }
    }

    /**
     * Every touch reaches the circle fragment first, but only the result of normal dispatch is
     * returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        circleFragment?.run {
            dispatchTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Called once the first frame renders: shows the controls, then writes the startup timeline
     * into logStrs.
     */
    fun onFirstFrameStart() {
        showGestureView()

        printPlayerLog()
    }

    /**
     * Throws if the model or its image is null.
     */
    fun getDetailUrl(): String {
        return liveModel?.image!!
    }

    /**
     * Forwards every result to the circle fragment as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        circleFragment?.onActivityResult(requestCode, resultCode, data)
    }

    /*
    * 请求大直播详情
    * */
    private fun getLiveDetail(isInit: Boolean=true) {
        // The loading dialog is dismissed in both callbacks. If the request fails, the last known
        // videoURL is replayed through initPlayer, which picks live or on-demand playback from the
        // URL's form.
        ProgressDialogUtil.showLoading(this)
        LiveApi.getBigLiveDetail(LcsLiveDetailActivity::class.java.simpleName, "", object : ResponseCallback<BigLiveModel>() {
            override fun onFailure(i: Int, s: String?) {
                dismissLoadDialog()
                if (videoURL.isNotEmpty()) {
                    initPlayer(videoURL)
                }
            }

            // A null response keeps the previous liveModel, yet tabs are still built from it when
            // isInit is true.
            override fun onSuccess(bigLiveModel: BigLiveModel?) {
                dismissLoadDialog()
                bigLiveModel?.let {
                    liveModel = it
                }

                if (isInit) {
                    initData(liveModel)
                    initView()
                }
                // After the tabs exist, a null response ends here without touching playback.
                bigLiveModel ?: return
                // is_live 0 takes the on-demand path, where liveInfo's video_id wins over the
                // model's; any other value takes the live path.
                if (bigLiveModel.is_live == 0) {
                    mTvLiveInfo.text = liveModel?.live_title ?: ""

                    if (!SinaUtils.isWifiMode(context)) {
                        ToastUtil2.show("已切换至4G省流量模式")
                    }
                    if (liveInfo != null) {
                        if (!TextUtils.isEmpty(liveInfo?.video_id)) {
                            playWithVod(liveInfo?.video_id ?: "", liveInfo?.video_title, liveInfo?.column_name, liveInfo?.column_id
                                    ?: "")

                            return
                        }
                    }
                    if (TextUtils.isEmpty(bigLiveModel.video_id)) {
                        return
                    } else {
                        playWithVod(bigLiveModel.video_id ?: "", bigLiveModel.video_title, bigLiveModel.column_name, bigLiveModel.column_id
                                ?: "")
                    }

                } else {
                    // Live path: the shade is hidden at once, and nothing plays when live_url is
                    // missing.
                    mLiveShade.visibility = View.GONE
                    if (liveModel?.live_url.isNullOrEmpty()) {
                        return
                    }
                    videoURL = liveModel?.live_url!!

                    initPlayer(liveModel?.live_url!!)
                }
            }
        })
    }

    /*
    * 请求点播详情M
    * */
    private fun getVideoData(video: String, title: String?) {
        // An empty id is ignored. Otherwise videoId is stored before the request, so sharing and
        // the guest tab see it even if the request fails.
        if (StringUtil.isEmpty(video))
            return

        videoId = video
        CourseRequests.loadVideoUrl(this, video, LcsLiveDetailActivity::class.java.simpleName, object : ResponseCallback<VideoModel>() {
            override fun onFailure(p0: Int, p1: String) {
                "--playWithVod s=" + p1
                ToastUtil2.show(p1)
            }

            // Plays the resolved URL under the title passed in; playVideo ignores an empty URL.
            override fun onSuccess(videoModel: VideoModel) {
                val video = videoModel.url
                playVideo(video, title)
            }
        })
    }

    /**
     * Both lists are cleared first, so a repeated call does not duplicate tabs. A circle_id gives
     * five tabs with chat first; without one there are four.
     */
    private fun initData(bigLiveModel: BigLiveModel?) {
        mFragmentList.clear()
        mTabList.clear()

        val options = CircleDetailFragment.Options()

        options.showShareToast = true

        circleFragment = CircleDetailFragment.buildFragment()
        if (!TextUtils.isEmpty(bigLiveModel?.circle_id)) {
            circleFragment?.arguments = Bundle().apply {
                putString("vip_url", VIP_URL)
                putString("service_id", "")
                putString("param_circle_id", bigLiveModel?.circle_id)
                putInt("has_permission", 1)
                putString("p_uid", bigLiveModel?.p_uid)
                putInt("look_look", 1)
                putParcelable("options", options)
            }
            circleFragment?.setOnCircleListener(this@LcsLiveDetailActivity)

            mFragmentList.add(circleFragment!!)

            mTabList.add("聊天")
        }
        mFragmentList.add(ProgramFragment())
        mFragmentList.add(ReviewFragment())
        // videoId is usually still empty or stale here, because getLiveDetail starts the on-demand
        // request only after initData; onPageSelected refreshes the fragment later.
        mGuestFragment = HonorGuestFragment().apply {
            val bundle = Bundle()
            bundle.putString("videoId", videoId)
            arguments = bundle
        }
        mFragmentList.apply {
            add(mGuestFragment!!)
            add(IntroFragment())
        }
        mTabList.apply {
            add("节目单")
            add("往期")
            add("嘉宾")
            add("简介")
        }
    }

    /**
     * Binds the fragments and titles from initData; initData must run first or the pager is empty.
     */
    private fun initView() {
        mCommonPageAdapter = CommonPagerAdapter(this.supportFragmentManager, this.mFragmentList, this.mTabList)
        mViewPager.adapter = mCommonPageAdapter

        mTabIndicator.setupWithViewPager(mViewPager)

        // Keeps four pages on each side alive, so with at most five tabs no fragment is destroyed
        // while swiping.
        mViewPager.offscreenPageLimit = 4

        mViewPager.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                // Compared by identity, so the guest tab is found whatever its index (3 with chat,
                // 2 without).
                if (mFragmentList.getOrNull(position) === mGuestFragment) {
                    mGuestFragment?.setVideoId(videoId)
                    val event: ReportEvent = ClickEvent()
                    event.setEventName("大直播_嘉宾tab")
                    event.report()
                }
                NBSActionInstrumentation.onPageSelectedExit()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        mViewPager.currentItem = currentItem
    }

    /**
     * Both back controls finish the activity. The icon is hidden in landscape; updateIvActBack
     * changes its visibility on rotation.
     */
    private fun setViewListener() {
        mShadeBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        if (isLandScape()) {
            mIvActBack.visibility = View.GONE
        } else {
            mIvActBack.visibility = View.VISIBLE
            mIvActBack.setOnClickListener {
                finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
    }

    /**
     * liveModel is taken only from saved state, never from the intent.
     */
    private fun getIntentData(savedInstanceState: Bundle?) {
        currentItem = intent.getIntExtra(CURRENT_ITEM, 0)
        liveInfo = intent.getSerializableExtra("live_info") as? LiveInfo
        liveModel = (savedInstanceState?.getSerializable(LIVE_MODEL) as? BigLiveModel) ?: null
    }

    private fun initPlayer(playURL: String) {

        currentType = if (isLivePlay(playURL)) {
            initLivePlayer()
            playWithLive(playURL, liveModel?.live_title)

            VIDEO_LIVE
        } else {
            VIDEO_VOD
        }

    }

    /**
     * Any earlier live view's player is destroyed and the container cleared, so only one player
     * view is attached at a time.
     */
    private fun initLivePlayer() {
        mLivePlayerView?.run {

            mAliyunVodPlayerView?.onDestroy()

            mLivePlayerView = null

        }
        mVideoContainer.removeAllViews()

        // The view is added to the container before init runs on it.
        mLivePlayerView = LivePlayerView(context).apply {
            mVideoContainer.addView(this)
            init(context, true)
        }
        mLivePlayerView?.run {
            setOnBackClickListener {
                finish()
            }
            setOnScaleChangeListener {
                onScaleChange(isLandScape = it)
            }
            // Later calls reach the underlying player through mAliyunVodPlayerView.
            mAliyunVodPlayerView = this.playerView
        }

        // Autoplay starts off; playWithLive switches it on after setting the source.
        mAliyunVodPlayerView?.run {
            setKeepScreenOn(true)
            setAutoPlay(false)
            setControlBarCanShow(false)
            setTitleBarCanShow(false)
            setMuteMode(false)

            setOnPreparedListener(MyPrepareListener(this@LcsLiveDetailActivity))

            setOnStoppedListener {
                mAliyunVodPlayerView?.reTry()

            }
            setOnCompletionListener {


            }
            setNetConnectedListener(object : AliyunVodPlayerView.NetConnectedListener {
                override fun onReNetConnected(isReconnect: Boolean) {

                    // A reconnect replays only when isReconnect is true.
                    if (isReconnect) {
                        mAliyunVodPlayerView?.rePlay()
                    }
                }

                override fun onNetUnConnected() {
                }
            })
            setOnFirstFrameStartListener(MyFrameInfoListener(this@LcsLiveDetailActivity))

            //未超过重试上限时连续重新播放
            setOnStoppedListener {

                // Each stop replays once, while stopexp is at most 10, so up to 11 stops replay.
                if (stopexp <= 10) {
                    stopexp++
                    mAliyunVodPlayerView?.rePlay()
                }

            }
            setOnUrlTimeExpiredListener { vid, msg ->
                "--onUrlTimeExpired" + vid + "--" + msg
                // The same budget as for stops: each expiry replays once, up to 11 times.
                if (urlexp <= 10) {
                    urlexp++
                    mAliyunVodPlayerView?.rePlay()

                }
            }
            setOnErrorListener { what, extra, msg ->

                "--onError" + what + "--" + extra + "--" + msg

                // Each of the first 8 errors replays once. Every later error reaches the else
                // branch, which only acts when extra is 4003.
                if (errorexp <= 7) {
                    errorexp++
                    mAliyunVodPlayerView?.rePlay()

                } else {
                    // Once the error budget is used up, error extra 4003 hides the controls, stops
                    // the player and shows the model's background image as a cover.
                    if (extra == 4003) {
                        val controlView = mLivePlayerView?.controlView
                        val gestureView = mLivePlayerView?.gestureView

                        gestureView?.visibility = View.GONE
                        controlView?.visibility = View.GONE

                        mAliyunVodPlayerView?.apply {
                            onStop()
                            setCoverUri(liveModel?.background_image ?: "")
                        }

                    }
                }

            }
            setOnTimeExpiredErrorListener {

                // The same budget applies: each time-out replays once, up to 11 times.
                if (timeoutexp <= 10) {
                    timeoutexp++

                    mAliyunVodPlayerView?.rePlay()

                }

            }
            //开启native日志
            enableNativeLog()
            //重试方法

            setRetryPlayListener { getLiveDetail() }
        }
    }

    /**
     * Landscape fills the screen and hides mCLLayout. Portrait uses a 16:9 height from the screen
     * width, e.g. 1080 * 9 / 16 = 607 after integer division.
     */
    private fun onScaleChange(isLandScape: Boolean) {
        if (isLandScape) {
            val layoutParams = mVideoContainer.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            mVideoContainer.layoutParams = layoutParams
            mCLLayout.visibility = View.GONE
            mVideoContainer.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            mVideoContainer.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            val layoutParams = mVideoContainer.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ScreenUtils.getWidth(context) * 9 / 16
            mVideoContainer.layoutParams = layoutParams
            mCLLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The singleton is destroyed and the container cleared before listeners and receivers are
     * attached again, so old state does not carry over.
     */
    private fun initVodPlayer() {
        AssistPlayer.get().destroy()

        mVideoContainer.removeAllViews()
        AssistPlayer.get().addOnReceiverEventListener { eventCode, _ ->

            when (eventCode) {
                -119 -> {
                    // Event -119 switches to live playback, but only when the model has a
                    // live_url. It then resets the review list and clears videoId in the activity
                    // and the guest tab.
                    if (liveModel?.live_url.isNullOrEmpty()) {
                        return@addOnReceiverEventListener
                    }
                    playWithLive(liveModel?.live_url ?: "", liveModel?.live_title)
                    // Fragments exist only after initData has run, which leaves four or five of
                    // them.
                    if (mFragmentList.size > 3) {
                        mFragmentList.filterIsInstance<ReviewFragment>().firstOrNull()?.resetAdapter()
                    }
                    videoId = ""
                    mGuestFragment?.setVideoId("")
                }
                -100 -> {

                    // Event -100 leaves landscape, or closes the page in portrait; event -104
                    // always toggles the orientation.
                    if (isLandScape()) {
                        toggleScreen()
                    } else {
                        finish()
                    }
                }
                -104 -> {
                    toggleScreen()
                }
            }
        }
        // Stored values are cleared before new flags are written. The close cover is removed and a
        // gesture cover added.
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(this)
        mReceiverGroup?.run {

            groupValue?.run {
                clearValues()
            }
            removeReceiver("close_cover")
            addReceiver("gesture_cover", GestureCover(this@LcsLiveDetailActivity))
            groupValue?.run {
                putBoolean("network_resource", true)
                putBoolean("controller_top_enable", true)
                putBoolean("live_back_live", liveModel?.is_live == 1)
            }
        }

        AssistPlayer.get().setReceiverGroup(mReceiverGroup)
    }

    private fun isLandScape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun isLivePlay(playURL: String): Boolean {
        return playURL.startsWith("rtmp://") || ((playURL.startsWith("http://") || playURL.startsWith("https://")) && playURL.endsWith(".flv"))
    }

    /**
     * Sends a play event only in live mode; the poll calls it every three seconds.
     */
    private fun liveCountReport() {
        if (currentType == VIDEO_LIVE) {
            val event: ReportEvent = PlayEvent()
            event.setEventName("大直播播放")
            event.setTitle(videoTitle)
            EventReporter.send(event)
        }
    }

    /**
     * Shows the gesture and control views, then calls hideOrShow on the live view three seconds
     * later.
     */
    private fun showGestureView() {
        mLiveShade?.visibility = View.GONE

        val gestureView = mLivePlayerView?.gestureView
        gestureView?.visibility = View.VISIBLE
        val controlView = mLivePlayerView?.controlView
        controlView?.visibility = View.VISIBLE
        mLivePlayerView?.postDelayed({ mLivePlayerView?.hideOrShow() }, 3000)
    }

    private fun printPlayerLog() {

        // Throws if no live player view exists; it is called only from the live player's
        // first-frame callback.
        mAliyunVodPlayerView?.allDebugInfo!!.run {

            var time = 0L
            if (get("create_player") != null) {

                time = get("create_player")!!.toDouble().toLong()
                logStrs.add(format!!.format(Date(time)) + getString(R.string.alivc_log_player_create_success))
            }

            if (get("open-url") != null) {
                val stepTime = get("open-url")!!.toDouble().toLong() + time

                logStrs.add(format!!.format(Date(stepTime)) + getString(R.string.alivc_log_open_url_success))


            }
            if (get("find-stream") != null) {
                val stepTime = get("find-stream")!!.toDouble().toLong() + time

                logStrs.add(format!!.format(Date(stepTime)) + getString(R.string.alivc_log_request_stream_success))
            }
            if (get("open-stream") != null) {
                val stepTime = get("open-stream")!!.toDouble().toLong() + time

                logStrs.add(format!!.format(Date(stepTime)) + getString(R.string.alivc_log_start_open_stream))
            }

        }

        logStrs.add(format.format(Date()) + getString(R.string.alivc_log_first_frame_played))
        logStrs.forEach {


        }
    }

    /**
     * Reports online state "1" when polling starts and "0" on stop; both callbacks ignore the
     * result.
     */
    private fun realTimeCount(video_id: String?, p_uid: String?, is_online: String) {
        UserApi.realTimeCount("LcsLiveDetailActivity", "大直播", liveModel?.circle_id, p_uid, is_online, "", "", "", object : ResponseCallback<String>() {
            override fun onFailure(p0: Int, p1: String?) {

            }

            override fun onSuccess(p0: String?) {
            }
        })
    }

    /**
     * Destroys the live player and empties the container so the on-demand player can attach.
     */
    private fun releaseLivePlayer() {
        mAliyunVodPlayerView?.onDestroy()
        mVideoContainer.removeAllViews()
    }

    private fun releaseVodPlayer() {
        AssistPlayer.get().destroy()
        mVideoContainer.removeAllViews()
    }

    /**
     * Keeps the icon hidden in landscape and shown in portrait after each configuration change.
     */
    private fun updateIvActBack() {
        if (isLandScape()) {
            mIvActBack.visibility = View.GONE
        } else {
            mIvActBack.visibility = View.VISIBLE
        }
    }

    /**
     * Can be called repeatedly; once disposed, mPollCount is null and later calls do nothing.
     */
    private fun releasePoll() {
        if (mPollCount != null && !mPollCount!!.isDisposed) {
            mPollCount?.dispose()
            mPollCount = null
        }
    }

    /**
     * Disposes any running poll first, so only one interval is live. The first event comes three
     * seconds after subscribe, while online state is reported at once.
     */
    private fun startLivePoll() {
        releasePoll()
        // Observable.interval emits on RxJava's computation scheduler by default, so
        // liveCountReport runs off the main thread.
        mPollCount = Observable.interval(3, TimeUnit.SECONDS)
                .subscribe {

                    liveCountReport()
                }
        realTimeCount(liveModel?.video_id, liveModel?.p_uid, "1")
    }

    /**
     * Requests the opposite of the current orientation.
     */
    private fun toggleScreen() {
        requestedOrientation = if (isLandScape()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun dismissLoadDialog() {
        ProgressDialogUtil.dismiss(this)
    }

    /**
     * Leaves live mode first if needed. It stores the column for sharing, shows the replay icon
     * and fetches the playable URL.
     */
    fun playWithVod(videoId: String, title: String?, columnStr: String? = null, selectId:String) {

        if (currentType == VIDEO_LIVE) {
            releaseLivePlayer()
            initVodPlayer()
            currentType = VIDEO_VOD
        }

        this.columnStr = columnStr

        columnId = selectId
        mIvLiveState.setImageResource(R.drawable.video_backing_icon)
        mLiveShade?.visibility = View.GONE

        getVideoData(videoId, title)
        "--playWithVod videoId=" + videoId
    }


    /**
     * Ignores an empty URL. Otherwise it records the URL and title, plays through AssistPlayer,
     * sends a page-visit event and stops any live poll.
     */
    private fun playVideo(video: String, title: String?) {
        if (StringUtil.isEmpty(video))
            return

        videoURL = video
        videoTitle = title?:""

        val model = DataSource().apply {
            data = videoURL
            setTitle(videoTitle)
        }
        mReceiverGroup?.groupValue?.putBoolean("controller_top_enable", true)
        AssistPlayer.get().setReceiverGroup(mReceiverGroup)
        AssistPlayer.get().play(mVideoContainer, model)

        val event: ReportEvent = PageVisitEvent()
        event.setEventName("大直播页访问")
        event.markPageEnter()
        event.setTitle(videoTitle)
        event.setContentId(videoId)
        EventReporter.send(event)
        releasePoll()

    }

    /**
     * Switches from on-demand mode only when needed, starting the count poll. The source is set
     * before autoplay is turned on.
     */
    private fun playWithLive(playURL: String, title: String?) {
        if (currentType == VIDEO_VOD) {
            releaseVodPlayer()
            initLivePlayer()
            currentType = VIDEO_LIVE
            startLivePoll()
        }
        videoURL = playURL
        videoTitle = title?:""
        columnStr = liveModel?.column_name
        columnId = liveModel?.column_id
        mIvLiveState.setImageResource(R.drawable.video_living_icon)
        val builder = AliyunLocalSource.AliyunLocalSourceBuilder()
        builder.setSource(playURL)
        builder.setTitle(title)
        mAliyunVodPlayerView?.setLiveSource(builder.build())
        mLivePlayerView?.controlView?.setLiveTitle(title)
        mAliyunVodPlayerView?.setAutoPlay(true)
        mLivePlayerView?.setPauseVisible(false)
        val event: ReportEvent = PageVisitEvent()
        event.setEventName("大直播页访问")
        event.markPageEnter()
        event.setTitle(videoTitle)
        event.setContentId(videoId)
        EventReporter.send(event)
    }
}
