/*
 * Process-wide audio player that reuses one Android MediaPlayer and announces its state changes as
 * VoicePlayEvents on the default EventBus. playUrl resets the player, prepares the URL
 * asynchronously and starts it from the prepared callback. Completion, error and resetStatus
 * report the URL idle and clear mUrl. mUrl names the current source between prepare and those
 * points, and isPause and getCurProgress depend on it. init must supply the Application before a
 * prepared callback runs.
 */
package com.sina.licaishi_library.media;

import android.app.Application;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * package: com.sina.licaishi_library.media
 * description: 播放器管理类
 */
public class MusicPlayer implements IPlayer {

    /**
     * Eagerly built singleton; its one MediaPlayer is reused for every URL.
     */
    private static final MusicPlayer ourInstance = new MusicPlayer();
    private static Application mApplication;
    private String mUrl;
    private String preUrl;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * A value of -1 means no start: the prepared callback plays only when this differs from -1.
     */
    private int lastPosition = -1;
    /**
     * Event type tags; AudioFloatManager matches them with ==, so events must carry these same
     * objects.
     */
    public static String TYPE_PLAYING = "type_playing";
    public static String TYPE_PAUSE = "type_pause";
    public static String TYPE_IDLE = "type_idle";

    public static MusicPlayer getInstance() {
        return ourInstance;
    }

    public static void init(Application mapplication) {
        mApplication = mapplication;

    }

    @Override
    public int getCurProgress() {
        // Milliseconds truncated to whole seconds, e.g. 65 432 ms gives 65; returns 0 while no
        // source is current.
        if (mediaPlayer != null && !TextUtils.isEmpty(mUrl)) {
            return mediaPlayer.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    public int getLastPosition() {
        return lastPosition;
    }

    public String getPlayUrl() {
        return mUrl;
    }

    public String getPrePlayUrl() {
        return preUrl;
    }

    @Override
    public boolean isPause() {
        // True only when a current source exists but is not playing; before prepare finishes mUrl
        // is null, so this is false.
        return mediaPlayer != null && !mediaPlayer.isPlaying() && !TextUtils.isEmpty(mUrl);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_PAUSE));
            mediaPlayer.pause();
        }
    }

    @Override
    public void playUrl(final String url, int lastPosition, final PlayStatusListener listener) {
        if (mediaPlayer == null) return;

        // reset() returns the player to idle so setDataSource is allowed on the reused instance.
        // It also stops the old source, so that one is reported idle now (showFloat true keeps
        // the float window open for the new one) and mUrl no longer names it.
        mediaPlayer.reset();
        if (!TextUtils.isEmpty(mUrl)) {
            EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_IDLE, true));
            mUrl = null;
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();

            this.lastPosition = lastPosition;

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Passing -1 as lastPosition prepares the source but leaves it unstarted and
                    // mUrl unset.
                    if (MusicPlayer.this.lastPosition != -1) {
                        // mUrl names the new source only once it is prepared. The old URL was
                        // already reported idle when reset() stopped it.
                        preUrl = mUrl;
                        mUrl = url;
                        if (!TextUtils.equals(mUrl, preUrl)) {
                            EventBus.getDefault().post(new VoicePlayEvent(preUrl, TYPE_IDLE, true));
                        }
                        // The playing event goes out before start(), so subscribers may still see
                        // isPlaying() false while handling it.
                        EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_PLAYING));
                        ModuleProtocolUtils.getBaseApp(mApplication).
                                getCommonModuleProtocol().closeLcsWindowManger();
                        mediaPlayer.start();
                        if(listener != null){
                            listener.onPlaying();
                        }
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    // showFloat false tells a listening float bar to close and reset the player.
                    EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_IDLE, false));
                    mUrl = null;
                    if(listener != null){
                        listener.onComplete();
                    }
                }
            });

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_IDLE, false));
                    mUrl = null;
                    if(listener != null){
                        listener.onError();
                    }
                    // Returning false lets MediaPlayer also call the completion listener, which
                    // then posts with mUrl already null, an event the float bar ignores because of
                    // its empty URL.
                    return false;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Reports idle and clears mUrl so no stale source stays current.
            EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_IDLE));
            mUrl = null;
        }
    }

    /**
     * Pauses rather than resets, so the prepared source stays loaded. The idle event keeps the
     * default showFloat true, and clearing both URLs makes isPause false and getCurProgress 0.
     */
    public void resetStatus() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_IDLE));
        preUrl = null;
        mUrl = null;

    }

    @Override
    public void resumePlay() {
        if (mediaPlayer != null) {
            // Posted before start(), so the float bar switches to its pause icon at once.
            EventBus.getDefault().post(new VoicePlayEvent(mUrl, TYPE_PLAYING));
            mediaPlayer.start();
        }
    }

    @Override
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }


    /**
     * Inner non-static event class, so each instance is built through a MusicPlayer. showFloat
     * defaults to true, and only the three-argument constructor can set it false.
     */
    public class VoicePlayEvent {
        public boolean showFloat = true;

        public VoicePlayEvent(String url, String type) {
            this.url = url;
            this.type = type;
        }

        public VoicePlayEvent(String url, String type, boolean showFloat) {
            this.url = url;
            this.type = type;
            this.showFloat = showFloat;
        }

        public String url;
        public String type;
    }

    public interface PlayStatusListener{
        void onPlaying();
        void onComplete();
        void onError();
        void pause();
    }

}
