package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.ConnPool;
import com.sina.lcs.lcs_quote_service.socket.packet.PacketFactory;

/**
 * A quote request of one instrument. A new request gets a new request id; a SubOff takes the id of
 * the latest SubOn of the same message, market, instrument and period that ConnPool holds, which
 * tells the server what to stop and lets its reply clear that subscription from ConnPool (without
 * one it gets a new id, which the server refuses).
 */
abstract class RequestPacket extends BaseQuoPacket {

    RequestPacket(String market, String instrument, ServiceProto.SubType subType) {
        this.market = market;
        this.instrument = instrument;
        this.subType = subType;
    }

    /**
     * Sets head, body and message; call once the fields of the key (market, instrument, period)
     * are set.
     */
    void build(MsgIDProto.EnumMsgID msgID, Object request) {
        long reqId = -1;
        if (subType == ServiceProto.SubType.SubOff) {
            reqId = ConnPool.getReqIdInst(msgID, market, instrument, periodType);
        }
        if (reqId <= 0) {
            reqId = PacketFactory.generateReqId();
        }
        setHead(BaseProto.BaseHead.newBuilder().setMsgID(msgID).setReqID(reqId).build());
        setBody(PacketFactory.generateBody(request));
        setMsg(BaseProto.BaseMsg.newBuilder().setHead(getHead()).setBody(getBody()).build());
        setMsgData(request);
    }

    /**
     * Long.MIN_VALUE stands for "not given" in the request APIs.
     */
    static boolean given(long value) {
        return value != Long.MIN_VALUE;
    }

    static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
