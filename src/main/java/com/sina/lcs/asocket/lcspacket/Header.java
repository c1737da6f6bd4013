/*
 * Decodes the fixed 20-byte big-endian frame header from an Okio source: four single-byte flags,
 * four 16-bit fields, a 32-bit session id and two 16-bit fragment fields, read in that order.
 */
package com.sina.lcs.asocket.lcspacket;

import java.io.IOException;

import okio.BufferedSource;

public class Header {
    public byte bStartFlag; /*起始标记*/
    public byte bVer; /*协议版本*/
    public byte bEncryptFlag; /*加密标记*/
    public byte bFrag; /*预留*/

    public int wLen; /*包头+包体的总长度*/
    public int wCmd; /*协议命令字*/
    public int wSeq; /*包序号*/
    public int wCrc; /*crc校验的结果*/

    public long dwSID;/*session id*/
    public int wTotal; /*分包总数*/
    public int wCurSeq;/*当前包的序号*/

    public static Header build(BufferedSource file) throws IOException {
        Header header = new Header();
        header.bStartFlag = file.readByte();
        header.bVer = file.readByte();
        header.bEncryptFlag = file.readByte();
        header.bFrag = file.readByte();
        // Masking keeps unsigned values positive: a raw short of -1 becomes 65535, and the int
        // session id is widened to a long for the same reason.
        header.wLen = file.readShort() & 0xFFFF;
        header.wCmd = file.readShort() & 0xFFFF;
        header.wSeq = file.readShort() & 0xFFFF;
        header.wCrc = file.readShort() & 0xFFFF;
        header.dwSID = file.readInt() & 0xFFFFFFFFL;
        header.wTotal = file.readShort() & 0xFFFF;
        header.wCurSeq = file.readShort() & 0xFFFF;
        return header;
    }
}
