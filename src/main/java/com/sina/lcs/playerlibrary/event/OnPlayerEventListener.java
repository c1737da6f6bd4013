package com.sina.lcs.playerlibrary.event;

import android.os.Bundle;

/**
 * Player events, sent by the video view to its listener and to every receiver of its group.
 * Bundles carry their values under the keys of {@link EventKey}.
 */
public interface OnPlayerEventListener {

    /** A new source was set; {@link EventKey#SERIALIZABLE_DATA} holds the DataSource. */
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    /** Playback started (from prepared, paused or completed) through start(). */
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_RESET = -99008;
    int PLAYER_EVENT_ON_DESTROY = -99009;
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    /** {@link EventKey#INT_DATA} holds the buffered percentage. */
    int PLAYER_EVENT_ON_BUFFERING_UPDATE = -99012;
    /** {@link EventKey#INT_DATA} holds the target position in ms. */
    int PLAYER_EVENT_ON_SEEK_TO = -99013;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    /** The first video frame was drawn. */
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99015;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    /** {@link EventKey#INT_ARG1} width, {@link EventKey#INT_ARG2} height. */
    int PLAYER_EVENT_ON_VIDEO_SIZE_CHANGE = -99017;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    /**
     * Once a second while playing and the timer is on: {@link EventKey#INT_ARG1} position,
     * {@link EventKey#INT_ARG2} duration (both ms), {@link EventKey#INT_ARG3} buffered percentage.
     */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;
    /** Rendering went on after a seek completed. */
    int PLAYER_EVENT_ON_SEEK_RENDERING_START = -99023;
    /** The player state changed; {@link EventKey#INT_DATA} holds the new state. */
    int PLAYER_EVENT_ON_STATUS_CHANGE = -99031;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
