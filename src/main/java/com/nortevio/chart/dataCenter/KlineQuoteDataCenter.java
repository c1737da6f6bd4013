/*
 * Loads candlestick bars for one market, contract, line type and service type from the quote
 * history API, merges them into the shared QuoteDataProvider cache, then subscribes to live kline
 * pushes. getRequestObservable drives the flow: fetchHistoryData issues the query, and the reply
 * is checked and passed to updateQuoteDataCache. For gold contracts on the k1d line with cached
 * bars, fetchGoldBsData then loads indicator data into the GoldBsDataProvider cache before
 * listeners are told. Otherwise listeners are notified directly. Every load except HISTORY ends by
 * calling subscribeQuote, and unSubscribeQuote reverses that subscription.
 */
package com.nortevio.chart.dataCenter;

import androidx.annotation.NonNull;

import com.nortevio.chart.api.QuoteApiFactory;
import com.nortevio.chart.api.QuoteSubscribeHelper;
import com.nortevio.chart.dataProvider.GoldBsDataProvider;
import com.nortevio.chart.dataProvider.GoldBsProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.ChartHelper;
import com.nortevio.data.javabean.Parameter;
import com.nortevio.data.javabean.helper.PostParamBuilder;
import com.nortevio.data.quote.GoldBsData;
import com.nortevio.provider.ApiFactory;
import com.sina.lcs.co_quote_service.tcpimpl.IQuoPacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuoteProxy;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import lib.common.util.helper.CollectionUtils;
import lib.common.util.helper.MarketHelper;

import io.reactivex.Observer;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class KlineQuoteDataCenter extends QuoteDataCenter {

    /**
     * Passed unchanged as the count argument of every kline history query built in
     * fetchHistoryData.
     */
    private static final int KLINE_DEF_NUM = -300;

    KlineQuoteDataCenter(@NonNull String market, @NonNull String contractCode, @NonNull LineType lineType, @NonNull KlineServiceType klineServiceType) {
        super(market, contractCode, lineType, klineServiceType);
    }

    /**
     * 获取黄金多空指标数据
     */
    private Disposable fetchGoldBsData(final QuoteDataProvider provider, final QueryType queryType) {
        // Derives the request range from the kline bars already cached in provider, so it must run
        // after updateQuoteDataCache has stored the new bars.
        final GoldBsDataProvider goldBsDataProvider = GoldBsProviderFactory.getDataProvider(market, contractCode, lineType);
        // Widens the range by one bar interval on each side; for example, a minutesOfAdjacentData
        // of 5 gives 300 seconds.
        final int paddingSeconds = lineType.minutesOfAdjacentData * 60;

        final long startTime = provider.getFirstDataTimeShort(lineType) - paddingSeconds;
        // For HISTORY the range stops at the earliest cached gold entry, so only older indicator
        // data is asked for; otherwise it runs past the newest cached bar by the padding.
        final long endTime = queryType == QueryType.HISTORY ? goldBsDataProvider.getFirstDataTimeShort() : provider.getLastDataTimeShort(lineType) + paddingSeconds;

        Parameter.GoldBsRequestBody requestBody = PostParamBuilder.buildGoldBsRequestBody(market, contractCode, startTime, endTime);
        return ApiFactory.getApi().queryGoldBsData(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(result -> {
                    if (result.isSuccess()) {
                        return result.Data;
                    }
                    throw new RuntimeException(result.Msg);
                })
                .subscribe(goldBsDataList -> {
                            // queryType is HISTORY or NORMAL here, the only two cases
                            // updateGoldBsDataCache acts on.
                            updateGoldBsDataCache(goldBsDataList, queryType);
                            for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                                responseListener.processSuccessResponse(market, contractCode, lineType, queryType, klineServiceType);
                            }

                        }, throwable -> {
                            // On failure the gold cache is left as it was, yet each listener still
                            // receives processSuccessResponse, the same call as on success.
                            for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                                responseListener.processSuccessResponse(market, contractCode, lineType, queryType, klineServiceType);
                            }
                        });
    }

    @Override
    protected void getRequestObservable(final QueryType requestQueryType) {
        // realQueryType picks how the reply is merged: HISTORY prepends, NORMAL replaces an empty
        // cache, and FUTURE appends to bars already cached.
        final QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(market, contractCode, lineType, klineServiceType);
        final QueryType realQueryType;
        if (requestQueryType == QueryType.HISTORY) {
            realQueryType = QueryType.HISTORY;
        } else if (dataProvider.isEmpty()) {
            realQueryType = QueryType.NORMAL;
        } else {
            realQueryType = QueryType.FUTURE;
        }

        // A one-item source whose flatMap starts the history query; the query runs on the io
        // scheduler, and the checks below run on the computation scheduler.
        Observable.create(e -> e.onNext(true))
                .flatMap(aBoolean -> fetchHistoryData(requestQueryType))
                .doOnNext(responseKline -> {
                    if (responseKline.getResult() != ServiceProto.ServiceError.ErrServiceOK) {
                        // Throwing inside doOnNext routes the failure to onError below, which
                        // skips the cache update, the gold fetch and the subscription.
                        throw new Exception("fetchHistoryData responseKline.getResult() : " + responseKline.getResult().getNumber());
                    }
                    List<QuoteData> quoteDataList = ChartHelper.toQuoteDataListByKline(responseKline.getKlineDataList());
                    updateQuoteDataCache(quoteDataList, realQueryType);

                    //日线拉取黄金多空指标数据
                    if (MarketHelper.isGold(market, contractCode) && lineType == LineType.k1d && !dataProvider.isEmpty()) {
                        fetchGoldBsData(dataProvider, requestQueryType);
                    } else {
                        for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                            responseListener.processSuccessResponse(market, contractCode, lineType, requestQueryType, klineServiceType);
                        }
                    }
                    // realQueryType is HISTORY only when the request was HISTORY, so every NORMAL
                    // or FUTURE load starts the live subscription.
                    if (realQueryType != QueryType.HISTORY) {
                        subscribeQuote();
                    }
                })
                .subscribe(new Observer<ServiceProto.ResponseKline>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ServiceProto.ResponseKline responseKline) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Listeners get realQueryType here, while the success path above passes
                        // the original requestQueryType.
                        e.printStackTrace();
                        for (IResponseListener responseListener : new ArrayList<>(responseListeners)) {
                            responseListener.processErrorResponse(e, market, contractCode, lineType, realQueryType, klineServiceType);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private Observable<ServiceProto.ResponseKline> fetchHistoryData(QueryType queryType) {
        // HISTORY asks for everything from 0 up to the earliest cached bar; any other type asks
        // from the newest cached bar up to the present.
        QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(market, contractCode, lineType, klineServiceType);
        final long startTime, endTime;
        if (queryType == QueryType.HISTORY) {
            startTime = 0;
            endTime = dataProvider.getFirstDataTimeShort(lineType);
        } else {
            startTime = dataProvider.getLastDataTimeShort(lineType);
            // When LineType.isRZYJN holds, the end is the start of tomorrow in epoch seconds.
            // Otherwise it is one minute ahead rounded down to the minute: at 10:30:45 it adds a
            // minute to get 10:31:45, integer division by 60000 drops the seconds, and multiplying
            // by 60 gives the epoch seconds of 10:31:00.
            long currentTimeShort = LineType.isRZYJN(lineType) ? (DateTime.now().withTimeAtStartOfDay().plusDays(1).getMillis() / 1000) : (DateTime.now().plusMinutes(1).getMillis() / 60000) * 60;
            // Keeps the end at least 60 seconds after the start, so the range is never empty or
            // reversed.
            endTime = Math.max(startTime + 60, currentTimeShort);
        }
        ServiceProto.PeriodType periodType = LineType.getPeriodType(lineType);
        return QuoteApiFactory.getQuoteHistoryApi()
                .queryKlineHistoryData(MarketHelper.toQuoteMarket(market), contractCode, klineServiceType.type, periodType.name(), startTime, endTime, KLINE_DEF_NUM)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    /**
     * 更新静态的集合类,线程同步
     */
    private synchronized void updateGoldBsDataCache(List<GoldBsData> goldBsDataList, QueryType queryType) {
        // An empty or null reply leaves the gold cache unchanged.
        if (CollectionUtils.isEmpty(goldBsDataList)) {
            return;
        }

        GoldBsDataProvider dataProvider = GoldBsProviderFactory.getDataProvider(market, contractCode, lineType);

        switch (queryType) {
            case NORMAL:
                dataProvider.setQuoteDataList(goldBsDataList);
                break;
            case HISTORY:
                // Scans the reply from its end for the last entry older than the cached first
                // entry; for example, with a cached first TradeDay of 5 and a reply of 3, 4, 5, 6,
                // the scan stops at index 1. This assumes the reply is in ascending TradeDay
                // order.
                int index = -1;
                for (int i = goldBsDataList.size() - 1; i >= 0; i--) {
                    GoldBsData firstData = dataProvider.getFirstData();
                    if (firstData == null) {
                        // With nothing cached, index stays -1 and nothing is prepended.
                        break;
                    }
                    GoldBsData quoteData = goldBsDataList.get(i);
                    if ((quoteData.TradeDay < firstData.TradeDay)) {
                        index = i;
                        break;
                    }
                }

                // Prepends only the entries up to index, here 3 and 4, dropping overlap with the
                // cache; an index of -1 yields an empty sublist.
                dataProvider.preAppend(goldBsDataList.subList(0, index + 1));
                break;
            // FUTURE and any other type are ignored for gold data.
            default:
                break;
        }
    }

    @Override
    public void subscribeQuote() {
        // The packet listener is registered, then the request id of the SubOn packet is stored so
        // shouldProcess admits replies carrying that id.
        QuoteProxy.getInstance().addListener(quotePacketListener);
        IQuoPacket iQuoPacket = QuoteSubscribeHelper.subscribeKline(ServiceProto.SubType.SubOn, market, contractCode, lineType, klineServiceType);
        addReqId(iQuoPacket);
    }

    @Override
    public void unSubscribeQuote() {
        // Sends SubOff and detaches the shared packet listener, so later pushes are no longer
        // processed by this center.
        IQuoPacket iQuoPacket = QuoteSubscribeHelper.subscribeKline(ServiceProto.SubType.SubOff, market, contractCode, lineType, klineServiceType);
        QuoteProxy.getInstance().removeListener(quotePacketListener);
        removeReqId(iQuoPacket);
    }
}
