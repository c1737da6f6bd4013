/*
 * Produces the heartbeat frame that AQuoteManager registers with the pulse manager: a 20-byte
 * big-endian header carrying the start flag, a total length of 20 and the heartbeat command id,
 * followed by str as the body.
 */
package com.sina.lcs.asocket.lcspacket;

import com.sina.lcs.lcs_quote_service.astock.Command;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class PulseData implements IPulseSendable {
    static final byte START_FLAG = -1;
    private String str = "";
    private byte wLen = 20;

    @Override
    public byte[] parse() {
        byte[] content = str.getBytes(Charset.defaultCharset());
        ByteBuffer byteBuffer = ByteBuffer.allocate(wLen+content.length);
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
        byteBuffer.put(START_FLAG);
        // The absolute put leaves the position at 1, so the following putInt writes at bytes 1 to
        // 4; because str is empty, it writes only zeros there.
        byteBuffer.putShort(4, wLen);
        byteBuffer.putShort(6, (short) Command.HEART_HEAT.getId());
        byteBuffer.putInt(content.length);
        byteBuffer.put(content);
        return byteBuffer.array();
    }

}
