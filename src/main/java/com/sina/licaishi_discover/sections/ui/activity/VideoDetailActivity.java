/*
 * Shows one video with its author and publication details, playing it in an embedded player with
 * custom on-screen controls. onCreate reads the "news_id" extra, shows a loading dialog and
 * requests the detail. A success fills the views through setUpView and starts playback; a failure
 * toasts the message and closes the screen. Player timer events drive the seek bar and time
 * labels, and a delayed handler message hides the controls once 3 seconds pass without
 * interaction. isPlaying, mIsUserSeeking, lastUpTime and the cached position fields are shared by
 * the click listeners, the player callback and the handler.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.api.InformApis;
import com.sina.licaishi_discover.model.InformDynamicDetailModel;
import com.sina.licaishi_discover.sections.utils.TimeUtil;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishi_library.view.GlideCircleTransform;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.pelrezo.framework.util.TimeUtils;

import java.text.ParseException;

/**
 * Most lifecycle overrides below only wrap the superclass call with tracing hooks. onCreate,
 * onPause, onResume and onDestroy are the ones that also change playback or screen state.
 */
@NBSInstrumented
public class VideoDetailActivity extends BaseActivity {
    /**
     * Trace unit used by the tracing instrumentation; nothing else in this class reads or writes
     * it.
     */
    public NBSTraceUnit _nbs_trace;

    private ImageView mBackImg;
    private ImageView mOptionImg;
    private TextView mCurTimeTv;
    private TextView mAllTimeTv;
    private SeekBar mSeekBar;
    private ImageView mFullScreenImg;
    private TextView mDetailTitle;
    private TextView mDetailTime;
    private ImageView mHeaderImg;
    private TextView mNameTv;
    private TextView mContentTv;
    private FrameLayout mCoverFrame;
    private BaseVideoView mBaseVideoView;
    private ConstraintLayout mVideoCl;
    private ConstraintLayout mCover;

    /**
     * True while the user drags the seek bar. Timer updates then leave the thumb and the
     * current-time label alone, so the thumb does not jump back under the finger.
     */
    private boolean mIsUserSeeking = false;
    private boolean mIsPlayerSeeking = false;
    /**
     * Wall-clock time of the last interaction, in milliseconds. The dismiss handler compares
     * against it, so an older delayed message cannot hide controls that a newer interaction
     * brought back.
     */
    private long lastUpTime = 0L;
    private String video_id;
    private String uid = "";
    /**
     * Starts true because setUpView starts playback straight away. The option button, seek
     * release, play completion and onPause keep it in step with the icon.
     */
    private boolean isPlaying = true;
    /**
     * Position and duration are whole seconds and mBuffPercent is 0–100. They are cached from
     * timer events so setViewStatu can redraw the seek bar when the controls reappear.
     */
    private int mCurrentPosition = 0;
    private int mDuration = 0;
    private int mBuffPercent = 0;


    // Hides the playback controls once 3 seconds have passed since the last interaction
    private Handler mDissmissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: a tap at t=0 posts a check for t=3000, and another tap at t=2000 posts one
            // for t=5000. At t=3000 only 1000 ms have passed, so nothing happens; at t=5000 the
            // controls hide.
            if (System.currentTimeMillis() - lastUpTime >= 3000L) {
                setViewStatu(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(VideoDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // May be null when the extra is absent; it is passed unchanged to the request.
        video_id = getIntent().getStringExtra("news_id");
        // The dialog is dismissed only when the player reports PLAYER_EVENT_ON_START, not when the
        // detail response arrives.
        ProgressDialogUtil.showLoading(this);
        StatusBarUtil.setStatusBarColor(this, Color.BLACK);
        StatusBarUtil.setStatusBarDarkTheme(this, false);
        // Must run before initListener, which attaches listeners to the fields assigned here.
        findViews();
        initListener();
        requestData(false);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void findViews() {
        mBaseVideoView = findViewById(R.id.video_detail_bvv);
        mBackImg = findViewById(R.id.video_detail_back_iv);
        mBackImg.setColorFilter(Color.WHITE);
        mOptionImg = findViewById(R.id.video_detail_option_btn);
        mCurTimeTv = findViewById(R.id.video_detail_cur_time);
        mAllTimeTv = findViewById(R.id.video_detail_all_time);
        mSeekBar = findViewById(R.id.video_detail_seekbar);
        mFullScreenImg = findViewById(R.id.video_detail_fullscreen);
        mDetailTitle = findViewById(R.id.video_detail_title);
        mDetailTime = findViewById(R.id.video_detail_time);
        mHeaderImg = findViewById(R.id.video_detail_head);
        mNameTv = findViewById(R.id.video_detail_name);
        mContentTv = findViewById(R.id.video_detail_content);
        mCoverFrame = findViewById(R.id.video_detail_cover);
        mVideoCl = findViewById(R.id.video_cover_cl);
        mCover = findViewById(R.id.cover);
    }

    private void initListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens the author's page with uid. uid stays an empty string until setUpView fills it
        // from the response.
        mVideoCl.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ModuleProtocolUtils.getCommonModuleProtocol(VideoDetailActivity.this).turn2InvertmentConsultantActivity(VideoDetailActivity.this, uid, null);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds because the max is set to the duration in seconds. The
                // label therefore follows the thumb while dragging.
                mCurTimeTv.setText(TimeUtil.formatTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mIsUserSeeking = true;
                // Refreshing the time makes any hide check posted earlier find less than 3 seconds
                // elapsed, so it does nothing.
                lastUpTime = System.currentTimeMillis();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsUserSeeking = false;
                int progress = seekBar.getProgress();
                mIsPlayerSeeking = true;
                // seekTo expects milliseconds. Example: releasing at progress 75 seeks to 75000.
                mBaseVideoView.seekTo(progress*1000);
                // A seek always ends in the playing state, resuming a paused video and setting the
                // pause icon.
                if (!isPlaying) {
                    mBaseVideoView.start();
                }
                mOptionImg.setImageResource(R.drawable.video_detail_pause);
                isPlaying = true;
                lastUpTime = System.currentTimeMillis();
                // A fresh hide check 3 seconds after release.
                Message msg = mDissmissHandler.obtainMessage();
                msg.what = 999;
                mDissmissHandler.sendMessageDelayed(msg, 3000);
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

        });
        mCoverFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The option button's visibility stands for the whole control group, since
                // setViewStatu switches them together.
                if (mOptionImg.getVisibility() == View.VISIBLE)
                    setViewStatu(false);
                else
                    setViewStatu(true);
                lastUpTime = System.currentTimeMillis();
                Message msg = mDissmissHandler.obtainMessage();
                msg.what = 999;
                mDissmissHandler.sendMessageDelayed(msg, 3000);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mOptionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Icon, player and isPlaying are flipped together. Otherwise the next tap would
                // pick the wrong branch.
                if (isPlaying) {
                    mOptionImg.setImageResource(R.drawable.video_detail_play);
                    mBaseVideoView.pause();
                    isPlaying = false;
                } else {
                    mOptionImg.setImageResource(R.drawable.video_detail_pause);
                    mBaseVideoView.start();
                    isPlaying = true;
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCurTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAllTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mFullScreenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void requestData(boolean isRefresh) {
        InformApis.getDynamicVideoInfoDetail(this, this, new ResponseCallback<InformDynamicDetailModel>() {
            @Override
            public void onFailure(int code, String msg) {
                // A failed request closes the screen, so no empty player is left behind.
                ToastUtil2.showToast(msg);
                finish();
            }

            @Override
            public void onSuccess(InformDynamicDetailModel result) {
                setUpView(result);
            }
        }, video_id);
    }

    private void setUpView(final InformDynamicDetailModel informDynamicModel) {
        // Author, info and video_data are dereferenced without null checks, so each must be
        // present in a successful response.
        uid = informDynamicModel.getAuthor().getAuthor_id();
        GlideApp.with(this).load(informDynamicModel.getAuthor().getLogo()).transform(new GlideCircleTransform()).into(mHeaderImg);
        mNameTv.setText(informDynamicModel.getAuthor().getAuthor_name());
        mContentTv.setText(informDynamicModel.getAuthor().getIntroduction());
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mDetailTitle.setText(informDynamicModel.getInfo().getTitle());
        // Falls back to c_time when publish_time is null or empty.
        String time = TextUtils.isEmpty(informDynamicModel.getInfo().getPublish_time()) ? informDynamicModel.getInfo().getC_time() : informDynamicModel.getInfo().getPublish_time();
        try {
            // Re-formats the server timestamp for display. On ParseException the label keeps
            // whatever text the layout gave it.
            mDetailTime.setText(TimeUtils.DISPLAY_FORMAT.format(TimeUtils.PARSE_FORMAT.parse(time)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the duration from the response before the first timer event arrives. A non-numeric
        // string would throw NumberFormatException from parseDouble.
        if (!TextUtils.isEmpty(informDynamicModel.getVideo_data().getDuration())) {
            double duration = Double.parseDouble(informDynamicModel.getVideo_data().getDuration());
            mAllTimeTv.setText(TimeUtil.formatTime(duration));
        }
        mBaseVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    case OnPlayerEventListener.PLAYER_EVENT_ON_START:
                        ProgressDialogUtil.dismiss(VideoDetailActivity.this);
                        break;
                    case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                        mOptionImg.setImageResource(R.drawable.video_detail_play);
                        // After completion the video is paused and the play icon shown, keeping
                        // isPlaying consistent with what the option button will do next.
                        mBaseVideoView.pause();
                        isPlaying = false;
                        break;

                    case OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE:
                        // int_arg1 is the current position and int_arg2 the duration, both in
                        // milliseconds, and int_arg3 is the buffer percentage. Example: 65400 ms
                        // becomes 65 seconds through integer division.
                        int currentMs = bundle.getInt("int_arg1");
                        mCurrentPosition = currentMs / 1000;
                        mDuration = bundle.getInt("int_arg2") / 1000;
                        mBuffPercent = bundle.getInt("int_arg3");
                        // Values above 95 count as fully buffered. The secondary bar then reaches
                        // the end instead of stopping just short of it.
                        if (mBuffPercent > 95) {
                            mBuffPercent = 100;
                        }
                        // Views are only updated while the controls are visible. Hidden updates
                        // still refresh the cached fields, which setViewStatu applies on show.
                        if (mSeekBar.getVisibility() == View.VISIBLE) {
                            mSeekBar.setMax(mDuration);
                            if (!mIsUserSeeking) {
                                mSeekBar.setProgress(mCurrentPosition);
                                mCurTimeTv.setText(TimeUtil.formatTime(mCurrentPosition));
                            }
                            // Converts the percentage into seconds on the bar's scale. Example: 40
                            // percent of 200 seconds gives 8000 / 100 = 80.
                            mSeekBar.setSecondaryProgress((mBuffPercent * mDuration / 100));
                            mAllTimeTv.setText(TimeUtil.formatTime(mDuration));
                        }
                        break;

                }
            }
        });
        // The listener is registered before the data source and start. As a result the start event
        // reaches it and dismisses the loading dialog.
        mBaseVideoView.setDataSource(new DataSource(informDynamicModel.getVideo_data().getUrl()));
        mBaseVideoView.start();
        // Controls start visible and get their first hide check 3 seconds after playback begins.
        Message msg = mDissmissHandler.obtainMessage();
        msg.what = 999;
        lastUpTime = System.currentTimeMillis();
        mDissmissHandler.sendMessageDelayed(msg, 3000);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the layout does not shift when controls toggle. On show
     * it replays the cached position, duration and buffer, because timer updates were skipped
     * while hidden.
     */
    private void setViewStatu(boolean isShow) {
        mOptionImg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mCurTimeTv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mAllTimeTv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mOptionImg.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        mSeekBar.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        if (isShow){
                mSeekBar.setMax(mDuration);
        // Skipped while dragging, so the thumb stays where the user holds it.
        if (!mIsUserSeeking) {
            mSeekBar.setProgress(mCurrentPosition);
            mCurTimeTv.setText(TimeUtil.formatTime(mCurrentPosition));
        }
        mSeekBar.setSecondaryProgress((mBuffPercent * mDuration / 100));
        mAllTimeTv.setText(TimeUtil.formatTime(mDuration));
    }
}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending hide messages before stopping the player. Otherwise a delayed message
        // could touch views after destruction.
        mDissmissHandler.removeCallbacksAndMessages(null);
        mBaseVideoView.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses playback and shows the play icon. onResume does not
        // restart it, so the user taps play to continue.
        mOptionImg.setImageResource(R.drawable.video_detail_play);
        mBaseVideoView.pause();
        isPlaying = false;
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VideoDetailActivity.class.getName());
        super.onResume();
        // On every return to this screen, the shared music player status is reset and the floating
        // audio window is closed.
        MusicPlayer.getInstance().resetStatus();
        AudioFloatManager.getInstance().close();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // The key event is recorded for tracing, then handled by the superclass as usual.
        NBSActionInstrumentation.onKeyDownAction(i, VideoDetailActivity.class.getName());
        return super.onKeyDown(i, keyEvent);

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VideoDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VideoDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(VideoDetailActivity.class.getName());
        super.onStop();
    }

}
