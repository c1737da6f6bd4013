package com.sina.lcs.playerlibrary.event;

import android.os.Bundle;

/**
 * Error events of the player. {@link EventKey#INT_ARG1} and {@link EventKey#INT_ARG2} hold the
 * platform player's what and extra codes.
 */
public interface OnErrorEventListener {

    /** The source could not be opened (bad address, unreadable media). */
    int ERROR_EVENT_DATA_SOURCE = -88001;
    /** The platform player failed while preparing or playing. */
    int ERROR_EVENT_PLAYER = -88011;

    void onErrorEvent(int eventCode, Bundle bundle);
}
