/*
 * Builds, serializes and parses quote protocol frames: a 20-byte header followed by a UTF-8 JSON
 * body. PacketBuilder fills a Header, gives it the next sequence number from a shared counter, and
 * sets wLen from the body size. parse writes the header fields in wire order and then the body
 * bytes, while build(BufferedSource) reads the same layout back.
 */
package com.sina.lcs.asocket.lcspacket;

import com.sina.lcs.lcs_quote_service.astock.Command;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class AQuotePucket extends Packet {
    private final static String TAG = "Packet";
    public static final byte START_FLAG = -1;
    public static final String EMPTY_CONTENT = "{}";

    /**
     * Shared by all packets and advanced only through nextSequence, which is synchronized.
     */
    private static short sequence = 0;
    public Header header;
    public String jsonContent;

    public static class PacketBuilder {
        private AQuotePucket packet = new AQuotePucket();

        /**
         * Each call consumes a sequence number, even if a header was already set.
         */
        public PacketBuilder withHeader(Header header) {
            packet.header = header;
            header.wSeq = nextSequence();
            return this;
        }

        public PacketBuilder withContent(String jsonContent) {
            if (packet.header != null) {
                packet.jsonContent = jsonContent;
                // The length counts UTF-8 bytes, not characters, so "{}" gives 22 and a
                // two-character Chinese string gives 26.
                packet.header.wLen = 20 + ByteString.encodeUtf8(jsonContent).size();
            } else {
                throw new RuntimeException("Header must be set before content");
            }
            return this;
        }

        /**
         * If no header was set, one is created here; the body is then reset to "{}", so any real
         * body must be supplied after this call.
         */
        public PacketBuilder withWCmd(int cmdId) {
            if (packet.header == null) {
                packet.header = new Header();
                packet.header.wSeq = nextSequence();
            }
            packet.header.bStartFlag = START_FLAG;
            packet.header.wCmd = cmdId;
            return withContent(EMPTY_CONTENT);
        }

        public AQuotePucket build() {
            return packet;
        }
    }

    /**
     * Wraps before reaching the maximum: a call that returns 32766 leaves the counter at 32767,
     * and the next call resets it and returns 0, so 32767 is never used.
     */
    private static synchronized short nextSequence() {
        if (sequence == Short.MAX_VALUE) {
            sequence = 0;
        }
        return sequence++;
    }

    /**
     * Four bytes, four shorts, an int and two shorts add up to exactly 20 bytes, matching the
     * header length assumed by withContent and the reader protocol.
     */
    private void writeHeader(BufferedSink sink) throws IOException {
        sink.writeByte(header.bStartFlag);
        sink.writeByte(header.bVer);
        sink.writeByte(header.bEncryptFlag);
        sink.writeByte(header.bFrag);
        sink.writeShort((short) header.wLen);
        sink.writeShort((short) header.wCmd);
        sink.writeShort((short) header.wSeq);
        sink.writeShort((short) header.wCrc);

        sink.writeInt((int) header.dwSID);
        sink.writeShort((short) header.wTotal);
        sink.writeShort((short) header.wCurSeq);
    }

    public static AQuotePucket build(BufferedSource file) throws IOException {
        AQuotePucket packet = new AQuotePucket();
        packet.header = Header.build(file);
        // The body length is taken from wLen minus the 20 header bytes; a wLen below 20 would make
        // the count negative.
        packet.jsonContent = file.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }

    @Override
    public String toString() {
        String str = "";
        // Returns an empty string for command ids that Command.fromId does not recognize.
        if (Command.fromId(header.wCmd) != null) {
            str = "wCmd: " + Command.fromId(header.wCmd).name() + ", packetId: " + getPacketId() + ", wSeq: " + header.wSeq + ", body: " +jsonContent;
        }
        return str;
    }

    @Override
    public boolean isAuthPacket() {
        return true;
    }

    @Override
    public boolean isShouldWaitAuth() {
        return false;
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.wCmd == Command.HEART_HEAT.getId();
    }

    @Override
    public String getPacketId() {
        // Combines the command and sequence number, for example "10_5".
        return header.wCmd + "_" + header.wSeq;
    }

    @Override
    public boolean hasNextSubPacket() {
        // A frame is a non-final fragment when the total exceeds one and it is not the last index;
        // with wTotal 3, indexes 0 and 1 return true and 2 returns false.
        return header.wTotal > 1 && header.wCurSeq < header.wTotal - 1;
    }

    @Override
    public byte[] parse() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        BufferedSink bufferedSink = null;
        try {
            bufferedSink = Okio.buffer(Okio.sink(os));
            writeHeader(bufferedSink);
            if (jsonContent != null) {
                bufferedSink.write(ByteString.encodeUtf8(jsonContent));
            }
            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedSink != null) {
                    bufferedSink.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return os.toByteArray();
    }

    @Override
    public String getBody() {
        return jsonContent;
    }

    @Override
    public void setBody(String body) {
        jsonContent = body;
    }

    public String getPacketKey() {
        return String.valueOf(header.wCmd);
    }
}
