package com.sina.lcs.lcs_quote_service.listener;

/**
 * Plain int codes rather than an enum; the values run from 0 to 6.
 */
public interface ConnectState {

    int STATE_NONE = 0;//无链接

    int STATE_CONNECTING = 1;//连接中

    int STATE_CONNECTED = 2;//链接成功

    int STATE_RECONNECTING = 3;//重连中

    int STATE_DISCONNECT = 4;//断开链接

    int STATE_CONNECT_ERROR = 5;//链接错误

    int STATE_INVALID = 6;//无效
}
