// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: the heartbeat of a connection. pulse() sends the
// heartbeat packet now and then at the set frequency; every answer is to be fed back with feed(); when more heartbeats
// than allowed go unanswered the link counts as dead and is closed.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PulseManager {
    private final ConnectionManagerImpl connection;
    private IPulseSendable sendable;
    private ScheduledFuture<?> beat;
    private int unanswered;

    PulseManager(ConnectionManagerImpl connection) {
        this.connection = connection;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public synchronized void pulse() {
        dead();
        if (sendable == null || !connection.isConnect()) {
            return;
        }
        long frequency = connection.options().getPulseFrequency();
        beat = ConnectionManagerImpl.SCHEDULER.scheduleWithFixedDelay(this::beat, 0, frequency, TimeUnit.MILLISECONDS);
    }

    /** An answer to a heartbeat came. */
    public synchronized void feed() {
        unanswered = 0;
    }

    /** Stops the heartbeat. */
    public synchronized void dead() {
        if (beat != null) {
            beat.cancel(false);
            beat = null;
        }
        unanswered = 0;
    }

    private void beat() {
        IPulseSendable packet;
        synchronized (this) {
            if (unanswered++ >= connection.options().getPulseFeedLoseTimes()) {
                dead();
                connection.lose(new IOException("no answer to " + unanswered + " heartbeats"));
                return;
            }
            packet = sendable;
        }
        connection.send(packet);
    }
}
