/*
 * Registry shared by the whole process that maps request ids to response handles. JRocket writes
 * to it when a request is subscribed, QuotePacketDispatcher reads from it for each incoming
 * packet, and the handle is removed on error.
 */
package com.sina.lcs.co_quote_service.tcpimpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuotePacketManager {

    private volatile static QuotePacketManager instance;

    private QuotePacketManager() {
    }

    public static QuotePacketManager getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (QuotePacketManager.class) {
                if (instance == null) {
                    instance = new QuotePacketManager();
                }
            }
        }
        return instance;
    }

    /**
     * ConcurrentHashMap allows concurrent lookups and puts without a lock. It rejects a null
     * handle with NullPointerException, and putting the same reqId again replaces the earlier
     * handle.
     */
    private Map<Long, PacketHandle> packetHandlerMap = new ConcurrentHashMap();

    public PacketHandle getPacketHandle(long reqID) {
        return packetHandlerMap.get(reqID);
    }

    public void putHandle(long reqID, PacketHandle packetHandle) {
        packetHandlerMap.put(reqID, packetHandle);
    }

    public synchronized void remove(long reqID) {
        packetHandlerMap.remove(reqID);
    }
}
