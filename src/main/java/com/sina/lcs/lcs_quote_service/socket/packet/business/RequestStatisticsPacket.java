/*
 * Builds one reference-price request in a single build call. A SubOff reuses the id of the SubOn
 * that ConnPool holds for Msg_Quotation_ReqStatistics and this instrument; otherwise the request
 * gets a new id.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the day's reference prices of one instrument.
 */
public class RequestStatisticsPacket extends RequestPacket {

    public RequestStatisticsPacket(String market, String instrument, ServiceProto.SubType subType) {
        super(market, instrument, subType);
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics, ServiceProto.RequestStatistics.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .build());
    }
}
