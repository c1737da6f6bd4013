package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for trades of one instrument with ids from startId to endId (Long.MIN_VALUE: open), count
 * of them: the first count if positive, the last -count if negative, all if 0.
 */
public class RequestTickPacket extends RequestPacket {

    public RequestTickPacket(String market, String instrument, ServiceProto.SubType subType,
                             long startId, long endId, long count, ServiceProto.FrequencyType frequency) {
        super(market, instrument, subType);
        ServiceProto.RequestTick.Builder request = ServiceProto.RequestTick.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .setFrequency(frequency)
                .setLimits(count);
        if (given(startId)) {
            request.setStartID(startId);
        }
        if (given(endId)) {
            request.setEndID(endId);
        }
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, request.build());
    }
}
