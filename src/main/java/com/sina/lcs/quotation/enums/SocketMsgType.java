package com.sina.lcs.quotation.enums;

/**
 * Kind of quote socket message that updated a cached stock.
 */
public enum SocketMsgType {
    Static, Statistics, Dyna, BasePrice, InstStatus
}
