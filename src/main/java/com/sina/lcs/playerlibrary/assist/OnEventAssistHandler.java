package com.sina.lcs.playerlibrary.assist;

import android.os.Bundle;

/**
 * Carries out on a player (the assist) the requests that receivers send as receiver events.
 */
public interface OnEventAssistHandler<T> {

    int REQUEST_PAUSE = -66001;
    int REQUEST_RESUME = -66003;
    /** The bundle holds the position in ms under "int_data". */
    int REQUEST_SEEK = -66005;
    /** Handled by the video view itself: turns its progress timer on. */
    int REQUEST_NOTIFY_TIMER = -66015;
    /** Handled by the video view itself: turns its progress timer off. */
    int REQUEST_STOP_TIMER = -66016;

    /**
     * Every receiver event of the assist's receiver group comes here.
     */
    void onAssistHandle(T assist, int eventCode, Bundle bundle);

    void requestPause(T assist, Bundle bundle);

    void requestResume(T assist, Bundle bundle);

    void requestSeek(T assist, Bundle bundle);

    void requestStop(T assist, Bundle bundle);

    void requestReset(T assist, Bundle bundle);

    void requestRetry(T assist, Bundle bundle);

    void requestReplay(T assist, Bundle bundle);

    void requestPlayDataSource(T assist, Bundle bundle);
}
