/*
 * Drives a video player's on-screen controls: a top bar (back, title, back-to-live, share) and a
 * bottom bar (play/pause, times, seek bar, volume, full-screen switch) that fade in and out.
 * Player events, gesture events and timer callbacks all feed updateUI, which keeps the seek bar,
 * buffered progress and time labels in step. A single tap toggles the bars, and a main-looper
 * handler hides them three seconds after they are shown. Seek bar drags are debounced through the
 * same handler into a seek request, and timer-driven progress is paused until the seek completes.
 * Shared group values switch the title, top bar, back-to-live icon, orientation icon and tap
 * handling, and a settings observer keeps the volume icon in line with the music stream.
 */
package com.sina.lcs.playerlibrary.cover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.playerlibrary.R;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.BundlePool;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.log.PLog;
import com.sina.lcs.playerlibrary.player.OnTimerUpdateListener;
import com.sina.lcs.playerlibrary.player.VideoPlayer;
import com.sina.lcs.playerlibrary.receiver.BaseCover;
import com.sina.lcs.playerlibrary.receiver.IReceiverGroup;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;
import com.sina.lcs.playerlibrary.touch.OnTouchGestureListener;
import com.sina.lcs.playerlibrary.utils.CommonUtil;
import com.sina.lcs.playerlibrary.utils.SharedPreferencesUtils;
import com.sina.lcs.playerlibrary.utils.TimeUtil;

/**
 * 控制条 controller
 * <p>
 * 持有[mTopContainer]和[mBottomContainer]. 在{@link #mHandler} 处
 * 控制[mTopContainer]和[mBottomContainer]的显示或者隐藏(其中top默认不显示)
 * </p>
 * <br>
 * 在{@link #onSingleTapUp}处对屏幕点击事件进行拦截
 * <p>
 */
public class ControllerCover extends BaseCover implements OnTimerUpdateListener,
        OnTouchGestureListener {
    /**
     * Both containers fade through alpha animators. The bottom one's visibility is what
     * isControllerShow treats as the state of the whole controller.
     */
    View mTopContainer;
    View mBottomContainer;
    ImageView mBackIcon;
    ImageView mBackLive;
    TextView mTopTitle;
    ImageView mStateIcon;
    TextView mCurrTime;
    TextView mTotalTime;
    ImageView mSwitchScreen;
    ImageView mShare;
    ImageView mBtnvolume;
    SeekBar mSeekBar;
    /**
     * Obtained in onReceiverBind. initVolume and setVolume read and write the music stream through
     * it.
     */
    private AudioManager audioManager;
    //点击音量按钮时是否执行静音
    private boolean isCloseVolume;
    TextView mRryOpen;
    LinearLayout mRestartRoot;
    /**
     * Mirrors the group value controller_top_enable. When false, the top bar is faded out; when
     * true, the back icon is forced visible as the top bar fades in.
     */
    private boolean mControllerTopEnable;
    /**
     * Mirrors the group value live_back_live. The back-to-live icon appears with the top bar only
     * while this is true.
     */
    private boolean mControllerShowBackLive;
    /**
     * Pattern chosen once from the duration on the first timer tick after a data source is set. It
     * is reset to null on a new source so that source picks its own.
     */
    private String mTimeFormat;
    /**
     * Last buffer percent (0 to 100) from the timer; setSeekProgress scales it to the seek bar's
     * max.
     */
    private int mBufferPercentage;
    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;
    private final int MSG_CODE_DELAY_HIDDEN_RESTART = 102;
    /**
     * Position the pending seek runnable will request. The initial -1 makes that runnable do
     * nothing.
     */
    private int mSeekProgress = -1;
    /**
     * False while a user seek is pending, so timer ticks don't move the thumb away from where it
     * was dropped. It is set back on seek complete, on render start, or through the
     * timer_update_enable group value.
     */
    private boolean mTimerUpdateProgressEnable = true;
    private ObjectAnimator mTopAnimator;
    private ObjectAnimator mBottomAnimator;
    /**
     * Bound to the main looper so delayed messages can touch views directly. It also carries the
     * debounced seek runnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                    PLog.d(getTag().toString(), "msg_delay_hidden...");
                    // Going through setControllerState(false) fades both bars out and clears any
                    // other queued hide message.
                    setControllerState(false);
                    break;

                case MSG_CODE_DELAY_HIDDEN_RESTART:
                    // Hides the restart prompt three seconds after a render start showed it.
                    if (null != mRestartRoot) {
                        mRestartRoot.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };
    /**
     * 控制手势是否响应
     */
    private boolean mGestureEnable = true;
    /**
     * A new observer is created on every attach and unregistered on detach.
     */
    SettingsContentObserver mSettingsContentObserver;
    private Context context;

    /**
     * Constructor flags: showVol and showScreen pick the buttons in setVolumeAndScreen and decide
     * top-bar and timer behaviour when the bars hide.
     */
    private boolean showVol = false;
    /**
     * When true, a render start shows the restart prompt for three seconds.
     */
    private boolean isNeedRestart = false;
    /**
     * Last position passed to updateUI. setBottomContainerState compares it with 10 * 60 * 1000 =
     * 600000.
     */
    private int currentTime;
    private boolean showScreen = true;

    /**
     * Defaults: no volume button, full-screen switch allowed, no restart prompt.
     */
    public ControllerCover(Context context) {
        this(context, false, true, false);
    }

    /**
     * Only stores the flags. Views don't exist yet, so their effect is applied in onReceiverBind
     * and onCoverAttachedToWindow.
     */
    public ControllerCover(Context context, boolean showVolume, boolean canFullScreen, boolean isNeedRestart) {
        super(context);
        this.context = context;
        this.showVol = showVolume;
        this.isNeedRestart = isNeedRestart;
        this.showScreen = canFullScreen;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }


    /**
     * Registered with descendants on Settings.System.CONTENT_URI, so a change to any system
     * setting, not only volume, re-reads the music stream and refreshes the icon.
     */
    public class SettingsContentObserver extends ContentObserver {
        Context context;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            context = c;
        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            initVolume();
        }
    }

    /**
     * Any volume above 0 shows the volume-up icon and sets the next click to mute. Volume 0 shows
     * the muted icon and sets the next click to unmute. It needs audioManager and mBtnvolume, both
     * assigned in onReceiverBind.
     */
    public void initVolume() {
        //获取当前音量
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
            mBtnvolume.setImageResource(R.drawable.alivc_ic_volume_up_white);
            isCloseVolume = true;
        } else {
            mBtnvolume.setImageResource(R.drawable.alivc_ic_volume_off_white);
            isCloseVolume = false;
        }
    }

    /**
     * Reads shared group values on every attach. A null data_source falls back to the last
     * remembered title, the top bar is faded out unless controller_top_enable is true, and
     * screen_switch_enable defaults to true.
     */
    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        DataSource dataSource = (DataSource) getGroupValue().get("data_source");
        setTitle(dataSource);
        boolean topEnable = getGroupValue().getBoolean("controller_top_enable", false);
        mControllerShowBackLive = getGroupValue().getBoolean("live_back_live", false);
        mControllerTopEnable = topEnable;
        if (!topEnable) {
            setTopContainerState(false);
        }
        setScreenSwitchEnable(
                getGroupValue().getBoolean("screen_switch_enable", true));
        registerVolumeChangeReceiver();
    }

    /**
     * Hides both bars at once without animation, drops the pending auto-hide and stops volume
     * observation. Because the bottom bar is already GONE, the -114 event carries show_hide false.
     */
    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        mTopContainer.setVisibility(View.GONE);
        mBackLive.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        mStateIcon.setVisibility(View.GONE);
        removeDelayHiddenMessage();
        unregisterVolumeChangeReceiver();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_hide", isControllerShow());
        notifyReceiverEvent(-114, bundle);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.alivc_layout_controller_cover, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
                // A finished seek lets timer ticks drive the seek bar again.
                mTimerUpdateProgressEnable = true;
                break;

            case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                // A new source resets the buffer and time format and zeroes the bar and labels
                // before the title changes. The source is also stored as the group's data_source.
                mBufferPercentage = 0;
                mTimeFormat = null;
                updateUI(0, 0);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().putObject("data_source", dataSource);
                setTitle(dataSource);
                break;

            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                mTimerUpdateProgressEnable = true;
                // With isNeedRestart set, the prompt is shown and the handler hides it after 3000
                // ms.
                if (isNeedRestart) {
                    mRestartRoot.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_RESTART, 3000);
                } else {
                    mRestartRoot.setVisibility(View.GONE);
                }
                break;

            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                int statEventint = bundle.getInt("int_data");
                // A selected state icon means paused. Statuses other than paused and started leave
                // the icon unchanged.
                if (statEventint == VideoPlayer.STATE_PAUSED) {
                    mStateIcon.setSelected(true);
                } else if (statEventint == VideoPlayer.STATE_STARTED) {
                    mStateIcon.setSelected(false);
                }
                break;
        }
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Gesture seeking sends the position in int_arg1 and the duration in int_arg2. Only
            // the UI follows here; no seek is requested.
            case GestureCover.EVENT_CODE_UPDATE_SEEK:
                if (bundle != null) {
                    updateUI(bundle.getInt("int_arg1"),
                            bundle.getInt("int_arg2"));
                }
                break;
        }
        return null;
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {


    }

    /**
     * Looks up every view and the audio manager, applies the volume, orientation and button
     * settings, then wires the click, seek and group-value listeners. The other methods use these
     * fields without null checks.
     */
    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mTopContainer = findViewById(R.id.cover_player_controller_top_container);
        mBottomContainer = findViewById(R.id.cover_player_controller_bottom_container);
        mBackIcon = findViewById(R.id.cover_player_controller_image_view_back_icon);
        mTopTitle = findViewById(R.id.cover_player_controller_text_view_video_title);
        mStateIcon = findViewById(R.id.cover_player_controller_image_view_play_state);
        mCurrTime = findViewById(R.id.cover_player_controller_text_view_curr_time);
        mTotalTime = findViewById(R.id.cover_player_controller_text_view_total_time);
        mSwitchScreen = findViewById(R.id.cover_player_controller_image_view_switch_screen);
        mSeekBar = findViewById(R.id.cover_player_controller_seek_bar);
        mBtnvolume = findViewById(R.id.cover_player_controller_image_view_volume);
        mRryOpen = findViewById(R.id.text_open_again);
        mRestartRoot = findViewById(R.id.lcs_course_schedule);
        mShare = findViewById(R.id.cover_player_controller_share);
        mBackLive = findViewById(R.id.iv_back_live);
        initVolume();
        initScreen();
        // The constructor flags are applied after initVolume and initScreen have set the icons.
        setVolumeAndScreen(showVol, showScreen);
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The share, restart, back, screen-switch and back-to-live clicks only send
                // receiver events (-112, -113, -100, -104, -119); this cover does nothing else
                // with them.
                notifyReceiverEvent(-112, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRryOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The restart prompt is hidden before its event goes out.
                mRestartRoot.setVisibility(View.GONE);
                notifyReceiverEvent(-113, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
        mBtnvolume.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                setVolume();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                notifyReceiverEvent(-100, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSwitchScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                notifyReceiverEvent(-104, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mBackLive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                notifyReceiverEvent(-119, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mStateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                PlayerStateGetter playerStateGetter = getPlayerStateGetter();
                // The click is ignored only while the player reports STATE_INITIALIZED. With no
                // state getter, the toggle still runs.
                if (playerStateGetter == null ||
                        playerStateGetter.getState() != VideoPlayer.STATE_INITIALIZED) {
                    // A selected (paused) icon resumes and an unselected one pauses. The flag
                    // flips at once rather than waiting for the status-change event.
                    boolean isInPlaybackState = mStateIcon.isSelected();
                    if (isInPlaybackState) {
                        requestResume(null);
                    } else {
                        requestPause(null);
                    }
                    mStateIcon.setSelected(!isInPlaybackState);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Group-value listening starts here and stops in onReceiverUnBind.
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Cancelling still runs each fade's end callback, so a bar that was fading out ends up
        // GONE before the listeners are stripped.
        cancelTopAnimation();
        cancelBottomAnimation();
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        removeDelayHiddenMessage();
        // A queued debounced seek is dropped, so nothing is sent after unbind.
        mHandler.removeCallbacks(mSeekEventRunnable);
    }

    /**
     * Only keys in filterKeys reach onValueUpdate. Each value is cast to its expected type, so a
     * value of another type throws ClassCastException.
     */
    private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener =
            new IReceiverGroup.OnGroupValueUpdateListener() {
                @Override
                public String[] filterKeys() {
                    return new String[]{
                            "complete_show",
                            "timer_update_enable",
                            "data_source",
                            "isLandscape",
                            "controller_top_enable",
                            "live_back_live"
                    };
                }

                @Override
                public void onValueUpdate(String key, Object value) {
                    // On completion the bars fade out and taps stop toggling them. Clearing
                    // complete_show turns taps back on but does not show the bars again.
                    if (key.equals("complete_show")) {
                        boolean complete = (boolean) value;
                        if (complete) {
                            setControllerState(false);
                        }
                        setGestureEnable(!complete);
                    } else if (key.equals("controller_top_enable")) {
                        mControllerTopEnable = (boolean) value;
                        if (!mControllerTopEnable) {
                            setTopContainerState(false);
                        }
                    } else if (key.equals("isLandscape")) {
                        // Only the switch icon changes; the visibility set by setVolumeAndScreen
                        // stays as it is.
                        setSwitchScreenIcon((boolean) value);
                    } else if (key.equals("timer_update_enable")) {
                        mTimerUpdateProgressEnable = (boolean) value;
                    } else if (key.equals("data_source")) {
                        DataSource dataSource = (DataSource) value;
                        setTitle(dataSource);
                    } else if (key.equals("live_back_live")) {
                        mControllerShowBackLive = (boolean) value;
                        if (!mControllerShowBackLive) {
                            // Turning it on does not show the icon right away; it appears the next
                            // time the top bar fades in.
                            mBackLive.setVisibility(View.GONE);
                        }
                    }
                }
            };

    /**
     * The format is fixed from the first duration seen. For example, duration 125000 with buffer
     * 40 gives seek max 125000 and secondary progress 50000.
     */
    @Override
    public void onTimerUpdate(int currPosition, int duration, int bufferPercentage) {
        if (!mTimerUpdateProgressEnable) return;

        if (mTimeFormat == null) {
            mTimeFormat = TimeUtil.getFormat(duration);
        }
        mBufferPercentage = bufferPercentage;
        updateUI(currPosition, duration);
    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
        if (!mGestureEnable) return;
        toggleController();
        notifyReceiverEvent(-115, null);
    }

    @Override
    public void onDoubleTap(MotionEvent e) {

    }

    @Override
    public void onDown(MotionEvent e) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mGestureEnable) return;
    }

    @Override
    public void onEndGesture() {

    }

    /**
     * With the volume button, the title is hidden, and share, back and the switch appear only when
     * full screen is allowed. Without it, back, title and switch are shown, and share and volume
     * are hidden.
     */
    public void setVolumeAndScreen(boolean showVolume, boolean needFullScreen) {
        if (showVolume) {
            mBtnvolume.setVisibility(View.VISIBLE);
            mBackIcon.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.VISIBLE);
            mTopTitle.setVisibility(View.GONE);
            if (needFullScreen) {
                mBackIcon.setVisibility(View.VISIBLE);
                mSwitchScreen.setVisibility(View.VISIBLE);
            } else {
                mShare.setVisibility(View.GONE);
                mBackIcon.setVisibility(View.GONE);
                mSwitchScreen.setVisibility(View.GONE);
            }
        } else {
            mBackIcon.setVisibility(View.VISIBLE);
            mTopTitle.setVisibility(View.VISIBLE);
            mSwitchScreen.setVisibility(View.VISIBLE);
            mShare.setVisibility(View.GONE);
            mBtnvolume.setVisibility(View.GONE);
        }
    }

    /**
     * Has an effect only when the constructor allowed full screen. Otherwise the switch keeps the
     * visibility setVolumeAndScreen gave it.
     */
    private void setScreenSwitchEnable(boolean enable) {
        if(showScreen){
            mSwitchScreen.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    private void setGestureEnable(boolean enable) {
        mGestureEnable = enable;
    }

    /**
     * getContext() must be an Activity, or the cast throws. Only SCREEN_ORIENTATION_LANDSCAPE
     * counts, so other landscape variants get the enter-full-screen icon.
     */
    private void initScreen() {
        int ori = ((Activity) getContext()).getRequestedOrientation();
        if (ori == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setSwitchScreenIcon(true);
        } else {
            setSwitchScreenIcon(false);
        }
    }

    private void setSwitchScreenIcon(boolean landscape) {
        mSwitchScreen.setImageResource(landscape ?
                R.drawable.alivc_icon_exit_full_screen
                : R.drawable.alivc_icon_full_screen);
    }

    /**
     * The bottom bar becomes VISIBLE at the start of a fade-in and GONE only at the end of a
     * fade-out. During a fade-out it therefore still reads as shown, and a tap then fades it out
     * again rather than in.
     */
    private boolean isControllerShow() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    private void toggleController() {
        if (isControllerShow()) {
            setControllerState(false);
        } else {
            setControllerState(true);
        }
    }

    private void removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
    }

    /**
     * The earlier hide message is removed first, so every show restarts the full three seconds.
     */
    private void sendDelayHiddenMessage() {
        removeDelayHiddenMessage();
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER,
                3 * 1000);
    }

    /**
     * Showing queues the auto-hide and hiding cancels it, then both bars fade together.
     */
    private void setControllerState(boolean show) {
        if (show) {
            sendDelayHiddenMessage();
        } else {
            removeDelayHiddenMessage();
        }
        setTopContainerState(show);
        setBottomContainerState(show);
    }

    /**
     * Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding, over 300 ms. Visibility
     * changes at the start of a show and at the end of a hide, so the bar is never GONE while
     * fading in. Event -114 reports the result each time.
     */
    private void setBottomContainerState(final boolean show) {
        mBottomContainer.clearAnimation();
        cancelBottomAnimation();
        mBottomAnimator = ObjectAnimator.ofFloat(mBottomContainer, "alpha",
                show ? 0.0f : 1.0f, show ? 1.0f : 0.0f).setDuration(300);
        mBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    mBottomContainer.setVisibility(View.GONE);
                    mStateIcon.setVisibility(View.GONE);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_hide", isControllerShow());
                    notifyReceiverEvent(-114, bundle);

                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                    mStateIcon.setVisibility(View.VISIBLE);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_hide", isControllerShow());
                    notifyReceiverEvent(-114, bundle);

                }
            }
        });
        mBottomAnimator.start();
        // Showing asks for timer callbacks. Hiding stops them, except when both showScreen and
        // showVol are set: then they stop only once currentTime is past 600000. For example, at
        // 300000 progress keeps updating while hidden.
        if (show) {
            //如果是显示状态的话，就能动态监听到播放进度
            PLog.e("Player","---requestNotifyTimer...");
            requestNotifyTimer();
        } else {
            if (showScreen && showVol){//横竖屏
                if (currentTime > 10 * 60 * 1000){
                    PLog.e("Player","---requestStopTimer...");
                    requestStopTimer();
                }
            }else{
                PLog.e("Player","---requestStopTimer...");
                //如果是隐藏状态的话，将进度监听关闭
                requestStopTimer();
            }
        }
    }

    /**
     * cancel() still delivers onAnimationEnd to the current listener. Removing the listeners
     * afterwards keeps this animator from reaching the views or notifying again.
     */
    private void cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            mBottomAnimator.cancel();
            mBottomAnimator.removeAllListeners();
            mBottomAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * The top bar becomes VISIBLE only when showScreen is true. The back icon follows showVol
     * there, but mControllerTopEnable forces it visible. The -114 events here report the top bar's
     * own visibility, and a fade-out also hides the back-to-live icon.
     */
    private void setTopContainerState(final boolean show) {
        mTopContainer.clearAnimation();
        cancelTopAnimation();
        mTopAnimator = ObjectAnimator.ofFloat(mTopContainer, "alpha",
                show ? 0.0f : 1.0f, show ? 1.0f : 0.0f).setDuration(300);
        mTopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    mTopContainer.setVisibility(View.GONE);
                    mBackLive.setVisibility(View.GONE);
                    Bundle bundle = new Bundle();
                    // Always false at this point, since the container was just set GONE.
                    bundle.putBoolean("show_hide", mTopContainer.getVisibility() == View.VISIBLE);
                    notifyReceiverEvent(-114, bundle);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show) {
                    if (showScreen){
                        mTopContainer.setVisibility(View.VISIBLE);
                        if (showVol) {
                            mBackIcon.setVisibility(View.VISIBLE);
                        } else {
                            mBackIcon.setVisibility(View.GONE);
                        }
                    }
                    if (mControllerTopEnable) {
                        mBackIcon.setVisibility(View.VISIBLE);
                    }
                    if (mControllerShowBackLive) {
                        mBackLive.setVisibility(View.VISIBLE);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_hide", mTopContainer.getVisibility() == View.VISIBLE);
                    notifyReceiverEvent(-114, bundle);
                }

            }
        });
        mTopAnimator.start();
    }

    private void cancelTopAnimation() {
        if (mTopAnimator != null) {
            mTopAnimator.cancel();
            mTopAnimator.removeAllListeners();
            mTopAnimator.removeAllUpdateListeners();
        }
    }

    /**
     * The max is set before the progress so a position beyond the old max isn't clamped. The
     * buffered mark is percent / 100 × duration; for example, 40 and 125000 give 50000.
     */
    private void setSeekProgress(int currTime, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currTime);
        setSecondProgress((int) (mBufferPercentage * 1.0f / 100.0f * duration));
    }

    /**
     * Receives the already scaled buffered position from setSeekProgress.
     */
    private void setSecondProgress(int percent) {
        mSeekBar.setSecondaryProgress(percent);
    }

    /**
     * Both labels use the pattern chosen in onTimerUpdate, which is null until the first tick
     * after a source is set.
     */
    private void setCurrTime(int currTime) {
        mCurrTime.setText(TimeUtil.getTime(mTimeFormat, currTime));
    }

    private void setTotalTime(int totalTime) {
        mTotalTime.setText(TimeUtil.getTime(mTimeFormat, totalTime));
    }

    private void setTitle(String title) {
        mTopTitle.setText(title);
    }

    /**
     * A non-empty title is shown and remembered in CommonUtil.lastTitle. A null source shows the
     * remembered title instead. A source with an empty title leaves the current text untouched.
     */
    private void setTitle(DataSource dataSource) {
        if (null != dataSource) {
            String title = dataSource.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
                CommonUtil.lastTitle = title;

            }
        } else {
            setTitle(CommonUtil.lastTitle);
        }

    }

    /**
     * The one path that updates the seek bar, both labels and currentTime. Timer ticks, user
     * drags, gesture seeks and source resets all go through it.
     */
    private void updateUI(int currTime, int duration) {
        setSeekProgress(currTime, duration);
        setCurrTime(currTime);
        setTotalTime(duration);
        this.currentTime = currTime;
    }

    /**
     * isCloseVolume true means this click mutes. Muting saves the current music volume under
     * "volume" and sets the stream to 0. Unmuting restores the saved value, or raises the stream
     * one step when that value is 0 or nothing was saved.
     */
    private void setVolume() {
        if (isCloseVolume) {
            int gain = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The current level is saved before muting so a later unmute can restore it.
            SharedPreferencesUtils.setParam(getContext(), "volume", gain);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    0, AudioManager.FLAG_SHOW_UI);
            mBtnvolume.setImageResource(R.drawable.alivc_ic_volume_off_white);
            isCloseVolume = false;
        } else {
            // Reads 0 when nothing was saved, which leads to the one-step raise below.
            int gain = (int) SharedPreferencesUtils.getParam(getContext(), "volume", 0);
            if (gain > 0) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        gain, AudioManager.FLAG_SHOW_UI);
            } else {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            }
            mBtnvolume.setImageResource(R.drawable.alivc_ic_volume_up_white);
            isCloseVolume = true;
        }
    }

    private void registerVolumeChangeReceiver() {
        // new Handler() binds to the calling thread's looper, which is where onChange runs.
        mSettingsContentObserver = new SettingsContentObserver(getContext(), new Handler());

        getContext().getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true,
                        mSettingsContentObserver);
    }

    /**
     * Removes the observer created by the latest attach.
     */
    private void unregisterVolumeChangeReceiver() {
        getContext().getContentResolver().unregisterContentObserver(mSettingsContentObserver);
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener
            = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags redraw the labels here. setProgress calls made from updateUI arrive
            // with fromUser false and are skipped, so updateUI doesn't call itself again.
            if (fromUser) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is sent only when the thumb is released, and even then through a 300 ms
            // debounce.
            sendSeekEvent(seekBar.getProgress());
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Timer updates stop so the thumb stays where the user left it until the seek completes.
     * Another release within 300 ms replaces the queued seek with the newer position.
     */
    private void sendSeekEvent(int position) {
        mTimerUpdateProgressEnable = false;
        mSeekProgress = position;
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    private Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the request until a position has been queued. Otherwise it wraps the position
            // in a pooled bundle under int_data.
            if (mSeekProgress < 0) return;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", mSeekProgress);
            requestSeek(bundle);
        }
    };


}
