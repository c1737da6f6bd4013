/*
 * Decodes the 20-byte big-endian header that AQuotePucket.writeHeader emits, reading fields in the
 * same order.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.io.IOException;

import okio.BufferedSource;

public class Header {

    public byte bStartFlag;
    public byte bVer;
    public byte bEncryptFlag;
    public byte bFrag;
    public int wLen;
    public int wCmd;
    public int wSeq;
    public int wCrc;
    public long dwSID;
    public int wTotal;
    public int wCurSeq;

    public static Header build(BufferedSource reader) throws IOException {
        Header res = new Header();
        res.bStartFlag = reader.readByte();
        res.bVer = reader.readByte();
        res.bEncryptFlag = reader.readByte();
        res.bFrag = reader.readByte();
        // Masking makes the read unsigned: bytes FF FF read as -1 and become 65535; the four
        // leading byte fields stay signed.
        res.wLen = reader.readShort() & 0xFFFF;
        res.wCmd = reader.readShort() & 0xFFFF;
        res.wSeq = reader.readShort() & 0xFFFF;
        res.wCrc = reader.readShort() & 0xFFFF;
        // Widened to a long so the full 0..4294967295 range stays non-negative.
        res.dwSID = reader.readInt() & 0xFFFFFFFFL;
        res.wTotal = reader.readShort() & 0xFFFF;
        res.wCurSeq = reader.readShort() & 0xFFFF;
        return res;
    }
}
