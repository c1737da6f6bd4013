/*
 * Plays one video full screen in a player view built in code, taking its URL and title from the
 * "video_url" and "video_title" intent extras. onCreate sets up the window, creates the
 * BaseVideoView, wires it through initVideo and then adds it to the layout. The player's assist
 * events and the activity's own back, pause and resume handling share two flags: userPause, which
 * keeps a video the user paused from restarting, and isLandscape, which decides whether back
 * rotates to portrait or leaves. Lifecycle callbacks also report to the performance tracing agent.
 */
package com.sina.licaishi.ui.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;
import com.sina.licaishi.R;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;

@NBSInstrumented
public class H5PlayerActivityV2 extends AppCompatActivity implements OnPlayerEventListener {

    /**
     * Set when the player controls ask to pause and cleared on PLAYER_EVENT_ON_RESUME, so onResume
     * leaves a video the user paused alone.
     */
    private boolean userPause;
    /**
     * Mirrors the current screen orientation; onCreate seeds it and onConfigurationChanged keeps
     * it current, and the back paths and event -104 branch on it.
     */
    private boolean isLandscape;
    private String test_url = "https://mov.bn.netease.com/open-movie/nos/mp4/2016/06/22/SBP8G92E3_hd.mp4";
    private String test_title = "他们都达不到我们的高度，妄想能copy到我们的招数";
    public NBSTraceUnit _nbs_trace;

    /**
     * A null intent yields an empty DataSource; an absent extra sets null for that URL or title.
     */
    private DataSource getDataSource(){
        DataSource dataSource = new DataSource();
        if (getIntent() != null){
            String url = getIntent().getStringExtra("video_url");
            String title = getIntent().getStringExtra("video_title");
            dataSource.setData(url);
            dataSource.setTitle(title);
        }
        return dataSource;
    }

    /**
     * The listener, event handler and receiver group are attached before the data source is set
     * and start() is called, so they are in place when playback begins.
     */
    private void initVideo() {
        videoView.setOnPlayerEventListener(this);
        videoView.setEventHandler(mOnEventAssistHandler);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(this);
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        // These flags go into the group's shared value store, where the group's receivers can read
        // them.
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        videoView.setReceiverGroup(mReceiverGroup);
        videoView.setDataSource(getDataSource());
        videoView.start();
    }

    private Context getContext(){
        return this;
    }

    private FrameLayout player_root;
    private BaseVideoView videoView;
    private ReceiverGroup mReceiverGroup;

    /**
     * Receives events raised by the player's receivers; the super call comes first and only the
     * listed codes get extra handling here.
     */
    private OnVideoViewEventHandler mOnEventAssistHandler = new OnVideoViewEventHandler(){
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode){
                case -104:
                    // toggle between portrait and landscape
                    setRequestedOrientation(isLandscape?ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case OnEventAssistHandler.REQUEST_PAUSE:
                    // paused by the user
                    userPause = true;
                    break;
                case -111:
                    videoView.stop();
                    break;
                case -106:
                    // Restarts the current source from position 0.
                    videoView.rePlay(0);
                    break;
                case -100:
                    // back requested from the player controls
                    if (isLandscape)
                    {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait and keeps the activity; the player's own
        // back event (-100) does the same.
        if (isLandscape){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode){
            // A resume from any source clears the user-pause flag.
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                userPause = false;
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
           isLandscape = true;
        }else {
            isLandscape = false;
        }
        // Publishes the new orientation to the receivers through the group values; this relies on
        // mReceiverGroup having been set in initVideo during onCreate.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(H5PlayerActivityV2.class.getName());
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order
        // cannot change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alivc_layout_webview);
        player_root = findViewById(R.id.video_view);
        player_root.setKeepScreenOn(true);
        // The player view is made in code, not taken from the layout; initVideo runs before it is
        // attached.
        videoView = new BaseVideoView(getContext());
        initVideo();
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        para.height = ViewGroup.LayoutParams.MATCH_PARENT;
        para.width = ViewGroup.LayoutParams.MATCH_PARENT;
        para.gravity = Gravity.CENTER;
        // Added to the layout's container so it fills it, centered.
        player_root.addView(videoView, para);
        // isLandscape starts from the current orientation; configuration changes keep it updated.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is destroyed.
        videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A playing or paused video is paused so it can resume; any other state is stopped.
        // Exceptions are printed and swallowed so onPause always completes.
        try {
            if (videoView.isInPlaybackState()) {
                videoView.pause();
            } else {
                videoView.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(H5PlayerActivityV2.class.getName());
        // Writes the "H5NativePlayer" flag as true on every resume.
        LcsSharedPreferenceUtil.saveBoolean(this, "H5NativePlayer", true);
        super.onResume();
        // In playback state it resumes unless the user paused; otherwise it replays from position
        // 0, for example after onPause stopped it.
        if (videoView.isInPlaybackState()) {
            if (!userPause) {
                videoView.resume();
            }
        } else {
            videoView.rePlay(0);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,H5PlayerActivityV2.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(H5PlayerActivityV2.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(H5PlayerActivityV2.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(H5PlayerActivityV2.class.getName());
        super.onStop();
    }
}
