package com.nortevio.chart.dataCenter;

import com.nortevio.chart.api.QuoteSubscribeHelper;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.sina.lcs.co_quote_service.tcpimpl.IQuoPacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuoteProxy;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

/**
 * The minute line of the trading day. It comes over the quote socket: the subscription answers
 * the minutes since the last cached one and then pushes each new minute, and the packet listener
 * of QuoteDataCenter merges them into the cache (replacing an empty one) and tells the listeners.
 * There are no older pages to fetch.
 */
public class AvgQuoteDataCenter extends QuoteDataCenter {

    AvgQuoteDataCenter(String market, String contractCode, LineType lineType) {
        super(market, contractCode, lineType);
    }

    @Override
    protected void getRequestObservable(QueryType queryType) {
        subscribeQuote();
    }

    @Override
    public boolean canFetchHistory() {
        return false;
    }

    @Override
    public void subscribeQuote() {
        QuoteProxy.getInstance().addListener(quotePacketListener);
        IQuoPacket iQuoPacket = QuoteSubscribeHelper.subscribeAvg(ServiceProto.SubType.SubOn, market, contractCode, lineType);
        addReqId(iQuoPacket);
    }

    @Override
    public void unSubscribeQuote() {
        IQuoPacket iQuoPacket = QuoteSubscribeHelper.subscribeAvg(ServiceProto.SubType.SubOff, market, contractCode, lineType);
        QuoteProxy.getInstance().removeListener(quotePacketListener);
        removeReqId(iQuoPacket);
    }
}
