package com.sina.lcs.playerlibrary.player;

/**
 * Receivers that implement this get the player's progress once a second while it plays and its
 * timer is on.
 */
public interface OnTimerUpdateListener {
    /**
     * @param currPosition     position in ms
     * @param duration         duration in ms
     * @param bufferPercentage buffered share of the media, 0 to 100
     */
    void onTimerUpdate(int currPosition, int duration, int bufferPercentage);
}
