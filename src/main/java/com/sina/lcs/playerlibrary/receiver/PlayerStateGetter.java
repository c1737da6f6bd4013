package com.sina.lcs.playerlibrary.receiver;

/**
 * What receivers may read of the player they are attached to.
 */
public interface PlayerStateGetter {

    /**
     * One of the {@code STATE_*} values of {@link com.sina.lcs.playerlibrary.player.VideoPlayer}.
     */
    int getState();

    /** Position in ms. */
    int getCurrentPosition();

    /** Duration in ms, 0 while unknown. */
    int getDuration();
}
