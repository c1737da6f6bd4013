/*
 * Runs the app's launch screen: it first checks whether the current privacy-policy version was
 * already shown, showing the protocol dialog if not, and then calls init. init detects first
 * launch, preloads the home and chance tab data into preferences, and through initAll binds the
 * views and, after an 800 ms delay, opens MainTabActivity. A second set of methods shows a splash
 * ad before that hand-off. The ad comes from the ad JSON cached in common-data slot 21, from a
 * bundled asset, or from a network request, and is shown either as an image with a skip countdown
 * or as a video. These methods share one button, the countdown timers cdt, mCntDownTimer and
 * countDownTimer_video, and a 3-second fallback Timer. Every exit goes through a turn2 method that
 * starts MainTabActivity and finishes this activity. initView and initAll must run before any ad
 * method, because those methods read the views, player, mImageLoader and mAudioManager that
 * initView and initAll assign.
 */
package com.sina.licaishi.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.android.uilib.view.FullScreenVideoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.LCSApi;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.dialog.PermReqDialog;
import com.sina.licaishi.model.AdvertModel;
import com.sina.licaishi.util.DevicesUtil;
import com.sina.licaishi.util.ImageLoader;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.TimeTools;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channels.MiniProgramConfig;
import com.sina.licaishi.util.kotlin.PermissionListener;
import com.sina.licaishi.util.kotlin.RequestPermissionsUtil;
import com.sina.licaishi.util.kotlin.UserAttributeHelper;
import com.sina.licaishi.util.network.SylHeader;
import com.sina.licaishi.util.popu.PopularizeManager;
import com.sina.licaishi.util.report.EventTrack;
import com.sina.licaishi_discover.api.DiscoverApis;
import com.sina.licaishi_discover.model.ChanceIndexModel;
import com.sina.licaishi_discover.model.HomeIndexModel;
import com.sina.licaishi_discover.sections.ui.dialog.LcsLoginProtocolsDialog;
import com.sina.licaishi_discover.sections.utils.AssetsUtil;
import com.sina.licaishicircle.common.CircleConfig;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.model.VMLUserModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.DialogUtil;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.PrefUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * 欢迎页
 */
@NBSInstrumented
public class WelcomeActivity extends BaseActivity implements SurfaceHolder.Callback {

    public NBSTraceUnit _nbs_trace;
    private ImageView imageView;
    private Button btn;
    private SurfaceView video_view;
    private FrameLayout fram_video;
    private ImageLoader mImageLoader;
    private SurfaceHolder holder;
    /**
     * Full-screen video player, created in initView on the music stream and drawn onto
     * video_view's surface by surfaceCreated. onDestroy stops, releases and nulls it.
     */
    private MediaPlayer player;
    private Button btn_skip_video;
    private ImageView btn_go_search_stock;
    /**
     * Countdown for the current video ad, whichever video branch created it. onPause and the stock
     * button cancel it and null it, so a cancelled timer is not cancelled again.
     */
    private CountDownTimer countDownTimer_video;
    /**
     * Seconds left on whichever countdown ticked last. Each onTick writes it, and the full-screen
     * video tick compares it with the clip length.
     */
    private int currentTime;
    private RelativeLayout re_full_voice, re_flash_voice;
    private ImageView img_voice, img_voice_fullscreen;
    private FullScreenVideoView flash_video_view;
    private FrameLayout flash_fram;
    private TextView tv_voice, tv_full_screen;
    /**
     * Holds the MediaPlayer handed to the most recent onPrepared callback of either video branch.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Whether the playing video ad is audible. Both voice buttons flip it and set the matching
     * icon and label, so it must agree with the volume last set on the player.
     */
    private boolean isHasVideoVoice;
    private Handler mPlayingHandler = new Handler();
    private AudioManager mAudioManager;
    /**
     * The music-stream volume saved before a full-screen video forces its own level; -1 means
     * nothing is saved. turn2MainActionBar2Activity() restores it only when it is above 0, so a
     * saved 7 is restored to 7, while a saved 0 or the initial -1 leaves the stream as it is.
     */
    private int currentVolume = -1;
    /**
     * Set to true when the user taps a video skip button or the stock button.
     */
    private boolean isClickSkip;
    /**
     * Position image that is hidden whenever an image ad is shown.
     */
    private ImageView img__position;

    /**
     * Remembers the flag passed to the latest playVideoView call.
     */
    private boolean isLocalVideo;

    /**
     * Returns true when the current time lies strictly between start and end, all three parsed
     * with the "yyyy-MM-dd HH:mm:ss" pattern. A current time equal to either bound gives false,
     * and a bound that fails to parse is caught and also gives false, so a malformed ad window
     * makes the ad ineligible.
     */
    private boolean TimeMiddle(String start, String end) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate;
        try {
            startDate = df.parse(start);

            Date endDate;

            endDate = df.parse(end);

            Date currentTime;
            // The current time is taken as a GMT+8 wall-clock string and then parsed by the same
            // formatter as the bounds, so all three values are read in the same zone and compare
            // consistently.
            currentTime = df.parse(TimeTools.getLocalDatetimeString("GMT+8"));
            return currentTime.getTime() > startDate.getTime() && endDate.getTime() > currentTime.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Starts tracing, drops the window background, goes full screen and inflates the layout before
     * anything else. The policy check then decides whether init runs immediately or waits for the
     * protocol dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(WelcomeActivity.class.getName());
        getWindow().setBackgroundDrawable(null);//移除Window的背景图
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // for remove certain bars
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        //  检测是否需要显示协议弹框
        getAppPolicy(new ShowRuleDialogCallBack() {
            @Override
            public void callBack(boolean isNeedShow, String policyVersion) {
                // true means the last displayed and the last saved policy versions match, so init
                // runs at once. Otherwise the dialog is shown with the saved version, and init
                // runs only after the user confirms.
                if (isNeedShow) {
                    init();
                } else {
                    showRuleDialog(policyVersion);
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Countdown for cached and bundled image ads. The skip and ad-tap handlers cancel it so that
     * its onFinish cannot launch MainTabActivity a second time.
     */
    CountDownTimer cdt = null;

    /**
     * 展示启动图片
     */
    private void loadAds() {
        String cacheAds = DBManager.getInstance().getCommonData(21);
        String nativeAds = AssetsUtil.getString(WelcomeActivity.this, "native_startup_ads.json");
        if (isAdsValid(cacheAds)) {
            showCacheAds(cacheAds);
        } else if (mIsFirstBoot) {// 首次请求或者安装了应用后第一次启动应用才展示资源内自带的数据

            if (isAdsValid(nativeAds)) {
                showNativeAds(nativeAds);
            } else {
                // The fallback timer is armed before the request because the request's onFailure
                // does nothing, so on a failed or slow response this timer is what leaves the
                // screen.
                startDelayJumpGuideTask();
                loadStartupAds();
            }
        } else {
            turn2MainActionBar2Activity();
        }
    }

    /**
     * null, the empty string and the literal "{}" all count as no ads. TextUtils.isEmpty treats
     * null as empty.
     */
    private boolean isAdsValid(String adsCache) {
        return !TextUtils.isEmpty(adsCache) && !"{}".equals(adsCache);
    }

    /**
     * Binds the surface to the player. initView assigns player in the same call that registers
     * this callback, before the surface can be created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Set by init from whether a first-use time was already stored. It decides whether the bundled
     * or network ad may be shown when no cached ad exists.
     */
    public boolean mIsFirstBoot = Boolean.FALSE;

    /**
     * Plays a video ad by one of two routes. A non-null uri feeds the full-screen SurfaceView
     * player. A non-local url goes to flash_video_view, which starts muted, and the method returns
     * there, so the full-screen listeners further down are wired only when that branch is skipped.
     * Every caller in this class passes false and a null uri, so those calls take the
     * flash_video_view route.
     */
    private void playVideoView(boolean isLocalVideo, Uri uri, String url) {
        this.isLocalVideo = isLocalVideo;
        // With neither a url nor a uri there is nothing to play, so the method goes straight to
        // the main screen.
        if (TextUtils.isEmpty(url) && uri == null) {
            turn2MainActionBar2Activity();
            return;
        }
        if (uri != null && video_view != null) {
            try {
                player.setDataSource(this, uri);
                player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // Preparation is asynchronous. The player was created on the main thread, so its
                // callbacks come back through the main looper after this method returns, which
                // means the listeners registered below are in place before onPrepared fires.
                player.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!isLocalVideo && flash_video_view != null) {//显示新上手机视频闪屏广告
            flash_video_view.setVideoPath(url);
            // Skip pauses the flash video if it is playing, then leaves.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    isClickSkip = true;
                    if (flash_video_view != null && flash_video_view.isPlaying()) {
                        flash_video_view.pause();
                    }
                    turn2MainActionBar2Activity();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // On a playback error it leaves for the main screen, clears the image loader's cache,
            // and writes null data into common-data slot 21, keyed by the current millis.
            flash_video_view.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    turn2MainActionBar2Activity();
                    mImageLoader.deleteCache();
                    DBManager.getInstance().insertCommonData("" + System.currentTimeMillis(), null, 21);
                    // Returning true tells MediaPlayer the error is handled, so it does not also
                    // call the completion listener.
                    return true;
                }
            });
            flash_video_view.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
            flash_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
                    // The flash video starts silent and plays once. Sound is turned on only
                    // through the re_flash_voice toggle below.
                    mp.setVolume(0, 0);
                    mp.setLooping(false);
                    mediaPlayer = mp;

                    // Each tap flips isHasVideoVoice and sets the volume, icon and label together,
                    // so the three stay consistent.
                    re_flash_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (!isHasVideoVoice) {
                                mp.setVolume(1, 1);
                                isHasVideoVoice = true;
                                img_voice.setImageResource(R.drawable.flash_screen_page_have_voice);
                                tv_voice.setText("播放");
                            } else {
                                mp.setVolume(0, 0);
                                isHasVideoVoice = false;
                                img_voice.setImageResource(R.drawable.flash_screen_page_no_voice);
                                tv_voice.setText("静音");
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The countdown lasts exactly the clip's duration in milliseconds and ticks
                    // once a second. For a 15000 ms clip the button reads "跳过  15s" and counts
                    // down, and onFinish leaves the screen when the clip should be over.
                    countDownTimer_video = new CountDownTimer(mp.getDuration(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The cast binds before the division, so the long is narrowed first
                            // and then divided. 14850 ms becomes 14 seconds.
                            currentTime = (int) millisUntilFinished / 1000;
                            btn.setText("跳过  " + millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            btn.setText("跳过  0s");
                            turn2MainActionBar2Activity();
                        }
                    };
                    countDownTimer_video.start();
                }
            });
            return;
        }

        if (video_view != null) {
            // Skip for the full-screen player. isPlaying can throw IllegalStateException when the
            // player is in a bad state, and the finally block makes sure navigation and the
            // tracking exit run either way.
            btn_skip_video.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    isClickSkip = true;
                    try {
                        if (video_view != null && player.isPlaying()) {
                            player.stop();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } finally {
                        turn2MainActionBar2Activity();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });
            // Same error handling as the flash branch: leave, clear the image cache and write null
            // data into slot 21.
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    turn2MainActionBar2Activity();
                    mImageLoader.deleteCache();
                    DBManager.getInstance().insertCommonData("" + System.currentTimeMillis(), null, 21);
                    return true;
                }
            });

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mp) {
//                视频有声音
                    try {
                        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
                        mp.setVolume(1, 1);
                        isHasVideoVoice = true;
                        img_voice_fullscreen.setImageResource(R.drawable.flash_screen_page_have_voice);
                        tv_full_screen.setText("播放");
                    } catch (Exception e) {
                        e.printStackTrace();
                        mp.setVolume(0, 0);
                    }

                    mp.setLooping(false);
                    // Starts playback only if the player is not already running.
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    mediaPlayer = mp;
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                            if (i == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {//解决视频开始播放前的黑屏问题
                                if (video_view != null) {
                                    video_view.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }
                            return true;
                        }
                    });

                    // The voice toggle for the full-screen video works like the flash one but
                    // updates the full-screen icon and label.
                    re_full_voice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (!isHasVideoVoice) {
                                mp.setVolume(1, 1);
                                isHasVideoVoice = true;
                                img_voice_fullscreen.setImageResource(R.drawable.flash_screen_page_have_voice);
                                tv_full_screen.setText("播放");
                            } else {
                                mp.setVolume(0, 0);
                                isHasVideoVoice = false;
                                img_voice_fullscreen.setImageResource(R.drawable.flash_screen_page_no_voice);
                                tv_full_screen.setText("静音");
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    // The full duration is kept so each tick can work out how many seconds have
                    // already played.
                    final int totalTime = mp.getDuration();
                    countDownTimer_video = new CountDownTimer(mp.getDuration(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            currentTime = (int) millisUntilFinished / 1000;
                            btn_skip_video.setText("跳过  " + millisUntilFinished / 1000 + "s");
                            boolean isVideoCanPlay = true;
                            try {
                                if (mp == null) {
                                    isVideoCanPlay = false;
                                }
                                // The stock button appears once more than 4 seconds have played.
                                // For a 15000 ms clip, 11 seconds remaining gives 15 − 11 = 4 and
                                // keeps it hidden, while 10 remaining gives 5 and shows it.
                                if (isVideoCanPlay && totalTime / 1000 - currentTime > 4) {
                                    btn_go_search_stock.setVisibility(View.VISIBLE);
                                }
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            btn_skip_video.setText("跳过  0s");
                            turn2MainActionBar2Activity();
                        }
                    };
                    countDownTimer_video.start();
                }
            });

            // Pauses the video and cancels and nulls the video countdown so its onFinish cannot
            // fire, then opens MainTabActivity with isStock set to true.
            btn_go_search_stock.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    isClickSkip = true;
                    if (video_view != null && player != null && player.isPlaying()) {
                        player.pause();
                    }
                    if (countDownTimer_video != null) {
                        countDownTimer_video.cancel();
                        countDownTimer_video = null;
                    }
                    turn2MainActionBar2Activity(true);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }

    /**
     * Countdown for an image ad fetched from the network, started once Glide has the image ready.
     */
    private CountDownTimer mCntDownTimer = null;

    /**
     * Stops the network-ad countdown. It does nothing when no countdown exists, and any exception
     * is swallowed.
     */
    private void cancelAutoJumpGuideTask() {
        try {//定时器停止倒数
            if (mCntDownTimer != null) mCntDownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests splash ads for the "syl_greet" position. The response races the 3-second fallback
     * that loadAds or getCacheData2 started just before: whichever arrives first decides, and each
     * path below cancels the other where needed.
     */
    private void loadStartupAds() {
        LCSApi.getAdWelcome(MainTabActivity.class.getSimpleName(), WelcomeActivity.this, this, "syl_greet", new ResponseCallback<AdvertModel>() {
            @Override
            public void onSuccess(AdvertModel mAdvertModel) {
                // If the activity is finishing or no longer resumed, both timers are stopped and
                // nothing is shown or launched.
                if (isFinishing() || getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                    cancelAutoJumpGuideTask();
                    cancelDelayJumpGuideTask();
                    return;
                }
                //开始显示闪屏广告
                if (mAdvertModel == null || mAdvertModel.getAd() == null || mAdvertModel.getAd().size() == 0) {
                    cancelDelayJumpGuideTask();
                    turn2MainActionBar2Activity();
                } else {
                    // Only the first ad in the response is used.
                    final AdvertModel.AdBean adBean = mAdvertModel.getAd().get(0);
                    // An ad with no image, or outside its time window, is skipped in favour of the
                    // main screen, after the fallback is cancelled so the activity is not launched
                    // twice.
                    if (TextUtils.isEmpty(adBean.getImg()) || !TimeMiddle(adBean.getStart_time(), adBean.getEnd_time())) {
                        cancelDelayJumpGuideTask();
                        turn2MainActionBar2Activity();
                        return;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    img__position.setVisibility(View.GONE);
                    if (flash_video_view != null) {
                        flash_video_view.setVisibility(View.GONE);
                    }
                    re_flash_voice.setVisibility(View.GONE);
                    try {
                        // The image loads asynchronously. The listener below decides the layout
                        // and the timers once the load succeeds or fails.
                        Glide.with(WelcomeActivity.this)
                                .load(adBean.getImg())
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        cancelAutoJumpGuideTask();
                                        cancelDelayJumpGuideTask();
                                        turn2MainActionBar2Activity();
                                        // Returning false leaves Glide's own failure handling on
                                        // the target in place.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object source, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The resource can arrive after the user has left or the
                                        // activity was paused, so the same guard stops both timers
                                        // and shows nothing.
                                        if (isFinishing() || getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                                            cancelAutoJumpGuideTask();
                                            cancelDelayJumpGuideTask();
                                            return false;
                                        }
                                        // The 3-second fallback is cancelled only once the image
                                        // is ready. If loading takes longer than 3 seconds, the
                                        // fallback fires first and the ad is never shown.
                                        cancelDelayJumpGuideTask();//先释放掉自动跳转
                                        btn.setVisibility(View.VISIBLE);
                                        imageView.setImageDrawable(resource);
                                        findViewById(R.id.flash_fram).setVisibility(View.VISIBLE);
                                        // A negative splash_timeout means no countdown: the button
                                        // just reads "跳过" and the screen waits for a tap. 0
                                        // becomes the default of 5 seconds, and any positive value
                                        // is used as seconds, so 3 gives a 3000 ms countdown.
                                        if (adBean.getSplash_timeout() >= 0) {
                                            int timeout = adBean.getSplash_timeout() > 0 ? adBean.getSplash_timeout() : 5;
                                            mCntDownTimer = new CountDownTimer(timeout * 1000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {
                                                    currentTime = (int) millisUntilFinished / 1000;
                                                    btn.setText("跳过  " + millisUntilFinished / 1000 + "s");
                                                }

                                                @Override
                                                public void onFinish() {
                                                    btn.setText("跳过  0s");
                                                    turn2MainActionBar2Activity();
                                                }
                                            };
                                            mCntDownTimer.start();
                                        } else {
                                            btn.setText("跳过");
                                        }
                                        btn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                //处理启动时跳过按钮事件
                                                ReportEvent event = new ReportEvent();
                                                event.setName("app启屏页跳过按钮");
                                                EventReporter.send(event);
                                                // Cancels the countdown before leaving so its
                                                // onFinish does not start a second MainTabActivity,
                                                // then sends the ad report.
                                                cancelAutoJumpGuideTask();
                                                turn2MainActionBar2Activity();
                                                reportAct();
                                                NBSActionInstrumentation.onClickEventExit();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });

                                        // Copies the ad's routing fields into a TalkTopModel.
                                        // turn2MainTabActivityWithFlash serializes it into the
                                        // "flash_json" extra so MainTabActivity can open the ad's
                                        // target.
                                        final TalkTopModel model = new TalkTopModel();
                                        model.setId(adBean.getRelation_id());
                                        model.setTitle(adBean.getTitle());
                                        model.getRoute().setType(adBean.getType());
                                        model.getRoute().setRelation_id(adBean.getRelation_id());
                                        model.getRoute().setUrl(adBean.getUrl());
                                        model.setCourse_type(adBean.getCourse_type());
                                        model.getRoute().setPath(adBean.getPath());
                                        model.getRoute().setIsTransparentNavigationBar(adBean.getIsTransparentNavigationBar());
                                        model.getRoute().setButton_color(adBean.getButton_color());
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            @SensorsDataInstrumented
                                            public void onClick(View v) {
                                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                                //开屏图 处理开屏广告点击事件
                                                imageView.setClickable(false);
                                                // The image was made unclickable and the countdown
                                                // is stopped, so neither a double tap nor the timer
                                                // can launch the main screen again.
                                                cancelAutoJumpGuideTask();
                                                LcsSharedPreferenceUtil.updateDisplayedGuideVersion(WelcomeActivity.this, "3");
                                                turn2MainTabActivityWithFlash(model);//处理后续的跳转到
                                                reportAct();
                                                //统计点击位置 埋点替换
                                                ClickEvent clickEvent = new ClickEvent();
                                                clickEvent.setName("广告位点击");
                                                clickEvent.setTitle(adBean.getTitle());
                                                clickEvent.setPosition("syl_greet");
                                                clickEvent.setLabel("启动开屏页");
                                                EventReporter.sendClick(clickEvent);
                                                NBSActionInstrumentation.onClickEventExit();
                                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            }
                                        });
                                        // Returning false lets Glide also deliver the drawable to
                                        // imageView through its target, as it does on a normal
                                        // load.
                                        return false;
                                    }
                                }).into(imageView);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // A failure is ignored here. The fallback timer started before the request takes the
            // user to the main screen.
            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    /**
     * The callback returns false and handles nothing. In this class the handler is used only to
     * delay the report retries in reportAct.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Report attempts in the current cycle. init resets it to 0.
     */
    private int mReportRtryCnt = 0;

    /**
     * Reports the splash ad action and retries a failed report after one minute. The counter rises
     * before every attempt and a retry is scheduled only while it is at most 3: the first call
     * makes it 1, and failures at 1, 2 and 3 each schedule another try, so a cycle makes at most
     * four attempts.
     */
    private void reportAct() {
        mReportRtryCnt += 1;
        try {
            PopularizeManager.getInstance().report(new PopularizeManager.OnReportResultListener() {
                @Override
                public void onReportSuccess() {
                }

                @Override
                public void onReportFailed() {
                    if (mReportRtryCnt <= 3) {
                        //1 mins后重试一次
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportAct();
                            }
                        }, 1 *60 * 1000L);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one of the cached image ads. It keeps only ads whose image is already in the disk
     * cache and whose time window contains now, picks one of them at random, and starts a
     * countdown according to that ad's settings.
     */
    private void renderCacheAds(AdvertModel mAdvertModel) {
        int timeout = 5;
        if (mAdvertModel == null || mAdvertModel.getAd() == null || mAdvertModel.getAd().size() <= 0) {
            turn2MainActionBar2Activity();
            return;
        }
        //开始显示闪屏广告
        List list = new ArrayList<>();
        for (int i = 0; i < mAdvertModel.getAd().size(); i++) {
            try {
                // The bitmap is decoded from the disk cache at 720×1065. A null result means the
                // image was never cached and the ad is dropped, and an IOException drops only that
                // one ad.
                Bitmap bitmap = mImageLoader.loadBitmapFromDiskCache(mAdvertModel.getAd().get(i).getImg(), 720, 1065);
                if (bitmap != null && TimeMiddle(mAdvertModel.getAd().get(i).getStart_time(), mAdvertModel.getAd().get(i).getEnd_time())) {
                    // The skip button appears as soon as any ad qualifies.
                    btn.setVisibility(View.VISIBLE);
                    mAdvertModel.getAd().get(i).setBitmap(bitmap);
                    list.add(mAdvertModel.getAd().get(i));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (list.size() > 0) {
            Random random = new Random();
            // Picks uniformly among the qualifying ads. With three of them, nextInt(3) returns 0,
            // 1 or 2.
            int randomNum = random.nextInt(list.size());
            imageView.setImageBitmap(((AdvertModel.AdBean) list.get(randomNum)).getBitmap());
            findViewById(R.id.flash_fram).setVisibility(View.VISIBLE);
            // is_show_timeout "1", compared without regard to case, shows the seconds on the
            // button. Any other value runs the same countdown but keeps the label at plain "跳过".
            if ("1".equalsIgnoreCase(((AdvertModel.AdBean) list.get(randomNum)).getIs_show_timeout())) {
                if (((AdvertModel.AdBean) list.get(randomNum)).getSplash_timeout() >= 0) {
                    // A splash_timeout of 0 falls back to timeout, 5 seconds. A negative value
                    // skips the countdown, so the ad stays until the user taps.
                    int timeout1 = ((AdvertModel.AdBean) list.get(randomNum)).getSplash_timeout() > 0 ? ((AdvertModel.AdBean) list.get(randomNum)).getSplash_timeout() : timeout;
                    cdt = new CountDownTimer(timeout1 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            currentTime = (int) millisUntilFinished / 1000;
                            btn.setText("跳过  " + millisUntilFinished / 1000 + "s");
                        }

                        @Override
                        public void onFinish() {
                            btn.setText("跳过  0s");
                            turn2MainActionBar2Activity();
                        }
                    };
                    cdt.start();
                } else {
                    btn.setText("跳过");
                }
            } else {
                if (((AdvertModel.AdBean) list.get(randomNum)).getSplash_timeout() >= 0) {
                    int timeout2 = ((AdvertModel.AdBean) list.get(randomNum)).getSplash_timeout() > 0 ? ((AdvertModel.AdBean) list.get(randomNum)).getSplash_timeout() : timeout;
                    cdt = new CountDownTimer(timeout2 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            currentTime = (int) millisUntilFinished / 1000;
                            btn.setText("跳过");
                        }

                        @Override
                        public void onFinish() {
                            btn.setText("跳过");
                            turn2MainActionBar2Activity();
                        }
                    };
                    cdt.start();
                } else {
                    btn.setText("跳过");
                }
            }
            // Skip reports the event, cancels the countdown so it cannot launch again, leaves, and
            // reports the ad.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ReportEvent event = new ReportEvent();
                    event.setName("app启屏页跳过按钮");
                    EventReporter.send(event);
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    turn2MainActionBar2Activity();
                    reportAct();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Builds the routing model from the chosen ad for the "flash_json" extra.
            final TalkTopModel model = new TalkTopModel();
            model.setId(((AdvertModel.AdBean) list.get(randomNum)).getRelation_id());
            model.setTitle(((AdvertModel.AdBean) list.get(randomNum)).getTitle());
            model.getRoute().setType(((AdvertModel.AdBean) list.get(randomNum)).getType());
            model.getRoute().setRelation_id(((AdvertModel.AdBean) list.get(randomNum)).getRelation_id());
            model.getRoute().setUrl(((AdvertModel.AdBean) list.get(randomNum)).getUrl());
            model.setCourse_type(((AdvertModel.AdBean) list.get(randomNum)).getCourse_type());
            model.getRoute().setPath(((AdvertModel.AdBean) list.get(randomNum)).getPath());
            model.getRoute().setIsTransparentNavigationBar(((AdvertModel.AdBean) list.get(randomNum)).getIsTransparentNavigationBar());
            model.getRoute().setButton_color(((AdvertModel.AdBean) list.get(randomNum)).getButton_color());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    //开屏图 处理开屏广告点击事件
                    imageView.setClickable(false);
                    turn2MainTabActivityWithFlash(model);//处理后续的跳转到
                    if (cdt != null) {
                        cdt.cancel();
                    }
                    //统计点击位置 埋点替换
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.setName("广告位点击");
                    clickEvent.setTitle(model.getTitle());
                    clickEvent.setPosition("syl_greet");
                    clickEvent.setLabel("启动开屏页");
                    EventReporter.sendClick(clickEvent);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            turn2MainActionBar2Activity();
        }
    }

    /**
     * Parses the cached ad list. A parse failure is caught and leaves the model null, which goes
     * to the main screen. The first ad's is_video alone decides whether the image path or the
     * video path is used for the whole list.
     */
    private void showCacheAds(String cache) {
        AdvertModel mAdvertModel = null;
        try {
            mAdvertModel = (AdvertModel) JsonUtils2.fromJsonType(cache, new TypeToken<AdvertModel>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mAdvertModel != null) {
            List<AdvertModel.AdBean> adsList = mAdvertModel.getAd();
            if ((adsList == null || adsList.size() == 0)) {
                turn2MainActionBar2Activity();
            } else {
                // is_video 0 means an image ad. Any other value plays adsList[0]'s video through
                // the loader's local path for its url.
                boolean isImageAD = adsList.get(0).getIs_video() == 0;
                if (isImageAD) {
                    imageView.setVisibility(View.VISIBLE);
                    img__position.setVisibility(View.GONE);
                    if (flash_video_view != null) {
                        flash_video_view.setVisibility(View.GONE);
                    }
                    re_flash_voice.setVisibility(View.GONE);

                    renderCacheAds(mAdvertModel);
                } else {
                    imageView.setVisibility(View.GONE);
                    if (flash_video_view != null) {
                        flash_video_view.setVisibility(View.VISIBLE);
                    }
                    re_flash_voice.setVisibility(View.VISIBLE);
                    playVideoView(false, null, mImageLoader.getVideoPath(adsList.get(0).getVideo_url()));
                }
            }
        } else {
            turn2MainActionBar2Activity();
        }
    }

    /**
     * Shows the bundled startup ad. The image is the packaged native_startup_ads drawable rather
     * than adBean's img, while timing and routing come from adBean. The finishing or destroyed
     * check matters because Glide refuses to start a load for a destroyed activity.
     */
    private void renderNativeAds(final AdvertModel.AdBean adBean) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        Glide.with(this)
                .load(R.drawable.native_startup_ads)
                .into(imageView);
        findViewById(R.id.flash_fram).setVisibility(View.VISIBLE);
        btn.setVisibility(View.VISIBLE);
        // Same countdown rules as renderCacheAds: "1" shows the seconds, a negative timeout waits
        // for a tap, and 0 means 5 seconds.
        if ("1".equalsIgnoreCase(adBean.getIs_show_timeout())) {
            if (adBean.getSplash_timeout() >= 0) {
                int timeout = adBean.getSplash_timeout() > 0 ? adBean.getSplash_timeout() : 5;
                cdt = new CountDownTimer(timeout * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        currentTime = (int) millisUntilFinished / 1000;
                        btn.setText("跳过  " + millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        btn.setText("跳过  0s");
                        turn2MainActionBar2Activity();
                    }
                };
                cdt.start();
            } else {
                btn.setText("跳过");
            }
        } else {
            if (adBean.getSplash_timeout() >= 0) {
                int timeout = adBean.getSplash_timeout() > 0 ? adBean.getSplash_timeout() : 5;
                cdt = new CountDownTimer(timeout * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        currentTime = (int) millisUntilFinished / 1000;
                        btn.setText("跳过");
                    }

                    @Override
                    public void onFinish() {
                        btn.setText("跳过");
                        turn2MainActionBar2Activity();
                    }
                };
                cdt.start();
            } else {
                btn.setText("跳过");
            }
        }
        // Skip reports the event, cancels cdt, leaves for the main screen and reports the ad.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ReportEvent();
                event.setName("app启屏页跳过按钮");
                EventReporter.send(event);
                if (cdt != null) {
                    cdt.cancel();
                }
                turn2MainActionBar2Activity();
                reportAct();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        final TalkTopModel model = new TalkTopModel();
        model.setId(adBean.getRelation_id());
        model.setTitle(adBean.getTitle());
        model.getRoute().setType(adBean.getType());
        model.getRoute().setRelation_id(adBean.getRelation_id());
        model.getRoute().setUrl(adBean.getUrl());
        model.setCourse_type(adBean.getCourse_type());
        // For this bundled ad the path goes through MiniProgramConfig.formatWMPPath before being
        // routed.
        model.getRoute().setPath(MiniProgramConfig.getInstance().formatWMPPath(adBean.getPath()));
        model.getRoute().setIsTransparentNavigationBar(adBean.getIsTransparentNavigationBar());
        model.getRoute().setButton_color(adBean.getButton_color());
        // The tap disables the image, launches MainTabActivity with the routing model, cancels the
        // countdown and reports the click.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //开屏图 处理开屏广告点击事件
                imageView.setClickable(false);
                turn2MainTabActivityWithFlash(model);//处理后续的跳转到
                if (cdt != null) {
                    cdt.cancel();
                }
                reportAct();
                //统计点击位置 埋点替换
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.setName("广告位点击");
                clickEvent.setTitle(adBean.getTitle());
                clickEvent.setPosition("syl_greet");
                clickEvent.setLabel("启动开屏页");
                EventReporter.sendClick(clickEvent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The bundled asset holds a single ad object, not an ad list, so it is parsed straight into an
     * AdBean. A parse failure leaves it null and goes to the main screen.
     */
    private void showNativeAds(String json) {
        AdvertModel.AdBean ad = null;
        try {
            ad = (AdvertModel.AdBean) JsonUtils2.fromJsonType(json, new TypeToken<AdvertModel.AdBean>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ad != null) {
            // is_video 0 shows the image through renderNativeAds. Any other value plays the ad's
            // video on the flash view.
            boolean isImageAD = ad.getIs_video() == 0;
            if (isImageAD) {
                imageView.setVisibility(View.VISIBLE);
                img__position.setVisibility(View.GONE);
                if (flash_video_view != null) {
                    flash_video_view.setVisibility(View.GONE);
                }
                re_flash_voice.setVisibility(View.GONE);

                renderNativeAds(ad);
            } else {
                imageView.setVisibility(View.GONE);
                if (flash_video_view != null) {
                    flash_video_view.setVisibility(View.VISIBLE);
                }
                re_flash_voice.setVisibility(View.VISIBLE);
                playVideoView(false, null, mImageLoader.getVideoPath(ad.getVideo_url()));
            }
        } else {
            turn2MainActionBar2Activity();
        }
    }

    /**
     * Hides the video frame, shows the flash frame and starts ad selection. It needs initView to
     * have run, since every view it touches is assigned there.
     */
    private void turn2MainActionBarActivity() {
        fram_video.setVisibility(View.GONE);
        flash_fram.setVisibility(View.VISIBLE);
        loadAds();
    }

    /**
     * Opens MainTabActivity with the ad's routing model serialized under "flash_json". It carries
     * over the login action if this activity was started with it, and finishes so the launch
     * screen leaves the back stack.
     */
    private void turn2MainTabActivityWithFlash(final TalkTopModel model) {
        Intent intent = new Intent();
        if ("com.sina.licaishi.login.action".equals(getIntent().getAction())) {
            intent.setAction("com.sina.licaishi.login.action");
        }
        intent.putExtra("flash_json", JsonUtils2.toJsonOrNull(model));
        intent.setClass(WelcomeActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The usual exit to the main screen. It restores a saved music volume, forwards the login
     * action if present and finishes this activity.
     */
    private void turn2MainActionBar2Activity() {
        if (currentVolume > 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        Intent intent = new Intent();
        if ("com.sina.licaishi.login.action".equals(getIntent().getAction())) {
            intent.setAction("com.sina.licaishi.login.action");
        }
        intent.setClass(WelcomeActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Exit used by the stock button. It adds the isStock extra and otherwise forwards the login
     * action and finishes like the other exits.
     */
    private void turn2MainActionBar2Activity(boolean isStock) {
        Intent intent = new Intent();
        if ("com.sina.licaishi.login.action".equals(getIntent().getAction())) {
            intent.setAction("com.sina.licaishi.login.action");
        }
        intent.putExtra("isStock", isStock);
        intent.setClass(WelcomeActivity.this, MainTabActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Picks the cached ad like showCacheAds. When there is no cache, a first boot goes to the
     * network fetch with the 3-second fallback, and any other launch goes straight to the main
     * screen.
     */
    private void getCacheData2() {
        String cacheAds = DBManager.getInstance().getCommonData(21);
        if (TextUtils.isEmpty(cacheAds) || "{}".equals(cacheAds)) {
            //首次请求展示原生的开屏图 否则直接跳转主页面
            if (mIsFirstBoot) {
                startDelayJumpGuideTask();
                loadStartupAds();
            } else {
                turn2MainActionBar2Activity();
            }
            return;
        }

        // This parse is not wrapped in a try, so a malformed cache string reaches the caller as an
        // exception instead of a null model.
        AdvertModel mAdvertModel = (AdvertModel) JsonUtils2.fromJsonType(cacheAds, new TypeToken<AdvertModel>() {
        }.getType());
        if (mAdvertModel != null) {
            List<AdvertModel.AdBean> adsList = mAdvertModel.getAd();
            if ((adsList == null || adsList.size() == 0)) {
                turn2MainActionBar2Activity();
            } else {
                boolean isImageAD = adsList.get(0).getIs_video() == 0;
                if (isImageAD) {
                    imageView.setVisibility(View.VISIBLE);
                    img__position.setVisibility(View.GONE);
                    if (flash_video_view != null) {
                        flash_video_view.setVisibility(View.GONE);
                    }
                    re_flash_voice.setVisibility(View.GONE);

                    renderCacheAds(mAdvertModel);
                } else {
                    imageView.setVisibility(View.GONE);
                    if (flash_video_view != null) {
                        flash_video_view.setVisibility(View.VISIBLE);
                    }
                    re_flash_voice.setVisibility(View.VISIBLE);
                    playVideoView(false, null, mImageLoader.getVideoPath(adsList.get(0).getVideo_url()));
                }
            }
        } else {
            turn2MainActionBar2Activity();
        }
    }

    /**
     * Compares the last displayed policy version with the last saved one. Equal values give true
     * with the displayed version; different values give false with the saved version, which the
     * dialog records on confirm. If saved is "5" and displayed "4", the dialog shows, confirm
     * writes "5", and the next launch sees a match. TextUtils.equals treats two nulls as equal, so
     * when neither version is stored init runs without the dialog.
     */
    private void getAppPolicy(ShowRuleDialogCallBack callback) {
        String display = LcsSharedPreferenceUtil.lastDisplayedPermissionDialogVersion(WelcomeActivity.this);
        String saved = LcsSharedPreferenceUtil.lastSavePermissionVersion(WelcomeActivity.this);
        if (TextUtils.equals(display, saved)) {
            callback.callBack(true, display);
        } else {
            //显示隐私协议
            callback.callBack(false, saved);
        }
    }

    /**
     * Receives the result of the policy check.
     */
    interface ShowRuleDialogCallBack {
        void callBack(boolean isNeedShow, String policyVersion);
    }

    /**
     * Shows the protocol dialog only while the activity is alive, but attaches the callbacks in
     * any case. Cancel opens PreviewActivity and finishes. Confirm runs the app's initialization
     * on a first install, records policyVersion as displayed so later launches skip the dialog,
     * and then runs init. It returns true in every case.
     */
    private boolean showRuleDialog(final String policyVersion) {
        final LcsLoginProtocolsDialog loginProtocolsDialog = LcsLoginProtocolsDialog.Companion.newInstance(getSupportFragmentManager());
        if (!isFinishing() && !isDestroyed()) {
            loginProtocolsDialog.show(getSupportFragmentManager(), "LcsLoginProtocolsDialog");
        }
        loginProtocolsDialog.setClickCallback(new DialogUtil.DialogCallBack() {
            @Override
            public void onCancel(View view) {
                loginProtocolsDialog.dismissAllowingStateLoss();
                Intent intent = new Intent(WelcomeActivity.this, PreviewActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onConfirm(View view) {
                loginProtocolsDialog.dismissAllowingStateLoss();
                if (LCSApp.getInstance().isFirstInstall()) {
                    // The application's initialization is deferred until the user accepts, and the
                    // "appInit" flag records that it has run.
                    LCSApp.getInstance().init();
                    LcsSharedPreferenceUtil.setInit("appInit", true, WelcomeActivity.this);
                }
                LcsSharedPreferenceUtil.updateDisplayedPermissionDialogVersion(view.getContext(), policyVersion);

                init();
            }
        });
        return true;
    }

    /**
     * Main start-up path once the policy is settled. It may finish early, sets mIsFirstBoot,
     * refreshes headers, starts both tab preloads, runs initAll, and resets the report retry
     * counter.
     */
    public void init() {
        //防止第三方跳转时出现双实例
        EventTrack.sensorEventInitPubParams();
        // The bitwise test checks whether the launch intent carries
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT. Together with a valid top activity, this finishes at
        // once instead of starting the app a second time.
        if (LCSApp.isTopActivityValid() && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            finish();
            return;
        }

        String firstUseTime = LcsUtil.getFirstUseTime(this);
        // A missing first-use time marks this as the first launch. The time is stored now, so only
        // this launch counts as the first.
        if (firstUseTime == null) {
            mIsFirstBoot = true;
            //重新设置首次启动时间
            LcsUtil.setFirstUseTime(WelcomeActivity.this, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } else {
            mIsFirstBoot = false;
        }
        SylHeader.refreshHeader();
        preloadHomeTabData();//预加载隐藏主页tab的内容
        preloadChanceTabData();//预先加载隐藏机会tab的内容
        initAll();
        mReportRtryCnt = 0;
    }

    /**
     * Fetches the home tab data and stores it as a fastjson string under "Cache_LcsHomeFragment".
     * A null model or a failure leaves the stored value unchanged.
     */
    private void preloadHomeTabData() {
        DiscoverApis.getHomeData(this, new ResponseCallback<HomeIndexModel>() {
            @Override
            public void onSuccess(HomeIndexModel model) {
                if (model != null) {
                    PrefUtil.putString(WelcomeActivity.this, "Cache_LcsHomeFragment", JSON.toJSONString(model));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Same as the home preload, for the chance tab, stored under "Cache_LcsChanceFragment".
     */
    private void preloadChanceTabData() {
        DiscoverApis.getChanceData(this, new ResponseCallback<ChanceIndexModel>() {
            @Override
            public void onSuccess(ChanceIndexModel model) {
                if (model != null) {
                    PrefUtil.putString(WelcomeActivity.this, "Cache_LcsChanceFragment", JSON.toJSONString(model));
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {

            }
        });

    }

    /**
     * Binds every view the ad and video methods use and creates the player, so it must run before
     * any of them. The surface callback is registered before the player exists, which is fine
     * because the surface is created only after this method returns.
     */
    private void initView() {
        imageView = (ImageView) findViewById(R.id.image_ad);
        btn = (Button) findViewById(R.id.btn_time);
        fram_video = findViewById(R.id.fram_video);
        video_view = (SurfaceView) fram_video.findViewById(R.id.full_video_view);
        holder = video_view.getHolder();
        holder.addCallback(this);
        // Keeps the screen awake while the video surface is shown.
        holder.setKeepScreenOn(true);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        btn_skip_video = (Button) findViewById(R.id.btn_skip_video);
        btn_go_search_stock = (ImageView) findViewById(R.id.btn_go_search_stock);
        re_full_voice = (RelativeLayout) findViewById(R.id.re_full_voice);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        flash_fram = (FrameLayout) findViewById(R.id.flash_fram);
        tv_voice = (TextView) findViewById(R.id.tv_screen_status);
        re_flash_voice = (RelativeLayout) findViewById(R.id.re_flash_voice);
        flash_video_view = (FullScreenVideoView) findViewById(R.id.flash_video_view);
        tv_full_screen = (TextView) findViewById(R.id.tv_full_screen_status);
        img_voice_fullscreen = (ImageView) findViewById(R.id.img_voice_fullscreen);
        img__position = (ImageView) findViewById(R.id.img_position);
    }

    /**
     * The new intent is not passed to setIntent, so getIntent() keeps returning the launch intent
     * that the login-action checks read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 初始化App各项数据
     */
    private void initAll() {
        // Headers are refreshed here only when readFirstPlayVideo returns 1 and READ_PHONE_STATE
        // is granted.
        if (LcsSharedPreferenceUtil.readFirstPlayVideo(this) == 1 && RequestPermissionsUtil.isHavePermission(this, Manifest.permission.READ_PHONE_STATE)) {
            SylHeader.refreshHeader();
        }
        EventTrack.sensorEventInitPubParams();
        initView();

        mImageLoader = ImageLoader.build(this, "advertising");
        if (ModuleProtocolUtils.getAppSource(this) != 3 && ModuleProtocolUtils.getAppSource(this) != 4) {// 来源3和4不走此通道
            CircleConfig.initGift(this);
        }
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The delay gives the fetches below a moment to start before this activity finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // User info is requested only when UserUtil.isVisitor(-1001) returns false.
                if (!UserUtil.isVisitor(-1001)) {
                    getUserInfo();
                }
                getEntranceScore();
                turn2MainActionBar2Activity();
            }
        }, 800);
        UserAttributeHelper.INSTANCE.getUserAttribute(getApplicationContext(), "WelcomeActivity");
    }

    /**
     * A successful result is not used here. A failure also leads to the main screen.
     */
    private void getUserInfo() {
        UserApi.getUserInfo(WelcomeActivity.class.getSimpleName(), this, new ResponseCallback<VMLUserModel>() {
            @Override
            public void onSuccess(VMLUserModel vmlUserModel) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                turn2MainActionBar2Activity();
            }
        });
    }

    /**
     * Requests the stock list. Both the result and any failure are ignored.
     */
    public void getEntranceScore() {
        DiscoverApis.getStorkList(WelcomeActivity.class.getName(), this, this, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailure(int errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WelcomeActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WelcomeActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Pauses the flash video and drops its countdown, so the video timer is not running while the
     * screen is in the background. cdt and mCntDownTimer are not touched here.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (flash_video_view != null && flash_video_view.isPlaying()) {
            flash_video_view.pause();
            flash_video_view.destroyDrawingCache();
        }
        if (countDownTimer_video != null) {
            countDownTimer_video.cancel();
            countDownTimer_video = null;
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WelcomeActivity.class.getName());
        super.onStop();
    }

    /**
     * stop can throw IllegalStateException in some player states, so it is wrapped, and release in
     * finally frees the player either way.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } finally {
                player.release();
                player = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WelcomeActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WelcomeActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Milliseconds the network splash request gets before the fallback moves on.
     */
    private static final int JUMP_GUIDE_TIME_DELAY = 3000;

    /**
     * Fallback for a slow splash request. It runs on the Timer's own background thread and leaves
     * for the main screen only if the activity is resumed and not finishing; otherwise it does
     * nothing.
     */
    public class JumpGuideTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (isFinishing() || getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) return;
                //启屏请求超时，自动跳过
                cancelAutoJumpGuideTask();
                turn2MainActionBar2Activity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The current fallback Timer and its task. startDelayJumpGuideTask replaces them and
     * cancelDelayJumpGuideTask stops them.
     */
    public Timer mJumpTimer = null;
    public JumpGuideTask mJumpTask = null;

    /**
     * Cancels any earlier timer and task before scheduling, so at most one fallback is pending. A
     * new Timer is created each time because a cancelled java.util.Timer cannot take new tasks.
     */
    private void startDelayJumpGuideTask() {
        try {
            if (mJumpTimer != null) mJumpTimer.cancel();
            if (mJumpTask != null) mJumpTask.cancel();
            mJumpTimer = new Timer();
            mJumpTask = new JumpGuideTask();
            mJumpTimer.schedule(mJumpTask, JUMP_GUIDE_TIME_DELAY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the Timer also ends its thread, and cancelling the task makes sure it does not
     * run.
     */
    private void cancelDelayJumpGuideTask() {
        try {
            if (mJumpTimer != null) mJumpTimer.cancel();
            if (mJumpTask != null) mJumpTask.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens GuideActivity with the same resumed and not-finishing guard as the fallback task.
     */
    private void turn2GuideActivity() {
        if (isFinishing() || getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) return;
        Intent i = new Intent(this, GuideActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Handles the READ_PHONE_STATE request. A plain denial shows the explanation dialog, and
     * "don't ask again" sets mIsDeniedNoRemind so the dialog sends the user to settings. Success
     * continues start-up through onPermissionAuthorized. Each outcome is reported as an event.
     */
    PermissionListener mPermListener = new PermissionListener() {

        @Override
        public void onDenied(List<String> deniedPermissions) {
            Logger.d("d_perm", "====onDenied==" + deniedPermissions.size());
            if (deniedPermissions != null && deniedPermissions.size() > 0) {
                showPermIntroDialog();
                ReportEvent event = new ClickEvent();
                event.setName("APP启动_获取IMEI权限弹窗");
                event.setLabel("拒绝");
                event.report();
            }
        }

        @Override
        public void onDeniedNoRemind(@NotNull List<String> deniedPermissions) {
            Logger.d("d_perm", "====onDeniedNoRemind==" + deniedPermissions.size());
            mIsDeniedNoRemind = true;
            ReportEvent event = new ClickEvent();
            event.setName("APP启动_获取IMEI权限弹窗");
            event.setLabel("不再提醒");
            event.report();
        }

        @Override
        public void onGranted(List<String> grantedPermissions) {
            Logger.d("d_perm", "====onGranted==" + grantedPermissions.size());
        }

        @Override
        public void onSuccess() {
            Logger.d("d_perm", "====onSuccess");
            onPermissionAuthorized();
            ReportEvent event = new ClickEvent();
            event.setName("APP启动_获取IMEI权限弹窗");
            event.setLabel("允许");
            event.report();
        }
    };

    /**
     * The single permission requested here, READ_PHONE_STATE.
     */
    String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    private boolean isPermissionAuthorized() {
        if (RequestPermissionsUtil.isHavePermissions(this, permissions)) {
            return true;
        }
        return false;
    }

    /**
     * Clears the "don't ask again" flag before each request, then continues at once if the
     * permission is already granted, or asks the system otherwise.
     */
    private void requestIMEIPermission() {
        mIsDeniedNoRemind = false;
        if (isPermissionAuthorized()) {
            onPermissionAuthorized();
        } else {
            requestRunTimePermission(permissions, mPermListener);
        }
    }

    /**
     * Refreshes the request headers now that the permission state is known, then runs initAll.
     */
    private void onPermissionAuthorized() {
        SylHeader.refreshHeader();
        initAll();
    }

    /**
     * True after the user chose "don't ask again", when the system will no longer show the
     * request. The intro dialog reads it to decide what its button does.
     */
    private boolean mIsDeniedNoRemind = false;
    private PermReqDialog mPermReqDialog = null;

    /**
     * Dismisses any earlier intro dialog before building a new one, so only one is shown at a
     * time.
     */
    private void showPermIntroDialog() {
        if (mPermReqDialog != null) {
            mPermReqDialog.dismissAllowingStateLoss();
            mPermReqDialog = null;
        }
        mPermReqDialog = PermReqDialog.Companion.build(new PermReqDialog.OnPermDialogClickedListener() {
            @Override
            public void onCancelClicked() {
                // Once the user has chosen "don't ask again" the system prompt will not show, so
                // the user is sent to the app settings instead. Otherwise the request is made
                // again.
                if (mIsDeniedNoRemind) {
                    DevicesUtil.startAppSetting(WelcomeActivity.this);
                } else {
                    requestIMEIPermission();
                }
            }

            @Override
            public void onSettingClicked() {
                DevicesUtil.startAppSetting(WelcomeActivity.this);
            }
        });
        mPermReqDialog.show(getSupportFragmentManager(), "PermReqDialog");
    }
}
