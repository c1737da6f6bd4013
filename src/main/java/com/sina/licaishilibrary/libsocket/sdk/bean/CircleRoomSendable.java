package com.sina.licaishilibrary.libsocket.sdk.bean;

import java.nio.charset.Charset;

/**
 * A packet of the circle socket: the 16-byte header (total length 4, header length 2 = 16,
 * version 2 = 1, operation 4, sequence 4 = 0) and the JSON text as body; the operation says what
 * it asks (15 enter a room, 17 leave it).
 */
public class CircleRoomSendable implements ISendable {
    private final String data;
    private final int operation;

    public CircleRoomSendable(String data, int operation) {
        this.data = data == null ? "" : data;
        this.operation = operation;
    }

    @Override
    public byte[] parse() {
        return packet(data.getBytes(Charset.defaultCharset()), operation);
    }

    static byte[] packet(byte[] body, long operation) {
        byte[] head = new byte[16];
        int pos = BruteForceCoding.encodeIntBigEndian(head, body.length + 16, 0, 4);
        pos = BruteForceCoding.encodeIntBigEndian(head, 16L, pos, 2);
        pos = BruteForceCoding.encodeIntBigEndian(head, 1L, pos, 2);
        BruteForceCoding.encodeIntBigEndian(head, operation, pos, 4);
        return BruteForceCoding.add(head, body);
    }
}
