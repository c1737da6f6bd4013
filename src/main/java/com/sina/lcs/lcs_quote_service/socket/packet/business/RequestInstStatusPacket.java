/*
 * Builds one trading-state request the same way as the other single-instrument requests. The
 * message id Msg_Quotation_ReqInstrumentStatus selects both the new request id and any SubOn whose
 * id a SubOff reuses.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the trading state of one instrument.
 */
public class RequestInstStatusPacket extends RequestPacket {

    public RequestInstStatusPacket(String market, String instrument, ServiceProto.SubType subType) {
        super(market, instrument, subType);
        // No period is set, so the subscription key holds only the packet's default period.
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentStatus, ServiceProto.RequestInstStatus.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .build());
    }
}
