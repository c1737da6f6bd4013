package com.sina.lcs.co_quote_service.tcpimpl;

import androidx.annotation.Nullable;

/**
    qas QuotePacketListener
 */

public interface QuotePacketListener<T> {

    /**
     * 发送失败
     */
    void processSendFailPacket(@Nullable QuotePacket quotePacket, @Nullable Exception e);

    /**
     * 处理接收的数据
     */
    void processReceiverPacket(QuotePacket quotePacket);

    /**
     * Returning true makes the dispatcher call reConnection on this listener, provided no earlier
     * listener already claimed the packet.
     */
    boolean needReConnection(QuotePacket quotePacket);

    void reConnection();

    /**
     * 用于处理发送成功之后的逻辑
     */
    default void onSendSuccessful(QuotePacket quotePacket) {
    }

    /**
     * 判断当前 QuoteProxy 是否可以处理 该QuotePacket
     * 做为QuotePacketListener 中的Listerner时 需要实现 只接收自己处理的结果 如果不需要
     * 可以直接return true
     */
    boolean shouldProcess(QuotePacket quotePacket);
}
