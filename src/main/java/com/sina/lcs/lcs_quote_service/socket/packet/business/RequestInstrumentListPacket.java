package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the instrument codes of a market: those of symbols (comma-separated; empty: all),
 * ordered by orderBy in direction ("asc" or "desc"), at most number of them (0: all).
 */
public class RequestInstrumentListPacket extends RequestPacket {

    public RequestInstrumentListPacket(String market, String symbols, ServiceProto.SubType subType, long marketType,
                                       long type, long orderBy, String direction, long number) {
        super(market, symbols, subType);
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentList, ServiceProto.RequestInstrumentList.newBuilder()
                .setMarket(orEmpty(market))
                .setSymbols(orEmpty(symbols))
                .setSub(subType)
                .setMarketType(marketType)
                .setType(type)
                .setOrderBy(orderBy)
                .setDirection(orEmpty(direction))
                .setNumber(number)
                .build());
    }
}
