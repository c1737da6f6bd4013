// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: when to reconnect a link lost by error: after 3 s
// times the number of failed attempts so far, giving up after 12.
package com.xuhao.didi.socket.client.sdk.client.connection;

public class DefaultReconnectManager {
    private static final int MAX_FAILED_ATTEMPTS = 12;
    private static final long STEP_MILLIS = 3000;

    /** Milliseconds to wait before the next attempt, or -1 to give up. */
    public long nextDelayMillis(int failedAttempts) {
        return failedAttempts >= MAX_FAILED_ATTEMPTS ? -1 : STEP_MILLIS * (failedAttempts + 1);
    }
}
