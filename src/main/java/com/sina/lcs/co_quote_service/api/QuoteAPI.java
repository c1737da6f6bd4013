/*
 * Quote socket requests: each method uses @JSocket to pair a message ID with a request protobuf
 * class and the SubNone sub type, takes a BaseMsg plus @JField-named arguments, and returns an
 * Observable of the matching response message.
 */
package com.sina.lcs.co_quote_service.api;

import com.sina.lcs.co_quote_service.tcpimpl.JField;
import com.sina.lcs.co_quote_service.tcpimpl.JSocket;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import io.reactivex.Observable;

public interface QuoteAPI {
    /**
     * Requests the instrument list for one market, and unlike the other two methods takes no
     * timeout.
     */
    @JSocket(
            msgID = MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentList,
            reqClass = ServiceProto.RequestInstrumentList.class,
            subType = ServiceProto.SubType.SubNone
    )
    Observable<ServiceProto.ResponseInstrumentList> getInstrumentList(
            BaseProto.BaseMsg baseMsg,
            @JField("market") String market);

    /**
     * Requests dynamic quote data for a market, passing a timeout alongside it.
     */
    @JSocket(
            msgID = MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna,
            reqClass = ServiceProto.RequestDyna.class,
            subType = ServiceProto.SubType.SubNone
    )
    Observable<ServiceProto.ResponseDyna> getDyna(
            BaseProto.BaseMsg baseMsg,
            @JField("market") String market,
            @JField("timeout") long timeout);

    /**
     * Has the same parameters as getDyna but sends a different message ID and request class.
     */
    @JSocket(
            msgID = MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics,
            reqClass = ServiceProto.RequestStatistics.class,
            subType = ServiceProto.SubType.SubNone
    )
    Observable<ServiceProto.ResponseStatistics> getStatistics(
            BaseProto.BaseMsg baseMsg,
            @JField("market") String market,
            @JField("timeout") long timeout);
}
