/*
 * Shows a playback bar for a local or remote audio clip and passes user actions to an internal
 * AudioPlayer, whose callbacks drive the play/pause icon, the time labels, the seek bar and the
 * loading spinner. Construction reads the styled attributes in init and then builds the UI in
 * initView, which needs isShowClose, playerBackground and playerMargin to be set first. The seek
 * bar counts whole seconds, so positions are converted between the player's milliseconds and
 * seconds on the way in and out. Play, pause, stop, error and close events are forwarded to an
 * optional AudioPlayerViewListener.
 */
package com.android.uilib.widget.media.audio.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.uilib.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 录音播放View
 * 支持播放本地音频以及远程音频
 */
@NBSInstrumented
public class AudioPlayerView extends RelativeLayout implements View.OnClickListener {

    /**
     * Always this view; used as the inflation root and as the click listener for both buttons.
     */
    private AudioPlayerView audioPlayerView;

    /**
     * Created once at the end of initView and then used by every public playback method.
     */
    private AudioPlayer audioPlayer;
    private AudioPlayerViewListener audioPlayerViewListener;

    private ImageView ivClose, ivPlay;
    private TextView tvCurrentPlayTime, tvMaxPlayTime;
    private ProgressBar pbLoading;
    private SeekBar sbPlayerProcess;
    private View vBackground;

    private boolean isShowClose;
    private Drawable playerBackground;
    private int playerMargin;

    /**
     * Clip length in whole seconds, set by onAudioInfo; also the seek bar's max, and it picks the
     * time format (hours shown only from 3600 up).
     */
    private int maxDurationSecond = 0;

    public AudioPlayerView(Context context) {
        super(context);
        initView();
    }

    /**
     * Uses the overload that takes a theme on API 21 and later; returns null for a null context or
     * a negative id.
     */
    private Drawable getDrawable(Context context, int drawableId) {
        if (context == null || drawableId < 0) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getResources().getDrawable(drawableId, null);
        } else {
            return context.getResources().getDrawable(drawableId);
        }
    }

    /**
     * Formats nowSecond, but whether hours appear depends on sumSecond, so both labels share one
     * format; e.g. sum 3725, now 3725 gives "1:02:05", while sum 300, now 125 gives "02:05".
     */
    private String getRecordingTimeFormatText(int sumSecond, int nowSecond) {
        int hours = nowSecond / 3600;
        int minutesTemp = nowSecond % 3600;
        int minutes = minutesTemp / 60;
        int secondsTemp = minutesTemp % 60;
        int seconds = secondsTemp % 60;
        if (sumSecond >= 3600) { // N小时
            return hours + ":" + getTimeFormatText(minutes) + ":" + getTimeFormatText(seconds);
        } else { // N分钟
            return getTimeFormatText(minutes) + ":" + getTimeFormatText(seconds);
        }

    }

    /**
     * Pads only 0 to 9 with a leading zero, so 7 gives "07", while 12 and -3 stay "12" and "-3".
     */
    private String getTimeFormatText(int time) {
        if (time >= 0 && time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }

    /**
     * With attrs present, the close button defaults to shown and the margin to the
     * audio_player_view_margin dimension; recycle must follow the reads. The one-argument
     * constructor skips this, so isShowClose stays false and playerMargin 0.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AudioPlayerView);
            isShowClose = a.getBoolean(R.styleable.AudioPlayerView_isShowClose, true);
            playerBackground = a.getDrawable(R.styleable.AudioPlayerView_playerBackground);
            playerMargin = a.getDimensionPixelSize(R.styleable.AudioPlayerView_playerMargin, getResources().getDimensionPixelSize(R.dimen.audio_player_view_margin));
            a.recycle();
        }
    }

    private void initView() {
        audioPlayerView = this;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.lay_media_audio_player, audioPlayerView);

        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivPlay = (ImageView) findViewById(R.id.ivPlay);
        tvCurrentPlayTime = (TextView) findViewById(R.id.tvCurrentPlayTime);
        pbLoading = (ProgressBar) findViewById(R.id.pbLoading);
        tvMaxPlayTime = (TextView) findViewById(R.id.tvMaxPlayTime);
        sbPlayerProcess = (SeekBar) findViewById(R.id.sbPlayerProcess);
        vBackground = findViewById(R.id.view_background);

        // Starting state before any clip is loaded: play icon, spinner hidden, and both labels
        // "00:00" because maxDurationSecond is still 0.
        ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));
        tvCurrentPlayTime.setText(getRecordingTimeFormatText(maxDurationSecond, 0));
        pbLoading.setVisibility(View.INVISIBLE);
        tvMaxPlayTime.setText(getRecordingTimeFormatText(maxDurationSecond, 0));

        ivClose.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
        if (playerBackground != null) {
            vBackground.setBackgroundDrawable(playerBackground);
        } else {
            vBackground.setBackgroundResource(R.drawable.media_audio_player_bg_shape);
        }

        // Copies the inflated background's params, then applies playerMargin equally on all four
        // sides.
        LayoutParams layoutParams = new LayoutParams(vBackground.getLayoutParams());
        layoutParams.setMargins(playerMargin, playerMargin, playerMargin, playerMargin);
        vBackground.setLayoutParams(layoutParams);

        ivClose.setOnClickListener(audioPlayerView);
        ivPlay.setOnClickListener(audioPlayerView);
        sbPlayerProcess.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the drag ends, not on each progress change; the progress is in
                // seconds, so 42 becomes 42000 ms.
                if (audioPlayer != null) {
                    int millisecond = seekBar.getProgress() * 1000;
                    audioPlayer.seekTo(millisecond);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        audioPlayer = new AudioPlayer(getContext(), new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onAudioInfo(int durationMilliSecond, String remoteUrl) {
                // Integer division drops the fraction, so 125900 ms becomes 125 s; the label and
                // seek bar max then use that value.
                maxDurationSecond = durationMilliSecond / 1000;
                String nowPlayTime = getRecordingTimeFormatText(maxDurationSecond, 0);
                String maxPlayTime = getRecordingTimeFormatText(maxDurationSecond, maxDurationSecond);
                tvCurrentPlayTime.setText(nowPlayTime);
                tvMaxPlayTime.setText(maxPlayTime);
                sbPlayerProcess.setMax(maxDurationSecond);
            }

            @Override
            public void onError(int code, String errString) {
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));

                // Errors reach the outer listener as onStop, so it cannot tell an error from a
                // normal stop.
                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onStop();
                }
            }

            @Override
            public void onLoadingBuffer(int percent) {
                // Secondary progress shows how much is buffered in seconds, e.g. 40% of 125 s
                // gives 50; it stops updating once it reaches the max.
                if (sbPlayerProcess != null && sbPlayerProcess.getSecondaryProgress() < maxDurationSecond) {
                    // 加载进度
                    sbPlayerProcess.setSecondaryProgress(maxDurationSecond * percent / 100);
                }
                // The spinner shows only for 0 to 99 percent; 100 or a negative value hides it.
                if (0 <= percent && percent < 100) {
                    pbLoading.setVisibility(View.VISIBLE);
                } else {
                    pbLoading.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPaused() {
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));

                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onPause();
                }
            }

            @Override
            public void onPlay() {
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_pause_red));

                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onPlay();
                }
            }

            @Override
            public void onProcess(int durationMilliSecond, int positionMilliSecond) {
                // Truncates to whole seconds to match the seek bar's units; the max label is
                // rewritten each tick from maxDurationSecond.
                int positionSecond = positionMilliSecond / 1000;
                String nowPlayTime = getRecordingTimeFormatText(maxDurationSecond, positionSecond);
                String maxPlayTime = getRecordingTimeFormatText(maxDurationSecond, maxDurationSecond);
                tvCurrentPlayTime.setText(nowPlayTime);
                tvMaxPlayTime.setText(maxPlayTime);

                if (sbPlayerProcess != null) {
                    sbPlayerProcess.setProgress(positionSecond);
                }
            }

            @Override
            public void onStop() {
                ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));

                if (audioPlayerViewListener != null) {
                    audioPlayerViewListener.onStop();
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Closing the player and calling onClose happen only when a listener is set, but the icon
        // is reset to play in every case.
        if (id == R.id.ivClose) {
            if (audioPlayerViewListener != null) {
                if (audioPlayer != null) {
                    audioPlayer.close();
                }
                audioPlayerViewListener.onClose();
            }
            ivPlay.setImageDrawable(getDrawable(getContext(), R.drawable.icon_media_audio_player_play_red));
        } else if (id == R.id.ivPlay) {
            if (audioPlayer != null) {
                // Only toggles the player; the icon changes later, through the onPlay or onPaused
                // callbacks.
                audioPlayer.playOrPause();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The host must call this to release the player; the view does not do it on detach.
     */
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.onDestroy();
        }
    }

    /**
     * 播放本地录音
     *
     * @param path
     */
    public void playLocalAudio(String path) {
        // A null or empty path is ignored without any callback.
        if (!TextUtils.isEmpty(path)) {
            audioPlayer.playLocalAudio(path);
        }
    }

    /**
     * 播放远端录音
     *
     * @param url
     */
    public void playRemoteAudio(String url) {
        // A null or empty url is ignored without any callback.
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playRemoteAudio(url);
        }
    }

    public void setAudioPlayerViewListener(AudioPlayerViewListener audioPlayerViewListener) {
        this.audioPlayerViewListener = audioPlayerViewListener;
    }

    /**
     * 设置是否自动播放，定制化处理
     *
     * @param isAutoPlay
     */
    public void setAutoPlay(boolean isAutoPlay) {
        // Passes the flag to the player as is.
        if (audioPlayer != null) {
            audioPlayer.setAutoPlay(isAutoPlay);
        }
    }

    /**
     * Receives playback state; onStop fires both on a normal stop and on a player error, and
     * onClose only when the close button is tapped.
     */
    public interface AudioPlayerViewListener {
        void onPlay();

        void onPause();

        void onStop();

        void onClose();
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run before initView so that the attribute values are in place when the UI is
        // built.
        init(attrs);
        initView();
    }

    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        initView();
    }

    @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
    public AudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
        initView();
    }
}
