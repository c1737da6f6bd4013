package com.sina.lcs.co_quote_service.tcpimpl;

/**
 * Default implementation of {@link QuotePacketListener#onSendSuccessful(QuotePacket)}: does nothing.
 */
public final class QuotePacketListenerDefaults {

    /**
     * Both arguments are ignored, so either may be null.
     */
    public static void onSendSuccessful(QuotePacketListener listener, QuotePacket packet) {
    }
}
