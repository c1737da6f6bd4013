/*
 * Builds socket requests for live quote streams and for a history tick query, resuming each from
 * the data already held locally. For minute and K-line data it asks the matching data provider for
 * its last data time, and for ticks it reads the tick provider's last or first record id. Hong
 * Kong instruments longer than four characters lose their first character before the request, and
 * every request uses the default frequency.
 */
package com.nortevio.chart.api;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataProvider.ExtraDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.dataProvider.TickDataProvider;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.SubscribeType;
import com.sina.lcs.co_quote_service.tcpimpl.IQuoPacket;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;

public class QuoteSubscribeHelper {

    /**
     * 实例化分时服务
     */
    public static IQuoPacket subscribeAvg(ServiceProto.SubType subType, String market, String instrument, LineType lineType) {
        // Without a market and an instrument no request is sent and null is returned; the K-line
        // and tick methods have no such check.
        if (market != null && instrument != null) {
            long endTime = QuoteDataProviderFactory.getDataProvider(market, instrument, lineType, null).getLastDataTimeShort(lineType);
            // For example, the five-character code "00700" is sent as "0700", while a
            // four-character code is sent unchanged.
            if (Stock.isHkExchange(market) && instrument.length() > 4) {
                instrument = instrument.substring(1); //港股去掉第一位
            }
            return QuoSocketApi.requestMin(market, instrument, endTime, subType, ServiceProto.FrequencyType.FreqDefault);
        }
        return null;
    }

    /**
     * 实例化K线服务
     */
    public static IQuoPacket subscribeKline(ServiceProto.SubType subType, String market, String instrument, LineType lineType, KlineServiceType klineServiceType) {
        // The provider is looked up with klineServiceType, so the end time comes from the matching
        // K-line series.
        long endTime = QuoteDataProviderFactory.getDataProvider(market, instrument, lineType, klineServiceType).getLastDataTimeShort(lineType);
        ServiceProto.PeriodType periodType = LineType.getPeriodType(lineType);
        if (Stock.isHkExchange(market) && instrument.length() > 4) {
            instrument = instrument.substring(1); //港股去掉第一位
        }
        return QuoSocketApi.requestKline(market, instrument, endTime, subType, periodType, ServiceProto.FrequencyType.FreqDefault);
    }

    /**
     * 实例化交易明细服务
     */
    public static IQuoPacket subscribeTick(ServiceProto.SubType subType, String market, String instrument) {
        // Long.MIN_VALUE marks an unset id on both ends, and a record whose id is Long.MIN_VALUE
        // counts as no data.
        long qid = Long.MIN_VALUE;
        QuoteTradeData lastData = ((TickDataProvider) ExtraDataProviderFactory.getDataProvider(market, instrument, SubscribeType.TICK)).getLastData();
        long lastDataId = lastData == null ? Long.MIN_VALUE : lastData.id;
        long maxid = Long.MIN_VALUE;
        long count = 0;
        // With local data the request starts just after it with count 0, so last id 500 gives qid
        // 501; with no data, qid stays unset and count is -100.
        if (lastDataId != Long.MIN_VALUE) {
            qid = lastDataId + 1;
        }
        if (lastDataId == Long.MIN_VALUE) {
            count = -1 * 100;
        }
        if (Stock.isHkExchange(market) && instrument.length() > 4) {
            instrument = instrument.substring(1); //港股去掉第一位
        }

        return QuoSocketApi.requestTick(market, instrument, subType, qid, maxid, count, ServiceProto.FrequencyType.FreqDefault);
    }

    public static void reConnection() {

    }

    /**
     * 获取历史交易明细
     */
    public static IQuoPacket queryHistoryTick(String market, String instrument) {
        // History paging works backwards from the oldest record held locally.
        QuoteTradeData firstData = ((TickDataProvider) ExtraDataProviderFactory.getDataProvider(market, instrument, SubscribeType.TICK)).getFirstData();
        long lastDataId = firstData == null ? Long.MIN_VALUE : firstData.id;
        long maxid = Long.MIN_VALUE;
        // With no local ticks there is nothing to page back from, so null is returned.
        if (lastDataId == Long.MIN_VALUE) {
            return null;
        } else {
            if (lastDataId != Long.MIN_VALUE) {
                maxid = lastDataId - 1;
            }
        }
        if (Stock.isHkExchange(market) && instrument.length() > 4) {
            instrument = instrument.substring(1); //港股去掉第一位
        }

        // The request uses SubNone, no start id, a maxid one below the oldest id (first id 501
        // gives maxid 500) and count -100.
        return QuoSocketApi.requestTick(market, instrument, ServiceProto.SubType.SubNone, Long.MIN_VALUE, maxid, -100, ServiceProto.FrequencyType.FreqDefault);
    }

    public static IQuoPacket subscribePlateAlarm(ServiceProto.SubType subType, String market, String instrument) {
        return null;
    }

    public static IQuoPacket subscribeInstrumentStatus(ServiceProto.SubType subType, String market, String instrument) {
        return null;
    }
}
