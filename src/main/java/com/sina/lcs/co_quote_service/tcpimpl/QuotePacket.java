/*
 * Mutable carrier for one quote packet: request id, message id and raw body bytes, plus an
 * optional decoded BaseMsg, market and instrument. QuotePacketDispatcher routes packets by reqId
 * and message id, and listeners or JRocket's handles parse msgData themselves.
 */
package com.sina.lcs.co_quote_service.tcpimpl;

import com.google.protobuf.ByteString;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;

public class QuotePacket {

    private String market;
    private String instrument;
    //请求id 用于映射请求
    private long reqId;
    private MsgIDProto.EnumMsgID enumMsgID;
    private BaseProto.BaseMsg baseMsg;
    /**
     * Protobuf payload that receivers decode with a message type's parseFrom.
     */
    private ByteString msgData;

    public BaseProto.BaseMsg getBaseMsg() {
        return baseMsg;
    }

    public MsgIDProto.EnumMsgID getEnumMsgID() {
        return enumMsgID;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getMarket() {
        return market;
    }

    public ByteString getMsgData() {
        return msgData;
    }

    public long getReqId() {
        return reqId;
    }

    public void setBaseMsg(BaseProto.BaseMsg baseMsg) {
        this.baseMsg = baseMsg;
    }

    public void setEnumMsgID(MsgIDProto.EnumMsgID enumMsgID) {
        this.enumMsgID = enumMsgID;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setMsgData(ByteString msgData) {
        this.msgData = msgData;
    }

    public void setReqId(long reqId) {
        this.reqId = reqId;
    }

    @Override
    public String toString() {
        // Prefers values from baseMsg's head: reqId falls back to the head's reqID when the field
        // is 0, and the message id comes from the head whenever baseMsg is set. Example: with
        // reqId 0 and head reqID 42 the output is "Packet{reqId=42, ...}".
        return "Packet{" +
                "reqId=" + ((reqId == 0 && baseMsg != null) ? baseMsg.getHead().getReqID() : reqId) +
                ", EnumMsgID=" + ((baseMsg != null) ? baseMsg.getHead().getMsgID() : enumMsgID) +
                '}';
    }
}
