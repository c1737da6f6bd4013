package com.sina.lcs.playerlibrary.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.sina.lcs.playerlibrary.entity.DataSource;
import com.sina.lcs.playerlibrary.event.BundlePool;
import com.sina.lcs.playerlibrary.event.EventKey;
import com.sina.lcs.playerlibrary.event.OnErrorEventListener;
import com.sina.lcs.playerlibrary.event.OnPlayerEventListener;

/**
 * Plays one source at a time with Android's MediaPlayer, keeps the player state and reports every
 * change as a player event, errors as error events and, once a second while playing, the
 * progress. Must be used on the main thread.
 */
public class VideoPlayer {

    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    /** A source is set and being prepared. */
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    private static final int TIMER_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private int state = STATE_IDLE;
    /** What start(), pause() or resume() asked for while the source was still being prepared. */
    private int targetState = STATE_IDLE;
    /** Where the next start begins, in ms; 0 for the beginning or the current position. */
    private int startPosition;
    private DataSource dataSource;
    private Surface surface;
    private int bufferPercentage;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private float speed = 1f;
    private boolean timerEnabled = true;

    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private OnTimerUpdateListener onTimerUpdateListener;

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_STARTED || !timerEnabled) {
                return;
            }
            int position = getCurrentPosition();
            int duration = getDuration();
            if (onTimerUpdateListener != null) {
                onTimerUpdateListener.onTimerUpdate(position, duration, bufferPercentage);
            }
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, position);
            bundle.putInt(EventKey.INT_ARG2, duration);
            bundle.putInt(EventKey.INT_ARG3, bufferPercentage);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
            handler.postDelayed(this, TIMER_INTERVAL_MS);
        }
    };

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public void setOnTimerUpdateListener(OnTimerUpdateListener listener) {
        onTimerUpdateListener = listener;
    }

    /**
     * Opens the source and starts preparing it; playback waits for {@link #start()}. A source the
     * platform player cannot open puts the player in the error state with an error event.
     */
    public void setDataSource(DataSource source) {
        stopTimer();
        dataSource = source;
        targetState = STATE_IDLE;
        startPosition = 0;
        bufferPercentage = 0;
        MediaPlayer player = mediaPlayer();
        player.reset();
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable(EventKey.SERIALIZABLE_DATA, source);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        try {
            player.setDataSource(source == null ? null : source.getData());
            player.setSurface(surface);
            player.setVolume(leftVolume, rightVolume);
            updateState(STATE_INITIALIZED);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource throws IOException, IllegalArgumentException (also for a null
            // address) or SecurityException for a source it cannot open.
            updateState(STATE_ERROR);
            fireErrorEvent(OnErrorEventListener.ERROR_EVENT_DATA_SOURCE, 0, 0);
        }
    }

    /**
     * Plays from prepared, paused or completed. While the source is being prepared, playback
     * begins once it is ready; a stopped source is opened again.
     */
    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_PLAYBACK_COMPLETE) {
            startPlayback(OnPlayerEventListener.PLAYER_EVENT_ON_START);
        } else if (state == STATE_INITIALIZED) {
            targetState = STATE_STARTED;
        } else if (state == STATE_STOPPED && dataSource != null) {
            // A stopped MediaPlayer must be prepared again.
            rePlay(startPosition);
        }
    }

    /**
     * Like {@link #start()}, from the given position in ms.
     */
    public void start(int msec) {
        startPosition = msec;
        start();
    }

    public void pause() {
        if (state == STATE_STARTED) {
            mediaPlayer.pause();
            updateState(STATE_PAUSED);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
            stopTimer();
        } else if (state == STATE_INITIALIZED) {
            targetState = STATE_PAUSED;
        }
    }

    /**
     * Goes on from paused, from prepared (a source that was never started) or from the end (from
     * the beginning).
     */
    public void resume() {
        if (state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_PLAYBACK_COMPLETE) {
            startPlayback(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
        } else if (state == STATE_INITIALIZED) {
            targetState = STATE_STARTED;
        }
    }

    public void stop() {
        if (isInPlaybackState()) {
            mediaPlayer.stop();
        } else if (state == STATE_INITIALIZED) {
            // MediaPlayer cannot stop while preparing; a reset drops the preparation.
            mediaPlayer.reset();
        } else {
            return;
        }
        stopTimer();
        updateState(STATE_STOPPED);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    public void reset() {
        if (mediaPlayer == null) {
            return;
        }
        stopTimer();
        mediaPlayer.reset();
        updateState(STATE_IDLE);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_RESET, null);
    }

    /**
     * Releases the platform player. A later {@link #setDataSource} makes a new one.
     */
    public void destroy() {
        if (mediaPlayer == null) {
            return;
        }
        stopTimer();
        mediaPlayer.release();
        mediaPlayer = null;
        updateState(STATE_END);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY, null);
    }

    /**
     * Seeks while a source is ready; before that, the next start begins at the position.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_DATA, msec);
            firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        } else {
            startPosition = msec;
        }
    }

    /**
     * Opens the current source again and plays it from the position in ms.
     */
    public void rePlay(int msec) {
        if (dataSource != null) {
            setDataSource(dataSource);
            start(msec);
        }
    }

    public int getState() {
        return state;
    }

    /**
     * True when a source is ready: prepared, playing, paused or played to its end.
     */
    public boolean isInPlaybackState() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED
                || state == STATE_PLAYBACK_COMPLETE;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? Math.max(mediaPlayer.getDuration(), 0) : 0;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * Playback speed, 1 for normal; applied now while playing, otherwise at the next start.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (state == STATE_STARTED) {
            applySpeed();
        }
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Turns the once-a-second progress (timer updates and their player events) on or off.
     */
    public void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
        if (enabled) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    /**
     * Seeks to a pending start position, starts the player and fires the given event.
     */
    private void startPlayback(int eventCode) {
        if (startPosition > 0) {
            mediaPlayer.seekTo(startPosition);
            startPosition = 0;
        }
        mediaPlayer.start();
        if (speed != 1f) {
            applySpeed();
        }
        updateState(STATE_STARTED);
        firePlayerEvent(eventCode, null);
        startTimer();
    }

    private void applySpeed() {
        try {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        } catch (IllegalStateException | IllegalArgumentException e) {
            // The platform player rejects speeds it cannot play; playback goes on at its speed.
        }
    }

    private void startTimer() {
        handler.removeCallbacks(timerTask);
        if (state == STATE_STARTED && timerEnabled) {
            handler.post(timerTask);
        }
    }

    private void stopTimer() {
        handler.removeCallbacks(timerTask);
    }

    private MediaPlayer mediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(mp -> onPrepared());
            mediaPlayer.setOnCompletionListener(mp -> {
                stopTimer();
                updateState(STATE_PLAYBACK_COMPLETE);
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopTimer();
                updateState(STATE_ERROR);
                fireErrorEvent(OnErrorEventListener.ERROR_EVENT_PLAYER, what, extra);
                // Handled: MediaPlayer would otherwise report a completion too.
                return true;
            });
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START, null);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
                }
                return true;
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                bufferPercentage = percent;
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_DATA, percent);
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_UPDATE, bundle);
            });
            mediaPlayer.setOnSeekCompleteListener(mp -> {
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null);
                // MediaPlayer draws again as soon as the seek is done.
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_RENDERING_START, null);
            });
            mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
                Bundle bundle = BundlePool.obtain();
                bundle.putInt(EventKey.INT_ARG1, width);
                bundle.putInt(EventKey.INT_ARG2, height);
                firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE, bundle);
            });
        }
        return mediaPlayer;
    }

    private void onPrepared() {
        updateState(STATE_PREPARED);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        int target = targetState;
        targetState = STATE_IDLE;
        if (target == STATE_STARTED) {
            start();
        }
    }

    private void updateState(int newState) {
        state = newState;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt(EventKey.INT_DATA, newState);
        firePlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void firePlayerEvent(int eventCode, Bundle bundle) {
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    private void fireErrorEvent(int eventCode, int what, int extra) {
        if (onErrorEventListener != null) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt(EventKey.INT_ARG1, what);
            bundle.putInt(EventKey.INT_ARG2, extra);
            onErrorEventListener.onErrorEvent(eventCode, bundle);
        }
    }
}
