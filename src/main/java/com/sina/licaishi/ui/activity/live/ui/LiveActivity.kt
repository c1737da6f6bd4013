/*
 * Hosts a live video room: it reads launch extras into a shared LiveViewModel, starts its data
 * fetch and reacts to its LiveData streams by toggling the no-permission, end-of-live and retry
 * views. LiveViewModel is the one piece of state the methods share; it is filled in setupViewModel
 * before the timer loop and the view listeners read it. While the screen is resumed, a
 * three-second loop sends page events and periodic viewer-count reports; onPause sends the
 * matching leave report. EventBus subscriptions let outside events trigger refetches, share
 * reporting and follow-up prompts. Back presses and rotation are routed through popup fragments,
 * fullscreen exit and a floating-window event.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.reporter.ClickEvent
import com.reporter.PageEvent
import com.reporter.PageLeaveEvent
import com.reporter.PageVisitEvent
import com.reporter.track
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sina.lcs.playerlibrary.utils.CommonUtil
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.api.UserApi
import com.sina.licaishi.dialog.LcsLiveVideoConfirmDialog
import com.sina.licaishi.model.event.AttentionEvent
import com.sina.licaishi.turn2control.ActivityTurn2Control
import com.sina.licaishi.ui.activity.live.Injector
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishi.ui.activity.live.isSameData
import com.sina.licaishi.ui.activity.live.repo.LiveRepo
import com.sina.licaishi.ui.activity.live.switchScreenOrientation
import com.sina.licaishi.ui.activity.live.vm.EventData
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.widget.DraggableSurfaceLayout
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.LcsVerticalWindowManger
import com.sina.licaishi.util.LcsWindowManger
import com.sina.licaishi.util.PermissionPageUtils
import com.sina.licaishi_library.media.AudioFloatManager
import com.sina.licaishi_library.media.MusicPlayer
import com.sina.licaishicircle.AlivcLiveRoom.AlivcLiveUserInfo
import com.sina.licaishicircle.AlivcLiveRoom.ScreenRotateUtil
import com.sina.licaishicircle.common.CircleConfig
import com.sina.licaishilibrary.DisableUserEvent
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils
import com.pelrezo.framework.network.volley.ApiEvent
import com.pelrezo.framework.network.volley.ResponseCallback
import com.pelrezo.framework.util.ToastUtil2

import kotlinx.android.synthetic.main.activity_live.*
import kotlinx.coroutines.delay

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播
 */
@NBSInstrumented
class LiveActivity : AppCompatActivity() {
    /**
     * Tick counter for the loop in executeDelayTasks; it only grows, so each value from 0 upward
     * is seen once.
     */
    private var time = 0
    /**
     * Scoped to this activity through ViewModelProvider, so observers here and fragments that get
     * it from the activity share one instance.
     */
    private val liveVM by lazy {
        ViewModelProvider(this).get(LiveViewModel::class.java)
    }

    companion object {
        private const val EXTRA_CIRCLE_ID = "circle_id"
        private const val EXTRA_LIVE_TITLE = "live_title"
        private const val EXTRA_PLANNER_ID = "planner_id"
        private const val EXTRA_ORIENTATION = "vertical_or_portal"
        private const val EXTRA_SHOW_WINDOW = "show_window"
        private const val EXTRA_GIFT_BOARD = "giftBoard"

        /**
         * Puts no EXTRA_GIFT_BOARD extra, so giftBoard stays null until a later intent carries
         * one. The showWindow default here is false, while setupViewModel falls back to true when
         * the extra is absent.
         */
        fun startLiveActivity(
            context: Context, circleId: String, liveTitle: String?,
            plannerId: String?,
            showWindow: Boolean = false, orientation: String = "1"
        ) {
            val intent = Intent(context, LiveActivity::class.java)
            intent.putExtra(EXTRA_CIRCLE_ID, circleId)
            intent.putExtra(EXTRA_LIVE_TITLE, liveTitle)
            intent.putExtra(EXTRA_ORIENTATION, orientation)
            intent.putExtra(EXTRA_SHOW_WINDOW, showWindow)
            intent.putExtra(EXTRA_PLANNER_ID, plannerId)
            context.startActivity(intent)
        }
    }

    /**
     * Runs forever, but launchWhenResumed pauses the coroutine whenever the activity is not
     * resumed, so ticks count only resumed time and the loop ends with the lifecycle scope.
     */
    private fun executeDelayTasks() {
        lifecycleScope.launchWhenResumed {

            while (true) {
                // Tick 0 only sends the first viewer-count report (flag "1") and the task-guide
                // check; no page events are sent on it.
                if(time == 0){
                    UserApi.realTimeCount(
                        "LiveActivity", "圈子视频直播", liveVM.circleId
                        , liveVM.plannerId,
                        "1", "", "", "-1"
                        , object : ResponseCallback<String>() {
                            override fun onFailure(statusCode: Int, msg: String) {}
                            override fun onSuccess(people: String?) {}
                        }
                    )

                    // Only success or failure is checked; the returned flag is not passed on
                    // anywhere in this method.
                    LiveRepo.getTaskGuideStatu()?.let {
                        if (it.isSuccessful) {
                            val taskGuideStatuModel = it.data
                            val showTask = taskGuideStatuModel.if_notice
                        } else {
                        }
                    }

                }else{
                    // From tick 1 on, both page events are sent every tick, that is once every
                    // three seconds of resumed time.
                    PageEvent().apply {
                        eventName = "视频直播页访问"
                        title = liveVM.liveTitle
                        uid = liveVM.plannerId
                        name = liveVM.lcsNewPageModelLv.value?.planner?.planner_info?.p_name ?: ""
                    }.track()

                    PageEvent().apply {
                        eventName = "视频直播播放"
                        circleId = liveVM.circleId
                        title = liveVM.liveTitle
                        uid = liveVM.plannerId
                        name = liveVM.lcsNewPageModelLv.value?.planner?.planner_info?.p_name ?: ""
                        // Only status 1 is reported as on air; 0, -1, 999 or a null value all
                        // count as off air.
                        action = when (liveVM.liveStatusLv.value) {
                            1 -> "开播"
                            else -> "关播"
                        }
                        pageType = "直播间"
                    }.track()

                    // Every tenth tick repeats the viewer-count report, e.g. ticks 10, 20, 30,
                    // which is every 30 seconds.
                    if (time % 10 == 0) {
                        UserApi.realTimeCount(
                            "LiveActivity", "圈子视频直播", liveVM.circleId
                            , liveVM.plannerId,
                            "1", "", "", "-1"
                            , object : ResponseCallback<String>() {
                                override fun onFailure(statusCode: Int, msg: String) {}
                                override fun onSuccess(people: String?) {}
                            }
                        )

                        LiveRepo.getTaskGuideStatu()?.let {
                            if (it.isSuccessful) {
                                val taskGuideStatuModel = it.data
                                val showTask = taskGuideStatuModel.if_notice
                            } else {
                            }
                        }
                    }

                    // Fires exactly once, on tick 200, about 600 seconds of resumed viewing; 200
                    // is also a multiple of 10, so that tick sends the count report too.
                    if (time == 200) {
                        //上传
                        UserApi.shareComplete(
                            this@LiveActivity,
                            this@LiveActivity, "live"
                        )
                    }

                }
                // Incremented before the delay, so tick n runs about 3 × n seconds after the first
                // resumed tick.
                time++
                delay(3000)
            }
        }
    }

    /**
     * Must run before executeDelayTasks and setupViews, since both read circleId, plannerId and
     * the LiveData set up here.
     */
    private fun setupViewModel() {
        liveVM.apply {
            // An empty or missing extra keeps whatever circleId the view model already holds
            // instead of overwriting it with an empty string.
            if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_CIRCLE_ID)))
                circleId = intent.getStringExtra(EXTRA_CIRCLE_ID).toString()
            giftBoard = intent.getStringExtra(EXTRA_GIFT_BOARD)
            liveTitle = intent.getStringExtra(EXTRA_LIVE_TITLE)
            plannerId = intent.getStringExtra(EXTRA_PLANNER_ID)

            // Defaults to true when no extra is present; orientation falls back to "1".
            showWindow = intent.getBooleanExtra(EXTRA_SHOW_WINDOW, true)
            orientation = intent.getStringExtra(EXTRA_ORIENTATION) ?: "1"

            // The object is created first so the following lines can write its fields through !!.
            // "live_title" is the same key as EXTRA_LIVE_TITLE, so nickName gets the live title;
            // startLiveActivity sets none of the other keys read here.
            liveUserInfoLv.value = AlivcLiveUserInfo()
            liveUserInfoLv.value!!.avatar = intent.getStringExtra("live_avator")
            liveUserInfoLv.value!!.nickName = intent.getStringExtra("live_title")
            liveUserInfoLv.value!!.popular_num = intent.getStringExtra("live_visitor")
            liveUrl.value =
                intent.getSerializableExtra("live_model") as LcsNewPageModel.CircleBean.VideoCircle?
            enterTime = System.currentTimeMillis()

            // The app-wide timer is reset when a different circle is entered or no start time is
            // set yet; re-entering the same circle with a running timer keeps startTime and
            // realDuration.
            if (circleId != LCSApp.getInstance().circleId||LCSApp.getInstance().startTime==0L) {
                LCSApp.getInstance().circleId = circleId
                LCSApp.getInstance().startTime = 0
                LCSApp.getInstance().realDuration = 0L
            }

            // The fetch starts before the observers are attached; LiveData still delivers its
            // latest value to an observer when it becomes active, so a fast result is not lost.
            fetchData(this@LiveActivity)
            eventLv.observe(this@LiveActivity, Observer { event ->
                event?.run {
                    when (type) {
                        "clearScreen" -> {
                            // A "clearScreen" event closes the drawer; all other event types are
                            // ignored here.
                            drawerLayout.closeDrawer()
                        }
                    }
                }
            })

            // Converts socket pushes into liveStatusLv values: liveFlowStatus maps live_status "0"
            // (any case) to 0 and anything else to 1; liveSwitch maps status "1" to -1 and
            // anything else to 1.
            circleSocketLiveLv.observe(this@LiveActivity, Observer { liveCircleSoket ->
                if (liveCircleSoket.router.equals("circle/liveFlowStatus")) {
                    liveCircleSoket.alivcCut?.let {
                        liveStatusLv.value =
                            when("0".equals(it.live_status, true)) {
                                true -> 0
                                else -> 1
                            }
                    }
                }

                if (liveCircleSoket.router.equals("circle/liveSwitch")) {
                    liveCircleSoket.circleSocketLive?.let {
                        if ("1" == it.status) {
                            liveStatusLv.value = -1
                        } else {
                            liveStatusLv.value = 1
                        }
                    }
                }
            })

            // A null model is treated the same as no permission and shows the blocking layout.
            lcsNewPageModelLv.observe(this@LiveActivity, Observer {
                if (it == null) {
                    noPermissionLayout.visibility = View.VISIBLE
                    return@Observer
                }
                //由于直播有些横竖屏切换，所以这里覆盖掉原来的方向，这里做下转换
                ScreenRotateUtil.getInstance(this@LiveActivity).setEffetSysSetting(!it.isVerticalOnly)
                // Permission decides only the overlay and a toast; the page stays open either way.
                if (it.hasPermission()) {
                    noPermissionLayout.visibility = View.GONE
                } else {
                    noPermissionLayout.visibility = View.VISIBLE
                    ToastUtil2.show("暂无权限查看")
                }
            })

            // Replay playback ignores live status changes, so a replay is never reopened or
            // finished by them.
            liveStatusLv.observe(this@LiveActivity, Observer {
                if (liveVM.isReplay.value == true) return@Observer

                when (it) {
                    -1 -> {
                        // Status -1 opens the live page again for this circleId through
                        // ActivityTurn2Control and closes this instance.
                        ActivityTurn2Control.turn2LcsLiveActivity(this@LiveActivity, liveVM.circleId)
                        finish()
                    }
                    1 -> {
                        endLiveTv.visibility = View.GONE
                        retry_btn.visibility = View.GONE
                    }
                    0 -> {
                    }
                    // 999 is not produced by the socket mapping above; when it arrives it shows
                    // the end text and retry button, and only status 1 hides them again.
                    999 ->{
                        endLiveTv.visibility = View.VISIBLE
                        retry_btn.visibility = View.VISIBLE
                    }
                }
            })
        }
    }

    private fun setupViews() {

        // The false argument limits the callbacks to fragments added directly to this manager, not
        // their child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
            ) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // Dims and blocks taps behind the popup layer when a fragment view is placed into
                // popLayerContainer.
                if (v.parent == findViewById<FrameLayout>(R.id.popLayerContainer)) {
                    popLayerContainer.setBackgroundColor(Color.parseColor("#66000000"))
                    popLayerContainer.isClickable = true
                }
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                super.onFragmentViewDestroyed(fm, f)
                // The fragment being destroyed can still be counted as a child, so childCount <= 1
                // means no other popup remains and the dim layer is cleared.
                if (null != f.view
                    && f.view!!.parent == findViewById<FrameLayout>(R.id.popLayerContainer)
                    && popLayerContainer.childCount <= 1
                ) {
                    popLayerContainer.setBackgroundColor(Color.parseColor("#00000000"))
                    popLayerContainer.isClickable = false
                }
            }
        }, false)
        // Tapping the dimmed area pops the back stack when a popup is showing.
        popLayerContainer.setOnClickListener {
            if (popLayerContainer.childCount > 0) {
                supportFragmentManager.popBackStack()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // setOnClickListener makes the view clickable, so it is turned off again until a popup
        // fragment appears.
        popLayerContainer.isClickable = false

        back.setOnClickListener {
            // Emits "showLiveWindow" instead of finishing; observers of eventLv decide what
            // follows.
            liveVM.eventLv.value = EventData("showLiveWindow", true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Keeps isPortraitSurfaceVisible in step with the drawer's open or closed state.
        drawerLayout.addDrawerListener(object : DraggableSurfaceLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                liveVM.isPortraitSurfaceVisible = false
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                liveVM.isPortraitSurfaceVisible = true
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
            }
        })

        retry_btn.setOnClickListener {
            liveVM.fetchData(this@LiveActivity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The checks run in a set order: close a popup first, then leave fullscreen, then report the
     * close click. Viewers with permission get the floating-window event, and only the rest fall
     * through to the default finish.
     */
    override fun onBackPressed() {
        if (findViewById<FrameLayout>(R.id.popLayerContainer).childCount > 0) {
            return super.onBackPressed()
        }

        if (this.isFullScreen()) {
            this.switchScreenOrientation()
            return
        }

        ClickEvent().apply {
            eventName = "视频直播_关闭"
        }.report()

        // A null model or a missing permission skips the window event and lets the activity close
        // normally.
        if (liveVM.lcsNewPageModelLv.value?.hasPermission() == true) {
            liveVM.eventLv.value = EventData("showLiveWindow", true)
            return
        }

        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the back button and sets drawer lock mode 2; portrait restores mode 0
        // and the button. Other orientation values change nothing.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                drawerLayout.setDrawerLockMode(2)
                back.visibility = View.GONE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                drawerLayout.setDrawerLockMode(0)
                back.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window feature request must come before setContentView. The fullscreen and
        // keep-screen-on flags are set before super.onCreate.
        NBSTraceEngine.startTracing(LiveActivity::class.java.name)
        EventBus.getDefault().register(this)
        Injector.injectApplication()
        requestWindowFeature(Window.FEATURE_NO_TITLE) //禁止标题
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)
        // Entering the room stops any background audio and audio float window.
        CommonUtil.isNeedShowWiFiTips = true
        MusicPlayer.getInstance().resetStatus()
        AudioFloatManager.getInstance().close()
        // Both floating-window managers are initialised with the application context when they
        // have none, so the close calls below always have a context to work with.
        if (LcsWindowManger.get().getMcontext() == null) {
            LcsWindowManger.init(LCSApp.getInstance())
        }
        if (LcsVerticalWindowManger.get().getMcontext() == null) {
            LcsVerticalWindowManger.init(LCSApp.getInstance())
        }
        LcsWindowManger.get().close()
        LcsVerticalWindowManger.get().close()
        // Gifts are initialised for every app source except 2.
        if (ModuleProtocolUtils.getAppSource(this) == 1) {
            CircleConfig.initGift(this)
        } else if (ModuleProtocolUtils.getAppSource(this) == 2) {
            // 来源为2时不初始化礼物
        } else {
            CircleConfig.initGift(this)
        }
        // setupViewModel must come first because the timer loop and view listeners read the view
        // model fields it sets.
        setupViewModel()
        executeDelayTasks()
        setupViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Duration is whole seconds since enterTime, e.g. 95,400 ms becomes "95".
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        PageLeaveEvent().apply {
            eventName = "视频直播页离开"
            title = liveVM.liveTitle
            name = liveVM.lcsNewPageModelLv.value?.planner?.planner_info?.p_name
            uid = liveVM.lcsNewPageModelLv.value?.planner?.planner_info?.p_uid
            duration = ((System.currentTimeMillis() - liveVM.enterTime) / 1000).toString() + ""
        }.track()
    }

    /**
     * Only wraps the framework call with monitoring start and end markers; the same pattern is
     * used in onRestart, onStart and onStop.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LiveActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LiveActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Each DisableUserEvent shows its message as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(userEvent: DisableUserEvent) {
        ToastUtil2.show(userEvent.msg + "")
    }

    /**
     * Code 9001 refetches page data unless its payload is the string "circle_refresh"; code 180000
     * always refetches. Code 19088743 reports a share completion. Any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(apiEvent: ApiEvent) {
        if (apiEvent.code == 9001) {
            if (apiEvent.data is String && apiEvent.data == "circle_refresh") {
                return
            }
            liveVM.fetchData(this)
        } else if (apiEvent.code == 180000) {
            liveVM.fetchData(this)
        } else if (apiEvent.code == 19088743) {
            val plannerId=liveVM.plannerId
            UserApi.shareComplete(this, this, "live")
        }
    }

    /**
     * Only the gift board is taken from a new intent; circle, title and other extras keep their
     * first values.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        liveVM.giftBoard = intent?.getStringExtra(EXTRA_GIFT_BOARD)
    }

    /**
     * Acts only on follow changes for this room's planner, mirroring the new state into isJoinLv
     * and the planner model. The model must already be loaded, since the planner is used through
     * !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(attentionEvent: AttentionEvent?) {
        val lcsNewModel = liveVM.lcsNewPageModelLv.value
        val planner = lcsNewModel?.planner?.planner_info
        val plannerId = liveVM.plannerId
        val circleId = liveVM.circleId
        val liveTitle = liveVM.liveTitle
        attentionEvent?.run {
            if (pUid == plannerId) {
                liveVM.isJoinLv.value = attention
                planner!!.is_attention = attention
                if (attention == 1) {
                    // The notification prompt may show when the stored key is missing, or when
                    // isSameData says the saved time and now differ.
                    var isSend4HourPushMsg =
                        LcsSharedPreferenceUtil.hasKey(this@LiveActivity, "LCS_LIVE_FOUCUS_TO_PUSH")
                    isSend4HourPushMsg = if (isSend4HourPushMsg) {
                        val lastPushTime =
                            LcsSharedPreferenceUtil.getLong(this@LiveActivity, "LCS_LIVE_FOUCUS_TO_PUSH", 0)
                        !isSameData(System.currentTimeMillis().toString() + "", lastPushTime.toString() + "")
                    } else {
                        true
                    }
                    // The dialog appears only when system notifications are off. The current time
                    // is saved when it is shown, so the next check compares against that moment.
                    if (!PermissionPageUtils.isNotification(this@LiveActivity) && isSend4HourPushMsg) {
                        //通知栏权限
                        val lessonVideoConfirmDialog = LcsLiveVideoConfirmDialog(this@LiveActivity,
                            planner.image, planner.name, " 打开系统通知权限，我开播了通知你",
                            "立即开启",
                            "忽略", object : LcsLiveVideoConfirmDialog.LcsLiveVideoClickCallBack {
                                override fun onPositiveClick() {
                                    PermissionPageUtils.gotoSettingPage(this@LiveActivity)
                                    ClickEvent().apply {
                                        eventName = "视频直播页_通知权限弹窗"
                                        title = liveTitle
                                        name = planner.p_name
                                        uid = planner.p_uid
                                        action = "立即开启"
                                    }.track()
                                }

                                override fun onNegetiveClick() {
                                    ClickEvent().apply {
                                        eventName = "视频直播页_通知权限弹窗"
                                        title = liveTitle
                                        name = planner.p_name
                                        uid = planner.p_uid
                                        action = "忽略"
                                    }.track()
                                }
                            })
                        lessonVideoConfirmDialog.show()
                        LcsSharedPreferenceUtil.saveLong(
                            this@LiveActivity,
                            "LCS_LIVE_FOUCUS_TO_PUSH",
                            System.currentTimeMillis()
                        )
                    }else{
                        // Without the dialog, a share tip is offered if more than 30 s have passed
                        // since lastGuideShowTime and the fullscreen intro fragment is not
                        // visible, e.g. 45,000 ms qualifies and 20,000 ms does not.
                        val tipsFragment = supportFragmentManager.findFragmentByTag("introduce_fullscreen")
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - liveVM.lastGuideShowTime > 30000L && tipsFragment?.isVisible != true) {
                            val liveUserInfo = liveVM.liveUserInfoLv.value
                            PageVisitEvent().apply {
                                eventName = "视频直播页_分享提示条"
                                title = liveUserInfo?.title?:""
                                name = liveUserInfo?.nickName?:""
                                uid = liveUserInfo?.userId ?: ""
                            }.report()
                            // The visit event above is reported even when the hide flag is nonzero
                            // and no tip fragment is shown.
                            if(LcsSharedPreferenceUtil.getIsShareHide(this@LiveActivity)==0) {
                                ShareTipsFragment.show(
                                    supportFragmentManager,
                                    liveVM,
                                    planner.image,
                                    "感谢关注，分享给好友吧～"
                                )
                            }
                        }
                    }
                }
                // Runs for both follow and unfollow. commitNowAllowingStateLoss lets the removal
                // happen even after the activity state has been saved.
                val requestAttentionFragment = supportFragmentManager
                    .findFragmentByTag(RequestAttentionFragment::class.java.simpleName)
                requestAttentionFragment?.run {
                    supportFragmentManager.beginTransaction().remove(this).commitNowAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Rotation tracking is started here with the application context and reverse orientation
     * disabled. onStop stops it, so it runs only while visible; a loaded model can later change
     * the system-setting flag set here.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LiveActivity::class.java.name)
        super.onStart()
        ScreenRotateUtil.getInstance(applicationContext).run {
            enableReverse(false)
            setEffetSysSetting(true)
            start(this@LiveActivity)
        }
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LiveActivity::class.java.name)
        super.onStop()
        ScreenRotateUtil.getInstance(this).stop()
    }

    /**
     * Sends the viewer-count report with flag "0", pairing with the "1" reports sent from the
     * timer loop while resumed.
     */
    override fun onPause() {
        super.onPause()
        UserApi.realTimeCount(
            "LiveActivity", "圈子视频直播", liveVM.circleId
            , liveVM.plannerId,
            "0", "", "", "-1"
            , object : ResponseCallback<String>() {
                override fun onFailure(statusCode: Int, msg: String) {}
                override fun onSuccess(people: String?) {}
            }
        )
    }

    /**
     * Adds a monitoring hook before the default key handling; the return value is unchanged from
     * the framework's.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LiveActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
}
