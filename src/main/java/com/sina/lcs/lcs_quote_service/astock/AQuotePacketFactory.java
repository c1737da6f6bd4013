/*
 * Builds quote packets from the socket stream. It reads the header, then reads the body as UTF-8
 * JSON of header length minus 20 bytes, clamped to zero; a header length of 120 yields a 100-byte
 * body. Heartbeats carry the HEART_HEAT command, and no auth packet is provided.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class AQuotePacketFactory implements PacketFactory {
    @Override
    public Packet buildPacket(BufferedSource sock) throws IOException {
        AQuotePucket aQuotePucket = new AQuotePucket();
        Header header = Header.build(sock);
        aQuotePucket.header = header;

        // 包体长度 = 总长度 - 20 字节包头
        long bodyLen = header.wLen - 20;
        aQuotePucket.jsonContent = sock.readString(bodyLen > 0 ? bodyLen : 0, Charset.forName("utf-8"));

        return aQuotePucket;
    }

    @Override
    public Packet getHeartBeat() {
        return new AQuotePucket.PacketBuilder().withWCmd(Command.HEART_HEAT.getId()).build();
    }

    @Override
    public Packet getAuthPacket() {
        return null;
    }
}
