package com.sina.licaishi.commonuilib.listener;

/**
 * Told when a sign-in that the caller asked for has gone through.
 */
public interface OnLoginListener {
    void onLoginCompleted();
}
