package com.sina.lcs.co_quote_service.tcpimpl;

/**
 * Receives the reply to one request, registered under its request id in QuotePacketManager.
 */
public interface PacketHandle {
    void handle(QuotePacket packet);
}
