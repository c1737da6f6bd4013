package com.sina.lcs.asocket.lcspacket;

/**
 * Reads unsigned big-endian integers out of packet headers.
 */
public class BruteForceCoding {

    /**
     * The size bytes from offset as one unsigned big-endian number, e.g. {0x00, 0x16} gives 22.
     */
    public static long decodeIntBigEndian(byte[] bytes, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value = (value << 8) | (bytes[offset + i] & 0xFF);
        }
        return value;
    }
}
