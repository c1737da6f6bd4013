/*
 * Produces the bytes to send for one message. A byte array given to the constructor is returned
 * unchanged; otherwise the text is encoded with the platform default charset and framed with a
 * four-byte length header.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.libsocket.sdk.bean.ISendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class MsgDataBean implements ISendable {
    private byte[] contentByte;
    private String content = "";

    public MsgDataBean(String content) {
        this.content = content;
    }

    public MsgDataBean(byte[] contentByte) {
        this.contentByte = contentByte;
    }

    @Override
    public byte[] parse() {
        // Raw bytes take precedence and get no header. The same array reference is returned, not a
        // copy.
        if (null != contentByte) {
            return contentByte;
        }
        // The header counts bytes, not characters. For "abc" the body is 3 bytes, so the buffer is
        // 7 bytes and starts with 00 00 00 03.
        byte[] bodyBytes = content.getBytes(Charset.defaultCharset());

        // 4-byte big-endian length prefix followed by the body
        ByteBuffer byteBuffer = ByteBuffer.allocate(bodyBytes.length + Integer.SIZE / 8);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);

        byteBuffer.putInt(bodyBytes.length);
        byteBuffer.put(bodyBytes);

        // allocate sized the backing array exactly, so array() returns header plus body with no
        // spare bytes.
        return byteBuffer.array();
    }
}
