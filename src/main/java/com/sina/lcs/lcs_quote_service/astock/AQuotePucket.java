/*
 * Builds, serializes and parses the quote protocol's packets, each a 20-byte binary header
 * followed by a UTF-8 JSON body whose size the header carries. PacketBuilder assembles outgoing
 * packets and stamps each with a process-wide sequence number, and parse() turns a packet into
 * bytes. The static build() reads incoming packets from a BufferedSource. The header's wCmd and
 * wSeq then decide heartbeat detection, sub-packet continuation and the packet id.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class AQuotePucket extends Packet {

    private static final String TAG = "Packet";
    public static final byte START_FLAG = -1;
    public static final String EMPTY_CONTENT = "{}";

    /**
     * Shared by every builder and changed only through the synchronized nextSequence.
     */
    private static short sequence = 0;

    private synchronized static short nextSequence() {
        // Returns the current value, then increments it, resetting at Short.MAX_VALUE so values
        // cycle through 0..32766; when sequence reaches 32767 it becomes 0 and 0 is returned.
        if (sequence == Short.MAX_VALUE) sequence = 0;
        return sequence++;
    }

    public Header header;
    public String jsonContent;

    public static class PacketBuilder {
        private AQuotePucket packet = new AQuotePucket();


        public PacketBuilder withContent(String content) {
            // Throws when called before withHeader or withWCmd, because wLen is stored in the
            // header.
            if (packet.header == null)
                throw new RuntimeException("Header must be set before content");
            else {
                packet.jsonContent = content;
                // 包长度 = 内容长度 + 20 字节的包头
                packet.header.wLen = (int) ByteString.encodeUtf8(content).size() + 20;
                return this;
            }
        }

        public PacketBuilder withHeader(Header header) {
            packet.header = header;
            // Overwrites any sequence the passed header already had.
            header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withWCmd(int wCmd) {
            // A header set earlier by withHeader is reused and keeps its sequence.
            if (null == packet.header) {
                packet.header = new Header();
                packet.header.wSeq = nextSequence();
            }
            packet.header.bStartFlag = -1;
            packet.header.wCmd = wCmd;
            // Always leaves the empty JSON body; a later withContent replaces it and recomputes
            // wLen.
            return withContent(EMPTY_CONTENT);
        }

        /**
         * Returns the same instance each time, so builder calls made after build() change the
         * packet already returned.
         */
        public AQuotePucket build() { return packet; }
    }


    @Override
    public byte[] parse() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BufferedSink writer = null;
        try {
            writer = Okio.buffer(Okio.sink(baos));
            writeHeader(writer);
            // A null body (possible through setBody) writes only the header.
            if (null != jsonContent)
                writer.write(ByteString.encodeUtf8(jsonContent));
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return baos.toByteArray();
    }

    private void writeHeader(BufferedSink writer) throws IOException {
        writer.writeByte(header.bStartFlag);
        writer.writeByte(header.bVer);
        writer.writeByte(header.bEncryptFlag);
        writer.writeByte(header.bFrag);
        // Okio writes big-endian, and the casts keep the low 16 or 32 bits, so a wLen above 32767
        // goes out as the same unsigned bytes that Header.build masks back.
        writer.writeShort((short)header.wLen);
        writer.writeShort((short) (header.wCmd));
        writer.writeShort((short) header.wSeq);
        writer.writeShort((short) header.wCrc);
        writer.writeInt((int) header.dwSID);
        writer.writeShort((short) header.wTotal);
        writer.writeShort((short) header.wCurSeq);
    }

    public static AQuotePucket build(BufferedSource reader) throws IOException {
        AQuotePucket res = new AQuotePucket();
        res.header = Header.build(reader);
        // 包长度减去 20 字节的包头即为内容长度
        res.jsonContent = reader.readString(res.header.wLen - 20, Charset.forName("utf-8"));
        return res;
    }


    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public boolean hasNextSubPacket() {
        // wCurSeq counts from zero: with wTotal 3, parts 0 and 1 report a following part and part
        // 2 does not; a single-part packet never does.
        return header.wTotal > 1 && header.wCurSeq < header.wTotal -1;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return false;
    }

    @Override
    public boolean isAuthPacket() {
        // True for every packet of this type, so AStockSocketConnection clears isAuthing whenever
        // its IO success or failure handler receives one.
        return true;
    }

    public String getPacketKey() {
        // Keyed on the command alone, so all packets of one command share a key, unlike
        // getPacketId.
        return String.valueOf(header.wCmd);
    }

    @Override
    public String getPacketId() {
        // For example, wCmd 1002 with wSeq 7 gives "1002_7"; because sequences wrap, an id can
        // recur after 32767 packets.
        return String.valueOf(header.wCmd + "_" + header.wSeq);
    }

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        this.jsonContent = body;
    }


    @Override
    public String toString() {
        // Commands missing from Command give an empty string.
        String result = "";
        if (null != Command.fromId(header.wCmd)) {
            result = "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: "
                    + getPacketId() + ", wSeq: " + header.wSeq + ", body: " + jsonContent;
        }

        return result;
    }
}
