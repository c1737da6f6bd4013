/*
 * Builds one base price request. The super call stores the market, instrument and subscription
 * type before build, so a SubOff can look up the request id of its SubOn.
 */
package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the reference closes (5 days, 20 days, a year back) of one instrument.
 */
public class RequestBasePricePacket extends RequestPacket {

    public RequestBasePricePacket(String market, String instrument, ServiceProto.SubType subType) {
        super(market, instrument, subType);
        // orEmpty sends an empty string for a null code, since protobuf setters reject null.
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqBasePrice, ServiceProto.RequestBasePrice.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .build());
    }
}
