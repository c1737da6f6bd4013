package com.sina.lcs.lcs_quote_service.listener;

/**
 * Callbacks for the socket lifecycle; onReconnecting passes a long failure count.
 */
public interface ConnectionListener {

    /**
     * doing connect socket
     */
    void onConnecting();

    /**
     * socket connect success
     */
    void onConnected();

    /**
     * socket connect fail
     */
    void onConnectFial();

    /**
     * 断开链接
     * @param passive 是否是用户主动关闭
     */
    void onDisconnect(boolean passive);

    /**
     * 重连中
     * @param failCount
     */
    void onReconnecting(long failCount);

}
