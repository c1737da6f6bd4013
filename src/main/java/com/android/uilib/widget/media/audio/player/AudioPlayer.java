/*
 * Plays one audio source at a time, from a raw resource, a file path, a remote URL or a content
 * URI, and reports its progress to an AudioPlayerListener. AudioPlayer is a thin front end. Each
 * of its play methods destroys the previous AudioPlayerAsyncTask and builds a fresh one, because
 * an AsyncTask instance can be executed only once. The task records the source, then sets the data
 * source and calls prepareAsync on a worker thread. onPrepared starts playback when auto-play is
 * on and starts a one-second Timer; a main-looper Handler turns each Timer reading into an
 * onProcess call. A one-permit semaphore serialises status changes between the calling thread, the
 * worker thread and MediaPlayer callbacks.
 */
package com.android.uilib.widget.media.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * <pre>
 *
 * 描述：音频播放器
 * </pre>
 */
public class AudioPlayer {

    /**
     * Context handed to every new task; while it is null, all four play methods do nothing.
     */
    private Context audioPlayerContext;
    /**
     * Task serving the current source. It is null before the first play call and after onDestroy,
     * and every control method is a no-op while it is null.
     */
    private AudioPlayerAsyncTask audioPlayerAsyncTask;
    /**
     * Receives every callback; tasks reach it through their back reference to this object, so null
     * is allowed and each call site checks it.
     */
    private AudioPlayerListener audioPlayerListener;
    /**
     * Copied into each task when the task is created, so changing it affects only the next source,
     * not the one already loading or playing.
     */
    private boolean isAutoPlay;// 是否自动播放

    /**
     * Last URL passed to playRemoteAudio. It is recorded even when the context is null and nothing
     * plays; other source types leave it unchanged.
     */
    private String remote_url = "";

    public String getRemote_url() {
        return remote_url;
    }

    public AudioPlayer(Context context, AudioPlayerListener listener) {
        this.audioPlayerContext = context;
        this.audioPlayerAsyncTask = null;
        this.audioPlayerListener = listener;
        this.isAutoPlay = false;
    }

    public void setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void close() {
        // Stops the current source only if it is playing; the task itself is kept until the next
        // play call or onDestroy replaces it.
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.close();
        }
    }

    /**
     * 释放生命周期的引用
     */
    public void onDestroy() {
        // Releases the task's MediaPlayer and timer and drops the task, so play, pause, stop and
        // seekTo do nothing until another source is given.
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.onDestroy();
            this.audioPlayerAsyncTask = null;
        }
    }

    public void pause() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.pause();
        }
    }

    public void play() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.play();
        }
    }

    /**
     * 播放本地(文件)音频
     *
     * @param assetName 完整的音频的文件名
     */
    public void playLocalAudio(String assetName) {
        if (this.audioPlayerContext != null) {
            if (this.audioPlayerAsyncTask != null) {
                // The old task is destroyed first, so its MediaPlayer is released and its progress
                // timer stops before the replacement starts loading.
                this.audioPlayerAsyncTask.onDestroy();
            }
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(this.audioPlayerContext, this);
            // Auto-play has to be set before the play call, because that call starts the
            // background preparation whose onPrepared callback reads the flag.
            this.audioPlayerAsyncTask.setAutoPlay(this.isAutoPlay);
            this.audioPlayerAsyncTask.playLocalAudio(assetName);
        }
    }

    public void playOrPause() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.playOrPause();
        }
    }

    /**
     * 播放android.content.ContentProvider的音频
     *
     * @param audioUri content://  类型
     */
    public void playProviderAudio(Uri audioUri) {
        if (this.audioPlayerContext != null) {
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(this.audioPlayerContext, this);
            this.audioPlayerAsyncTask.setAutoPlay(isAutoPlay);
            // The Uri is stored unchanged and handed to the context-taking setDataSource overload
            // on the worker thread.
            this.audioPlayerAsyncTask.playProviderAudio(audioUri);
        }
    }

    /**
     * 播放原始音频
     *
     * @param resid 音频id
     */
    public void playRawAudio(int resid) {
        if (this.audioPlayerContext != null) {
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(this.audioPlayerContext, this);
            this.audioPlayerAsyncTask.setAutoPlay(this.isAutoPlay);
            // The resource id is boxed into the task's parameter map and unboxed again in
            // doInBackground.
            this.audioPlayerAsyncTask.playRawAudio(resid);
        }
    }

    /**
     * 播放远程的音频
     *
     * @param audioUrl http 远程的音频
     */
    public void playRemoteAudio(String audioUrl) {
        // Stored before the context check, so getRemote_url reflects the request even when nothing
        // is played.
        remote_url = audioUrl;
        if (this.audioPlayerContext != null) {
            if (this.audioPlayerAsyncTask != null) {
                this.audioPlayerAsyncTask.onDestroy();
            }
            this.audioPlayerAsyncTask = new AudioPlayerAsyncTask(this.audioPlayerContext, this);
            this.audioPlayerAsyncTask.setAutoPlay(this.isAutoPlay);
            this.audioPlayerAsyncTask.playRemoteAudio(audioUrl);
        }
    }

    public void seekTo(int sample) {
        // The position is in milliseconds; the task checks it against the duration before seeking.
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.seekTo(sample);
        }
    }

    public void stop() {
        if (this.audioPlayerAsyncTask != null) {
            this.audioPlayerAsyncTask.stop();
        }
    }

    /**
     * Each instance serves one source. A play method fills the parameters and calls execute.
     * doInBackground sets the data source and starts asynchronous preparation, and the MediaPlayer
     * callbacks then move the status onward.
     */
    static class AudioPlayerAsyncTask extends AsyncTask<Void, Void, Void> implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        private Context mediaPlayerContext;
        private AudioPlayer audioPlayer;
        /**
         * One permit, used as a lock around playerStatus and mediaPlayer changes made from the
         * caller, the AsyncTask worker and MediaPlayer callbacks.
         */
        private final Semaphore semaphore;
        private MediaPlayer mediaPlayer;
        /**
         * The task's own view of the player state. Control methods check it before calling
         * MediaPlayer so that calls the player would reject in its current state are skipped.
         */
        private AudioPlayerStatus playerStatus;
        private boolean isAutoPlay;// 是否自动播放

        /**
         * Holds the source under the keys "dataType" and "dataValue"; the play methods write it
         * and doInBackground reads it.
         */
        private HashMap<String, Object> mediaPlayerParams;

        /**
         * Written by the Timer thread each tick and read by the Handler on the main thread when it
         * builds onProcess.
         */
        private int maxDuration;
        private int currentDuration;
        private Timer mediaPlayerTimer;
        private TimerTask mediaPlayerTimeTask;
        private AudioPlayerAsyncTaskHander asyncTaskHander;

        public AudioPlayerAsyncTask(Context context, AudioPlayer player) {
            this.semaphore = new Semaphore(1);
            this.playerStatus = AudioPlayerStatus.IDLE;
            this.mediaPlayerParams = null;
            this.mediaPlayerContext = context;
            this.audioPlayer = player;
            this.isAutoPlay = false;
            // Bound to the main looper, so onProcess always runs on the main thread whatever
            // thread created the task.
            this.asyncTaskHander = new AudioPlayerAsyncTaskHander(Looper.getMainLooper(), this);
        }

        private void acquire() {
            // A Semaphore is not reentrant. Code holding the permit must not call another
            // acquiring method of this task, and that includes listener callbacks made while the
            // permit is held.
            this.semaphore.acquireUninterruptibly();
        }

        private void release() {
            this.semaphore.release();
        }

        public void close() {
            this.acquire();
            // Checks isPlaying, so a prepared or paused player is left untouched and keeps its
            // status.
            if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
                this.playerStatus = AudioPlayerStatus.STOP;
            }
            this.release();
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int arg1) {
            // Forwards the buffering percentage, 0 to 100, without taking the permit, since it
            // changes no task state.
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onLoadingBuffer(arg1);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            this.acquire();
            // Only a playing or paused source is rewound; other states just fall through to the
            // listener notification.
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PLAYING ||
                    this.playerStatus == AudioPlayerStatus.PAUSED)) {
                if (this.mediaPlayer != null) {
                    // Pausing and seeking to zero, instead of stopping, keeps the player prepared,
                    // so a later play() can start again from the beginning. A STOP set by stop()
                    // or close() differs: start then throws until the player is prepared again.
                    this.mediaPlayer.pause();
                    this.mediaPlayer.seekTo(0);
                    this.playerStatus = AudioPlayerStatus.STOP;
                }
            }
            // onStop fires in every state. After onError this still happens, because MediaPlayer
            // calls onCompletion when the error handler returns false.
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onStop();
            }
            this.release();
        }

        /**
         * 释放生命周期的引用
         */
        public void onDestroy() {
            // The timer task is cancelled first, so no further progress messages are produced once
            // the player goes away.
            if (mediaPlayerTimeTask != null) {
                mediaPlayerTimeTask.cancel();
                mediaPlayerTimeTask = null;
            }
            if (mediaPlayerTimer != null) {
                mediaPlayerTimer.cancel();
                mediaPlayerTimer = null;
            }
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // A player that is preparing, idle or in error cannot be stopped; it is released below.
                }
                // Release frees the native player. The field is then nulled so the timer task and
                // the control methods see no player.
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            this.playerStatus = AudioPlayerStatus.IDLE;
            this.mediaPlayerParams = null;
            // Clearing the context makes any later play call on this task do nothing.
            this.mediaPlayerContext = null;
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            String error = "AudioPlayerAsyncTask - onError - what=>" + what + " extra=>" + extra;
            // Reset returns the player to its idle state, and the IDLE status makes play, pause
            // and stop ignore it afterwards.
            this.acquire();
            if (this.mediaPlayer != null) {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    // A player in its error state cannot be stopped; reset below returns it to idle.
                }
                this.mediaPlayer.reset();
            }
            this.playerStatus = AudioPlayerStatus.IDLE;
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // Code 3 marks errors reported by MediaPlayer itself. Code 1 marks setup failures
                // in doInBackground, and code 2 marks failures inside onPrepared.
                this.audioPlayer.audioPlayerListener.onError(3, "AudioPlayerAsyncTask在准备或播放过程中遇到了错误!");
            }
            this.release();
            // Returning false tells MediaPlayer the error was not handled, so it also calls
            // onCompletion, and the listener receives onStop after onError.
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // 装载完毕
            this.acquire();
            // Only a task that doInBackground moved to PREPARING reacts. A callback arriving after
            // onError or onDestroy finds IDLE and is ignored.
            if (this.playerStatus == AudioPlayerStatus.PREPARING) {
                try {
                    if (this.mediaPlayer != null) {
                        // Duration in milliseconds; for example, a three-minute clip gives 180000.
                        // The accompanying info string is always "{}".
                        int audioDurationTime = this.mediaPlayer.getDuration();
                        if (audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                            this.audioPlayer.audioPlayerListener.onAudioInfo(audioDurationTime, "{}");
                        }
                        if (this.isAutoPlay) {
                            this.mediaPlayer.start();
                            this.playerStatus = AudioPlayerStatus.PLAYING;

                            if (audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                                this.audioPlayer.audioPlayerListener.onPlay();
                            }

                        } else {
                            // Without auto-play the player waits in PREPARED until play() or
                            // playOrPause() starts it.
                            this.playerStatus = AudioPlayerStatus.PREPARED;
                        }

                        // Any earlier timer task and timer are cancelled, so each task runs at
                        // most one progress timer.
                        if (mediaPlayerTimeTask != null) {
                            mediaPlayerTimeTask.cancel();
                            mediaPlayerTimeTask = null;
                        }

                        mediaPlayerTimeTask = new TimerTask() {
                            @Override
                            public void run() {
                                // The field is read once into a local, so a concurrent onDestroy
                                // that nulls it cannot slip between the check and the use. A
                                // player that rejects the query throws IllegalStateException, and
                                // that tick is skipped.
                                MediaPlayer player = mediaPlayer;
                                if (player == null) {
                                    return;
                                }
                                try {
                                    maxDuration = player.getDuration();
                                    currentDuration = player.getCurrentPosition();
                                } catch (IllegalStateException e) {
                                    return;
                                }
                                if (asyncTaskHander != null) {
                                    // Message 100 is the only one the handler acts on; it reads
                                    // the two fields just written.
                                    asyncTaskHander.sendEmptyMessage(100);
                                }
                            }
                        };

                        if (mediaPlayerTimer != null) {
                            mediaPlayerTimer.cancel();
                            mediaPlayerTimer = null;
                        }

                        mediaPlayerTimer = new Timer();
                        // The first tick runs at once and later ones every 1000 ms. For example,
                        // 2.5 s into a 60 s clip, the listener gets onProcess(60000, 2500), off by
                        // at most one tick.
                        mediaPlayerTimer.schedule(mediaPlayerTimeTask, 0, 1000);

                    } else {
                        this.playerStatus = AudioPlayerStatus.IDLE;
                        if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                            this.audioPlayer.audioPlayerListener.onError(2, "AudioPlayerAsyncTask准备音频文件失败!");
                        }
                    }
                } catch (Exception e) {
                    // An exception from getDuration, start or timer setup ends in the same code 2
                    // error, and the status returns to IDLE.
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(2, "AudioPlayerAsyncTask准备音频文件失败!");
                    }
                }
            }
            this.release();
        }

        public void pause() {
            // The listener hears onPaused before the status check, even when nothing is playing
            // and nothing changes.
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                this.audioPlayer.audioPlayerListener.onPaused();
            }
            this.acquire();
            // Only a playing source is paused; PREPARED and STOP are left as they are.
            if (this.playerStatus != null && this.playerStatus == AudioPlayerStatus.PLAYING) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.playerStatus = AudioPlayerStatus.PAUSED;
                }
            }
            this.release();
        }

        public void play() {
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // onPlay is reported before the status check, so it also fires when start is
                // skipped or throws.
                this.audioPlayer.audioPlayerListener.onPlay();
            }
            this.acquire();
            // STOP covers two cases. After completion the player is paused at zero, and start
            // replays from the beginning. After stop() or close(), start throws and the catch
            // below keeps the status.
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED ||
                    this.playerStatus == AudioPlayerStatus.PAUSED || this.playerStatus == AudioPlayerStatus.STOP)) {
                if (this.mediaPlayer != null) {
                    try {
                        this.mediaPlayer.start();
                        this.playerStatus = AudioPlayerStatus.PLAYING;
                    } catch (IllegalStateException e) {
                        // A stopped player without a prepared source cannot start; the status is kept.
                    }
                }
            }
            this.release();
        }

        /**
         * 播放本地(文件)音频
         *
         * @param assetName 完整的音频的文件名
         */
        public void playLocalAudio(String assetName) {
            // The permit is held while the player is replaced or reset, so callbacks from a
            // previous source cannot change the status halfway through.
            this.acquire();
            if (this.mediaPlayerContext != null) {
                // An existing player is stopped and reset so it can take a new data source.
                // Through AudioPlayer every task is new, so the creation branch runs and the
                // status becomes INIT.
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    // The task registers itself for all four MediaPlayer callbacks it implements.
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                // A fresh map replaces any earlier one, so doInBackground never sees a mix of the
                // old and new source.
                this.mediaPlayerParams = new HashMap<>();
                this.mediaPlayerParams.put("dataType", AudioDataType.LOCAL);
                this.mediaPlayerParams.put("dataValue", assetName);
                // The permit is given back before execute, so doInBackground on the worker thread
                // can take it. Without a context nothing is scheduled and the status is left
                // unchanged.
                this.release();
                this.execute();
            } else {
                this.release();
            }
        }

        public void playOrPause() {
            // A single toggle. Unlike play() and pause(), it notifies the listener only after the
            // player has actually started or paused.
            this.acquire();
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED ||
                    this.playerStatus == AudioPlayerStatus.PAUSED || this.playerStatus == AudioPlayerStatus.STOP || this.playerStatus == AudioPlayerStatus.IDLE)) {
                if (this.mediaPlayer != null) {
                    try {
                        this.mediaPlayer.start();
                        this.playerStatus = AudioPlayerStatus.PLAYING;
                        if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                            this.audioPlayer.audioPlayerListener.onPlay();
                        }
                    } catch (IllegalStateException e) {
                        // A player without a prepared source cannot start; the status is kept.
                    }
                }
            } else if (this.playerStatus != null && this.playerStatus == AudioPlayerStatus.PLAYING) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.playerStatus = AudioPlayerStatus.PAUSED;
                }
                if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                    this.audioPlayer.audioPlayerListener.onPaused();
                }
            }
            this.release();
        }

        /**
         * 播放android.content.ContentProvider的音频
         *
         * @param audioUri content://  类型
         */
        public void playProviderAudio(Uri audioUri) {
            this.acquire();
            if (this.mediaPlayerContext != null) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<>();
                // The Uri object itself is stored; doInBackground casts it back to Uri.
                this.mediaPlayerParams.put("dataType", AudioDataType.PROVIDER);
                this.mediaPlayerParams.put("dataValue", audioUri);
                this.release();
                this.execute();
            } else {
                this.release();
            }
        }

        /**
         * 播放原始音频
         *
         * @param resid 音频id
         */
        public void playRawAudio(int resid) {
            this.acquire();
            if (this.mediaPlayerContext != null) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<>();
                // The int is boxed to Integer in the map.
                this.mediaPlayerParams.put("dataType", AudioDataType.RAW);
                this.mediaPlayerParams.put("dataValue", resid);
                this.release();
                this.execute();
            } else {
                this.release();
            }
        }

        /**
         * 播放远程的音频
         *
         * @param audioUrl http 远程的音频
         */
        public void playRemoteAudio(String audioUrl) {
            this.acquire();
            if (this.mediaPlayerContext != null) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.mediaPlayer.reset();
                    this.playerStatus = AudioPlayerStatus.RESET;
                } else {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setOnPreparedListener(this);
                    this.mediaPlayer.setOnBufferingUpdateListener(this);
                    this.mediaPlayer.setOnCompletionListener(this);
                    this.mediaPlayer.setOnErrorListener(this);
                    this.playerStatus = AudioPlayerStatus.INIT;
                }
                this.mediaPlayerParams = new HashMap<>();
                // The URL string is stored; doInBackground parses it into a Uri.
                this.mediaPlayerParams.put("dataType", AudioDataType.REMOTE);
                this.mediaPlayerParams.put("dataValue", audioUrl);
                this.release();
                this.execute();
            } else {
                this.release();
            }
        }

        public void seekTo(int sample) {
            if (this.mediaPlayer != null) {
                // Works in milliseconds and does not take the permit. For example, with a duration
                // of 60000, seekTo(60000) is accepted, while 60001 or -1 is ignored.
                int maxSamples = this.mediaPlayer.getDuration();
                if (sample >= 0 && sample <= maxSamples) {
                    this.mediaPlayer.seekTo(sample);
                }
            }
        }

        public void setAutoPlay(boolean isAutoPlay) {
            // Must be called before a play method, because onPrepared reads it once preparation
            // finishes.
            this.isAutoPlay = isAutoPlay;
        }

        public void stop() {
            if (this.audioPlayer != null && this.audioPlayer.audioPlayerListener != null) {
                // onStop is reported before the status check, even if the player is already
                // stopped or idle.
                this.audioPlayer.audioPlayerListener.onStop();
            }
            this.acquire();
            // After this stop, start throws until the player is prepared again, so a later play()
            // keeps the STOP status.
            if (this.playerStatus != null && (this.playerStatus == AudioPlayerStatus.PREPARED ||
                    this.playerStatus == AudioPlayerStatus.PLAYING || this.playerStatus == AudioPlayerStatus.PAUSED)) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.stop();
                    this.playerStatus = AudioPlayerStatus.STOP;
                }
            }
            this.release();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // True once a data source was set, which is the condition for calling prepareAsync; it
            // does not mean MediaPlayer has finished preparing.
            boolean isPrepared = false;
            this.acquire();
            // Runs only for a status a play method just set. Anything else, such as IDLE after
            // onDestroy, only returns the permit.
            if (this.playerStatus == AudioPlayerStatus.INIT || this.playerStatus == AudioPlayerStatus.RESET) {
                // Each early exit sets IDLE and releases the permit before returning, since there
                // is no finally block to do it.
                if (this.audioPlayer == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    this.release();
                    return null;

                } else if (this.mediaPlayerContext == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask -> Context == null");
                    }
                    this.release();
                    return null;

                } else if (this.mediaPlayer == null) {
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask -> MediaPlayer == null");
                    }
                    this.release();
                    return null;
                }

                AudioDataType audioDataType = null;
                Object audioDataValue = null;

                // Both keys must be present. A missing or non-enum type leaves audioDataType null,
                // which ends in the code 1 format error below.
                if (this.mediaPlayerParams != null && this.mediaPlayerParams.containsKey("dataType") && this.mediaPlayerParams.containsKey("dataValue")) {
                    if (this.mediaPlayerParams.get("dataType") != null && this.mediaPlayerParams.get("dataType") instanceof AudioDataType) {
                        audioDataType = (AudioDataType) this.mediaPlayerParams.get("dataType");
                    }
                    audioDataValue = this.mediaPlayerParams.get("dataValue");
                }

                if (audioDataType != null) {
                    if (AudioDataType.RAW == audioDataType) {
                        try {
                            // Unboxes the Integer stored by playRawAudio. A value of another type
                            // throws ClassCastException, caught below, and isPrepared stays false.
                            int resid = (int) audioDataValue;
                            // A raw resource lives inside the app package, so the player receives
                            // the descriptor with a start offset and length rather than a file
                            // path.
                            AssetFileDescriptor fd = this.mediaPlayerContext.getResources().openRawResourceFd(resid);
                            if (fd != null) {
                                try {
                                    this.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                                } finally {
                                    // Closed in finally, whether setDataSource succeeds or throws.
                                    fd.close();
                                }
                            }
                            isPrepared = true;
                        } catch (Exception e) {
                            isPrepared = false;
                        }
                    } else if (AudioDataType.LOCAL == audioDataType) {
                        try {
                            String assetName = (String) audioDataValue;
                            // The path string is passed straight to the path overload of
                            // setDataSource.
                            this.mediaPlayer.setDataSource(assetName);
                            isPrepared = true;
                        } catch (Exception e) {
                            isPrepared = false;
                        }
                    } else if (AudioDataType.REMOTE == audioDataType) {
                        try {
                            String remoteUrl = (String) audioDataValue;
                            // The context overload of setDataSource accepts the parsed Uri.
                            this.mediaPlayer.setDataSource(this.mediaPlayerContext, Uri.parse(remoteUrl));
                            isPrepared = true;
                        } catch (Exception e) {
                            isPrepared = false;
                        }
                    } else if (AudioDataType.PROVIDER == audioDataType) {
                        try {
                            Uri audioUri = (Uri) audioDataValue;
                            this.mediaPlayer.setDataSource(this.mediaPlayerContext, audioUri);
                            isPrepared = true;
                        } catch (Exception e) {
                            isPrepared = false;
                        }
                    }
                }

                if (isPrepared) {
                    try {
                        // prepareAsync returns at once. The permit is still held, so an early
                        // onPrepared waits for the release below and then finds PREPARING.
                        this.mediaPlayer.prepareAsync();
                        this.playerStatus = AudioPlayerStatus.PREPARING;
                    } catch (Exception e) {
                        this.playerStatus = AudioPlayerStatus.IDLE;
                        if (this.audioPlayer.audioPlayerListener != null) {
                            this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask异步准备音频文件失败!");
                        }
                    }
                } else {
                    // Reached when the source type is missing or unknown, or when setDataSource
                    // threw.
                    this.playerStatus = AudioPlayerStatus.IDLE;
                    if (this.audioPlayer.audioPlayerListener != null) {
                        this.audioPlayer.audioPlayerListener.onError(1, "AudioPlayerAsyncTask播放的文件格式输入有误, 不是当前支持的格式!");
                    }
                }
            }
            this.release();
            return null;
        }

        /**
         * Delivers progress ticks on the main looper, so Timer-thread readings reach the listener
         * on the main thread.
         */
        static class AudioPlayerAsyncTaskHander extends Handler {

            private AudioPlayerAsyncTask playerAsyncTask;

            public AudioPlayerAsyncTaskHander(Looper rooLooper, AudioPlayerAsyncTask asyncTask) {
                super(rooLooper);
                this.playerAsyncTask = asyncTask;
            }

            @Override
            public void handleMessage(Message message) {
                // Null checks on the task and the message, so a stray message does nothing.
                if (this.playerAsyncTask == null || message == null) {
                    return;
                }
                switch (message.what) {
                    case 100:
                        if (this.playerAsyncTask.audioPlayer != null && this.playerAsyncTask.audioPlayer.audioPlayerListener != null) {
                            // Reads the two fields the Timer thread wrote before sending this
                            // message.
                            this.playerAsyncTask.audioPlayer.audioPlayerListener.onProcess(this.playerAsyncTask.maxDuration, this.playerAsyncTask.currentDuration);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The task's own state names. Play methods set INIT or RESET, doInBackground sets
         * PREPARING, and onPrepared sets PREPARED or PLAYING. Control methods move between
         * PLAYING, PAUSED and STOP, and errors or onDestroy reset to IDLE.
         */
        enum AudioPlayerStatus {
            IDLE, INIT, PREPARING, PREPARED, PLAYING, PAUSED, STOP, RESET
        }

    }

    /**
     * Stored under "dataType" and used by doInBackground to choose which setDataSource overload
     * receives the value.
     */
    public enum AudioDataType {
        /**
         * raw的资源文件
         */
        RAW,

        /**
         * 本地的音频文件
         */
        LOCAL,

        /**
         * http远程的音频加载
         */
        REMOTE,

        /**
         * content://的音频文件
         */
        PROVIDER
    }

    /**
     * Error codes are 1 for setup failures, 2 for failures inside onPrepared and 3 for MediaPlayer
     * errors. onProcess receives the duration and position in milliseconds once a second.
     */
    public interface AudioPlayerListener {
        void onError(int resultCode, String resultMsg);// 错误提示

        void onLoadingBuffer(int percent);// 缓冲提示 0 -100%

        void onAudioInfo(int audioDurationTime, String audioInfo);// 音乐信息

        void onProcess(int allTime, int playerTime);// 播放状态

        void onPlay();// 播放中

        void onPaused();// 暂停

        void onStop();// 停止
    }
}
