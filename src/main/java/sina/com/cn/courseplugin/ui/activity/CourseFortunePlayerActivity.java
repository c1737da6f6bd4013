/*
 * Runs a course video screen: a player view sits above a two-tab pager, and a cover image with a
 * play button stays up until the first class is played. onCreate reads a CourseDetailModel from
 * the intent, finds the class flagged as last read, then builds the views, tabs and listeners in
 * that order. Tapping play calls playVideo, which saves or clears the resume position of the
 * outgoing class, moves the current group/child indices and hands off to loadVideo. loadVideo
 * fetches the stream URL and attaches a fresh receiver group holding a PlayerControllerCover. The
 * cover drives the seek bar, time labels, auto-hiding bars and fullscreen switching, reports back
 * through eventHandler, and on completion asks the activity to play the next class. Resume
 * positions are stored per class id and p_uid through FileStorageUtils.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.reporter.PageVisitEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;
import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.BundlePool;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.log.PLog;
import com.sina.lcs.playerlibrary.player.OnTimerUpdateListener;
import com.sina.lcs.playerlibrary.player.VideoPlayer;
import com.sina.lcs.playerlibrary.receiver.BaseCover;
import com.sina.lcs.playerlibrary.receiver.GroupValue;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.touch.OnTouchGestureListener;
import com.sina.lcs.playerlibrary.utils.NetworkUtils;
import com.sina.lcs.playerlibrary.utils.TimeUtil;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.commonuilib.adapter.CommonPagerAdapter;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.indicator.TabIndicator;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.FileStorageUtils;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseActivity;
import sina.com.cn.courseplugin.ui.fragment.CourseFortunePlayerCatalogFragment;
import sina.com.cn.courseplugin.ui.fragment.CourseFortunePlayerSummaryFragment;

/**
 * Serves as the pager's page-change listener and as the click listener that initListener gives the
 * back and play buttons. The nested cover reads videoView, stopped, getClassId, getPUid and
 * getVideoDuration straight from this class, so those members must stay reachable from
 * PlayerControllerCover.
 */
@NBSInstrumented
public class CourseFortunePlayerActivity extends CourseBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ImageView backButton;
    private ImageView playButton;
    /**
     * Package-private so the nested cover can read the playback position when playback pauses. It
     * is looked up in initView, so it stays null until loadData has run.
     */
    BaseVideoView videoView;

    private TabIndicator indicator;
    private ViewPager pager;
    private CommonPagerAdapter pagerAdapter;
    /**
     * Parallel to fragments: entry i titles page i. The catalog sits at index 1, which the
     * "android:switcher:<pager id>:1" tag lookups in refreshCatalog and playNext depend on.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private View coverView;
    private ImageView coverImage;
    private TextView lastTitleView;
    private TextView titleView2;

    /**
     * Replaced each time a receiver group is built: in loadVideo's success callback, in onResume,
     * and when eventHandler handles -113.
     */
    private PlayerControllerCover cover;
    /**
     * Rebuilt in the same three places as cover. onConfigurationChanged writes "isLandscape" into
     * its group value, and that write is skipped while it is still null.
     */
    ReceiverGroup receiverGroup;
    /**
     * Mirrors the orientation of the last configuration change. It decides whether back, and event
     * -100, rotate to portrait or leave the screen.
     */
    private boolean landscape;

    /**
     * True once findLastRead finds a flagged class, or once any video has started loading. It
     * selects last versus current indices for the cover title, the cover image and the play
     * button.
     */
    private boolean lastRead;
    private CourseDetailModel courseDetail;
    /**
     * Index pairs into course_list and each group's chapter_content. updatePlayPosition copies the
     * current pair into the last pair before it overwrites the current one.
     */
    private int lastGroup = 0;
    private int lastChild = 0;
    private int curGroup = 0;
    private int curChild = 0;
    /**
     * Set when the player asks to pause and cleared by the cover when a resume event arrives.
     * onResume resumes playback only while it is false, so a pause the user chose survives leaving
     * and returning.
     */
    private boolean stopped;

    /**
     * Handles assist events that the video view forwards. It is attached only inside loadVideo's
     * success callback, so no events are handled before the first URL has loaded.
     */
    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case OnEventAssistHandler.REQUEST_PAUSE:
                    stopped = true;
                    break;

                // In landscape this rotates back to portrait instead of leaving; in portrait it
                // closes the activity, matching onBackPressed.
                case -100:
                    if (landscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;

                // Clears the shared AppUtils.enabled flag; loadVideo sets it back to true before
                // each fetch.
                case -66013:
                    AppUtils.enabled = false;
                    break;

                case -111:
                    videoView.stop();
                    break;

                // Flips the requested orientation from the landscape field. The cover's fullscreen
                // button sends this code while the configuration is portrait.
                case -104:
                    setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;

                // The cover's restart label sends this code. A new group and cover replace the
                // current ones, and rePlay(0) starts the class from zero rather than from the
                // restored offset.
                case -113:
                    GroupValue groupValue1 = new GroupValue();
                    groupValue1.putBoolean("network_resource", true);
                    groupValue1.putBoolean("controller_top_enable", true);
                    groupValue1.putBoolean("is_has_next", true);
                    groupValue1.putBoolean("show_top_back", false);   // 不显示左上角的返回箭头
                    groupValue1.putBoolean("complete_show", false);   // 播放完毕不显示遮盖层
                    // Uses the same five group flags as loadVideo, so the rebuilt cover behaves
                    // like the one it replaces.
                    receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(CourseFortunePlayerActivity.this, groupValue1);
                    cover = new PlayerControllerCover(CourseFortunePlayerActivity.this, getClassTitle());
                    receiverGroup.addReceiver("controller_cover", cover);

                    videoView.setReceiverGroup(receiverGroup);
                    videoView.rePlay(0);
                    break;

                // The cover sends this with a "show_hide" flag when its bars start to show or
                // finish hiding, and when it detaches. The flag is read only while the activity
                // context is still valid.
                case -114:
                    if (AppUtils.isContextValid(CourseFortunePlayerActivity.this)) {
                        bundle.getBoolean("show_hide");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Controller overlay added to a receiver group under the key "controller_cover". Being a
     * static nested class, it holds the activity explicitly and uses it for window flags,
     * orientation requests and resume-position bookkeeping.
     */
    public static class PlayerControllerCover extends BaseCover implements
            OnTimerUpdateListener, OnTouchGestureListener {
        /**
         * Minutes:seconds and hours:minutes:seconds patterns. getTime compares the chosen format
         * against these constants to decide how many fields to pass.
         */
        public static final String TIME_FORMAT_01 = "%02d:%02d";
        public static final String TIME_FORMAT_02 = "%02d:%02d:%02d";
        /**
         * Starts as minutes:seconds. Each timer update replaces it with TimeUtil.getFormat for the
         * reported duration.
         */
        private String mTimeFormat = TIME_FORMAT_01;
        private String title;

        CourseFortunePlayerActivity activity;
        RelativeLayout rl_top;

        private TextView tv_title;
        TextView tv_restart;
        private ImageView img_back;
        private SeekBar seek_bar;
        ImageView img_state;
        LinearLayout ll_bottom;
        private TextView tv_played_time;
        private TextView tv_total_time;
        ImageView img_fullscreen;
        /**
         * Buffered share in percent (0–100) from the latest timer update. setSeekProgress scales
         * it to the duration to draw the secondary progress.
         */
        private int mBufferPercentage;
        /**
         * -1 means no seek is pending. The seek runnable sends a request only when this is 0 or
         * more.
         */
        private int mSeekProgress = -1;

        private ObjectAnimator mBottomAnimator;
        private ObjectAnimator mTopAnimator;
        /**
         * Turned off while a seek is pending, so timer ticks don't pull the thumb back to the old
         * position. Render start, seek complete or the "timer_update_enable" group value turn it
         * back on.
         */
        boolean mTimerUpdateProgressEnable = true;

        public PlayerControllerCover(CourseFortunePlayerActivity activity, String title) {
            super(activity);
            this.activity = activity;
            this.title = title;
        }

        @Override
        public int getCoverLevel() {
            return levelLow(1);
        }

        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {
        }

        @Override
        public View onCreateCoverView(Context context) {
            return View.inflate(context, R.layout.lcs_course_fourtune_player_controller, null);
        }

        @Override
        public void onReceiverBind() {
            super.onReceiverBind();
            img_state = (ImageView) findViewById(R.id.img_state_ff);
            tv_played_time = (TextView) findViewById(R.id.tv_played_time_ff);
            tv_total_time = (TextView) findViewById(R.id.tv_total_time_ff);
            img_fullscreen = (ImageView) findViewById(R.id.img_fullscreen_ff);
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom_ff);
            seek_bar = (SeekBar) findViewById(R.id.seek_bar_ff);

            // 上部分
            rl_top = (RelativeLayout) findViewById(R.id.rl_top_ff);
            img_back = (ImageView) findViewById(R.id.img_back_ff);
            tv_restart = (TextView) findViewById(R.id.tv_restart_ff);
            img_back.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Orientation is read from the live configuration. In landscape, the
                    // fullscreen button's click is reused, so the same steps run: request
                    // portrait, then clear the window flags.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        activity.finish();
                    } else {
                        img_fullscreen.performClick();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_restart.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Code -113 is the one eventHandler answers by rebuilding the cover and
                    // replaying from zero. The label is hidden at once, without waiting for its
                    // 3-second dismiss timer.
                    notifyReceiverEvent(-113, null);
                    tv_restart.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tv_title = (TextView) rl_top.findViewById(R.id.tv_title_ff);
            tv_title.setText(title);

            // In this cover, "selected" marks the paused state. The click handler resumes when the
            // icon is selected and pauses otherwise, and status-change events keep it in step.
            img_state.setSelected(true);

            initScreen();

            img_fullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // In portrait, the button asks the activity through -104 to rotate, then sets
                    // the fullscreen window flags. Otherwise it requests portrait directly and
                    // clears those flags.
                    if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        notifyReceiverEvent(-104, null);
                        setFullScreen();
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        exitFullScreen();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            img_state.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    PlayerStateGetter playerStateGetter = getPlayerStateGetter();
                    // Taps do nothing while the player reports state 1. Any other state, or no
                    // state getter at all, toggles playback.
                    if (playerStateGetter == null ||
                            playerStateGetter.getState() != 1) {
                        boolean isSelected = img_state.isSelected();
                        if(isSelected) {
                            requestResume(null);
                        }else{
                            requestPause(null);
                        }
                        // The icon flips right away instead of waiting for the status-change
                        // event. That event sets the same value again once the player confirms.
                        img_state.setSelected(!isSelected);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            // onReceiverUnBind removes this listener, so each cover that gets replaced stops
            // receiving group updates.
            getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);

        }

        /**
         * Both the top bar's show path and setScreenSwitchEnable check this before making their
         * views visible.
         */
        boolean showScreen = true;

        /**
         * Reads the requested orientation, not the live configuration. Only an exact
         * SCREEN_ORIENTATION_LANDSCAPE request gives the exit-fullscreen icon; any other value,
         * including unspecified, gives the enter icon.
         */
        private void initScreen() {
            if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setSwitchScreenIcon(true);
            } else {
                setSwitchScreenIcon(false);
            }
        }

        @Override
        public void onReceiverUnBind() {
            super.onReceiverUnBind();
            cancelBottomAnimation();
            cancelTopAnimation();
            getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
            removeDelayHiddenMessage();
            mHandler.removeCallbacks(mSeekEventRunnable);
        }

        private static final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;

        /**
         * Runs on the main looper so the delayed hide can touch views. Message 101 is the only one
         * it handles.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                        setControllerState(false);
                        break;
                }
            }
        };

        /**
         * Removing before posting keeps at most one hide pending. For example, showing the bars at
         * t=0 and again at t=2 s hides them at t=5 s, not at t=3 s.
         */
        private void sendDelayHiddenMessage() {
            removeDelayHiddenMessage();
            mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 3000);
        }

        private void removeDelayHiddenMessage() {
            mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
        }

        /**
         * Only the keys listed in filterKeys are delivered to onValueUpdate. Each value is cast
         * straight to Boolean or DataSource, so whoever writes these keys must store those types.
         */
        private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
            @Override
            public String[] filterKeys() {
                return new String[]{
                        "complete_show",
                        "timer_update_enable",
                        "data_source",
                        "isLandscape",
                        "controller_top_enable",
                };
            }

            @Override
            public void onValueUpdate(String key, Object value) {
                // When playback completes (true), the bars hide and tap gestures are disabled. A
                // false value turns gestures back on but does not show the bars.
                if (key.equals("complete_show")) {
                    boolean isComplete = (Boolean) value;
                    if (isComplete) {
                        setControllerState(false);
                    }
                    setGestureEnable(!isComplete);
                } else if (key.equals("isLandscape")) {
                    setSwitchScreenIcon((Boolean) value);
                } else if (key.equals("timer_update_enable")) {
                    mTimerUpdateProgressEnable = (Boolean) value;
                } else if (key.equals("data_source")) {
                    DataSource dataSource = (DataSource) value;
                }
            }
        };

        /**
         * While the user drags, only the labels and the bar move. The actual seek is sent on
         * release.
         */
        private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls made by updateUI also reach this method, with fromUser false.
                // The guard keeps those programmatic updates from running updateUI a second time.
                if (fromUser) {
                    int duration = seekBar.getMax();
                    updateUI(progress, duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The progress is in milliseconds, because setSeekProgress sets the bar's max to
                // the duration that timer updates report.
                int progress = seekBar.getProgress();
                sendSeekEvent(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        };

        /**
         * Pauses timer-driven progress and debounces by 300 ms. If the thumb is released twice
         * within that window, only the second position is sent.
         */
        private void sendSeekEvent(int progress) {
            mTimerUpdateProgressEnable = false;
            mSeekProgress = progress;
            mHandler.removeCallbacks(mSeekEventRunnable);
            mHandler.postDelayed(mSeekEventRunnable, 300);
        }

        private Runnable mSeekEventRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSeekProgress >= 0) {
                    // The target travels under "int_data" in a pooled bundle, and requestSeek
                    // passes it on to the player.
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_data", mSeekProgress);
                    requestSeek(bundle);
                }
            }
        };

        /**
         * setSeekProgress sets the max before the progress, because SeekBar clamps progress to its
         * current max. After a data-source reset to max 0, setting 5000 first would be stored as
         * 0.
         */
        private void updateUI(int progress, int duration) {
            setSeekProgress(progress, duration);
            setCurrTime(progress);
            setTotalTime(duration);
        }

        private boolean mGestureEnable = true;

        @Override
        public void onSingleTapUp(MotionEvent e) {
            // When gestures are enabled, each single tap shows or hides the bars and then reports
            // event -115.
            if (mGestureEnable) {
                toggleController();
                notifyReceiverEvent(-115, null);
            }
        }

        /**
         * Bottom-bar visibility is the single record of whether the controller is shown. It
         * changes when a show starts or when a hide ends, so during a 300 ms fade-out this still
         * returns true.
         */
        boolean isControllerShow() {
            return ll_bottom.getVisibility() == View.VISIBLE;
        }

        /**
         * Showing arms the 3-second auto-hide and hiding cancels it. Both bars are then animated
         * together.
         */
        void setControllerState(boolean isShow) {
            if (isShow) {
                sendDelayHiddenMessage();
            } else {
                removeDelayHiddenMessage();
            }
            setBottomContainerState(isShow);
            setTopContainerState(isShow);
        }

        private void toggleController() {
            if (isControllerShow()) {
                setControllerState(false);
            } else {
                setControllerState(true);
            }
        }

        /**
         * Any running animator is cancelled first, so two fades never fight over alpha. The fade
         * runs 0→1 when showing and 1→0 when hiding, over 300 ms.
         */
        private void setBottomContainerState(final boolean isShow) {
            ll_bottom.clearAnimation();
            cancelBottomAnimation();
            mBottomAnimator = ObjectAnimator.ofFloat(ll_bottom, "alpha", isShow ? 0 : 1, isShow ? 1 : 0).setDuration(300);
            mBottomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After a hide ends, the bar and the play icon are removed from layout. The
                    // -114 report then carries false, because isControllerShow now reads GONE.
                    if (!isShow) {
                        ll_bottom.setVisibility(View.GONE);
                        img_state.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hide", isControllerShow());
                        notifyReceiverEvent(-114, bundle);
                    }

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Views are made visible when the fade-in starts, so the alpha change can be
                    // seen. The -114 report then carries true.
                    if (isShow) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        img_state.setVisibility(View.VISIBLE);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hide", isControllerShow());
                        notifyReceiverEvent(-114, bundle);
                    }
                }
            });
            mBottomAnimator.start();
            // Asks for timer notifications while the bar shows and stops them once a hide begins,
            // so progress text refreshes only while it is on screen.
            if (isShow) {
                PLog.e("Player", "---requestNotifyTimer...");
                requestNotifyTimer();
            } else {
                PLog.e("Player", "---requestStopTimer...");
                requestStopTimer();
            }
        }

        /**
         * Mirrors the bottom bar's fade, but the bar becomes visible only when showScreen allows.
         * Each -114 reports the top bar's own visibility.
         */
        private void setTopContainerState(boolean isShow) {
            rl_top.clearAnimation();
            cancelTopAnimation();
            mTopAnimator = ObjectAnimator.ofFloat(rl_top, "alpha", isShow ? 0 : 1, isShow ? 1 : 0).setDuration(300);
            mTopAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!isShow) {
                        rl_top.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hide", rl_top.getVisibility() == View.VISIBLE);
                        notifyReceiverEvent(-114, bundle);
                    }

                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (isShow) {
                        if (showScreen) {
                            rl_top.setVisibility(View.VISIBLE);
                        }
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hide", rl_top.getVisibility() == View.VISIBLE);
                        notifyReceiverEvent(-114, bundle);
                    }
                }
            });
            mTopAnimator.start();
        }

        /**
         * If the old animator is still running, cancel() delivers onAnimationEnd to its listener,
         * so an interrupted fade-out completes its hide step before the new animator starts.
         * Removing the listeners afterwards means a later cancel can't run them again.
         */
        private void cancelBottomAnimation() {
            if (mBottomAnimator != null) {
                mBottomAnimator.cancel();
                mBottomAnimator.removeAllListeners();
                mBottomAnimator.removeAllUpdateListeners();
            }
        }

        private void cancelTopAnimation() {
            if (mTopAnimator != null) {
                mTopAnimator.cancel();
                mTopAnimator.removeAllListeners();
                mTopAnimator.removeAllUpdateListeners();
            }
        }

        void setGestureEnable(boolean enable) {
            this.mGestureEnable = enable;
        }

        @Override
        public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
            if (mTimerUpdateProgressEnable) {
                if (mTimeFormat == null) {
                    mTimeFormat = TimeUtil.getFormat(duration);
                }
                mBufferPercentage = bufferPercentage;
            }
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                    // Bookkeeping runs only when both the class id and the p_uid are known.
                    // Positions are compared in whole seconds: 125400 ms against a 125999
                    // video_length gives 125 == 125, so the saved file is deleted. Otherwise a
                    // position past 10000 ms is written, and an early pause such as 8000 ms leaves
                    // any older saved value as it is.
                    if (!TextUtils.isEmpty(activity.getClassId()) &&
                            !TextUtils.isEmpty(activity.getPUid())) {
                        if (activity.videoView.getCurrentPosition() / 1000 ==
                                activity.getVideoDuration() / 1000) {
                            FileStorageUtils.deleteKeyedFile(getContext(), activity.getClassId(), activity.getPUid());
                        } else if (activity.videoView.getCurrentPosition() > 10000) {
                            FileStorageUtils.writeKeyedIntFile(getContext(), activity.getClassId(), activity.getPUid(), activity.videoView.getCurrentPosition());
                        }
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                    if (mTimerUpdateProgressEnable) {
                        // arg1 is the current position and arg2 the duration, both in
                        // milliseconds. The format is recomputed on every tick, so crossing the
                        // one-hour mark can change the label layout.
                        int current = bundle.getInt("int_arg1");
                        int duration = bundle.getInt("int_arg2");
                        mTimeFormat = TimeUtil.getFormat(duration);
                        updateUI(current, duration);
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                    // The saved position is deleted before moving on, so replaying this class
                    // later starts from zero. playNext uses saved=false and does not write it
                    // back.
                    FileStorageUtils.deleteKeyedFile(getContext(), activity.getClassId(), activity.getPUid());
                    activity.playNext();
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                    int state = bundle.getInt("int_data");
                    // Keeps the play icon in step with player state: paused selects it, started
                    // clears it, and other states leave it unchanged.
                    if (state == VideoPlayer.STATE_PAUSED) {
                        img_state.setSelected(true);
                    } else if (state == VideoPlayer.STATE_STARTED) {
                        img_state.setSelected(false);
                    }
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                    // A new source resets the buffer share, the bar and both labels to zero before
                    // the first tick, then publishes the source under "data_source" for group
                    // listeners.
                    mBufferPercentage = 0;
                    updateUI(0, 0);
                    DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                    getGroupValue().putObject("data_source", dataSource);
                    break;

                case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                    // Render start re-enables progress updates, in case a seek disabled them
                    // before the source changed.
                    mTimerUpdateProgressEnable = true;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
                    mTimerUpdateProgressEnable = true;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                    // Clears the pause mark that eventHandler set, so onResume resumes playback
                    // again after the next return to this screen.
                    activity.stopped = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
            if (eventCode == -201) {
                if (bundle != null) {
                    int width = bundle.getInt("int_arg1");
                    int height = bundle.getInt("int_arg2");
                }
            }
            return null;
        }

        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
        }

        @Override
        protected void onCoverAttachedToWindow() {
            super.onCoverAttachedToWindow();
            // Reads "screen_switch_enable" when attached, with a default of true. None of the
            // group values built in this activity set this key.
            boolean screenSwitchEnable = getGroupValue().getBoolean("screen_switch_enable", true);
            setScreenSwitchEnable(screenSwitchEnable);
        }

        @Override
        protected void onCoverDetachedToWindow() {
            super.onCoverDetachedToWindow();
            // Detaching hides everything at once, without animation, and drops the pending
            // auto-hide, so a stale message can't animate views that are gone.
            ll_bottom.setVisibility(View.GONE);
            img_state.setVisibility(View.GONE);
            rl_top.setVisibility(View.GONE);
            removeDelayHiddenMessage();

            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", isControllerShow());
            notifyReceiverEvent(-114, bundle);
        }

        /**
         * 设置是否全屏切换的有效性
         *
         * @param enable 这里指的是有效性，如果true，表示控制层中的按钮有效，否则无效
         */
        private void setScreenSwitchEnable(boolean enable) {
            // Has an effect only when showScreen allows; otherwise the button keeps its current
            // visibility.
            if (showScreen) {
                img_fullscreen.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }

        private void setSecondProgress(int value) {
            seek_bar.setSecondaryProgress(value);
        }

        private void setSeekProgress(int progress, int duration) {
            seek_bar.setMax(duration);
            seek_bar.setProgress(progress);
            // Float math keeps the ratio: 40% buffered of 600000 ms gives 0.4 × 600000 = 240000.
            // Integer math would reduce 40/100 to 0.
            setSecondProgress((int) ((1f * mBufferPercentage / 100) * duration));
        }

        private void setCurrTime(int currPos) {
            tv_played_time.setText(getTime(mTimeFormat, currPos));
        }

        private void setTotalTime(int duration) {
            tv_total_time.setText(getTime(mTimeFormat, duration));
        }

        void setSwitchScreenIcon(boolean isLandscape) {
            img_fullscreen.setImageResource(isLandscape ? R.drawable.live_icon_exit_full_screen : R.drawable.live_icon_full_screen);
        }

        //格式化时间轴文字
        public String getTime(String f, long time) {
            if (time <= 0) {
                time = 0;
            }
            int formatTime = (int) (time / 1000);
            String retStr = null;
            int sec = formatTime % 60;
            int min = formatTime / 60 % 60;
            int hour = formatTime / 3600;
            if (TIME_FORMAT_01.equals(f)) {
                retStr = String.format(f, min, sec);
            } else if (TIME_FORMAT_02.equals(f)) {
                retStr = String.format(f, hour, min, sec);
            } else {
                f = TextUtils.isEmpty(f) ? TIME_FORMAT_01 : f;
                retStr = String.format(f, hour, min, sec);
            }
            return retStr;
        }

        public void setTitle(String title) {
            // Stores the title for onReceiverBind and updates the label only if the cover is
            // already bound.
            this.title = title;
            if (tv_title != null) {
                tv_title.setText(title);
            }
        }

        public void hidePlayBtn() {
            img_state.setVisibility(View.GONE);
        }

        public void showPlayBtn() {
            img_state.setVisibility(View.VISIBLE);
        }

        public void brieflyShowRestartIcon() {
            // Removing the pending dismiss first restarts the 3-second window on each call.
            // loadVideo calls this after starting from a saved position.
            tv_restart.removeCallbacks(mDismissRestartIconRun);
            tv_restart.setVisibility(View.VISIBLE);
            tv_restart.postDelayed(mDismissRestartIconRun, 3000);
        }

        private Runnable mDismissRestartIconRun = new Runnable() {
            @Override
            public void run() {
                tv_restart.setVisibility(View.GONE);
            }
        };

        void setFullScreen() {
            // Adds FLAG_FULLSCREEN through the window attributes, then lets layout extend past the
            // screen decorations. exitFullScreen undoes both steps in the same order.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        void exitFullScreen() {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        @Override
        public void onDown(MotionEvent e) {

        }

        @Override
        public void onDoubleTap(MotionEvent e) {

        }

        @Override
        public void onEndGesture() {

        }

        @Override
        public void onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes the player for the new orientation and publishes "isLandscape", so the cover can
        // swap its fullscreen icon. The publish is skipped until a receiver group exists.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏
            landscape = true;
            updateVideoLayout(true);
        } else { // 竖屏
            landscape = false;
            updateVideoLayout(false);
        }
        if (receiverGroup != null && receiverGroup.getGroupValue() != null) {
            receiverGroup.getGroupValue().putBoolean("isLandscape", landscape);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(CourseFortunePlayerActivity.class.getName());
        // readIntentData must run before loadData, because initData's refreshTitle needs
        // courseDetail and the last-read indices. loadData still runs after readIntentData has
        // called finish for a missing extra.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_fortune_player);

        readIntentData();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void readIntentData() {
        // When the "EXTRA_COURSE_DETAIL" parcelable is absent, courseDetail stays null and the
        // activity finishes. Otherwise the last-read scan runs at once.
        Intent intent = getIntent();
        CourseDetailModel courseDetailModel =
                (CourseDetailModel) intent.getParcelableExtra("EXTRA_COURSE_DETAIL");
        if (courseDetailModel == null) {
            this.courseDetail = null;

            finish();
            return;
        }
        this.courseDetail = courseDetailModel;

        findLastRead();
    }

    private void initView() {
        // getSupportActionBar is dereferenced directly, so the activity's theme must provide an
        // action bar.
        getSupportActionBar().hide();
        indicator = findViewById(R.id.vi_indic);
        pager = findViewById(R.id.vp_pager);

        videoView = findViewById(R.id.vv_video);

        coverView = findViewById(R.id.view_cover);
        coverImage = findViewById(R.id.iv_cover);
        backButton = findViewById(R.id.iv_back);
        titleView2 = findViewById(R.id.tv_title);
        playButton = findViewById(R.id.iv_play);

        lastTitleView = findViewById(R.id.tv_last_title);
    }

    private void initData() {
        Intent intent = getIntent();

        // A null intent returns before the pager gets an adapter, and the cover title is not
        // filled.
        if(intent == null) {
            return;
        }

        titles.clear();
        titles.add("简介");
        titles.add("目录");

        // Summary first and catalog second, so the catalog lands on page 1. setCurrentItem(1) then
        // opens on the catalog.
        fragments.add(new CourseFortunePlayerSummaryFragment());
        fragments.add(new CourseFortunePlayerCatalogFragment());

        pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments, titles);

        pager.setAdapter(pagerAdapter);
        indicator.setupWithViewPager(pager);
        pager.setCurrentItem(1);

        refreshTitle();
    }

    private void refreshTitle() {
        // The cover is always shown here. In last-read mode, the last-read class title appears
        // behind a fixed prefix; otherwise the current class title appears in the other label.
        // Either label stays empty when its indices don't resolve to a class.
        coverView.setVisibility(View.VISIBLE);
        if (isLastRead()) {
            titleView2.setVisibility(View.GONE);
            lastTitleView.setVisibility(View.VISIBLE);
            if (getClassBean(lastGroup, lastChild) != null) {
                lastTitleView.setText("最近学习：" + getClassBean(lastGroup, lastChild).getClass_title());
            }
        } else {
            titleView2.setVisibility(View.VISIBLE);
            lastTitleView.setVisibility(View.GONE);
            if (getCurClass() != null) {
                titleView2.setText(getCurClass().getClass_title());
            }
        }
        loadCover();
    }

    private void loadCover() {
        // Loads the cover image of the same class that refreshTitle names, with the default video
        // picture as placeholder. Nothing loads when the indices don't resolve.
        if (isLastRead()) {
            if (getClassBean(lastGroup, lastChild) != null) {
                String lastMessage = "======last====" + lastGroup + ", " + lastChild + "===" +
                        getClassBean(lastGroup, lastChild).getImage();
                String detailMessage = "===Detail==" + JSON.toJSONString(getClassBean(lastGroup, lastChild));
                LcsImageLoader.loadImage(
                        coverImage, getClassBean(lastGroup, lastChild).getImage(), R.drawable.pic_video_default);
            }
        } else {
            if (getCurClass() != null) {
                String curMessage = "======0====" + lastGroup + ", " + lastChild + "===" + getCurClass().getImage();
                String detailMessage = "===Detail==" + JSON.toJSONString(getCurClass());
                LcsImageLoader.loadImage(
                        coverImage, getCurClass().getImage(), R.drawable.pic_video_default);
            }
        }
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_play) {
            // The mobile-data warning only informs: playback starts whether or not Wi-Fi is
            // connected.
            if (NetworkUtils.isNetConnected(this) && !NetworkUtils.isWifiConnected(this)) {
                Toast.makeText(this, R.string.lcs_course_netflow_4g_saved, Toast.LENGTH_SHORT).show();
            }
            // Last-read mode resumes the flagged class; otherwise the current indices are used.
            // saved=true lets playVideo store the position of whatever is playing now.
            if (isLastRead()) {
                playVideo(getCourseId(), true, getLastGroup(), getLastChild());
            } else {
                playVideo(getCourseId(), true, getCurGroup(), getCurChild());
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updatePlayPosition(int group, int child) {
        // Example: current (0,2) and a request for (1,0) leave last = (0,2) and current = (1,0).
        // The catalog then highlights the new pair.
        setLastGroup(getCurGroup());
        setLastChild(getCurChild());

        setCurGroup(group);
        setCurChild(child);

        refreshCatalog(group, child);
    }

    private void updateVideoLayout(boolean isLandscape) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
        // Landscape fills the parent with zero margins. In portrait, the width is the screen width
        // and the height follows 16:9, so 1080 px gives 1080 × 9 / 16 = 607 in integer math.
        // Portrait leaves the margins untouched.
        if (isLandscape) { // 横屏
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            lp.setMargins(0, 0, 0, 0);
        } else {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            lp.width = ScreenUtils.getWidth(this);
            lp.height = lp.width * 9 / 16;
        }
        videoView.setLayoutParams(lp);
    }


    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the player is in a playback state and stops it otherwise.
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    DataSource createDataSource(String data) {
        DataSource ds = new DataSource();
        ds.setData(data);
        return ds;
    }

    public CourseDetailModel getCourseDetail() {
        return courseDetail;
    }

    public String getCourseId() {
        // Returns an empty string when either the detail or its course info is missing.
        if (courseDetail != null && courseDetail.getCourse_info() != null) {
            return String.valueOf(courseDetail.getCourse_info().getId());
        } else {
            return "";
        }
    }

    public CourseDetailModel.GroupBannerBean getGroupBanner() {
        if (courseDetail == null) return null;
        return courseDetail.getGroup_banner();
    }

    public String getCourseTitle() {
        if (courseDetail != null && courseDetail.getCourse_info() != null) {
            return String.valueOf(courseDetail.getCourse_info().getTitle());
        } else {
            return "";
        }
    }

    public String getPUid() {
        // Empty when the circle info is missing. An empty p_uid skips all resume-position reads
        // and writes in the cover and in playVideo.
        if (courseDetail != null && courseDetail.getFortune_circle_info() != null) {
            return courseDetail.getFortune_circle_info().getP_uid();
        }
        return "";
    }

    public String getClassId() {
        // Resolved from the current indices, so the value changes as soon as updatePlayPosition
        // runs. It is empty when those indices fall outside the lists.
        if (getCurClass() == null) {
            return "";
        } else {
            return String.valueOf(getCurClass().getClass_id());
        }
    }

    public String getVideoId() {
        if (getCurClass() == null) {
            return "";
        } else {
            return String.valueOf(getCurClass().getVideo_id());
        }
    }

    public int getVideoDuration() {
        // Returns 0 when no class resolves. When video_length fails to parse, including a null
        // value, it returns Integer.MAX_VALUE, whose whole-second value 2147483 no real position
        // reaches, so the end-of-video delete does not trigger.
        if (getCurClass() == null) {
            return 0;
        } else {
            int videoDuration = Integer.MAX_VALUE;
            try {
                videoDuration = Integer.parseInt(getCurClass().getVideo_length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return videoDuration;
        }
    }

    public String getClassTitle() {
        if (getCurClass() == null) {
            return "";
        } else {
            return getCurClass().getClass_title();
        }
    }

    public List<CourseDetailModel.CourseListBean> getCourseList() {
        if (courseDetail == null) return null;
        return courseDetail.getCourse_list();
    }

    public CourseDetailModel.CourseListBean.ClassBean getClassBean(int group, int child) {
        // Checks nulls and upper bounds at both levels and returns null when any fails. Indices
        // must be non-negative. Example: with two groups, getClassBean(2, 0) returns null.
        if (courseDetail == null ||
                courseDetail.getCourse_list() == null ||
                group >= courseDetail.getCourse_list().size() ||
                courseDetail.getCourse_list().get(group) == null ||
                courseDetail.getCourse_list().get(group).getChapter_content() == null ||
                child >= courseDetail.getCourse_list().get(group).getChapter_content().size()) {
            return null;
        }

        return courseDetail.getCourse_list().get(group).getChapter_content().get(child);
    }

    public CourseDetailModel.CourseListBean.ClassBean getLastClass() {
        return getClassBean(lastGroup, lastChild);
    }

    public CourseDetailModel.CourseListBean.ClassBean getCurClass() {
        return getClassBean(curGroup, curChild);
    }

    public void findLastRead() {
        // The flag is cleared first, so a detail without any flagged class leaves last-read mode
        // off.
        setLastRead(false);

        if (courseDetail == null) return;
        for (int i = 0;
             getCourseList() != null &&
                     i < getCourseList().size(); i++) {
            for (int j = 0;
                 getCourseList().get(i) != null &&
                         getCourseList().get(i).getChapter_content() != null &&
                         j < getCourseList().get(i).getChapter_content().size(); j++) {
                CourseDetailModel.CourseListBean.ClassBean cb = courseDetail.getCourse_list().get(i).
                        getChapter_content().get(j);

                if (cb != null) {
                    if (cb.getLast_read() == 1) {
                        setLastGroup(i);
                        setLastChild(j);
                        setLastRead(true);
                        // The break leaves only the inner loop. Scanning continues into later
                        // groups, and a flagged class there replaces the earlier match.
                        break;
                    }
                }
            }
        }
    }

    public void refreshCatalog(int group, int child) {
        // Relies on the pager adapter tagging pages "android:switcher:<pager id>:<position>". The
        // highlight is updated only while the catalog page is visible.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                pager.getId() + ":1");
        if (f != null && f.isVisible()) {
            ((CourseFortunePlayerCatalogFragment) f).updateSelection(group, child);
        }
    }

    public boolean isLastRead() {
        return this.lastRead;
    }

    public void playNext() {
        List<CourseDetailModel.CourseListBean> courseList = getCourseDetail().getCourse_list();
        if (courseList == null) return;
        if (courseList.size() == 0) return;
        // Within a group it advances to the next child. At a group's last child it moves to the
        // next group's first child, and at the final class it resets the catalog expansion instead
        // of playing. With group sizes [3, 2], (0,2) becomes (1,0) and (1,1) resets. The current
        // group must index a loaded group.
        if (curChild < courseList.get(curGroup).getChapter_content().size() &&
                curChild != courseList.get(curGroup).getChapter_content().size() - 1) {
            playVideo(getCourseId(), false, curGroup, curChild + 1);
        } else if (curChild < courseList.get(curGroup).getChapter_content().size() &&
                curChild == courseList.get(curGroup).getChapter_content().size() - 1) {
            if (curGroup < courseList.size() && curGroup != courseList.size() - 1) {
                playVideo(getCourseId(), false, curGroup + 1, 0);
            } else {
                Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" +
                        pager.getId() + ":1");
                if (f != null && f.isVisible()) {
                    ((CourseFortunePlayerCatalogFragment) f).resetExpansion();
                }
            }
        }
    }

    public void playVideo(final String courseId, boolean saved, int group, int child) {
        // This bookkeeping runs before updatePlayPosition, so it applies to the outgoing class.
        // The end-of-video delete also requires a position above zero, so an unstarted player
        // never deletes a saved file.
        if (saved && !TextUtils.isEmpty(getClassId()) && !TextUtils.isEmpty(getPUid())) {
            if (videoView.getCurrentPosition() > 0 &&
                    videoView.getCurrentPosition() / 1000 == getVideoDuration() / 1000) {
                FileStorageUtils.deleteKeyedFile(this, getClassId(), getPUid());
            } else if (videoView.getCurrentPosition() > 10000) {
                FileStorageUtils.writeKeyedIntFile(this, getClassId(), getPUid(), videoView.getCurrentPosition());
            }
        }

        // The cover is hidden before the indices move. getVideoId then reads the new current
        // class, while the class id comes from the requested pair, which must resolve.
        hideCover();
        updatePlayPosition(group, child);
        String playMessage = "playVideo===========curGroup:" + curGroup + ", curChild:" + curChild;

        loadVideo(getVideoId(), courseId, getClassBean(group, child).getClass_id());
    }

    private void loadVideo(String videoId, final String courseId, final String classId) {
        // An empty video id returns before any request, leaving lastRead and the server records
        // untouched.
        if (TextUtils.isEmpty(videoId)) return;
        AppUtils.enabled = true;
        // Each load resets the player to the portrait layout, whatever the current orientation.
        updateVideoLayout(false);

        CourseRequests.loadVideoUrl(this,
                videoId, CourseFortunePlayerActivity.class.getSimpleName(), new ResponseCallback<VideoModel>() {
                    @Override
                    public void onSuccess(VideoModel data) {
                        if (videoView != null) {
                            // The saved position is read by the class id passed in, which is the
                            // new class, not the outgoing one.
                            String savedPosition = FileStorageUtils.readKeyedFile(CourseFortunePlayerActivity.this, classId, getPUid());
                            // The handler is attached again on each success, so assist events are
                            // handled only after at least one URL has loaded.
                            videoView.setEventHandler(eventHandler);

                            GroupValue groupValue = new GroupValue();
                            groupValue.putBoolean("network_resource", true);
                            groupValue.putBoolean("controller_top_enable", true);
                            groupValue.putBoolean("is_has_next", true);
                            groupValue.putBoolean("show_top_back", false);   // 不显示左上角的返回箭头
                            groupValue.putBoolean("complete_show", false);   // 播放完毕不显示遮盖层
                            receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(CourseFortunePlayerActivity.this, groupValue);
                            cover = new PlayerControllerCover(CourseFortunePlayerActivity.this, getClassTitle());
                            receiverGroup.addReceiver("controller_cover", cover);

                            videoView.setReceiverGroup(receiverGroup);

                            videoView.setDataSource(createDataSource(data.getUrl()));
                            // A saved value is parsed as an int in milliseconds and playback
                            // starts there. The restart label then shows for 3 seconds, so the
                            // user can go back to zero through -113.
                            if (!TextUtils.isEmpty(savedPosition)) {
                                videoView.start(Integer.parseInt(savedPosition));
                                cover.brieflyShowRestartIcon();
                            } else {
                                videoView.start();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                    }
                });

        // Sends a statistics request for the class; both callbacks ignore the result.
        CourseRequests.loadCourseStatistics(InfinityCourseActivity.class.getSimpleName(), this, classId, false, new ResponseCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
            }
        });

        // 设置当前为最后阅读
        setLastRead(true);

        // 记录学习状态
        recordLearn(courseId, classId);
        // 保存最后读到课程
        CourseRequests.saveLastPlayClass(courseId, classId);
    }

    private void recordLearn(String courseId, String classId) {
        // Starts the server-side learning record for the course and class with an empty extra
        // argument; both callbacks ignore the outcome.
        CourseRequests.startCourseRecord2(this, courseId, classId, "", new ResponseCallback<String>() {

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    private void hideCover() {
        // Only playVideo hides the cover. refreshTitle shows it again.
        coverView.setVisibility(View.GONE);
    }


    public void setLastRead(boolean lastRead) {
        this.lastRead = lastRead;
    }

    public void setCurChild(int curChild) {
        this.curChild = curChild;
    }

    public void setCurGroup(int curGroup) {
        this.curGroup = curGroup;
    }

    public int getCurChild() {
        return curChild;
    }

    public int getCurGroup() {
        return curGroup;
    }

    public void setLastChild(int lastChild) {
        this.lastChild = lastChild;
    }

    public int getLastChild() {
        return lastChild;
    }

    public int getLastGroup() {
        return lastGroup;
    }

    public void setLastGroup(int lastGroup) {
        this.lastGroup = lastGroup;
    }

    public void loadData() {
        // Views must exist before initData uses the pager and indicator, and listeners are
        // attached last to buttons that already exist.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CourseFortunePlayerActivity.class.getName());
        super.onStop();
        // Posts an ApiEvent with code 320000 and an empty payload on the default EventBus each
        // time the screen stops.
        EventBus.getDefault().post(new ApiEvent(320000, ""));
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before super.onDestroy, while the view still exists.
        videoView.stopPlayback();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isContinuedUpdate() {
        // True only when continued_update equals "1". Course info must be present once
        // courseDetail is set.
        if (courseDetail == null) return false;
        return courseDetail.getCourse_info().getContinued_update().equals("1");
    }


    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait. A second press, after the rotation, leaves
        // the screen.
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CourseFortunePlayerActivity.class.getName());
        super.onResume();
        // Reports a page visit with the course title and planner fields, using empty strings when
        // the detail or circle info is missing.
        ReportEvent event = new PageVisitEvent();
        event.setEventName("付费课程访问");
        event.setCourseName(getCourseTitle());
        event.setPlannerId(courseDetail != null && courseDetail.getFortune_circle_info() != null
                ? courseDetail.getFortune_circle_info().getP_uid() : "");
        event.setPlannerName(courseDetail != null && courseDetail.getFortune_circle_info() != null
                ? courseDetail.getFortune_circle_info().getPlanner_name() : "");
        event.setStatus("已开通");
        EventReporter.report(event);
        long current = System.currentTimeMillis();
        // For any player state other than 6, a fresh group and cover are attached. These carry
        // only the two display flags, without the network and top-bar flags that loadVideo sets.
        if (videoView.getState() != 6) {
            GroupValue groupValue = new GroupValue();
            groupValue.putBoolean("show_top_back", false);   // 不显示左上角的返回箭头
            groupValue.putBoolean("complete_show", false);   // 播放完毕不显示遮盖层
            receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(CourseFortunePlayerActivity.this, groupValue);
            cover = new PlayerControllerCover(CourseFortunePlayerActivity.this, getClassTitle());
            receiverGroup.addReceiver("controller_cover", cover);

            videoView.setReceiverGroup(receiverGroup);

            // A player in a playback state resumes unless the user paused it. Any other state
            // replays from zero.
            if (videoView.isInPlaybackState()) {
                if (!stopped) {
                    videoView.resume();
                }
            } else {
                videoView.rePlay(0);
            }
        }
        // Closes the course service's window on each resume.
        LcsCourseHelper.getInstance().getCourseService().closeWindow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CourseFortunePlayerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CourseFortunePlayerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling to the base class.
        NBSActionInstrumentation.onKeyDownAction(keyCode, CourseFortunePlayerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}
