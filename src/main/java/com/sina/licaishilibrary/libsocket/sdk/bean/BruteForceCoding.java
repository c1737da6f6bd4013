package com.sina.licaishilibrary.libsocket.sdk.bean;

/**
 * Unsigned big-endian integers of 1 to 8 bytes written into and read out of packet headers.
 */
public class BruteForceCoding {

    /**
     * Writes the low size bytes of val at offset, most significant first, and returns the offset
     * just after them.
     */
    public static int encodeIntBigEndian(byte[] dst, long val, int offset, int size) {
        for (int i = 0; i < size; i++) {
            dst[offset++] = (byte) (val >> ((size - i - 1) * 8));
        }
        return offset;
    }

    /**
     * The size bytes from offset as one unsigned big-endian number, e.g. {0x00, 0x10} gives 16.
     */
    public static long decodeIntBigEndian(byte[] val, int offset, int size) {
        long rtn = 0;
        for (int i = 0; i < size; i++) {
            rtn = (rtn << 8) | ((long) val[offset + i] & 0xFF);
        }
        return rtn;
    }

    /** The two arrays one after the other. */
    public static byte[] add(byte[] first, byte[] second) {
        byte[] all = new byte[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
