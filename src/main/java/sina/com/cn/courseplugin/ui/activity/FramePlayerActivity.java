/*
 * Plays a single course video in an activity, optionally resuming from a position saved per video
 * id, and overlays a custom controller. onCreate reads the title, id and URL from the intent; when
 * the URL is missing it fetches one first, and either way startPlayback then reads the saved
 * position, attaches a receiver group and starts the player. The saved position is written on
 * pause and destroy once past ten seconds, and deleted when playback ends or stops at the
 * duration. Orientation changes resize the view and publish "isLandscape" into the shared group
 * value, which the nested ControllerCover watches to swap its full-screen icon. The cover sends
 * numbered events back through notifyReceiverEvent, and eventHandler turns them into rotation,
 * stop, replay or finish.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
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
import com.sina.lcs.playerlibrary.receiver.OnReceiverEventListener;
import com.sina.lcs.playerlibrary.receiver.PlayerStateGetter;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.render.AspectRatio;
import com.sina.lcs.playerlibrary.touch.OnTouchGestureListener;
import com.sina.lcs.playerlibrary.utils.TimeUtil;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.pelrezo.framework.network.volley.ResponseCallback;

import sina.com.cn.courseplugin.LcsCourseHelper;
import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseRequests;
import sina.com.cn.courseplugin.model.VideoModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.FileStorageUtils;

/**
 * Listens to player events itself, on top of the receiver group, so it can record the duration,
 * clear the completed flag and save or delete the resume position.
 */
@NBSInstrumented
public class FramePlayerActivity extends AppCompatActivity implements OnPlayerEventListener {
    /**
     * Replaced by startPlayback, by onResume and by assist event -113; whichever group is current
     * receives "isLandscape" on each configuration change.
     */
    ReceiverGroup receiverGroup;
    BaseVideoView videoView;
    /**
     * Written only in onConfigurationChanged, so it follows the reported orientation rather than
     * the one last requested; back handling and events -100 and -104 read it.
     */
    private boolean landscape;
    /**
     * Milliseconds taken from getDuration at render start, and 0 until then; it is compared with
     * the position in whole seconds only.
     */
    private int duration;
    private String videoUrl, videoId, videoTitle;
    /**
     * Set to true on a pause request from the event handler and cleared when the player reports a
     * resume; while true, onResume leaves the video paused.
     */
    private boolean completed;

    private DataSource createDataSource(String url) {
        DataSource dataSource = new DataSource();
        dataSource.setData(url);
        return dataSource;
    }

    /**
     * Runs from onCreate, or from the URL request callback on success and on failure alike, so it
     * starts with whatever videoUrl holds at that moment. A saved position is read only when there
     * is a video id, and the stored text must be a decimal integer because it goes through
     * Integer.parseInt.
     */
    private void startPlayback() {
        String position = null;
        if (!TextUtils.isEmpty(videoId)) {
            position = FileStorageUtils.readFile(this, videoId);
        }
        // Set on every start; assist event -66013 is the only shown place that clears it.
        AppUtils.enabled = true;
        // The portrait layout is applied at start whatever the current orientation is; later
        // rotations go through onConfigurationChanged.
        updateLayout(false);
        if (null != videoView) {
            videoView.setOnPlayerEventListener(this);
            videoView.setEventHandler(eventHandler);
            // The flag passed to the manager is true exactly when a saved position exists.
            receiverGroup = ReceiverGroupManager.get().getReceiverGroup(this, TextUtils.isEmpty(position) ? false : true);
            receiverGroup.getGroupValue().putBoolean("network_resource", true);
            receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
            receiverGroup.getGroupValue().putBoolean("is_has_next", true);
            videoView.setReceiverGroup(receiverGroup);
            videoView.setDataSource(createDataSource(videoUrl));
            // A file holding "45000" starts the video at 45000 ms; an empty or missing value
            // starts it from the beginning.
            if (!TextUtils.isEmpty(position)) {
                videoView.start(Integer.parseInt(position));
            } else {
                videoView.start();
            }
        }
    }

    /**
     * The layout params are cast to FrameLayout.LayoutParams, so the view's parent must be a
     * FrameLayout. Landscape fills the parent and hides the status bar. Portrait uses the full
     * screen width, 211dp of height and a 106dp top margin. For example, at density 2.75 the
     * height is 580.25, truncated to 580 px, and the margin is 291.5, truncated to 291 px.
     */
    private void updateLayout(boolean landscape) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        if (landscape) {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            layoutParams.width = ScreenUtils.getWidth(this);
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 211, getResources().getDisplayMetrics());
            layoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106, getResources().getDisplayMetrics()), 0, 0);
        }
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * In landscape, back rotates to portrait instead of leaving; the landscape flag itself changes
     * only when onConfigurationChanged reports the new orientation.
     */
    @Override
    public void onBackPressed() {
        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else
            super.onBackPressed();
    }

    /**
     * Any orientation other than landscape, including undefined, is treated as portrait. The flag
     * is written to the group value so the cover can update its icon.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
            updateLayout(true);
        } else {
            landscape = false;
            updateLayout(false);
        }
        if (receiverGroup != null) {
            if (receiverGroup.getGroupValue() != null)
                receiverGroup.getGroupValue().putBoolean("isLandscape", landscape);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(FramePlayerActivity.class.getName());
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_player);
        TextView tv_title = findViewById(R.id.tv_title);
        videoView = findViewById(R.id.vv_video);
        videoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
        // Receiver events are ignored here; the cover's events are handled by eventHandler,
        // installed in startPlayback.
        videoView.setOnReceiverEventListener(new OnReceiverEventListener() {
            @Override
            public void onReceiverEvent(int i, Bundle bundle) {

            }
        });

        videoTitle = getIntent().getStringExtra("videoTitle");
        tv_title.setText(videoTitle);

        videoId = getIntent().getStringExtra("videoId");
        videoUrl = getIntent().getStringExtra("videoUrl");
        // A null or empty URL extra triggers a request for the URL by video id, and playback waits
        // for the callback. If that callback arrives after onResume, startPlayback replaces the
        // receiver group that onResume installed.
        if (TextUtils.isEmpty(videoUrl)) {
            CourseRequests.loadVideoUrl(this, videoId, FramePlayerActivity.class.getSimpleName(), new ResponseCallback<VideoModel>() {
                @Override
                public void onSuccess(VideoModel model) {
                    videoUrl = model.getUrl();
                    startPlayback();
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    startPlayback();
                }
            });
        } else {
            startPlayback();
        }

        // This close button finishes the activity in either orientation, unlike back and event
        // -100.
        findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the real click work and must
                // stay paired.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * Applies the same position rule as a pause event: equal whole seconds of position and
     * duration deletes the file, and a position above 10000 ms is saved. For example, with a
     * duration of 125400, a position of 125000 gives 125 == 125 and deletes the file. A position
     * of 9000 matches neither branch and leaves the earlier file untouched. If render never
     * started, duration is 0 and any position under 1000 deletes the file.
     */
    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        if (!TextUtils.isEmpty(videoId)) {
            if (videoView.getCurrentPosition() / 1000 == (duration) / 1000) {
                FileStorageUtils.deleteFile(this, videoId);
            } else if (videoView.getCurrentPosition() > 10 * 1000) {
                FileStorageUtils.writeIntFile(this, videoId, videoView.getCurrentPosition());
            }
        }
        super.onDestroy();
    }

    /**
     * A view that is playing is paused so that onResume can resume it; any other state is stopped
     * outright.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    /**
     * Completion deletes the saved position so the next opening starts at zero. Pause saves or
     * deletes it by the same rule as onDestroy. Render start is the only point where duration is
     * captured, and a resume clears the completed flag.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                if (!TextUtils.isEmpty(videoId)) {
                    FileStorageUtils.deleteFile(this, videoId);
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE:
                if (!TextUtils.isEmpty(videoId)) {
                    if (videoView.getCurrentPosition() / 1000 == (duration) / 1000) {
                        FileStorageUtils.deleteFile(this, videoId);
                    } else if (videoView.getCurrentPosition() > 10 * 1000) {
                        FileStorageUtils.writeIntFile(this, videoId, videoView.getCurrentPosition());
                    }
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                duration = videoView.getDuration();
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                completed = false;
                break;
        }
    }

    /**
     * Unless the view's state is 6, each resume builds a fresh small receiver group with a
     * ControllerCover under "controller_cover" and attaches it. On the first resume this replaces
     * the group that startPlayback set up synchronously in onCreate. The course service window is
     * closed on every resume, whatever the state.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FramePlayerActivity.class.getName());
        super.onResume();
        if (videoView.getState() != 6) {
            GroupValue groupValue = new GroupValue();
            groupValue.putBoolean("complete_show", false);
            groupValue.putBoolean("show_top_back", false);
            groupValue.putBoolean("complete_show", false);
            receiverGroup = ReceiverGroupManager.get().getLittleReceiverGroup(this, groupValue);
            receiverGroup.addReceiver("controller_cover", new ControllerCover(this, videoTitle));
            videoView.setReceiverGroup(receiverGroup);
            if (videoView.isInPlaybackState()) {
                if (!completed) {
                    videoView.resume();
                }
            } else if (videoView.getState() != VideoPlayer.STATE_INITIALIZED) {
                // Replay starts at 0 and ignores any saved position. A source still being prepared
                // is left to the start that asked for it, which plays from the saved position.
                videoView.rePlay(0);
            }
        }

        LcsCourseHelper.getInstance().getCourseService().closeWindow();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Reports the key to instrumentation and then keeps the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, FramePlayerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FramePlayerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told before super.onStart, and onStop mirrors this before
        // super.onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(FramePlayerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FramePlayerActivity.class.getName());
        super.onStop();
    }

    /**
     * super.onAssistHandle runs first so the base handler still applies its default handling, and
     * the cases below only add to it.
     */
    private OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    videoView.stop();
                    break;
                // Marks the video as completed so a later onResume does not resume it until a
                // resume event clears the flag.
                case OnEventAssistHandler.REQUEST_PAUSE:
                    completed = true;
                    break;
                // Rebuilds the full receiver group with the no-saved-position flag and the same
                // three values as startPlayback, then replays from 0.
                case -113:
                    receiverGroup = ReceiverGroupManager.get().getReceiverGroup(FramePlayerActivity.this, false);
                    receiverGroup.getGroupValue().putBoolean("network_resource", true);
                    receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
                    receiverGroup.getGroupValue().putBoolean("is_has_next", true);
                    videoView.setReceiverGroup(receiverGroup);
                    videoView.rePlay(0);
                    break;
                // Acts like back: in landscape it rotates to portrait, and otherwise it closes the
                // activity.
                case -100:
                    if (landscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                // Sent by the cover's full-screen button in portrait; it requests the opposite of
                // the current orientation.
                case -104:
                    setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                // Clears the flag that startPlayback sets on each start.
                case -66013:
                    AppUtils.enabled = false;
                    break;
            }
        }
    };

    /**
     * Controller overlay with a top bar (title, cancel) and a bottom bar (play state, times, seek
     * bar, full-screen button). Both bars fade over 300 ms, and showing them queues an automatic
     * hide three seconds later. Progress comes from timer updates and from private event -201, and
     * seeks are debounced by 300 ms. The nested class is static, so it reaches the activity only
     * through the reference passed to its constructor.
     */
    public static class ControllerCover extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener {
        RelativeLayout rl_top;
        private ImageView img_cancel;
        ImageView img_state;
        ImageView img_fullscreen;
        private TextView tv_played_time;
        private TextView tv_total_time;
        LinearLayout ll_bottom;
        private SeekBar seek_bar;
        private ObjectAnimator mTopAnimator;
        private ObjectAnimator mBottomAnimator;
        /**
         * Reset to null when a new data source is set and recomputed from the duration on the next
         * timer update, once per source.
         */
        private String mTimeFormat = "mm:ss";
        /**
         * A 0 to 100 percentage that setSeekProgress scales to the duration for the secondary
         * progress.
         */
        private int mBufferPercentage;
        /**
         * A value of -1 means no seek is pending, and the seek runnable ignores any negative
         * value.
         */
        int mSeekProgress = -1;
        /**
         * False from the moment the user releases the seek bar until seek completion or render
         * start, so timer ticks do not pull the thumb back to the old position.
         */
        boolean mTimerUpdateProgressEnable = true;
        private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;
        /**
         * Runs on the main looper because its only message hides views.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                    setControllerState(false);
                }
            }
        };
        Activity activity;
        private String title;
        /**
         * Assigned only at its declaration here; it gates whether the top bar and the full-screen
         * button may be made visible.
         */
        boolean showScreen = true;
        private boolean mGestureEnable = true;

        public ControllerCover(Activity activity, String title) {
            super(activity);
            this.activity = activity;
            this.title = title;
        }

        private void setSecondProgress(int progress) {
            seek_bar.setSecondaryProgress(progress);
        }

        /**
         * Removing the pending message first means repeated shows restart the three-second
         * countdown instead of queuing several hides.
         */
        private void sendDelayHiddenMessage() {
            removeDelayHiddenMessage();
            mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 3000);
        }

        private void removeDelayHiddenMessage() {
            mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
        }


        /**
         * Showing arms the automatic hide and hiding cancels it, so a manual hide leaves no stale
         * message behind.
         */
        void setControllerState(boolean show) {
            if (show) {
                sendDelayHiddenMessage();
            } else {
                removeDelayHiddenMessage();
            }
            setBottomContainerState(show);
            setTopContainerState(show);
        }

        /**
         * Only the bottom bar is checked, since the top bar stays hidden in portrait.
         */
        boolean isControllerShow() {
            return ll_bottom.getVisibility() == View.VISIBLE;
        }

        void setSwitchScreenIcon(boolean landscape) {
            img_fullscreen.setImageResource(landscape ? R.drawable.live_icon_exit_full_screen : R.drawable.live_icon_full_screen);
        }

        /**
         * The seek bar's max is the duration, so progress is measured in milliseconds. For
         * example, a buffer of 40 and a duration of 200000 give a secondary progress of 80000.
         */
        private void setSeekProgress(final int position, final int duration) {
            seek_bar.setMax(duration);
            seek_bar.setProgress(position);
            setSecondProgress((int) ((float) mBufferPercentage * 1f / 100 * duration));
        }

        private void setCurrTime(int time) {
            tv_played_time.setText(TimeUtil.getTime(mTimeFormat, time));
        }

        private void setTotalTime(int time) {
            tv_total_time.setText(TimeUtil.getTime(mTimeFormat, time));
        }

        /**
         * Returns early in portrait, so the top bar only fades in landscape. A show makes the bar
         * visible when the fade starts, and a hide sets it to GONE when the fade ends, so the fade
         * can be seen either way. Both cases report -114 with "show_hide". Cancelling a running
         * animator still calls its end callback before the listeners are removed, so an
         * interrupted hide sets GONE just before the new show sets VISIBLE.
         */
        private void setTopContainerState(final boolean state) {
            if (activity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT) {
                return;
            }
            rl_top.clearAnimation();
            cancelTopAnimation();
            mTopAnimator = ObjectAnimator.ofFloat(rl_top, "alpha", state ? 0 : 1, state ? 1 : 0).setDuration(300);
            mTopAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!state) {
                        rl_top.setVisibility(View.GONE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hide", rl_top.getVisibility() == View.VISIBLE);
                        notifyReceiverEvent(-114, bundle);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (state) {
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
         * Has no effect while showScreen is false, so the button keeps whatever visibility it had.
         */
        private void setScreenSwitchEnable(boolean enable) {
            if (showScreen) {
                img_fullscreen.setVisibility(enable ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public int getCoverLevel() {
            return levelLow(1);
        }

        /**
         * The full-screen button is shown unless the group value holds "screen_switch_enable" as
         * false.
         */
        @Override
        protected void onCoverAttachedToWindow() {
            super.onCoverAttachedToWindow();
            setScreenSwitchEnable(getGroupValue().getBoolean("screen_switch_enable", true));
        }

        /**
         * Everything is hidden and the pending hide is removed, so the -114 event reports
         * "show_hide" as false.
         */
        @Override
        protected void onCoverDetachedToWindow() {
            super.onCoverDetachedToWindow();
            ll_bottom.setVisibility(View.GONE);
            img_state.setVisibility(View.GONE);
            rl_top.setVisibility(View.GONE);
            removeDelayHiddenMessage();
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_hide", isControllerShow());
            notifyReceiverEvent(-114, bundle);
        }

        @Override
        public View onCreateCoverView(Context context) {
            // Inflated without a parent; the cover framework attaches the view.
            return View.inflate(context, R.layout.lcs_course_frame_player_controller, null);
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                // A new source resets the buffer, the time format and the shown times to zero, and
                // stores the source under "data_source", a key the group-value listener filters
                // for.
                case OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET:
                    mBufferPercentage = 0;
                    mTimeFormat = null;
                    updateUI(0, 0);
                    DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                    getGroupValue().putObject("data_source", dataSource);
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                    mTimerUpdateProgressEnable = true;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE:
                    mTimerUpdateProgressEnable = true;
                    break;
                case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                    int status = bundle.getInt("int_data");
                    // Only statuses 4 and 3 change the play-state icon; every other status leaves
                    // it as it is.
                    if (status == 4) {
                        img_state.setSelected(true);
                    } else if (status == 3) {
                        img_state.setSelected(false);
                    }
                    break;
            }
        }

        @Override
        public void onReceiverEvent(int eventCode, Bundle bundle) {

        }

        @Override
        public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
            // Event -201 carries the position in "int_arg1" and the duration in "int_arg2". A null
            // bundle is ignored, and null is returned in every case.
            if (eventCode == -201) {
                if (bundle == null) {
                    return null;
                }
                updateUI(bundle.getInt("int_arg1"),
                        bundle.getInt("int_arg2"));
            }
            return null;
        }

        /**
         * Views and listeners are bound here rather than in the constructor. The group-value
         * listener registered at the end is unregistered in onReceiverUnBind.
         */
        @Override
        public void onReceiverBind() {
            super.onReceiverBind();
            img_state = (ImageView) findViewById(R.id.img_state);
            tv_played_time = (TextView) findViewById(R.id.tv_played_time);
            tv_total_time = (TextView) findViewById(R.id.tv_total_time);
            img_fullscreen = (ImageView) findViewById(R.id.img_fullscreen);
            ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
            seek_bar = (SeekBar) findViewById(R.id.seek_bar);
            rl_top = (RelativeLayout) findViewById(R.id.rl_top);
            img_cancel = (ImageView) findViewById(R.id.img_cancel);
            TextView tv_title = rl_top.findViewById(R.id.tv_title);
            tv_title.setText(title);

            img_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Reuses the full-screen button's logic: in landscape it returns to portrait,
                    // and in portrait it asks for landscape through -104.
                    img_fullscreen.performClick();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Must run after img_fullscreen is bound, because it sets that view's icon.
            initScreen();
            img_fullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // In portrait the rotation is left to the activity through event -104. In
                    // landscape the cover requests portrait directly and hides its top bar at
                    // once.
                    if (activity.getResources().getConfiguration().orientation
                            == Configuration.ORIENTATION_PORTRAIT) {
                        notifyReceiverEvent(-104, null);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        rl_top.setVisibility(View.GONE);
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
                    PlayerStateGetter stateGetter = getPlayerStateGetter();
                    // Clicks do nothing while the player's state is 1. Otherwise a selected icon
                    // asks to resume and an unselected one asks to pause, and the icon flips
                    // straight away rather than waiting for a status event.
                    if (stateGetter == null || stateGetter.getState() != 1) {
                        boolean selected = img_state.isSelected();
                        if (selected) {
                            requestResume(null);
                        } else {
                            requestPause(null);
                        }
                        img_state.setSelected(!selected);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        }

        /**
         * Cancels both animators, the listener, the pending hide and the pending seek, so no
         * queued work touches the cover after it is unbound.
         */
        @Override
        public void onReceiverUnBind() {
            super.onReceiverUnBind();
            cancelBottomAnimation();
            cancelTopAnimation();
            getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
            removeDelayHiddenMessage();
            mHandler.removeCallbacks(mSeekEventRunnable);
        }

        // Transparent bottom Container animation
        private void setBottomContainerState(final boolean state) {
            // Any running fade is cancelled before the new one starts; its end callback still runs
            // first, as in setTopContainerState.
            ll_bottom.clearAnimation();
            cancelBottomAnimation();
            mBottomAnimator = ObjectAnimator.ofFloat(ll_bottom, "alpha",
                    state ? 0 : 1, state ? 1 : 0).setDuration(300);
            mBottomAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!state) {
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
                    if (state) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        img_state.setVisibility(View.VISIBLE);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("show_hide", isControllerShow());
                        notifyReceiverEvent(-114, bundle);
                    }
                }
            });
            mBottomAnimator.start();
            // Timer updates are requested while the bar is being shown and stopped when it hides,
            // so progress ticks drive the UI only while the controls can be seen.
            if (state) {
                PLog.e("Player", "---requestNotifyTimer...");
                requestNotifyTimer();
            } else {
                PLog.e("Player", "---requestStopTimer...");
                requestStopTimer();
            }
        }

        /**
         * The listeners are removed after cancel so that an old animator cannot trigger visibility
         * changes if it is started again.
         */
        private void cancelTopAnimation() {
            if (mTopAnimator != null) {
                mTopAnimator.cancel();
                mTopAnimator.removeAllListeners();
                mTopAnimator.removeAllUpdateListeners();
            }
        }

        private void cancelBottomAnimation() {
            if (mBottomAnimator != null) {
                mBottomAnimator.cancel();
                mBottomAnimator.removeAllListeners();
                mBottomAnimator.removeAllUpdateListeners();
            }
        }

        private void toggleController() {
            if (isControllerShow()) {
                setControllerState(false);
            } else {
                setControllerState(true);
            }
        }

        @Override
        public void onDown(MotionEvent event) {

        }

        @Override
        public void onSingleTapUp(MotionEvent event) {
            // Gestures are disabled while "complete_show" is true, so a tap then neither toggles
            // the bars nor sends -115.
            if (mGestureEnable) {
                toggleController();
                notifyReceiverEvent(-115, null);
            }
        }

        @Override
        public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {

        }

        @Override
        public void onDoubleTap(MotionEvent event) {

        }

        @Override
        public void onEndGesture() {

        }

        /**
         * Ticks are ignored during a seek. Otherwise the buffer percentage is stored and the bar
         * and times are redrawn, and the format is chosen from the first duration seen after a
         * source change.
         */
        @Override
        public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
            if (mTimerUpdateProgressEnable) {
                if (mTimeFormat == null) {
                    mTimeFormat = TimeUtil.getFormat(duration);
                }
                mBufferPercentage = bufferPercentage;
                updateUI(currentPosition, duration);
            }
        }

        /**
         * The seek bar is set first so the secondary progress uses the buffer percentage just
         * stored.
         */
        void updateUI(final int position, final int duration) {
            setSeekProgress(position, duration);
            setCurrTime(position);
            setTotalTime(duration);
        }

        void setGestureEnable(boolean enable) {
            mGestureEnable = enable;
        }

        @Override
        public void onErrorEvent(int eventCode, Bundle bundle) {
        }

        /**
         * The context must be an Activity because of the cast. Only SCREEN_ORIENTATION_LANDSCAPE
         * exactly gives the exit-full-screen icon; every other requested orientation gives the
         * full-screen icon.
         */
        private void initScreen() {
            if (((Activity) getContext()).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setSwitchScreenIcon(true);
            } else {
                setSwitchScreenIcon(false);
            }
        }

        /**
         * Debounces seeks. For example, a release at 30000 followed by another at 45000 within 300
         * ms sends a single seek to 45000, because the earlier runnable is removed.
         */
        void sendSeekEvent(int position) {
            mTimerUpdateProgressEnable = false;
            mSeekProgress = position;
            mHandler.removeCallbacks(mSeekEventRunnable);
            mHandler.postDelayed(mSeekEventRunnable, 300);
        }

        private Runnable mSeekEventRunnable = new Runnable() {
            @Override
            public void run() {
                // Skipped while mSeekProgress is negative. The bundle comes from BundlePool and
                // carries the target under "int_data".
                if (mSeekProgress >= 0) {
                    Bundle bundle = BundlePool.obtain();
                    bundle.putInt("int_data", mSeekProgress);
                    requestSeek(bundle);
                }
            }
        };

        private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
            @Override
            public String[] filterKeys() {
                // Callbacks arrive only for these keys. Each value is cast to boolean, so a
                // non-Boolean stored under a handled key would throw ClassCastException.
                return new String[]{
                        "complete_show",
                        "timer_update_enable",
                        "data_source",
                        "isLandscape",
                        "controller_top_enable"};
            }

            @Override
            public void onValueUpdate(String key, Object value) {

                // True hides the controls and disables taps. False re-enables taps without showing
                // the controls.
                if (key.equals("complete_show")) {
                    boolean completeShow = (boolean) value;
                    if (completeShow)
                        setControllerState(false);
                    setGestureEnable(!completeShow);
                } else if (key.equals("isLandscape")) {
                    boolean isLandscape = (boolean) value;
                    setSwitchScreenIcon(isLandscape);
                } else if (key.equals("timer_update_enable")) {
                    mTimerUpdateProgressEnable = (boolean) value;
                } else if (key.equals("data_source")) {
                    DataSource dataSource = (DataSource) value;
                }
            }
        };

        private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Dragging only redraws the times and bar; the actual seek is sent once the touch
                // ends.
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
                // Starts the debounced seek, which also stops timer ticks from moving the thumb
                // until the seek completes.
                sendSeekEvent(seekBar.getProgress());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        };
    }
}
