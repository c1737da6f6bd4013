package com.sina.lcs.asocket.lcspacket;

public class SocketUtils {

    /**
     * 两个字节中拼接出int
     * @param bOne byte1
     * @param bTwo byte2
     * @return int
     */
    public static int pinJie2ByteToInt(byte bOne, byte bTwo) {
        // bOne is the high byte and keeps its sign. 0x01 and 0x02 give 258.
        return (bOne << 8) | (bTwo & 0xff);
    }
}
