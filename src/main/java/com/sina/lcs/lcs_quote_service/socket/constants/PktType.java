/*
 * Packet routes chosen by market in BaseQuoPacket.getType: TD or A_HK_US.
 */
package com.sina.lcs.lcs_quote_service.socket.constants;

public enum PktType {
    A_HK_US,
    TD
}
