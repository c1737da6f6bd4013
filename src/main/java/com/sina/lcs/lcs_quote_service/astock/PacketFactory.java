/*
 * Supplies the protocol-specific packets a connection needs: heartbeats, auth, and packets decoded
 * from a stream.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

public interface PacketFactory {
    // 获取心跳包
    Packet getHeartBeat();

    // 从数据流中读取并构建包
    Packet buildPacket(BufferedSource source) throws IOException;

    // 非业务场景下的其它包，放到这里来，比如验证
    Packet getAuthPacket();
}
