/*
 * Builds one intraday-minutes request. The optional begin time goes into the message only when
 * given, then build adds the head with a new or reused request id.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the intraday minutes of one instrument from beginTime on (seconds; Long.MIN_VALUE: the
 * whole day).
 */
public class RequestMinPacket extends RequestPacket {

    public RequestMinPacket(String market, String instrument, long beginTime, ServiceProto.SubType subType,
                            ServiceProto.FrequencyType frequency) {
        super(market, instrument, subType);
        ServiceProto.RequestMin.Builder request = ServiceProto.RequestMin.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .setFrequency(frequency);
        // Leaving begintime unset, instead of sending Long.MIN_VALUE, is what asks for the whole
        // day.
        if (given(beginTime)) {
            request.setBegintime(beginTime);
        }
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin, request.build());
    }
}
