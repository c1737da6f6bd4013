package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import okio.BufferedSink;

/**
 * Writes the packets of one connection in order on its own thread. Expired packets are dropped; a
 * packet that must wait for auth waits while an auth is on its way and fails otherwise; a failed
 * write is reported to the manager, which may send it again.
 */
class PacketWriter {
    private static final long WAIT_AUTH_STEP = 200;

    private final PacketManager packetManager;
    private final LinkedBlockingQueue<Packet> queue = new LinkedBlockingQueue<>();
    private Thread thread;
    private volatile boolean stopped = true;

    PacketWriter(PacketManager packetManager) {
        this.packetManager = packetManager;
    }

    synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        stopped = false;
        thread = new Thread(this::run, "PacketWriter");
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    boolean send(Packet packet) {
        return packet != null && queue.offer(packet);
    }

    /**
     * Gives every packet not yet written back to the manager.
     */
    void clearCachePacket() {
        List<Packet> pending = new ArrayList<>();
        queue.drainTo(pending);
        for (Packet packet : pending) {
            packetManager.handleClearPacket(packet);
        }
    }

    private void run() {
        while (!stopped) {
            Packet packet;
            try {
                packet = queue.take();
            } catch (InterruptedException e) {
                break;
            }
            if (packet.isExpired()) {
                continue;
            }
            if (packet.isShouldWaitAuth() && !packetManager.isAuthed()) {
                if (packetManager.handleWaitAuth(packet)) {
                    queue.offer(packet);
                    try {
                        Thread.sleep(WAIT_AUTH_STEP);
                    } catch (InterruptedException e) {
                        break;
                    }
                } else {
                    packetManager.writeException(packet, new IOException("not authorised"));
                }
                continue;
            }
            write(packet);
        }
    }

    private void write(Packet packet) {
        BufferedSink sink = packetManager.getWriter();
        try {
            if (sink == null) {
                throw new IOException("not connected");
            }
            sink.write(packet.parse());
            sink.flush();
            packet.written();
            packetManager.handleWrite(packet);
        } catch (IOException e) {
            packet.written();
            packetManager.writeException(packet, e);
        }
    }
}
