package com.sina.lcs.asocket.lcspacket;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/**
 * A packet of the A-share quote socket as OkSocket sends it: its bytes (parse), its JSON body and
 * what kind of packet it is.
 */
public abstract class Packet implements ISendable {

    public abstract boolean isAuthPacket();

    public abstract boolean isShouldWaitAuth();

    public abstract boolean isHeartBeatPacket();

    /**
     * Command and sequence number, e.g. "1002_5".
     */
    public abstract String getPacketId();

    /**
     * True for a fragment that more fragments of the same packet follow.
     */
    public abstract boolean hasNextSubPacket();

    public abstract String getBody();

    public abstract void setBody(String body);
}
