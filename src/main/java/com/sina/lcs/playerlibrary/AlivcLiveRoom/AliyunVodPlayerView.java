package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.EventKey;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;
import com.sina.lcs.playerlibrary.log.PLog;
import com.sina.lcs.playerlibrary.player.VideoPlayer;
import com.sina.lcs.playerlibrary.render.AspectRatio;
import com.sina.lcs.playerlibrary.utils.CommonUtil;
import com.sina.lcs.playerlibrary.utils.NetworkUtils;
import com.sina.lcs.playerlibrary.widget.BaseVideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The live room's player view, with the listener set of the old VOD player: a {@link BaseVideoView}
 * playing the address of an {@link AliyunLocalSource}, a cover picture, and the {@link TipsView}
 * for network changes, errors and the end of playback. It has no control or title bar of its
 * own; the live screens draw theirs.
 */
public class AliyunVodPlayerView extends FrameLayout {

    private static final String TAG = "AliyunVodPlayerView";

    /**
     * Told when the network goes away and when it comes back.
     */
    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    /**
     * Told when the viewer taps "retry" on the error tip.
     */
    public interface OnRetryPlayListener {
        void onRetryPlay();
    }

    private final BaseVideoView videoView;
    private final ImageView coverView;
    private final TipsView tipsView;
    private final Map<String, String> debugInfo = new HashMap<>();
    private final long createTime = System.currentTimeMillis();

    private AliyunLocalSource source;
    private boolean live;
    private boolean autoPlay;
    private boolean muteMode;
    private boolean nativeLog;
    private boolean replaying;
    private boolean netLost;
    private int currentVolume = 100;
    private int screenBrightness = -1;
    private BroadcastReceiver netReceiver;

    private IAliyunVodPlayer.OnPreparedListener onPreparedListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener onFirstFrameStartListener;
    private IAliyunVodPlayer.OnCompletionListener onCompletionListener;
    private IAliyunVodPlayer.OnStoppedListener onStoppedListener;
    private IAliyunVodPlayer.OnErrorListener onErrorListener;
    private IAliyunVodPlayer.OnUrlTimeExpiredListener onUrlTimeExpiredListener;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private IAliyunVodPlayer.OnLoadingListener onLoadingListener;
    private IAliyunVodPlayer.OnRePlayListener onRePlayListener;
    private NetConnectedListener netConnectedListener;
    private OnRetryPlayListener retryPlayListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        debugInfo.put("create_player", String.valueOf(createTime));
        videoView = new BaseVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView = new TipsView(context);
        addView(tipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                tipsView.hideAll();
                videoView.resume();
            }

            @Override
            public void onStopPlay() {
                tipsView.hideAll();
                onStop();
            }

            @Override
            public void onRetryPlay() {
                tipsView.hideAll();
                if (retryPlayListener != null) {
                    retryPlayListener.onRetryPlay();
                } else {
                    reTry();
                }
            }

            @Override
            public void onReplay() {
                rePlay();
            }
        });
        videoView.setOnPlayerEventListener(this::onPlayerEvent);
        videoView.setOnErrorEventListener((eventCode, bundle) -> {
            log("error " + eventCode);
            tipsView.showErrorTipView();
            if (onErrorListener != null) {
                int what = bundle.getInt(EventKey.INT_ARG1);
                int extra = bundle.getInt(EventKey.INT_ARG2);
                onErrorListener.onError(what, extra, "player error " + what + "/" + extra);
            }
        });
    }

    /**
     * Sets the view up for a live stream (true) or a recording: when a recording ends the view
     * offers to play it again; a live stream ends without that tip.
     */
    public void initVideoView(boolean live) {
        this.live = live;
    }

    /**
     * Lays a view over the picture, under the tips.
     */
    public void addSubView(View view) {
        addView(view, indexOfChild(tipsView), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TipsView getTipsView() {
        return tipsView;
    }

    /**
     * Opens the source's address; it plays as soon as it is ready if auto play is on.
     */
    public void setLiveSource(AliyunLocalSource source) {
        this.source = source;
        tipsView.hideAll();
        debugInfo.put("open-url", String.valueOf(System.currentTimeMillis() - createTime));
        if (onLoadingListener != null) {
            onLoadingListener.onLoadStart();
        }
        DataSource dataSource = new DataSource(source.getSource());
        dataSource.setTitle(source.getTitle());
        videoView.setDataSource(dataSource);
        if (autoPlay) {
            videoView.start();
        }
    }

    /**
     * With auto play on, a source plays once it is ready, also one that is ready already.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay && videoView.getState() == VideoPlayer.STATE_PREPARED) {
            videoView.start();
        }
    }

    /**
     * Whether the screen stays on while the view shows (the view's keep-screen-on flag).
     */
    public boolean isKeepScreenOn() {
        return getKeepScreenOn();
    }

    /** This view has no control bar; the live screens turn it off. */
    public void setControlBarCanShow(boolean canShow) {
    }

    /** This view has no title bar; the live screens turn it off. */
    public void setTitleBarCanShow(boolean canShow) {
    }

    public void setMuteMode(boolean mute) {
        muteMode = mute;
        applyVolume();
    }

    /**
     * Volume of the player, 0 to 100.
     */
    public void setCurrentVolume(int volume) {
        currentVolume = Math.max(0, Math.min(volume, 100));
        applyVolume();
    }

    public int getCurrentVolume() {
        return currentVolume;
    }

    /**
     * Brightness of the activity's window while it shows this view, 0 to 100.
     */
    public void setCurrentScreenBrigtness(int brightness) {
        screenBrightness = Math.max(0, Math.min(brightness, 100));
        Activity activity = activity();
        if (activity != null) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = screenBrightness / 100f;
            activity.getWindow().setAttributes(attributes);
        }
    }

    /**
     * The brightness last set here, otherwise the system's (0 to 100).
     */
    public int getCurrentScreenBrigtness() {
        if (screenBrightness >= 0) {
            return screenBrightness;
        }
        int system = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return system * 100 / 255;
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        videoView.setAspectRatio(mode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                ? AspectRatio.AspectRatio_FILL_PARENT : AspectRatio.AspectRatio_FIT_PARENT);
    }

    /**
     * Logs every player event and error of this view.
     */
    public void enableNativeLog() {
        nativeLog = true;
    }

    /**
     * Times of the stages of opening the source: "create_player" the time the view was made (ms
     * since 1970), and "open-url", "find-stream" (ready) and "open-stream" (first picture) in ms
     * after it, each once reached.
     */
    public Map<String, String> getAllDebugInfo() {
        return new HashMap<>(debugInfo);
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        switch (videoView.getState()) {
            case VideoPlayer.STATE_PREPARED:
                return IAliyunVodPlayer.PlayerState.Prepared;
            case VideoPlayer.STATE_STARTED:
                return IAliyunVodPlayer.PlayerState.Started;
            case VideoPlayer.STATE_PAUSED:
                return IAliyunVodPlayer.PlayerState.Paused;
            case VideoPlayer.STATE_STOPPED:
                return IAliyunVodPlayer.PlayerState.Stopped;
            case VideoPlayer.STATE_PLAYBACK_COMPLETE:
                return IAliyunVodPlayer.PlayerState.Completed;
            case VideoPlayer.STATE_ERROR:
                return IAliyunVodPlayer.PlayerState.Error;
            default:
                return IAliyunVodPlayer.PlayerState.Idle;
        }
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Plays on a source that is paused, or ready and not yet started.
     */
    public void onResume() {
        int state = videoView.getState();
        if (state == VideoPlayer.STATE_PAUSED || state == VideoPlayer.STATE_PREPARED) {
            videoView.resume();
        }
    }

    public void onPause() {
        videoView.pause();
    }

    public void onStop() {
        videoView.stop();
    }

    /**
     * Releases the player; a later source opens a new one.
     */
    public void onDestroy() {
        tipsView.hideAll();
        videoView.stopPlayback();
    }

    /**
     * Opens the source again from the start; the replay listener is told once it is ready.
     */
    public void rePlay() {
        if (source == null) {
            return;
        }
        replaying = true;
        tipsView.hideAll();
        if (onLoadingListener != null) {
            onLoadingListener.onLoadStart();
        }
        videoView.rePlay(0);
    }

    /**
     * Opens the source again after a failure.
     */
    public void reTry() {
        if (source == null) {
            return;
        }
        tipsView.hideAll();
        if (onLoadingListener != null) {
            onLoadingListener.onLoadStart();
        }
        videoView.rePlay(0);
    }

    /**
     * Shows a picture over the player (loaded from the address) until the first frame shows.
     */
    public void setCoverUri(String uri) {
        coverView.setVisibility(VISIBLE);
        Glide.with(getContext()).load(uri).into(coverView);
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * A plain address carries no signature that could expire, so this listener is not called.
     */
    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
        onUrlTimeExpiredListener = listener;
    }

    /**
     * A plain address carries no play authorisation that could expire, so this listener is not
     * called.
     */
    public void setOnTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener listener) {
        onTimeExpiredErrorListener = listener;
    }

    /**
     * Loading starts when a source is opened (or the stream stalls) and ends when it is ready (or
     * flows again).
     */
    public void setOnLoadingListener(IAliyunVodPlayer.OnLoadingListener listener) {
        onLoadingListener = listener;
    }

    public void setOnRePlayListener(IAliyunVodPlayer.OnRePlayListener listener) {
        onRePlayListener = listener;
    }

    /**
     * Told of network changes while the view is on screen.
     */
    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setRetryPlayListener(OnRetryPlayListener listener) {
        retryPlayListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onNetworkChanged(NetworkUtils.getNetworkState(context));
                }
            };
            NetworkUtils.registerConnectivityReceiver(getContext(), netReceiver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (netReceiver != null) {
            getContext().getApplicationContext().unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    /**
     * A lost network is reported once, and its return once. Moving to mobile data while playing
     * pauses with the network tip when the Wi-Fi warning is on.
     */
    private void onNetworkChanged(int network) {
        if (network == NetworkUtils.NETWORK_NONE) {
            if (!netLost) {
                netLost = true;
                if (netConnectedListener != null) {
                    netConnectedListener.onNetUnConnected();
                }
            }
            return;
        }
        if (netLost) {
            netLost = false;
            if (netConnectedListener != null) {
                netConnectedListener.onReNetConnected(true);
            }
        }
        if (network == NetworkUtils.NETWORK_MOBILE && CommonUtil.isNeedShowWiFiTips && videoView.isPlaying()) {
            videoView.pause();
            tipsView.showNetChangeTipView();
        }
    }

    private void onPlayerEvent(int eventCode, Bundle bundle) {
        log("event " + eventCode);
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED:
                debugInfo.put("find-stream", String.valueOf(System.currentTimeMillis() - createTime));
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadEnd();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (replaying) {
                    replaying = false;
                    if (onRePlayListener != null) {
                        onRePlayListener.onReplaySuccess();
                    }
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START:
                debugInfo.put("open-stream", String.valueOf(System.currentTimeMillis() - createTime));
                coverView.setVisibility(GONE);
                if (onFirstFrameStartListener != null) {
                    onFirstFrameStartListener.onFirstFrameStart();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE:
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
                if (!live) {
                    tipsView.showReplayTipView();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_STOP:
                if (onStoppedListener != null) {
                    onStoppedListener.onStopped();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START:
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadStart();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END:
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadEnd();
                }
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_UPDATE:
                if (onLoadingListener != null) {
                    onLoadingListener.onLoadProgress(bundle.getInt(EventKey.INT_DATA));
                }
                break;
            default:
                break;
        }
    }

    private void applyVolume() {
        float volume = muteMode ? 0f : currentVolume / 100f;
        videoView.setVolume(volume, volume);
    }

    private void log(String message) {
        if (nativeLog) {
            PLog.d(TAG, message);
        }
    }

    private Activity activity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
