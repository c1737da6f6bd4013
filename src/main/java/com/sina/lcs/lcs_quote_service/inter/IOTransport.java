/*
 * Reads incoming messages and sends ISendable items; both calls may throw.
 */
package com.sina.lcs.lcs_quote_service.inter;

public interface IOTransport<T extends ISendable> {

    void readMessage() throws Exception;

    void sendMessage(T sendable) throws Exception;


}
