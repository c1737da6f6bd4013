package com.sina.licaishilibrary.libsocket.utils;

/**
 * Four bytes at an offset as an int, in either byte order.
 */
public class BytesUtils {

    /** Little-endian: the lowest byte first. */
    public static int bytesToInt(byte[] src, int offset) {
        return (src[offset] & 0xFF) | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16) | ((src[offset + 3] & 0xFF) << 24);
    }

    /** Big-endian: the highest byte first. */
    public static int bytesToInt2(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24) | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8) | (src[offset + 3] & 0xFF);
    }
}
