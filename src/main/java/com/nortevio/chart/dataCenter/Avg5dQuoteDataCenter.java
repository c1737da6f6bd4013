/*
 * Loads five-day intraday (minute) data for one contract and then the matching pre-close
 * statistics, in two chained network requests built with RxJava. When the data provider for this
 * contract is empty, the four prior days of minute data are fetched and cached first; otherwise
 * the trading days are read from the quotes the provider already holds. Either branch collects up
 * to four distinct trading days plus the current tradingDay into a shared local list and stores it
 * on the provider before it requests the statistics. The statistics step saves pre-close or
 * settlement prices, notifies the response listeners, and then starts the parent class's request.
 */
package com.nortevio.chart.dataCenter;

import androidx.annotation.NonNull;

import com.nortevio.chart.api.QuoteApiFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.interfaces.IResponseListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.ChartHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.pelrezo.framework.util.TimeUtils;

import lib.common.util.helper.CollectionUtils;
import common.lib.util.helper.MarketUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 获取5日分时数据
 */
public class Avg5dQuoteDataCenter extends AvgQuoteDataCenter{

    /**
     * Package-private, so instances are only created from within this package; the market,
     * contract and line type are kept by AvgQuoteDataCenter.
     */
    Avg5dQuoteDataCenter(String market, String contractCode, LineType lineType) {
        super(market, contractCode, lineType);
    }

    /**
     * 获取历史四日的分时数据
     */
    private Observable<ServiceProto.ResponseMin> fetchAvg5dHistoryData(String market, String contractCode) {
        long endTime;
        // When no trading day is set yet (0), the end bound is midnight at the start of tomorrow
        // in the device's time zone, converted from milliseconds to epoch seconds; otherwise the
        // stored tradingDay is used unchanged.
        if (this.tradingDay == 0) {
            endTime = DateTime.now().withTimeAtStartOfDay().plusDays(1).getMillis() / 1000L;
        } else {
            endTime = this.tradingDay;
        }
        // The request runs on the IO scheduler and its result is delivered on the computation
        // scheduler, so the flatMap steps in getRequestObservable that consume it run on a
        // computation thread.
        return QuoteApiFactory.getQuoteHistoryApi().queryAvg5dHistoryData(MarketUtils.getMarketCode(market), contractCode, "MIN",0, endTime,-4)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    /**
     * 获取五日昨收价
     */
    private Observable<ServiceProto.ResponseStatistics> fetchAvg5dPreClose(String market, String contractCode) {
        // Unlike the history request, tradingDay is passed here as it stands, with the same
        // IO-to-computation scheduler switch.
        return QuoteApiFactory.getQuoteHistoryApi().queryAvg5dPreClose(MarketUtils.getMarketCode(market), contractCode, "STATISTICS", 0,tradingDay,-4)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }


    @Override
    protected void getRequestObservable(final QueryType queryType) {
        // Shared by both steps of whichever branch runs; it ends with at most five entries, up to
        // four distinct days taken from the data plus the current tradingDay.
        final List<Long> tradingDays=new ArrayList<>();
        final QuoteDataProvider dataProvider = QuoteDataProviderFactory.getDataProvider(market, contractCode, lineType, klineServiceType);
        Observable<ServiceProto.ResponseStatistics> requestObservable;
        // An empty provider holds no five-day data yet, so the minute history must be downloaded
        // before the trading days can be derived from it.
        if (dataProvider.isEmpty()) {
            // Emits a single true only to start the chain; the value itself is not used.
            requestObservable=Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    e.onNext(true);
                }
            }).flatMap(new Function<Boolean, Observable<ServiceProto.ResponseMin>>() {
                @Override
                public Observable<ServiceProto.ResponseMin> apply(Boolean isLogin) throws Exception {
                    return fetchAvg5dHistoryData(market, contractCode);
                }
            }).flatMap(new Function<ServiceProto.ResponseMin, Observable<ServiceProto.ResponseStatistics>>() {
                @Override
                public Observable<ServiceProto.ResponseStatistics> apply(ServiceProto.ResponseMin responseMin) throws Exception {
                    // A non-OK result is thrown so the chain terminates, and onError below reports
                    // it to the response listeners.
                    if (responseMin.getResult() != ServiceProto.ServiceError.ErrServiceOK){
                        throw new Exception("\u5386\u53f2\u56db\u65e5 responseMin.getResult() : " + responseMin.getResult().getNumber());
                    }
                    /**
                     * 构造历史4天的交易日  判定条件是是否存在此交易日 且查看是否已经得到4条数据
                     */
                    List<MinProto.Min> minList = responseMin.getMinDataList();
                    // Days are taken in the order the minute records arrive, and the loop stops
                    // once four distinct days are held; for records on days A, A, B, C, D, E the
                    // list becomes A, B, C, D and E is skipped.
                    if (!CollectionUtils.isEmpty(minList)){
                        for (MinProto.Min min : minList) {
                            if (tradingDays.size() >= 4){
                                break;
                            }
                            if (!tradingDays.contains(min.getTradingDay())){
                                tradingDays.add(min.getTradingDay());
                            }
                        }
                    }
                    // The minute records are converted and cached through the inherited
                    // updateQuoteDataCache before the trading days are stored on the provider.
                    List<QuoteData> quoteDatas = ChartHelper.toQuoteDataListByMin(minList);
                    updateQuoteDataCache(quoteDatas, queryType);
                    // The current tradingDay field goes in last, so in the example above the list
                    // becomes A, B, C, D and then that day, unless it was already among the first
                    // four.
                    if(!tradingDays.contains(tradingDay)){
                        tradingDays.add(tradingDay);
                    }
                    dataProvider.setTradingDays(tradingDays);
                    return fetchAvg5dPreClose(market, contractCode);
                }
            });
        }else {
            // 如果已存在数据，则直接使用已有数据来构造交易日
            requestObservable=Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    e.onNext(true);
                }
            }).flatMap(new Function<Boolean, Observable<ServiceProto.ResponseStatistics>>() {
                @Override
                public Observable<ServiceProto.ResponseStatistics> apply(Boolean isLogin) throws Exception {
                    List<QuoteData> quoteDatas = dataProvider.getQuoteDataList();
                    for (QuoteData quoteData : quoteDatas) {
                        if (tradingDays.size() >= 4){
                            break;
                        }
                        // Each quote's trading day is converted from milliseconds to epoch seconds
                        // to match the values collected in the other branch; this local tradingDay
                        // shadows the field only inside the loop.
                        long tradingDay = quoteData.getTradingDay().getMillis()/1000;
                        if (!tradingDays.contains(tradingDay)){
                            tradingDays.add(tradingDay);
                        }
                    }
                    // Outside the loop this name refers to the tradingDay field again.
                    if(!tradingDays.contains(tradingDay)){
                        tradingDays.add(tradingDay);
                    }
                    dataProvider.setTradingDays(tradingDays);
                    return fetchAvg5dPreClose(market, contractCode);
                }
            });
        }
        // Runs on the computation thread for each statistics response, whichever branch produced
        // it; an exception thrown here is routed to onError.
        requestObservable.doOnNext(new Consumer<ServiceProto.ResponseStatistics>() {//保存5日昨收价
            @Override
            public void accept(ServiceProto.ResponseStatistics responseStatistics) throws Exception {
                if (responseStatistics.getResult() != ServiceProto.ServiceError.ErrServiceOK){
                    throw new Exception("\u4e94\u65e5\u6628\u6536\u4ef7 responseStatistics.getResult() : "+responseStatistics.getResult().getNumber());
                }
                //设置昨收价格
                for (int i = 0; i < responseStatistics.getStatisticsDataCount(); i++) {
                    StatisticsProto.Statistics statistics = responseStatistics.getStatisticsDataList().get(i);
                    float prePrice=(float)statistics.getPreClosePrice();
                    // Only the first nonzero pre-close in response order is copied to the
                    // provider, and only while the provider still holds 0, so a price already set
                    // is never overwritten.
                    if (prePrice!=0&&dataProvider.getPrePrice()==0)
                        dataProvider.setPrePrice(prePrice);
                    //保存昨收价
                    boolean isUseSettPrice = Stock.isTD(market) && !"GOLD".equalsIgnoreCase(contractCode);
                    // The statistics trading day is in seconds, so it is multiplied by 1000 for
                    // Date and formatted with TimeUtils.DATE_FORMAT to build the per-day key
                    // together with market and contract code.
                    String yyyyMMdd = TimeUtils.DATE_FORMAT.format(new Date(statistics.getTradingDay() * 1000L));
                    PrePriceManager.getInstance().putSinglePrice(PrePriceManager.combineKey(yyyyMMdd, market, contractCode),
                            isUseSettPrice ? statistics.getSettlementPrice() : statistics.getPreClosePrice() );
                }
                // 触发更新
                List<IResponseListener> listeners = new ArrayList<>(responseListeners);
                // Iterates a copy, so a listener that adds or removes listeners during its
                // callback does not alter the list being looped.
                for (IResponseListener listener : listeners) {
                    listener.processSuccessResponse(market, contractCode, lineType,queryType, klineServiceType);
                }
                // Once the five-day data and prices are stored, the parent class's request is
                // started, with a null query type.
                Avg5dQuoteDataCenter.super.getRequestObservable(null);
            }
        }).subscribe(new Observer<ServiceProto.ResponseStatistics>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull ServiceProto.ResponseStatistics responseStatistics) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // A non-OK result from either request, an exception in the flatMap or doOnNext
                // steps, or a network error ends up here and is passed to each listener in a copy
                // of the list.
                e.printStackTrace();
                List<IResponseListener> listeners = new ArrayList<>(responseListeners);
                for (IResponseListener listener : listeners) {
                    listener.processErrorResponse(e, market, contractCode, lineType, queryType, klineServiceType);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
