// Stand-in for the old Aliyun VOD player (com.aliyun.vodplayer.media), which no registry serves: the player's listener
// interfaces and constants.
package com.aliyun.vodplayer.media;

/**
 * Only constants and listener types live here; the SDK's interface also declares the player calls,
 * such as start and pause.
 */
public interface IAliyunVodPlayer {
    enum PlayerState { Idle, Prepared, Started, Paused, Stopped, Completed, Error }

    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String message);
    }

    interface OnUrlTimeExpiredListener {
        void onUrlTimeExpired(String vid, String quality);
    }

    interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }
}
