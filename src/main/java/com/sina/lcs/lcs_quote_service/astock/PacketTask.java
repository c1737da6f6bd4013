package com.sina.lcs.lcs_quote_service.astock;

import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The timeout of one packet in flight: unless cancelled first, after the timeout the packet counts
 * as expired and its manager reports it failed. Its id is the packet's id.
 */
class PacketTask {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "PacketTask");
        thread.setDaemon(true);
        return thread;
    });

    private final PacketManager packetManager;
    private final Packet packet;
    private long timeout;
    private ScheduledFuture<?> future;
    /**
     * SystemClock.elapsedRealtime() when the task was started.
     */
    long startTime;

    PacketTask(PacketManager packetManager, Packet packet) {
        this.packetManager = packetManager;
        this.packet = packet;
    }

    void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    String getTaskId() {
        return packet == null ? null : packet.getPacketId();
    }

    synchronized void execute() {
        startTime = SystemClock.elapsedRealtime();
        future = TIMER.schedule(() -> {
            packet.setExpired(true);
            packetManager.handleTimeOutPacket(packet);
        }, timeout, TimeUnit.MILLISECONDS);
    }

    synchronized void cancel() {
        if (future != null) {
            future.cancel(false);
            future = null;
        }
    }
}
