/*
 * Holds one quote request or response: the protobuf BaseMsg with its head and body, plus the
 * market, instrument, industry, stock-pool, period and sub-type fields that ConnPool uses to key
 * and route it. Outgoing packets are filled through the setters, and parse frames msg for the
 * socket as a 4-byte big-endian length followed by the message bytes. Incoming packets come from
 * the OriginalData constructor, which decodes the body bytes into msg, head and body. The reqId
 * and MsgID are read from head, so they are 0 and null until a head is set.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import com.sina.lcs.co_quote_service.tcpimpl.IQuoPacket;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.jetbrains.annotations.NotNull;

public class BaseQuoPacket implements ISendable, IQuoPacket {
    private static final String TAG = "BaseQuoPacket";

    private BaseProto.BaseMsg msg;
    private BaseProto.BaseHead head;
    private BaseProto.BaseBody body;

    /**
     * Payload object attached through setMsgData; it is typed as Object, so readers must cast it
     * to the expected request or response type.
     */
    private Object msgData;

    /**
     * Raw-typed callback, so the type of data passed to onSuccess is not checked at compile time.
     */
    private QuoSocketCallback callback;

    // 数据市场
    protected String market;

    // 请求行情的品种代码
    protected String instrument;

    // 行业代码
    protected String industry;

    // 股票池代码
    protected String stockPoolCode;

    protected ServiceProto.PeriodType periodType;

    protected ServiceProto.SubType subType;

    /**
     * Defaults the period to ConnPool.DEFAULT_PERIOD and the sub type to SubNone, so a packet that
     * never sets them still yields a complete ConnPool key and is not recorded as a subscription.
     */
    public BaseQuoPacket(){
        periodType = ConnPool.DEFAULT_PERIOD;
        subType = ServiceProto.SubType.SubNone;
    }

    public BaseProto.BaseBody getBody() {
        return body;
    }

    public QuoSocketCallback getCallback() {
        return callback;
    }

    public BaseProto.BaseHead getHead() {
        return head;
    }

    public String getIndustry() {
        return industry;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getMarket() {
        return market;
    }

    public BaseProto.BaseMsg getMsg() {
        return msg;
    }

    public Object getMsgData() {
        return msgData;
    }

    public MsgIDProto.EnumMsgID getMsgID() {
        // Null when no head is set; ConnPool.addPacket rejects such packets.
        return head == null ? null : head.getMsgID();
    }

    public ServiceProto.PeriodType getPeriodType() {
        return periodType;
    }

    @Override
    public long getReqId() {
        // Returns 0 when no head is set, which ConnPool.addPacket treats as invalid because it
        // accepts only reqId greater than 0.
        return head == null ? 0 : head.getReqID();
    }

    public String getStockPoolCode() {
        return stockPoolCode;
    }

    public ServiceProto.SubType getSubType() {
        return subType;
    }

    public PktType getType() {
        // equalsIgnoreCase accepts a null argument, so a null or any other market falls through to
        // A_HK_US; "gold" and "sge" in any case give TD.
        if ("GOLD".equalsIgnoreCase(market) || "SGE".equalsIgnoreCase(market)) {
            return PktType.TD;
        } else {
            return PktType.A_HK_US;
        }
    }

    @Override
    public byte[] parse() {
        // msg must be set before parse is called.
        byte[] baseMsgByteArray = msg.toByteArray();
        // For a 10-byte message the array is 14 bytes: bytes 0 to 3 hold 10 as 00 00 00 0A, and
        // the message follows.
        int len = baseMsgByteArray.length + 4;
        ByteBuffer bb = ByteBuffer.allocate(len);
        bb.order(ByteOrder.BIG_ENDIAN);
        bb.putInt(baseMsgByteArray.length);
        bb.put(baseMsgByteArray);  // basemsg
        return bb.array();
    }

    public void setBody(BaseProto.BaseBody body) {
        this.body = body;
    }

    public void setCallback(QuoSocketCallback callback) {
        this.callback = callback;
    }

    public void setHead(BaseProto.BaseHead head) {
        this.head = head;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMsg(BaseProto.BaseMsg msg) {
        this.msg = msg;
    }

    public void setMsgData(Object msgData) {
        this.msgData = msgData;
    }

    public void setPeriodType(ServiceProto.PeriodType periodType) {
        this.periodType = periodType;
    }

    public void setStockPoolCode(String stockPoolCode) {
        this.stockPoolCode = stockPoolCode;
    }

    public void setSubType(ServiceProto.SubType subType) {
        this.subType = subType;
    }

    @Override
    @NotNull
    public String toString() {
        return ("BaseQuoPacket{" +
                "market='" + market + '\'' +
                ", instrument='" + instrument + '\'' +
                ", subType=" + subType +
                ", periodType=" + periodType +
                ", reqID=" + getReqId() +
                '}');
    }

    /**
     * Decoding constructor; it does not apply the no-arg defaults, so periodType and subType stay
     * null, and on null input every field stays null.
     */
    public BaseQuoPacket(OriginalData originalData) {
        if (originalData == null) return;

        byte[] bodyBytes = originalData.getBodyBytes();
        try {
            // If decoding fails the stack trace is printed and msg, head and body stay null, so
            // getReqId returns 0 and getMsgID returns null.
            this.msg = BaseProto.BaseMsg.parseFrom(bodyBytes);
            this.head = this.msg.getHead();
            this.body = this.msg.getBody();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
