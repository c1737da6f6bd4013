package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the real-time quote of one instrument, pushed at most as often as the frequency says.
 */
public class RequestDynaPacket extends RequestPacket {

    public RequestDynaPacket(String market, String instrument, ServiceProto.SubType subType, ServiceProto.FrequencyType frequency) {
        super(market, instrument, subType);
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, ServiceProto.RequestDyna.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .setFrequency(frequency)
                .build());
    }
}
