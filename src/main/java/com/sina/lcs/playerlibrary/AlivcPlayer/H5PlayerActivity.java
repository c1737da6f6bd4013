/*
 * Plays a video in full screen from the URL and title passed in the launching intent. onCreate
 * builds a BaseVideoView, and initVideo wires it to this activity's event listener, an assist
 * handler and a receiver group with a gesture cover, then starts playback. The assist handler,
 * onPlayerEvent and onResume share userPause, so a pause the user asked for survives leaving and
 * returning to the screen. isLandscape drives the back key and the rotate request.
 */
package com.sina.lcs.playerlibrary.AlivcPlayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.lcs.playerlibrary.R;
import com.sina.lcs.playerlibrary.assist.OnEventAssistHandler;
import com.sina.lcs.playerlibrary.assist.OnVideoViewEventHandler;
import com.sina.lcs.playerlibrary.assist.ReceiverGroupManager;
import com.sina.lcs.playerlibrary.cover.GestureCover;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.receiver.ReceiverGroup;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

public class H5PlayerActivity extends AppCompatActivity implements OnPlayerEventListener {
    private String test_url = "https://mov.bn.netease.com/open-movie/nos/mp4/2016/06/22/SBP8G92E3_hd.mp4";
    private String test_title = "他们都达不到我们的高度，妄想能copy到我们的招数";

    private FrameLayout player_root;
    private BaseVideoView videoView;
    private ReceiverGroup mReceiverGroup;
    private boolean isLandscape, userPause;
    /**
     * Runs the base dispatch first, then adds actions: a pause request marks the pause as
     * user-made, -111 stops, -106 replays from the start, -100 finishes the activity and -104
     * flips the requested orientation based on isLandscape.
     */
    private OnVideoViewEventHandler mOnEventAssistHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {
                case OnEventAssistHandler.REQUEST_PAUSE:
                    userPause = true;
                    break;
                case -111:
                    videoView.stop();
                    break;
                case -106:
                    videoView.rePlay(0);
                    break;
                case -100:
                    finish();
                    break;
                case -104:
                    // toggle between portrait and landscape
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    };

    /**
     * Fills the DataSource from the "video_url" and "video_title" extras, and a missing extra
     * leaves that field null; with no intent the DataSource comes back empty.
     */
    private DataSource getDataSource() {
        DataSource mDataSource = new DataSource();
        String url = null, title = null;
        if (getIntent() != null) {
            url = getIntent().getStringExtra("video_url");
            title = getIntent().getStringExtra("video_title");
            mDataSource.setData(url);
            mDataSource.setTitle(title);
        }
        return mDataSource;
    }

    private void initVideo() {
        // The listener and handler are attached before start(), so the activity is already
        // registered for any events that playback raises.
        videoView.setOnPlayerEventListener(this);
        videoView.setEventHandler(mOnEventAssistHandler);
        mReceiverGroup = ReceiverGroupManager.get().getLiteReceiverGroup(this);
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(getContext()));
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        videoView.setReceiverGroup(mReceiverGroup);
        videoView.setDataSource(getDataSource());
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        // In landscape, a back press only asks for portrait; the activity finishes on a later
        // press, once isLandscape is false.
        if (isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            isLandscape = true;
        else
            isLandscape = false;
        // Publishes the orientation in the group values under "isLandscape", where receivers of
        // the group can read it.
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because it cannot be requested
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.alivc_layout_webview);

        player_root = findViewById(R.id.video_view);
        player_root.setKeepScreenOn(true);
        videoView = new BaseVideoView(getContext());
        initVideo();
        FrameLayout.LayoutParams lyParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lyParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        lyParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        lyParams.gravity = Gravity.CENTER;
        player_root.addView(videoView, lyParams);
        // Treated as landscape until onConfigurationChanged reports the orientation, so an early
        // back press requests portrait instead of leaving.
        isLandscape = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A player in a playback state is paused; otherwise it is stopped, and onResume then
        // replays it from position 0.
        if (videoView.isInPlaybackState())
            videoView.pause();
        else
            videoView.stop();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Any resume clears userPause, whoever asked for it, so the next onResume may resume
            // playback again.
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                userPause = false;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only a pause that onPause made; a user pause stays paused. A player that is not
        // in a playback state is replayed from 0.
        if (videoView.isInPlaybackState()) {
            if (!userPause)
                videoView.resume();
        } else {
            videoView.rePlay(0);
        }
    }

    private Context getContext() {
        return this;
    }
}
