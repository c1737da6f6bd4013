/*
 * Playback contract for MusicPlayer: start a URL with a last-position value and listener, pause,
 * resume, and report state and progress.
 */
package com.sina.licaishi_library.media;

/**
 *package: com.sina.licaishi_library.media
 */
public interface IPlayer {
    void playUrl(String url, int lastPosition, MusicPlayer.PlayStatusListener statusListener);

    void pause();

    void resumePlay();

    boolean isPlaying();

    void setLastPosition(int position);

    int getLastPosition();

    boolean isPause();

    int getCurProgress();

}
