package com.sina.lcs.lcs_quote_service.astock;

import com.sina.lcs.lcs_quote_service.inter.ISendable;

/**
 * A packet of the A-share quote connection with what PacketManager tracks of it: how it ended
 * (flag 1 received, -1 failed), how often it was written, and whether it expired.
 */
public abstract class Packet implements ISendable {
    private int flag;
    private int writes;
    private boolean expired;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Writes after the first one; PacketWriter counts them.
     */
    public int getReSendTimes() {
        return writes > 0 ? writes - 1 : 0;
    }

    void written() {
        writes++;
    }

    @Override
    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public abstract boolean isAuthPacket();

    public abstract boolean isShouldWaitAuth();

    public abstract boolean isHeartBeatPacket();

    /**
     * Command and sequence number, e.g. "1002_5"; a reply carries the id of its request.
     */
    public abstract String getPacketId();

    /**
     * True for a fragment that more fragments of the same packet follow.
     */
    public abstract boolean hasNextSubPacket();

    public abstract String getBody();

    public abstract void setBody(String body);
}
