/*
 * Reassembles packets that arrive in pieces under one id: each new piece's body is appended to the
 * stored body, and get returns the merged packet and removes it.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.HashMap;

public class PacketPool {

    private HashMap<String, Packet> packetPool = new HashMap<>();

    public void add(Packet packet) {
        String packetId = packet.getPacketId();
        Packet packetInall = packetPool.get(packetId);
        if (packetInall != null){
            String bodyInAll = packetInall.getBody();
            packet.setBody(bodyInAll + packet.getBody());
        }
        packetPool.put(packetId, packet);
    }

    public void clear(){
        packetPool.clear();
    }

    /**
     * With pieces pooled under this id, for example a stored body "ab" and an incoming "cd",
     * returns the incoming packet holding "abcd"; otherwise it returns the packet unchanged.
     */
    public Packet get(Packet packet) {
        String packetId = packet.getPacketId();
        if (packetPool.containsKey(packetId)) {
            add(packet);
            packet = packetPool.get(packetId);
            packetPool.remove(packetId);
        }
        return packet;
    }
}
