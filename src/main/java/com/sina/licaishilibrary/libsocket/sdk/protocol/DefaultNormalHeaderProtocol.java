package com.sina.licaishilibrary.libsocket.sdk.protocol;

import com.sina.licaishilibrary.libsocket.utils.BytesUtils;

import java.nio.ByteOrder;

/**
 * the simple implement  of HeaderProtocol
 * <p/>
 * 包头协议的示例实现（Client部分）
 */
public class DefaultNormalHeaderProtocol implements IHeaderProtocol {
    /**
     * 返回当前头部包含长度的数据对应的byte[]数据长度
     */
    @Override
    public int getHeaderLength() {
        // The body length is carried in a fixed four-byte header.
        return 4;
    }

    /**
     * 根据你的处理直接返回当前报文长度
     * <p>
     * 只需要返回你给出的纯body数据的长度
     *
     * @param header header
     * @return result
     */
    @Override
    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        // A null or empty header gives a body length of zero.
        if (header == null || header.length == 0) {
            return 0;
        }
        // Orders are compared by name, so big-endian uses bytesToInt2 and every other order uses
        // bytesToInt.
        return ByteOrder.BIG_ENDIAN.toString().equals(byteOrder.toString()) ? BytesUtils.bytesToInt2(header, 0) : BytesUtils.bytesToInt(header, 0);
    }
}
