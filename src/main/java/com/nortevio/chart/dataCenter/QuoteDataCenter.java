/*
 * Base for objects that load quote data for one market, contract and line type and keep the shared
 * QuoteDataProvider cache up to date. Subclasses implement the initial load in
 * getRequestObservable and the live subscription. Pushed packets arrive through
 * quotePacketListener, which accepts only request ids recorded by addReqId. updateQuoteDataCache
 * is the single merge point for both paths: it replaces, prepends or appends bars by QueryType,
 * and afterwards each registered IResponseListener is notified.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.nortevio.chart.api.QuoteSubscribeHelper;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.ChartHelper;
import com.sina.lcs.co_quote_service.tcpimpl.ChartQuotePacketListener;
import com.sina.lcs.co_quote_service.tcpimpl.IQuoPacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacket;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressWarnings("ConstantConditions")
public abstract class QuoteDataCenter {

    protected Context context;
    protected long tradingDay;

    protected String market;
    protected String contractCode;
    protected LineType lineType;
    protected KlineServiceType klineServiceType;

    protected QueryType queryType = QueryType.NORMAL;

    /**
     * Copy-on-write lists, so packet threads and Rx threads can iterate while listeners or ids are
     * being added or removed.
     */
    protected List<IResponseListener> responseListeners = new CopyOnWriteArrayList<>();
    protected List<Long> requestIds = new CopyOnWriteArrayList<>();

    protected ChartQuotePacketListener quotePacketListener = new ChartQuotePacketListener() {

        @Override
        public boolean shouldProcess(QuotePacket quotePacket) {
            // Only packets whose request id was added by addReqId reach processReceiverPacket.
            return requestIds.contains(quotePacket.getReqId());
        }

        @Override
        public void processReceiverPacket(QuotePacket quotePacket) {
            // A push into an empty cache is treated as a full NORMAL load; otherwise its bars are
            // merged as FUTURE data after the cached ones.
            QueryType realQueryType;
            QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(market, contractCode, lineType, klineServiceType);
            if (dataProvider.isEmpty()) {
                realQueryType = QueryType.NORMAL;
            } else {
                realQueryType = QueryType.FUTURE;
            }
            try {
                List<QuoteData> quoteDataList;
                switch (quotePacket.getEnumMsgID()) {
                    case Msg_Quotation_RspMin:
                        ServiceProto.ResponseMin responseMin = ServiceProto.ResponseMin.parseFrom(quotePacket.getMsgData());
                        // 取消订阅, 直接返回
                        if (responseMin.getSub() == ServiceProto.SubType.SubOff) {
                            return;
                        }
                        // A failed result is thrown and caught below, so listeners get
                        // processErrorResponse instead of a cache update.
                        if (!isSuccess(responseMin.getResult(), quotePacket)) {
                            throw new Exception(quotePacket.getReqId() + " responseMin.getResult() : " + responseMin.getResult().getNumber());
                        }
                        quoteDataList = ChartHelper.toQuoteDataListByMin(responseMin.getMinDataList());
                        updateQuoteDataCache(quoteDataList, realQueryType);
                        for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                            responseListener.processSuccessResponse(market, contractCode, lineType, realQueryType, klineServiceType);
                        }
                        break;
                    case Msg_Quotation_RspKline:
                        ServiceProto.ResponseKline responseKline = ServiceProto.ResponseKline.parseFrom(quotePacket.getMsgData());
                        // 取消订阅, 直接返回
                        if (responseKline.getSub() == ServiceProto.SubType.SubOff) {
                            return;
                        }
                        if (!isSuccess(responseKline.getResult(), quotePacket)) {
                            throw new Exception(quotePacket.getReqId() + " responseKline.getResult() : " + responseKline.getResult().getNumber());
                        }
                        quoteDataList = ChartHelper.toQuoteDataListByKline(responseKline.getKlineDataList());
                        updateQuoteDataCache(quoteDataList, realQueryType);
                        for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                            responseListener.processSuccessResponse(market, contractCode, lineType, realQueryType, klineServiceType);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Every exception in parsing, checking or merging ends here and is reported to
                // each listener with the query type chosen above.
                e.printStackTrace();
                for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                    responseListener.processErrorResponse(e, market, contractCode, lineType, realQueryType, klineServiceType);
                }
            }
        }

        @Override
        public void processSendFailPacket(QuotePacket quotePacket, Exception e) {
        }

        @Override
        public void reConnection() {
            // Reconnection is delegated to QuoteSubscribeHelper.
            QuoteSubscribeHelper.reConnection();
        }
    };

    QuoteDataCenter(@NonNull String market, @NonNull String contractCode, @NonNull LineType lineType, @NonNull KlineServiceType klineServiceType) {
        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
    }

    /**
     * Leaves klineServiceType null, so this constructor suits centers that never use a service
     * type.
     */
    QuoteDataCenter(@NonNull String market,  @NonNull String contractCode, @NonNull LineType lineType) {
        this.market = market;
        this.contractCode = contractCode;
        this.lineType = lineType;
    }

    protected abstract void getRequestObservable(QueryType dataType);

    public abstract void subscribeQuote();

    public abstract void unSubscribeQuote();

    /**
     * Overridable; the base allows history fetches for every line type.
     */
    public boolean canFetchHistory() {
        return true;
    }

    /**
     * Both setters return this so they can be chained with addResponseListener.
     */
    public QuoteDataCenter withContext(Context context) {
        this.context = context;
        return this;
    }

    public QuoteDataCenter withTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
        return this;
    }

    public QuoteDataCenter addResponseListener(IResponseListener responseListener) {
        // A listener already present is not added twice, so it is notified once per event.
        if (!responseListeners.contains(responseListener)) {
            this.responseListeners.add(responseListener);
        }
        return this;
    }

    public void removeResponseListener(IResponseListener responseListener) {
        this.responseListeners.remove(responseListener);
    }

    /**
     * The lock covers only starting the request in getRequestObservable; the reply is handled
     * later on other threads.
     */
    public synchronized void fetchHistory() {
        getRequestObservable(QueryType.HISTORY);
    }

    public synchronized void fetchNormal() {
        getRequestObservable(QueryType.NORMAL);
    }

    protected void addReqId(IQuoPacket iQuoPacket) {
        if (iQuoPacket == null) {
            return;
        }
        // The id is boxed to Long because shouldProcess looks it up with contains, which compares
        // with equals.
        requestIds.add(Long.valueOf(iQuoPacket.getReqId()));
    }

    protected void removeReqId(IQuoPacket iQuoPacket) {
        if (iQuoPacket == null) {
            return;
        }
        requestIds.remove(Long.valueOf(iQuoPacket.getReqId()));
    }

    /**
     * 更新静态的集合类,线程同步
     */
    public synchronized void updateQuoteDataCache(List<QuoteData> quoteDataList, QueryType queryType) {
        // Empty or null input leaves the cache untouched in every mode.
        if (CollectionUtils.isEmpty(quoteDataList)) {
            return;
        }
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(market, contractCode, lineType, klineServiceType);
        int dataSize = quoteDataProvider.getDataSize();
        // For daily and longer line types, bars are matched by trading day instead of by
        // timestamp.
        boolean hasTradingDay = lineType.minutesOfAdjacentData >= LineType.k1d.minutesOfAdjacentData;
        int index = -1;
        switch (queryType) {
            case FUTURE:
                // Walks the cache from its end for the last bar older than the first incoming bar.
                // Example: with cached 10:00, 10:01, 10:02 and incoming data starting at 10:02,
                // the walk stops at index 1.
                for (int i = dataSize - 1; i >= 0; i--) {
                    QuoteData removeLastData = CollectionUtils.getFirst(quoteDataList);
                    // Returns only when the first incoming element is null.
                    if (removeLastData == null) {
                        return;
                    }
                    QuoteData quoteData = quoteDataProvider.getQuoteDataList().get(i);
                    boolean y = hasTradingDay ? quoteData.getTradingDay().isBefore(removeLastData.getTradingDay()) : quoteData.getTime().isBefore(removeLastData.getTime());
                    if (y) {
                        index = i;
                        break;
                    }
                }

                // Keeps cached bars 0 through index, here 10:00 and 10:01, then appends the
                // incoming bars, so the overlapping 10:02 bar is replaced. An empty cache, or one
                // with no older bar, gives index -1 and keeps nothing.
                quoteDataProvider.subList(0, index + 1);
                quoteDataProvider.append(quoteDataList);
                break;
            case HISTORY:
                // Walks the incoming list from its end for the last bar older than the cached
                // first bar, assuming ascending order; an empty cache breaks out with index -1.
                for (int i = quoteDataList.size() - 1; i >= 0; i--) {
                    QuoteData firstData = quoteDataProvider.getFirstData();
                    if (firstData == null) {
                        break;
                    }
                    QuoteData quoteData = quoteDataList.get(i);
                    boolean y = hasTradingDay ? quoteData.getTradingDay().isBefore(firstData.getTradingDay()) : quoteData.getTime().isBefore(firstData.getTime());
                    if (y) {
                        index = i;
                        break;
                    }
                }

                // Prepends incoming bars 0 through index, dropping those that overlap the cache;
                // an index of -1 prepends nothing.
                quoteDataProvider.preAppend(quoteDataList.subList(0, index + 1));
                break;
            case NORMAL:
                // NORMAL replaces the whole cached list with the reply.
                quoteDataProvider.setQuoteDataList(quoteDataList);
                break;
            default:
                break;
        }
    }

}
