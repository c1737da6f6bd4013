package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * The heartbeat of the circle socket: a bare 16-byte header with operation 2; the server answers
 * with operation 3.
 */
public class CircleSendable implements IPulseSendable {
    @Override
    public byte[] parse() {
        return CircleRoomSendable.packet(new byte[0], 2L);
    }
}
