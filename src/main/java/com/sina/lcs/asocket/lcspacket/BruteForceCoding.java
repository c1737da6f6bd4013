package com.sina.lcs.asocket.lcspacket;

/**
 * Reads unsigned big-endian integers out of packet headers (see
 * {@link com.sina.licaishilibrary.libsocket.sdk.bean.BruteForceCoding}).
 */
public class BruteForceCoding {

    /**
     * The size bytes from offset as one unsigned big-endian number, e.g. {0x00, 0x16} gives 22.
     */
    public static long decodeIntBigEndian(byte[] bytes, int offset, int size) {
        return com.sina.licaishilibrary.libsocket.sdk.bean.BruteForceCoding.decodeIntBigEndian(bytes, offset, size);
    }
}
