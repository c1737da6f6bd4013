package com.sina.licaishilibrary.libsocket.impl;

import com.sina.licaishilibrary.libsocket.sdk.bean.IPulseSendable;

/**
 * The heartbeat of a connection: pulse() sends the heartbeat packet at the set frequency, feed()
 * records the server's answer; a link whose heartbeats go unanswered too often is closed.
 */
public class PulseManager {
    private final com.xuhao.didi.socket.client.impl.client.PulseManager mPulse;

    PulseManager(com.xuhao.didi.socket.client.impl.client.PulseManager pulse) {
        mPulse = pulse;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        mPulse.setPulseSendable(sendable == null ? null : new ConnectionManagerImpl.Pulse(sendable));
        return this;
    }

    public void pulse() {
        mPulse.pulse();
    }

    public void feed() {
        mPulse.feed();
    }
}
