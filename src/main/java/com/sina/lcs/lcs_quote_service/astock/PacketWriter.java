/*
 * Drains a blocking queue on a daemon thread and writes each packet to the manager's current sink.
 * A second queue holds packets that need auth while the manager is not yet authed. The manager
 * decides throughout: isAuthed and handleWaitAuth settle whether a packet may wait, and
 * handleWrite, writeException and handleClearPacket receive each packet's outcome. start can be
 * called again after stop to run a new thread.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;

/**
 * Writes the packets of one connection in order on its own thread. Expired packets are dropped; a
 * packet that must wait for auth waits while an auth is on its way and fails otherwise; a failed
 * write is reported to the manager, which may send it again.
 */
class PacketWriter {
    /**
     * Milliseconds between rechecks while any packets are held.
     */
    private static final long WAIT_AUTH_STEP = 200;

    private final PacketManager packetManager;
    private final LinkedBlockingQueue<Packet> queue = new LinkedBlockingQueue<>();
    private final ConcurrentLinkedQueue<Packet> waiting = new ConcurrentLinkedQueue<>();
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
            // Interrupting wakes the thread from take or poll, and the InterruptedException ends
            // the loop.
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
        Packet held;
        while ((held = waiting.poll()) != null) {
            pending.add(held);
        }
        // Held packets come first in the list, then the queued ones in their order.
        queue.drainTo(pending);
        for (Packet packet : pending) {
            packetManager.handleClearPacket(packet);
        }
    }

    private void run() {
        while (!stopped) {
            Packet packet;
            try {
                // With nothing held, the thread blocks until a packet arrives. Otherwise it wakes
                // at least every 200 ms, getting null on timeout, so the held packets are
                // rechecked.
                packet = waiting.isEmpty() ? queue.take() : queue.poll(WAIT_AUTH_STEP, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                break;
            }
            // Held packets are flushed when auth has arrived, or on each idle timeout, where they
            // are rechecked against the manager.
            if (!waiting.isEmpty() && (packet == null || packetManager.isAuthed())) {
                flushWaiting();
            }
            if (packet == null || packet.isExpired()) {
                continue;
            }
            // While anything is held, a later packet that needs auth queues behind it, keeping
            // arrival order.
            if (packet.isShouldWaitAuth() && (!packetManager.isAuthed() || !waiting.isEmpty())) {
                // Only the first held packet is checked with handleWaitAuth here; later ones join
                // without asking, since flushWaiting rechecks them all.
                if (!waiting.isEmpty() || packetManager.handleWaitAuth(packet)) {
                    waiting.offer(packet);
                } else {
                    packetManager.writeException(packet, new IOException("not authorised"));
                }
                continue;
            }
            write(packet);
        }
    }

    private void flushWaiting() {
        if (packetManager.isAuthed()) {
            Packet packet;
            while ((packet = waiting.poll()) != null) {
                if (!packet.isExpired()) {
                    write(packet);
                }
            }
            return;
        }
        // Not yet authed: expired packets are dropped silently, those the manager refuses fail
        // with an error, and the rest stay held.
        Iterator<Packet> it = waiting.iterator();
        while (it.hasNext()) {
            Packet packet = it.next();
            if (packet.isExpired()) {
                it.remove();
            } else if (!packetManager.handleWaitAuth(packet)) {
                it.remove();
                packetManager.writeException(packet, new IOException("not authorised"));
            }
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
            // A failed write still counts as a write, so getReSendTimes rises with each retry.
            packet.written();
            packetManager.writeException(packet, e);
        }
    }
}
