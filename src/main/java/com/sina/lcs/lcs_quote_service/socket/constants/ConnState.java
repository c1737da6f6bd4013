package com.sina.lcs.lcs_quote_service.socket.constants;

/**
 * Socket connection lifecycle: closed, connecting, then connected.
 */
public enum ConnState {
    DISCONNECTED,  //关闭
    CONNECTING,  //连接中
    CONNECTED   //连接完成
}
