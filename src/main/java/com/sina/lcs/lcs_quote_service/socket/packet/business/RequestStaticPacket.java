/*
 * Builds one fixed-data request. The super call records the key fields first, then build gives the
 * request a new id, or for a SubOff the id of the matching SubOn.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the fixed data (names, units, sessions) of one instrument.
 */
public class RequestStaticPacket extends RequestPacket {

    public RequestStaticPacket(String market, String instrument, ServiceProto.SubType subType) {
        super(market, instrument, subType);
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic, ServiceProto.RequestStatic.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .build());
    }
}
