package com.sina.lcs.co_quote_service.tcpimpl;

/**
 * A quote request as its senders keep it: the request id under which replies and pushes come back.
 */
public interface IQuoPacket {
    long getReqId();
}
