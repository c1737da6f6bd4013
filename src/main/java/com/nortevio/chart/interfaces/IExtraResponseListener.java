package com.nortevio.chart.interfaces;

import com.nortevio.chart.entity.QuoteTradeData;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;

import java.util.List;

/**
 * Told what an ExtraDataCenter received: ticks, system alarms or the instrument status (the other
 * two are null), with the subscription state of the reply and the instrument it is for.
 */
public interface IExtraResponseListener {

    void processSuccessResponse(List<QuoteTradeData> ticks, List<SysAlarmProto.SysAlarm> sysAlarmList,
                                InstStatusProto.TypeInstStatus typeInstStatus, ServiceProto.SubType subDataType,
                                String market, String code);

    void processErrorResponse(Throwable throwable, String market, String code);
}
