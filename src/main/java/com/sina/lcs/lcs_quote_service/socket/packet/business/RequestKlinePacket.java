package com.sina.lcs.lcs_quote_service.socket.packet.business;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * Asks for the K-line bars of one period of one instrument from beginTime on (seconds;
 * Long.MIN_VALUE: the latest bars). The period is part of the subscription's key.
 */
public class RequestKlinePacket extends RequestPacket {

    public RequestKlinePacket(String market, String instrument, long beginTime, ServiceProto.SubType subType,
                              ServiceProto.PeriodType period, ServiceProto.FrequencyType frequency) {
        super(market, instrument, subType);
        this.periodType = period;
        ServiceProto.RequestKline.Builder request = ServiceProto.RequestKline.newBuilder()
                .setMarket(orEmpty(market))
                .setInstrument(orEmpty(instrument))
                .setSub(subType)
                .setPeriod(period)
                .setFrequency(frequency);
        if (given(beginTime)) {
            request.setBegintime(beginTime);
        }
        build(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline, request.build());
    }
}
