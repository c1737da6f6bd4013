/*
 * Hosts the live video player inside its activity and drives it from a LiveViewModel shared with
 * that activity: observers build player sources, resize the player, toggle loading views, switch
 * between live and replay streams and adjust brightness or volume. Leaving the room goes through
 * showLiveWindow. Depending on SDK level, overlay permission, a guide flag and a follow-prompt
 * rule, it shows a follow dialog, moves the player into a floating window via showWindow, or
 * destroys the player and finishes the activity. PlayerEventListener turns player callbacks into
 * bounded replay retries, loading-state updates and debug timing logs. setupViewModel must run
 * before anything reads liveViewModel or the two dialogs.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.vodplayer.media.AliyunLocalSource.AliyunLocalSourceBuilder
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.lcs.playerlibrary.AlivcLiveRoom.AliyunVodPlayerView
import com.sina.lcs.playerlibrary.AlivcLiveRoom.DensityUtil
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils
import com.sina.lcs.playerlibrary.utils.CommonUtil
import com.sina.lcs.playerlibrary.window.WindowPermissionCheck
import com.sina.licaishi.LCSApp
import com.sina.licaishi.R
import com.sina.licaishi.dialog.LcsLiveVideoConfirmDialog
import com.sina.licaishi.dialog.LivePlayBackCountDownDialog
import com.sina.licaishi.ui.activity.live.getScreenOrientation
import com.sina.licaishi.ui.activity.live.isSameData
import com.sina.licaishi.ui.activity.live.switchScreenOrientation
import com.sina.licaishi.ui.activity.live.vm.LiveViewModel
import com.sina.licaishi.ui.activity.live.vm.PlayControlData
import com.sina.licaishi.ui.dialog.LcsPlayBackDialog
import com.sina.licaishi.lcs_share.utils.DimensionUtils
import com.sina.licaishi.util.GuideUtils
import com.sina.licaishi.util.LcsSharedPreferenceUtil
import com.sina.licaishi.util.LcsVerticalWindowManger
import com.sina.licaishi.util.LcsWindowManger
import com.sina.licaishi.util.UserUtil
import com.sina.licaishi_discover.sections.ui.dialog.FloatWindowPermissionDialog
import com.sina.licaishicircle.sections.circledetail.utils.MIUI
import com.sina.licaishicircle.sections.circledetail.utils.PermissionUtils
import com.pelrezo.framework.util.DebugLog

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The player view R.id.player is looked up again on every use rather than cached. Most lookups use
 * !!, so these paths require the inflated layout to still be present.
 */
@NBSInstrumented
class LiveVideoFragment : Fragment() {
    /**
     * Activity-scoped ViewModel assigned in setupViewModel. Because it is lateinit, reading it
     * before onViewCreated throws UninitializedPropertyAccessException.
     */
    internal lateinit var liveViewModel: LiveViewModel
    /**
     * Replay notice dialog created at the end of setupViewModel. setupPlayer passes the current
     * reference into PlayerEventListener, and the listener keeps the reference it received.
     */
    var mPlayBackDialog: LcsPlayBackDialog? =null
    /**
     * Countdown dialog shown on the "count_down" event, created together with mPlayBackDialog.
     */
    var mReplayCountDownDialog: LivePlayBackCountDownDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers and dialogs are set up before the click listener. Both read views, so this
        // must run after onCreateView has returned the inflated layout.
        setupViewModel()
        setupViews()
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Routes hardware volume keys to the music stream, the same stream that the
        // "adjust_play_control" event raises or lowers.
        activity!!.volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun onResume() {
        super.onResume()
        // Resumes the player each time the fragment returns to the foreground. The !! requires the
        // layout to still be attached.
        view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Moves playback into the floating window and closes the activity only when drawing overlays
     * is allowed. On API 23 and above that means Settings.canDrawOverlays; below it, devices where
     * MIUI.rom() is true need PermissionUtils.hasPermission, and other devices need no check. If
     * permission is missing, nothing happens, and any exception is only printed.
     */
    internal fun onlyShowLiveWindow() {
        try {
            //6.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(context)) {
                    showWindow()
                    activity?.finish()
                }
            } else {
                if (MIUI.rom()) {
                    if (PermissionUtils.hasPermission(context)) {
                        showWindow()
                        activity?.finish()
                    }
                    //其他
                } else {
                    showWindow()
                    activity?.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds fresh constraint params pinned to the parent's top, left and right, so earlier params
     * are discarded. Vertical-only streams take the full screen width and the larger of the
     * computed height and the screen height. For example, on a 1920 px tall screen a height of
     * 2400 is kept but 1200 becomes 1920. Other streams get a 16:9 box 100 dp below the top in
     * portrait, and fill the parent in landscape.
     */
    private fun resizeLayout(player: AliyunVodPlayerView, isVerticalOnly: Boolean, height: Int){
        val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams
                .WRAP_CONTENT)
        params.topToTop = 0
        params.leftToLeft = 0
        params.rightToRight = 0
        if (isVerticalOnly) {
            params.width = DimensionUtils.getScreenWidth(context)
            // A zero height, which the liveUrl observer passes when the stream's width or height
            // is unknown, falls through to the full screen height.
            if (height > 0 && height > DimensionUtils.getScreenHeigh(context)) {
                params.height = height
            } else {
                params.height = DimensionUtils.getScreenHeigh(context)
            }
        } else {
            if (getScreenOrientation(activity!!) == Configuration.ORIENTATION_PORTRAIT) {
                // Integer division gives a 16:9 height, e.g. a width of 1080 gives 9 * 1080 / 16 =
                // 607.
                params.height = 9 * (ScreenUtils.getWidth(context)) / 16
                params.topMargin = DensityUtil.dp2px(context, 100F)
            } else {
                //横屏模式直接设置宽高为全屏
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                params.topMargin = 0
            }
        }
        player.layoutParams = params
    }

    /**
     * Configures autoplay, hidden control and title bars, fit scaling and full volume, then loads
     * source.localSource. One new PlayerEventListener is registered for all nine callback kinds.
     * Its retry counters and log list are shared by those callbacks and start fresh on every call.
     * The liveUrl observer assigns localSource just before calling this.
     */
    private fun setupPlayer(player: AliyunVodPlayerView, source: LiveViewModel) {
        val playerListener = PlayerEventListener(player, source, mPlayBackDialog)
        player.onResume()
        player.isKeepScreenOn = true
        player.setAutoPlay(true)
        player.setControlBarCanShow(false)
        player.setTitleBarCanShow(false)
        player.initVideoView(true)
        player.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
        // This is the same source object that the isReplay observer restores when a replay ends.
        player.setLiveSource(source.localSource)
        player.visibility = View.VISIBLE
        player.enableNativeLog()
        player.currentVolume = 100
        player.setOnFirstFrameStartListener(playerListener)
        player.setOnCompletionListener(playerListener)
        player.setNetConnectedListener(playerListener)
        player.setOnPreparedListener(playerListener)
        player.setOnStoppedListener(playerListener)
        player.setOnUrlTimeExpiredListener(playerListener)
        player.setOnErrorListener(playerListener)
        player.setOnTimeExpiredErrorListener(playerListener)
        player.setOnLoadingListener(playerListener)
    }


    private fun setupViewModel(){
        // Using the activity as owner lets the activity and this fragment share one LiveViewModel.
        // The observers below are bound to the fragment's own lifecycle.
        liveViewModel = ViewModelProvider(activity!!).get(LiveViewModel::class.java)
        // Any page-model update, including null, reveals the fullscreen button.
        // onConfigurationChanged may hide it again for vertical-only content.
        liveViewModel.lcsNewPageModelLv.observe(this, Observer {
            view?.findViewById<ImageView>(R.id.fullScreenImage)!!.visibility = View.VISIBLE
        })

        // A null value is ignored. true shows the loading text and animation, and false hides
        // both; PlayerEventListener.onLoadEnd is what posts false.
        liveViewModel.liveLoadingStatu.observe(this, Observer {
            it?.run {
                if (it){
                    view?.findViewById<TextView>(R.id.loading_bg)!!.visibility = View.VISIBLE
                    view?.findViewById<LottieAnimationView>(R.id.loading_icon)!!.visibility = View.VISIBLE
                } else {
                    view?.findViewById<TextView>(R.id.loading_bg)!!.visibility = View.GONE
                    view?.findViewById<LottieAnimationView>(R.id.loading_icon)!!.visibility = View.GONE
                }
            }
        })

        // Swaps a new stream URL into the running player without calling setupPlayer again, so
        // listeners and settings stay as they were. Empty or null URLs are skipped. localSource is
        // not updated here, so a later end of replay reloads the source stored by the liveUrl
        // observer.
        liveViewModel.liveRealUrl.observe(this, Observer {
            if (TextUtils.isEmpty(it)){
                return@Observer
            }
            // Loading is flagged before the source changes, and stays shown until the listener's
            // onLoadEnd clears it.
            liveViewModel.liveLoadingStatu.value = true
            //url:视频播放地址
            val urlSource = AliyunLocalSourceBuilder()
            urlSource.setSource(it)
            // rtmp sources get an explicit title; other schemes keep the builder's default.
            if ("rtmp" == Uri.parse(it).scheme) {
                urlSource.setTitle("")
            }
            view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.setLiveSource(urlSource.build())

        })

        // Full room setup. It always destroys the current player first. Only when status is "0"
        // does it size the player, build and store localSource, and then either wire the player up
        // or hide it, depending on circle_live_auth. For any other status the player stays
        // destroyed and unconfigured.
        liveViewModel.liveUrl.observe(this, Observer {circle ->
            if (circle == null){
                return@Observer
            }
            view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
            if ("0" == circle.status) {
                var playerHeight = 0
                if (circle.height != 0 && circle.wide != 0) {
                    // Scales the screen width by the stream's aspect ratio, e.g. width 1080 with a
                    // stream 720 wide and 1280 high gives 1080 * 1280 / 720 = 1920. Multiplying
                    // before dividing keeps integer truncation to the final step. A zero width or
                    // height leaves 0.
                    playerHeight = DimensionUtils.getScreenWidth(context) * circle.height / circle.wide //计算对应高度
                }
                val player: AliyunVodPlayerView? = view?.findViewById(R.id.player)
                player!!.run {
                    // A live_source of "2" selects the vertical-only layout.
                    resizeLayout(this, "2" == circle.live_source, playerHeight)
                    //url:视频播放地址
                    val urlSource = AliyunLocalSourceBuilder()
                    urlSource.setSource(circle.aliyun_url)
                    if ("rtmp" == Uri.parse(circle.aliyun_url).scheme) {
                        urlSource.setTitle("")
                    }
                    // Stored in the ViewModel so that setupPlayer and, later, the isReplay
                    // observer load this same live source.
                    liveViewModel.localSource = urlSource.build()
                    DebugLog.logError("AliyunVodPlayer", "=======setupPlayer========" + System.currentTimeMillis())
                    // Only a circle_live_auth of exactly 1 starts playback; any other value hides
                    // the player.
                    if (circle.circle_live_auth == 1) {
                        view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.let {
                            setupPlayer(it, liveViewModel)
                        }
                    } else {
                        view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.visibility = View.GONE
                    }
                }
            }
        })

        // 1 resumes and 0 or -1 pause; other values and null change nothing. The isReplay observer
        // re-posts the current value so this re-applies after a replay.
        liveViewModel.liveStatusLv.observe(this, Observer {
            if (it == 1) {
                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onResume()
            } else if (it == 0 || it == -1) { //关播当作暂停处理，否则恢复播放视频流
                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onPause()
            }
        })

        // Dispatches on the event type string, and unknown types are ignored. Each branch casts
        // data to the type it expects (Boolean, PlayControlData or String), and a different type
        // throws ClassCastException.
        liveViewModel.eventLv.observe(this, Observer {
            if ("showLiveWindow" == it.type) {
                showLiveWindow(it.data as Boolean)
            } else if ("onlyShowLiveWindow" == it.type) {
                // Needs a loaded page model whose hasPermission() is true; a null model skips the
                // window.
                var liveData = liveViewModel.lcsNewPageModelLv.value
                if (liveData?.hasPermission() == true) {
                    onlyShowLiveWindow()
                }
            } else if ("adjust_play_control" == it.type) {
                if (it.data != null) {
                    (it.data as PlayControlData).run {
                        // Section 1 changes player brightness in steps of 5, clamped to 0..100, so
                        // 98 raised gives 100 and 3 lowered gives 0. Any other section moves the
                        // music stream volume by one system step, with flags 0 so no system volume
                        // UI appears.
                        if (section == 1) {
                            if (increase) {
                                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.run {
                                    this.currentScreenBrigtness = Math.min(this.currentScreenBrigtness + 5, 100)
                                }
                            } else {
                                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.run {
                                    this.currentScreenBrigtness = Math.max(this.currentScreenBrigtness - 5, 0)
                                }
                            }
                        } else {
                            val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                            if (increase) {
                                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0)
                            } else {
                                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0)
                            }
                        }
                    }
                }
            } else if ("playback" == it.type) {
                // Switches the player to a replay URL and marks isReplay so that the observer
                // leaves the stream alone. It then shows the replay notice and dismisses it after
                // 1.5 s. The coroutine runs in lifecycleScope, so it is cancelled if the fragment
                // is destroyed first.
                val sourceBuilder = AliyunLocalSourceBuilder()
                sourceBuilder.setSource(it.data as String)
                if ("rtmp" == Uri.parse(it.data as String).scheme) {
                    sourceBuilder.setTitle("")
                }
                sourceBuilder.build().run {
                    view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.setLiveSource(this)
                }
                // Set after the replay source is loaded. The isReplay observer returns early on
                // true, so this only records the state.
                liveViewModel.isReplay.value = true
                mPlayBackDialog?.showPlayBack()
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(1500L)
                    mPlayBackDialog?.dismiss()
                }
            } else if ("count_down" == it.type) {
                // Shows "3s" first. The loop then waits 1 s before each update to 2, 1 and 0.
                // Tapping confirm leaves replay at once and sets the flag checked at the top of
                // each pass, so the loop stops at its next check.
                mReplayCountDownDialog?.setText("当前回看已结束\n" + "3" + "s后 自动返回直播")
                mReplayCountDownDialog?.show()
                // Reset before counting so that a confirm from an earlier countdown does not end
                // this one immediately.
                liveViewModel.isReplayCountDownDialogConfirm.value = false
                mReplayCountDownDialog?.setOnConfirmClick {
                    liveViewModel.isReplay.value = false
                    liveViewModel.isReplayCountDownDialogConfirm.value = true
                    mReplayCountDownDialog?.dismiss()
                }
                lifecycleScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.Main) {
                        for (t in 0..3) {
                            if (liveViewModel.isReplayCountDownDialogConfirm.value == true){
                                break
                            }
                            delay(1000L)
                            mReplayCountDownDialog?.setText("当前回看已结束\n" + (2-t) + "s后 自动返回直播")
                            // At t == 2 the text has just shown 0s, so the dialog closes and
                            // isReplay returns to false, which reloads the live stream.
                            if (t == 2) {
                                mReplayCountDownDialog?.dismiss()
                                liveViewModel.isReplay.value = false
                                // Cancels this coroutine. On the t == 3 pass the next delay throws
                                // CancellationException, so no text update follows the 0s one.
                                cancel()
                            }
                        }
                    }

                }
            }
        })

        // Acts only on false. It reloads the stored live source, shows the back-to-live notice and
        // re-posts liveStatusLv so that its observer resumes or pauses the player to match the
        // live state. Null and true are ignored. onCompletion during replay and both countdown
        // exits post false.
        liveViewModel.isReplay.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (it) {
                return@Observer
            }
            val player: AliyunVodPlayerView = view?.findViewById<AliyunVodPlayerView>(R.id.player)!!
            player.setLiveSource(liveViewModel.localSource)
            mPlayBackDialog?.showBackToLiveDialog()
            liveViewModel.liveStatusLv.value = liveViewModel.liveStatusLv.value
        })

        // Both dialogs need a non-null context, so this requires the fragment to be attached.
        mPlayBackDialog = LcsPlayBackDialog(context!!)
        mReplayCountDownDialog = LivePlayBackCountDownDialog(context!!)
    }

    private fun setupViews() {
        // Orientation switching is delegated to the activity extension switchScreenOrientation.
        view?.findViewById<ImageView>(R.id.fullScreenImage)!!.setOnClickListener { activity!!.switchScreenOrientation() }
    }

    /**
     * Decides how leaving the room ends. If the status is not 1 or the player is not Prepared or
     * Started, it destroys the player, finishes the activity and clears circleId, startTime and
     * realDuration on LCSApp. Otherwise SDK level, overlay permission and MIUI.rom() select a
     * permission guide, a follow-then-exit dialog or the floating window. Any exception falls back
     * to the destroy-and-finish path.
     */
    internal fun showLiveWindow(isNeedShowAtt: Boolean) {
        val liveViewModel = this.liveViewModel
        val lcsNewPageModel = liveViewModel.lcsNewPageModelLv.value
        val plannerInfo = lcsNewPageModel?.planner?.planner_info
        val pUid = plannerInfo?.p_uid
        val pName = plannerInfo?.p_name
        // A missing planner or flag counts as 0, meaning not followed, which lets the follow
        // prompt qualify.
        val isAttention = plannerInfo?.is_attention ?: 0
        val title = liveViewModel.liveTitle
        val isLive = liveViewModel.liveStatusLv.value == 1
        // The activity's base context is used for preferences and dialogs below; the !! requires
        // the fragment to be attached.
        val context = activity!!.baseContext
        val player = view?.findViewById<AliyunVodPlayerView>(R.id.player)
        val isReady = player!!.playerState == IAliyunVodPlayer.PlayerState.Prepared ||
                player.playerState == IAliyunVodPlayer.PlayerState.Started
        val enterTime = liveViewModel.enterTime
        try {
            if (isLive && isReady) {
                //已经显示过的不再显示
                var shouldShowDialog = if (LcsSharedPreferenceUtil.hasKey(context, "LCS_LIVE_FOUCUS_ATTENTION")) {
                    val showTime = LcsSharedPreferenceUtil.getLong(
                            context,
                            "LCS_LIVE_FOUCUS_ATTENTION", 0L
                    )
                    //已存在,判断是否已经超过一天
                    !isSameData(System.currentTimeMillis().toString() + "", showTime.toString() + "")
                } else {
                    true
                }
                //6.0及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(context)) {
                        //气泡权限弹框开关
                        if (GuideUtils.isLcsLiveVideoShowGuide(activity!!)) {
                            val dialog = FloatWindowPermissionDialog(
                                    activity!!,
                                    "开启功能后，在APP所有界面都可看到视频直播悬浮窗")
                            dialog.setListener(object : FloatWindowPermissionDialog.LcsLivePermissionListener {
                                override fun onPositiveClick() {
                                    // On MIUI.rom() devices the positive button only requests the
                                    // permission and leaves the activity open. Elsewhere it clears
                                    // the session fields, destroys the player and finishes the
                                    // activity.
                                    if (MIUI.rom()) {
                                        MIUI.req(context)
                                    } else {
                                        LCSApp.getInstance().circleId = ""
                                        LCSApp.getInstance().startTime = 0
                                        LCSApp.getInstance().realDuration = 0
                                        view?.findViewById<AliyunVodPlayerView>(R.id.player)?.onDestroy()
                                        requireActivity().finish()
                                    }
                                }

                                override fun onNegetiveClick() {
                                    LCSApp.getInstance().circleId = ""
                                    LCSApp.getInstance().startTime = 0
                                    LCSApp.getInstance().realDuration = 0
                                    view?.findViewById<AliyunVodPlayerView>(R.id.player)?.onDestroy()
                                    requireActivity().finish()
                                }
                            })
                            dialog.show()
                            return
                        } else {
                            //引导页出现之前弹出确认框
                            if ((isAttention <= 0 && System.currentTimeMillis() - enterTime >= 3 * 60 * 1000) && UserUtil.isLogin()
                                    && shouldShowDialog && isNeedShowAtt) {
                                var url: String? = plannerInfo?.image
                                var name: String? = plannerInfo?.name
                                //关注并退出
                                val attentionSuccessListen = LiveExitConfirmCloseCallback(title ?: "", pName ?: "", plannerInfo, this, pUid ?: "")
                                LcsLiveVideoConfirmDialog(context, url, name, " 关注老师，下次直播不迷路", "关注并退出", "继续退出", attentionSuccessListen).show()
                                // Records the current time so that shouldShowDialog can hold back
                                // the next prompt under the isSameData check.
                                LcsSharedPreferenceUtil.saveLong(
                                        context,
                                        "LCS_LIVE_FOUCUS_ATTENTION",
                                        System.currentTimeMillis()
                                )
                            } else {
                                //未达到弹窗条件,关闭直播并退出
                                LCSApp.getInstance().circleId = ""
                                LCSApp.getInstance().startTime = 0
                                LCSApp.getInstance().realDuration = 0
                                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
                                activity?.finish()
                            }
                        }
                    } else {
                        //显示了悬浮窗之后的操作
                        if ((isAttention <= 0 && System.currentTimeMillis() - enterTime >= 3 * 60 * 1000) && UserUtil.isLogin() && isNeedShowAtt) {
                            var url: String? = plannerInfo?.image
                            var name: String? = plannerInfo?.name
                            //关注并退出
                            val attentionSuccessListen = LiveExitConfirmShowWindowCallback(title ?: "", pName ?: "", plannerInfo, this, pUid ?: "")
                            LcsLiveVideoConfirmDialog(context, url, name, " 关注老师，下次直播不迷路", "关注并退出", "继续退出", attentionSuccessListen).show()
                            LcsSharedPreferenceUtil.saveLong(
                                    context,
                                    "LCS_LIVE_FOUCUS_ATTENTION",
                                    System.currentTimeMillis()
                            )
                        } else {
                            //存在老师信息且未达到弹窗条件,退至后台
                            showWindow()
                            activity?.finish()
                        }
                    }
                } else {
                    if (MIUI.rom()) {
                        // On MIUI.rom() devices without the permission, the result is either the
                        // guide dialog or, when the guide is off, an immediate destroy and finish;
                        // both return.
                        if (!PermissionUtils.hasPermission(context)) {
                            if (GuideUtils.isLcsLiveVideoShowGuide(context)) {
                                val dialog = FloatWindowPermissionDialog(context, "开启功能后，在APP所有界面都可看到视频直播悬浮窗")
                                dialog.setListener(object : FloatWindowPermissionDialog.LcsLivePermissionListener {

                                    override fun onPositiveClick() {
                                        MIUI.req(context)
                                    }

                                    override fun onNegetiveClick() {
                                        LCSApp.getInstance().circleId = ""
                                        LCSApp.getInstance().startTime = 0
                                        LCSApp.getInstance().realDuration = 0
                                        view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
                                        activity?.finish()
                                    }
                                })
                                dialog.show()
                                return
                            } else {
                                LCSApp.getInstance().circleId = ""
                                LCSApp.getInstance().startTime = 0
                                LCSApp.getInstance().realDuration = 0
                                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
                                activity?.finish()
                                return
                            }
                        } else {
                            //显示了悬浮窗之后的操作
                            if ((isAttention <= 0 && System.currentTimeMillis() - enterTime >= 3 * 60 * 1000) && UserUtil.isLogin()
                                    && shouldShowDialog && isNeedShowAtt) {
                                var url = plannerInfo?.image
                                var name = plannerInfo?.name
                                // Callback variant for MIUI.rom() devices that already hold the
                                // permission.
                                val attentionSuccessListen = LiveExitConfirmShowWindowCallbackAlt(title ?: "", pName ?: "", plannerInfo, this, pUid ?: "")
                                LcsLiveVideoConfirmDialog(
                                        context,
                                        url,
                                        name,
                                        " 关注老师，下次直播不迷路",
                                        "关注并退出",
                                        "继续退出",
                                        attentionSuccessListen
                                )
                                        .show()
                                LcsSharedPreferenceUtil.saveLong(
                                        context,
                                        "LCS_LIVE_FOUCUS_ATTENTION",
                                        System.currentTimeMillis()
                                )
                            } else {
                                //存在老师信息且未达到弹窗条件,退至后台
                                showWindow()
                                activity?.finish()
                            }
                        }
                        //其他
                    } else {
                        // Other devices below API 23 get no permission check. The same prompt rule
                        // applies; when it does not pass, playback goes straight to the floating
                        // window.
                        if ((isAttention <= 0 && System.currentTimeMillis() - enterTime >= 3 * 60 * 1000) && UserUtil.isLogin() && shouldShowDialog && isNeedShowAtt) {
                            var url: String? = plannerInfo?.image
                            var name: String? = plannerInfo?.name
                            val attentionExitListen = LiveWindowConfirmCallback(title ?: "", pName ?: "", plannerInfo, this, pUid ?: "")
                            LcsLiveVideoConfirmDialog(
                                    context,
                                    url,
                                    name,
                                    " 关注老师，下次直播不迷路",
                                    "关注并退出",
                                    "继续退出",
                                    attentionExitListen
                            )
                                    .show()
                            LcsSharedPreferenceUtil.saveLong(
                                    context,
                                    "LCS_LIVE_FOUCUS_ATTENTION",
                                    System.currentTimeMillis()
                            )
                        } else {
                            //存在老师信息且未达到弹窗条件,退至后台
                            showWindow()
                            activity?.finish()
                        }
                    }
                }
            } else {
                // Not live or not ready: the player is destroyed, the activity finishes and the
                // LCSApp session fields are cleared.
                view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
                activity?.finish()
                LCSApp.getInstance().circleId = ""
                LCSApp.getInstance().startTime = 0
                LCSApp.getInstance().realDuration = 0
            }
        } catch (e: Exception) {
            // Any failure above ends the same way as the not-ready case.
            e.printStackTrace()
            LCSApp.getInstance().circleId = ""
            LCSApp.getInstance().startTime = 0
            LCSApp.getInstance().realDuration = 0
            view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
            activity?.finish()
        }
    }

    /**
     * 展示悬浮窗
     */
    fun showWindow() {
        // Moves the existing player view out of this layout into an app-level floating window
        // manager. Nothing happens unless the player is Prepared or Started and
        // liveViewModel.showWindow is true. The page model must already be loaded, because its
        // planner and circle fields are read with !!.
        val liveViewModel = this.liveViewModel
        val isShow = liveViewModel.showWindow
        val orientation = liveViewModel.orientation
        val title = liveViewModel.liveTitle
        val circleId = liveViewModel.circleId
        val plannerId = liveViewModel.plannerId
        val shortTitle = liveViewModel.lcsNewPageModelLv.value!!.planner.planner_info.p_name
        val circleData = liveViewModel.lcsNewPageModelLv.value!!.circle.video_circle
        var playerHeight = 0
        // Uses the same aspect-ratio height as the liveUrl observer, and 0 when either dimension
        // is 0.
        if (circleData.wide != 0 && circleData.height != 0) {
            playerHeight = DimensionUtils.getScreenWidth(context) * circleData.height / circleData.wide //计算对应高度
        }
        val player = view?.findViewById<AliyunVodPlayerView>(R.id.player)!!
        //当前状态是否已经开始播放
        //拿到不同的播放状态
        val prepared = player.playerState == IAliyunVodPlayer.PlayerState.Prepared || player.playerState == IAliyunVodPlayer.PlayerState.Started
        if (prepared && isShow) {
            CommonUtil.isNeedShowWiFiTips = false
            val parent = player.parent
            (parent as ViewGroup).removeView(player)
            // An orientation of "2", compared case-insensitively, picks the vertical window
            // manager; any other value picks the standard one.
            if ("2".equals(orientation, ignoreCase = true)) {
                LcsVerticalWindowManger.get().setAliyunVodPlayerView(player, circleId, plannerId, shortTitle, prepared, playerHeight, title)
                LcsVerticalWindowManger.get().show()
            } else {
                LcsWindowManger.get().setAliyunVodPlayerView(player, circleId, plannerId, shortTitle, prepared, playerHeight, title)
                LcsWindowManger.get().show()
            }
        }

    }

    /**
     * Forwards the permission-screen result to WindowPermissionCheck. If granted, playback moves
     * to the floating window; if refused, the player is destroyed. The activity finishes in both
     * cases.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        WindowPermissionCheck.onActivityResult(activity!!, requestCode, resultCode, data,
                object : WindowPermissionCheck.OnWindowPermissionListener {
                    override fun onSuccess() {
                        showWindow()
                        activity?.finish()
                    }

                    override fun onFailure() {
                        view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.onDestroy()
                        activity?.finish()
                    }
                })
    }

    /**
     * Mutates the player's existing ConstraintLayout params, so its constraints are kept. Portrait
     * restores the 16:9 box 100 dp from the top, shows the portrait shader, and shows the
     * fullscreen button unless the content is vertical-only. Any other orientation fills the
     * parent and hides both. Unlike resizeLayout, the portrait branch uses the 16:9 box even for
     * vertical-only content.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params: ConstraintLayout.LayoutParams = view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.layoutParams as ConstraintLayout.LayoutParams
            params.height =  9 * (ScreenUtils.getWidth(context)) / 16
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.topMargin = DensityUtil.dp2px(context, 100F)
            view?.findViewById<ImageView>(R.id.fullScreenImage)!!.visibility = if (liveViewModel.lcsNewPageModelLv.value?.isVerticalOnly == true) {
                // 只有竖屏模式,不显示全屏按钮
                View.GONE
            } else {
                View.VISIBLE
            }
            view?.findViewById<View>(R.id.portraitShader)!!.visibility = View.VISIBLE
            // Reassigning the params makes the view request a new layout with the changed values.
            view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.layoutParams = params
        } else {
            val params = view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.layoutParams as ConstraintLayout.LayoutParams
            params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
            params.topMargin = 0
            view?.findViewById<ImageView>(R.id.fullScreenImage)!!.visibility = View.GONE
            view?.findViewById<View>(R.id.portraitShader)!!.visibility = View.GONE
            view?.findViewById<AliyunVodPlayerView>(R.id.player)!!.layoutParams = params
        }
    }


    /**
     * Single receiver for every player callback registered in setupPlayer. Error, stop, URL-expiry
     * and timeout callbacks each keep their own counter. Each calls rePlay while its counter is at
     * most 10, allowing 11 replays apiece per listener. A reconnect reporting true always replays.
     * Load end clears the loading flag, and completion during replay returns the fragment to live.
     */
    class PlayerEventListener(val player: AliyunVodPlayerView, var liveViewModel: LiveViewModel, var mPlayBackDialog: LcsPlayBackDialog?)
        : IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnCompletionListener, AliyunVodPlayerView.NetConnectedListener, IAliyunVodPlayer.OnFirstFrameStartListener, IAliyunVodPlayer.OnStoppedListener, IAliyunVodPlayer.OnUrlTimeExpiredListener, IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnTimeExpiredErrorListener, IAliyunVodPlayer.OnLoadingListener {

        private val TAG = "AliyunVodPlayer"

        /**
         * Collects timing lines across first-frame callbacks and is never cleared, so a repeated
         * first frame appends a new set.
         */
        private val logStrs: MutableList<String> = ArrayList()
        /**
         * Formats time of day with milliseconds padded to at least two digits, e.g. 14:03:07.05
         * for 5 ms.
         */
        private val format: SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SS")
        /**
         * Ending a replay posts isReplay false, which makes the fragment's observer reload the
         * live source. Completion of live playback only logs.
         */
        override fun onCompletion() {
            if (liveViewModel.isReplay.value == true) {
                liveViewModel.isReplay.value = false
            }
            DebugLog.logError(TAG, "=======onCompletion========" + System.currentTimeMillis())
        }

        /**
         * With the check <= 10, counts 0 through 10 each replay, so the 11th error still replays
         * and the 12th does not.
         */
        private var errorexp: Int = 0
        override fun onError(p0: Int, p1: Int, p2: String?) {
            val errorLog = "--onError" + p0 + "--" + p1 + "--" + p2
            //10次内循环重播
            if (errorexp <= 10) {
                errorexp++
                player.rePlay()
            }
        }

        /**
         * A separate counter, so stops do not use up the error budget.
         */
        private var stopexp: Int = 0
        override fun onStopped() {
            //10次内循环重播
            if (stopexp <= 10) {
                stopexp++
                player.rePlay()
            }
        }

        /**
         * Its own budget of 11 replays for expired URLs. The same source is replayed; no new URL
         * is requested here.
         */
        private var urlexp: Int = 0
        override fun onUrlTimeExpired(p0: String?, p1: String?) {
            val errorLog = "--onUrlTimeExpired" + p0 + "--" + p1
            //10次内循环重播
            if (urlexp <= 10) {
                urlexp++
                player.rePlay()
            }
        }

        /**
         * Its own budget of 11 replays for time-expiry errors.
         */
        private var timeoutexp: Int = 0
        override fun onTimeExpiredError() {
            //10次内循环重播
            if (timeoutexp <= 10) {
                timeoutexp++
                player.rePlay()
            }
        }

        override fun onLoadStart() {
            DebugLog.logError(TAG, "=======onLoadStart========" + System.currentTimeMillis())
        }

        /**
         * During replay the notice stays up and is left to the 1.5 s timer in the "playback"
         * handler. Outside replay it closes as soon as loading ends.
         */
        override fun onLoadEnd() {
            if (liveViewModel.isReplay.value != true) {
                mPlayBackDialog?.dismiss()
            }
            // Posting false hides the loading views through the liveLoadingStatu observer.
            // setValue must be called on the main thread.
            liveViewModel.liveLoadingStatu.value = false
            DebugLog.logError(TAG, "=======onLoadEnd========" + System.currentTimeMillis())
        }

        override fun onLoadProgress(p0: Int) {
            DebugLog.logError(TAG, "=======onLoadProgress========" + p0 + "============" + System.currentTimeMillis())
        }

        /**
         * Replays only when the callback reports true, and this path has no retry limit.
         */
        override fun onReNetConnected(p0: Boolean) {
            if (p0) {
                player.rePlay()
            }
        }

        override fun onNetUnConnected() {
        }

        override fun onPrepared() {
            // Resumes the player once it is prepared, in addition to the autoplay enabled in
            // setupPlayer.
            player.onResume()
            DebugLog.logError(TAG, "=======onPrepared========" + System.currentTimeMillis())
        }

        /**
         * Builds startup timing lines from the player's debug map. create_player is used as an
         * absolute time, and open-url, find-stream and open-stream are added to it as offsets. For
         * example, create_player 1000000 and open-url 250 give 1000250. Absent keys are skipped,
         * and without create_player the offsets are formatted from 0.
         */
        override fun onFirstFrameStart() {
            val context = player.context
            val debugInfo: Map<String, String> = player.allDebugInfo
            var create_player: Long = 0
            if (debugInfo["create_player"] != null) {
                val time = debugInfo["create_player"]
                // Parsed as Double first, so decimal or exponent text is accepted, then truncated
                // to Long. Non-numeric text throws NumberFormatException.
                create_player = time!!.toDouble().toLong()
                var timeStr = format.format(Date(create_player))
                logStrs.add(timeStr + context.getString(R.string.alivc_log_player_create_success))
            }
            if (debugInfo["open-url"] != null) {
                var open_url = debugInfo["open-url"]!!.toDouble().toLong()
                open_url += create_player
                val timeStr = format.format(Date(open_url))
                logStrs.add(timeStr + context.getString(R.string.alivc_log_open_url_success))
            }
            if (debugInfo["find-stream"] != null) {
                var find_stream = debugInfo["find-stream"]!!.toDouble().toLong()
                find_stream += create_player
                val timeStr = format.format(Date(find_stream))
                logStrs.add(timeStr + context.getString(R.string.alivc_log_request_stream_success))
            }
            if (debugInfo["open-stream"] != null) {
                var open_stream = debugInfo["open-stream"]!!.toDouble().toLong()
                open_stream += create_player
                val timeStr = format.format(Date(open_stream))
                logStrs.add(timeStr + context.getString(R.string.alivc_log_start_open_stream))
            }
            // The first-frame line always uses the current time rather than a debug value.
            logStrs.add(format.format(Date()).toString() + context.getString(R.string.alivc_log_first_frame_played))
            for (log_str in logStrs) {
            }
            DebugLog.logError(TAG, "=======onFirstFrameStart========" + System.currentTimeMillis())
        }


    }
}
