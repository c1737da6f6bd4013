package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

/**
 * Reads the packets of one connection on its own thread with the connection's packet factory,
 * joins fragments through a PacketPool and hands each whole packet to the manager. A read error
 * ends the reading and goes to the manager.
 */
class PacketReader {
    private final PacketManager packetManager;
    private final PacketPool packetPool = new PacketPool();
    private volatile Thread thread;
    private volatile boolean stopped = true;

    PacketReader(PacketManager packetManager) {
        this.packetManager = packetManager;
    }

    synchronized void start() {
        if (thread != null && thread.isAlive()) {
            return;
        }
        stopped = false;
        thread = new Thread(this::run, "PacketReader");
        thread.setDaemon(true);
        thread.start();
    }

    synchronized void stop() {
        stopped = true;
        thread = null;
    }

    void clearPacketPool() {
        packetPool.clear();
    }

    private void run() {
        while (!stopped && thread == Thread.currentThread()) {
            PacketFactory factory = packetManager.getPacketFactory();
            BufferedSource source = packetManager.getReader();
            try {
                if (factory == null || source == null) {
                    throw new IOException("no connection to read");
                }
                Packet packet = factory.buildPacket(source);
                if (thread != Thread.currentThread()) {
                    break;
                }
                if (packet.hasNextSubPacket()) {
                    packetPool.add(packet);
                } else {
                    packetManager.socketRead(packetPool.get(packet));
                }
            } catch (IOException e) {
                if (!stopped && thread == Thread.currentThread()) {
                    packetManager.readException(null, e);
                }
                break;
            }
        }
    }
}
