package com.sina.lcs.playerlibrary.receiver;

import android.os.Bundle;

/**
 * Events that receivers (covers) send, such as a tap on a cover's back or full-screen button or a
 * request to pause.
 */
public interface OnReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
