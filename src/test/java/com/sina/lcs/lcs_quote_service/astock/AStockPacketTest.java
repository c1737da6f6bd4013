/*
 * Builds A-share quote packets with QuotePackageBuilder, turns them into bytes with parse and
 * reads them back through AQuotePacketFactory or AQuotePucket.build over okio sources. Header
 * fields are checked by byte position against the body's UTF-8 length. The socket helper cuts a
 * byte stream short so that it ends inside the header or the body, and PacketPool is fed numbered
 * fragments to check how they are joined.
 */
package com.sina.lcs.lcs_quote_service.astock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sina.lcs.asocket.lcspacket.PulseData;
import com.sina.lcs.asocket.lcspacket.SocketUtils;

import org.junit.Test;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;

/**
 * The A-share quote socket's packets: a 20-byte big-endian header whose length counts header and
 * UTF-8 body, fragments joined by their id, and streams that end early.
 */
public class AStockPacketTest {

    @Test
    public void theHeaderCountsItselfAndTheUtf8BodyAndReadsBack() throws Exception {
        // The Chinese name makes the UTF-8 length differ from the char count: its 2 chars take 6
        // bytes, so the header must count bytes.
        String json = "{\"SubAry\":{\"cn\":[\"sh600000\"],\"name\":\"浦发\"}}";
        AQuotePucket packet = QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, json);
        byte[] bytes = packet.parse();
        int utf8 = json.getBytes(StandardCharsets.UTF_8).length;
        assertEquals(20 + utf8, bytes.length);
        // Bytes 4 and 5 hold the total length big-endian, bytes 6 and 7 the command id, and byte 0
        // is 0xFF, which a signed byte reads as -1.
        assertEquals(20 + utf8, ((bytes[4] & 0xff) << 8) | (bytes[5] & 0xff));
        assertEquals(Command.SUBSCRIBE_QUOTE.getId(), SocketUtils.pinJie2ByteToInt(bytes[6], bytes[7]));
        assertEquals(-1, bytes[0]);

        AQuotePucket read = (AQuotePucket) new AQuotePacketFactory().buildPacket(new Buffer().write(bytes));
        assertEquals(json, read.getBody());
        assertEquals(packet.getPacketId(), read.getPacketId());
        // A null body is sent as an empty JSON object.
        assertEquals("{}", QuotePackageBuilder.buildPacket(Command.HEART_HEAT, null).getBody());
    }

    @Test
    public void shortStreamsAndShortLengths() throws Exception {
        byte[] bytes = QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, "{\"a\":1}").parse();
        try {
            // Twelve bytes is short of the 20-byte header.
            new AQuotePacketFactory().buildPacket(socket(bytes, 12));
            fail("a header cut short");
        } catch (EOFException expected) {
            // the stream ended inside the header
        }
        try {
            AQuotePucket.build(socket(bytes, bytes.length - 1));
            fail("a body cut short");
        } catch (EOFException expected) {
            // the stream ended inside the body
        }
        // A declared length of 10, below the header's own 20, gives an empty body rather than an
        // exception.
        bytes[4] = 0;
        bytes[5] = 10;
        assertEquals("", new AQuotePacketFactory().buildPacket(new Buffer().write(bytes)).getBody());
    }

    @Test
    public void fragmentsOfOnePacketAreJoinedInOrder() {
        PacketPool pool = new PacketPool();
        AQuotePucket[] parts = new AQuotePucket[3];
        for (int i = 0; i < 3; i++) {
            parts[i] = QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE_BACK, "part" + i);
            // All three share fragment id 42 and a total of 3, numbered 0 to 2. Only the last
            // reports no next fragment; the pool keeps the first two and joins all three, in
            // order, when given the last. A packet with no fragment fields passes through as it
            // is.
            parts[i].header.wSeq = 42;
            parts[i].header.wTotal = 3;
            parts[i].header.wCurSeq = i;
        }
        assertTrue(parts[0].hasNextSubPacket());
        assertTrue(parts[1].hasNextSubPacket());
        assertFalse(parts[2].hasNextSubPacket());
        pool.add(parts[0]);
        pool.add(parts[1]);
        assertEquals("part0part1part2", pool.get(parts[2]).getBody());
        AQuotePucket alone = QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE_BACK, "alone");
        assertEquals("alone", pool.get(alone).getBody());
    }

    @Test
    public void theHeartbeatIsABareHeader() {
        byte[] beat = new PulseData().parse();
        assertEquals(20, beat.length);
        assertEquals(20, SocketUtils.pinJie2ByteToInt(beat[4], beat[5]));
        assertEquals(Command.HEART_HEAT.getId(), SocketUtils.pinJie2ByteToInt(beat[6], beat[7]));
        // (1 << 8) | 2 = 258.
        assertEquals(258, SocketUtils.pinJie2ByteToInt((byte) 1, (byte) 2));
    }

    /** The first length bytes as a socket's source gives them. */
    private static BufferedSource socket(byte[] bytes, int length) {
        // Buffer is both a source and a sink, so the cast picks the Source overload of
        // Okio.buffer.
        return Okio.buffer((okio.Source) new Buffer().write(bytes, 0, length));
    }
}
