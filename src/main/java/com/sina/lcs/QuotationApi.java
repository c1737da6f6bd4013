/*
 * Single shared entry point that forwards quote requests to the back ends: historical K-lines over
 * HTTP through QuoHttpApi; static, statistics, status, minute, K-line and tick data over the
 * socket through QuoSocketApi; and live dynamic quotes through QuoteService, whose results are
 * read back from GlobalCommonStockCache. Every public method except unsubscribeDyna first checks
 * the market, then branches on isTD(market). In the non-TD branch, Hong Kong codes longer than
 * four characters lose their first character before being sent. subscribedMin and subscribedKLine
 * record active minute and K-line subscriptions, so a repeated subscribe sends an unsubscribe
 * first. HTTP bars are converted to QuoteData, with each bar's preClose chained from the previous
 * close.
 */
package com.sina.lcs;

import android.text.TextUtils;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoHttpApi;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

/**
 * description ：用户平台对外提供的接口，供第三方通过动态和静态的方式获取行情数据，如果要获取最新的数据，就需要订阅
 */
public class QuotationApi {

    private final static String TAG = "QuotationApi：";

    /**
     * Keys from MCommonStockInfo.CombineKey(market, code) for minute-chart subscriptions that are
     * currently on; subscribeMin adds them and unsubscribeMin removes them.
     */
    private HashSet<String> subscribedMin = new HashSet<>();

    /**
     * Same as subscribedMin but for K-lines, with lineType.value appended to the key so that each
     * period of one stock is tracked on its own.
     */
    private HashSet<String> subscribedKLine = new HashSet<>();

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so the two
     * subscription sets are shared by all callers.
     */
    private static final QuotationApi ourInstance = new QuotationApi();

    /**
     * Listener passed to QuoteService for every dynamic subscription; it ignores pushed data, so
     * callers read quotes from GlobalCommonStockCache, and unsubscribeDyna passes this same object
     * back to unSubscribe.
     */
    private AbstractQuoteListener coQuoListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(QuoteWrap ucData) {

            //nothing to do
        }
    };

    public static QuotationApi getInstance() {
        return ourInstance;
    }

    /**
     * 获取历史的K线数据（快照），如果要获取实时的K线数据，那就需要订阅
     *
     * @param market    市场
     * @param code      代码
     * @param period    类型
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param limits    大小
     */
    public void reqKLineHistory(String market, String code, LineType period, long startTime, long endTime, long limits, final ResponseCallback<List<QuoteData>> dataListener) {
        // Only market is checked; a null or empty market returns silently without calling
        // dataListener, so the caller gets no callback at all.
        if (!isValidParams(market, code)) {
            return;
        }
        String logStr = "reqKLineHistory()-market：" + market + ",code=" + code + ",period=" + tempConvertPeriod(period) + ",beginTime=" + startTime + ",endTime=" + endTime + ",limits=" + limits;
        // Non-TD markets go to requestKlineHSorUSorHK with upper-cased market and code and the
        // "Min1"/"Day" style period from getHttpPeriod; TD markets use requestKline with the
        // strings unchanged and the upper-case "MIN1"/"DAY" form from tempConvertPeriod.
        if (!isTD(market)) {
            QuoHttpApi.requestKlineHSorUSorHK(market.toUpperCase(), code.toUpperCase(), getHttpPeriod(period), startTime, endTime, limits, new ResponseCallback<List<RspHistoryQuotationData>>() {
                @Override
                public void onFailure(int code, String msg) {
                    String failureLog = "onFailure()-msg：" + msg;
                    if (dataListener != null) {
                        dataListener.onFailure(code, msg);
                    }
                }

                @Override
                public void onSuccess(List<RspHistoryQuotationData> datas) {
                    // A null response is treated as an empty list, so onSuccess still fires, with
                    // an empty result, instead of failing.
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    String successLog = "onSuccess()-size：" + datas.size() + "，rspStartTime:" + (datas.isEmpty() ? "空数组响应" : datas.get(0).getTime()) + "，rspEndTime:" + (!datas.isEmpty() ? datas.get(datas.size() - 1).getTime() : "空数组响应");

                    List<QuoteData> quoteDatas = new ArrayList<>();
                    // With an empty response the loop is skipped and dataListener receives an
                    // empty list.
                    if (datas.size() > 0) {
                        QuoteData preKLineBean = null;
                        QuoteData kLineBean;
                        for (RspHistoryQuotationData kLine : datas
                        ) {
                            kLineBean = new QuoteData();
                            kLineBean.high = (float) kLine.getHigh();
                            kLineBean.open = (float) kLine.getOpen();
                            kLineBean.low = (float) kLine.getLow();
                            kLineBean.close = (float) kLine.getClose();
                            kLineBean.volume = kLine.getVolume();
                            kLineBean.setPreClose(kLine.getPreClose());
                            kLineBean.setPreSettlement(kLine.getPreSettlement());
                            // The response time is multiplied by 1000 to give the epoch
                            // milliseconds that Joda's DateTime expects; for example, 60 becomes
                            // 60000.
                            kLineBean.tradeDate = new DateTime(kLine.getTime() * 1000);
                            // Each bar after the first gets the previous bar's close as preClose,
                            // assigned after setPreClose, so only the first bar keeps the value
                            // from the response; for example, closes 10.0 and 10.5 give the second
                            // bar a preClose of 10.0.
                            if (preKLineBean != null) {
                                kLineBean.preClose = preKLineBean.close;//前一根K线的收盘价作为本根的昨收
                            }
                            preKLineBean = kLineBean;
                            quoteDatas.add(kLineBean);
                        }
                    }
                    // The callback is optional; with a null dataListener the conversion still runs
                    // but the result is dropped.
                    if (dataListener != null) dataListener.onSuccess(quoteDatas);
                }
            });
        } else {
            QuoHttpApi.requestKline(market, code, tempConvertPeriod(period), startTime, endTime, limits, new ResponseCallback<List<RspHistoryQuotationData>>() {
                @Override
                public void onFailure(int code, String msg) {
                    String failureLog = "onFailure()-msg：" + msg;
                    if (dataListener != null) {
                        dataListener.onFailure(code, msg);
                    }
                }

                @Override
                public void onSuccess(List<RspHistoryQuotationData> datas) {
                    if (datas == null) {
                        datas = new ArrayList<>();
                    }
                    String successLog = "onSuccess()-size：" + datas.size() + "，rspStartTime:" + (datas.isEmpty() ? "空数组响应" : datas.get(0).getTime()) + "，rspEndTime:" + (!datas.isEmpty() ? datas.get(datas.size() - 1).getTime() : "空数组响应");

                    List<QuoteData> quoteDatas = new ArrayList<>();
                    QuoteData preKLineBean = null;
                    QuoteData kLineBean;
                    for (RspHistoryQuotationData kLine : datas
                    ) {
                        kLineBean = new QuoteData();
                        kLineBean.high = (float) kLine.getHigh();
                        kLineBean.open = (float) kLine.getOpen();
                        kLineBean.low = (float) kLine.getLow();
                        kLineBean.close = (float) kLine.getClose();
                        kLineBean.volume = kLine.getVolume();
                        // Only the TD branch marks bars as FQType.BFQ; the HTTP branch for other
                        // markets leaves fqType at its default.
                        kLineBean.fqType = FQType.BFQ.getValue();
                        kLineBean.setPreClose(kLine.getPreClose());
                        kLineBean.setPreSettlement(kLine.getPreSettlement());
                        kLineBean.tradeDate = new DateTime(kLine.getTime() * 1000);
                        if (preKLineBean != null) {
                            kLineBean.preClose = preKLineBean.close;//前一根K线的收盘价作为本根的昨收
                        }
                        preKLineBean = kLineBean;
                        quoteDatas.add(kLineBean);
                    }
                    if (dataListener != null) dataListener.onSuccess(quoteDatas);
                }
            });


        }


    }

    private boolean isValidParam(String param) {
        return !TextUtils.isEmpty(param);
    }

    /**
     * Maps a LineType to the period string used by the non-TD HTTP K-line endpoint; any unlisted
     * constant returns null, and a null lineType throws NullPointerException from the switch.
     */
    public static String getHttpPeriod(LineType lineType) {
        switch (lineType) {
            case k1m:
                return "Min1";
            case k5m:
                return "Min5";
            case k15m:
                return "Min15";
            case k30m:
                return "Min30";
            case k60m:
                return "Min60";
            case k1d:
                return "Day";
            case k1w:
                return "Week";
            case k1M:
                return "Month";
        }
        return null;
    }

    /**
     * Same mapping in upper case, used for the TD endpoint and for log text; unlisted types give
     * an empty string instead of null.
     */
    private String tempConvertPeriod(LineType lineType) {
        switch (lineType) {
            case k1m:
                return "MIN1";
            case k5m:
                return "MIN5";
            case k15m:
                return "MIN15";
            case k30m:
                return "MIN30";
            case k60m:
                return "MIN60";
            case k1d:
                return "DAY";
            case k1w:
                return "WEEK";
            case k1M:
                return "MONTH";

        }
        return "";
    }

    //------------------------------------------------------------------------------------------------
    //--------------------------------------Quotation接口---------------------------------------------
    //------------------------------------------------------------------------------------------------

    /**
     * description :
     * 主要是静态数据
     */
    public void requestStatic(String market, String code) {
        if (!isValidParams(market, code)) {
            return;
        }
        String logStr = "requestStatic()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            // SubNone requests fetch the data once without starting a subscription; the TD and
            // non-TD branches differ only in the code trimming.
            QuoSocketApi.requestStatic(market, code, ServiceProto.SubType.SubNone);
        } else {
            // A Hong Kong code longer than four characters drops its first character, e.g. "00700"
            // becomes "0700"; the same trim appears before every non-TD socket call below, and
            // only the local parameter is reassigned.
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestStatic(market, code, ServiceProto.SubType.SubNone);
        }
    }

    /**
     * description :
     * 订阅单个股票的动态数据，返回缓存中的当前数据
     */
    public MCommonStockInfo subscribeDyna(String market, String code) {
        // With an invalid market the subscription is skipped, but the cache is still read and
        // returned, which may be null when nothing is cached for that key.
        if (isValidParams(market, code)) {
            String logStr = "subscribeDyna()-market:" + market + ",code:" + code;
            QuoteService.getInstance().subscribe(market, code, coQuoListener);
        }
        return GlobalCommonStockCache.getInstance().getInfo(market, code);
    }

    /**
     * 分时 单个分时
     */
    public void subscribeMin(String market, String code) {
        if (!isValidParams(market, code)) {
            return;
        }
        String key = MCommonStockInfo.CombineKey(market, code);
        // A repeated subscribe first sends SubOff through unsubscribeMin, which also removes the
        // key; the key is then re-added and SubOn sent, so the server sees off then on rather than
        // two ons.
        if (subscribedMin.contains(key)) {
            unsubscribeMin(market, code);
        }
        subscribedMin.add(MCommonStockInfo.CombineKey(market, code));
        String logStr = "subscribeMin()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            // The subscription asks the socket for pushes at the OnceIn2Second frequency.
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOn, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOn, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 主要用来订阅k线的数据
     *
     * @param market 市场
     * @param code   代码
     */
    public void subscribeKLine(String market, String code, LineType lineType) {
        if (!isValidParams(market, code)) {
            return;
        }

        // The key combines stock and period, so subscribing k1d and k1w for one stock keeps both;
        // only the same period takes the unsubscribe-then-resubscribe path.
        String kLineKey = MCommonStockInfo.CombineKey(market, code) + lineType.value;
        if (subscribedKLine.contains(kLineKey)) {
            unsubscribeKLine(market, code, lineType);
        }
        subscribedKLine.add(kLineKey);
        String logStr = "subscribeKLine()-market:" + market + ",code:" + code + ",period:" + lineType.name;


        if (isTD(market)) {
            // LineType.convertToServicePeriodType turns the period into the socket enum; no string
            // mapping is used here, unlike the HTTP calls.
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOn, LineType.convertToServicePeriodType(lineType), ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOn, LineType.convertToServicePeriodType(lineType), ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 五档，单个五档
     * 实时数据
     */
    public void subscribeTick(String market, String code, int shakingHandFlag) {
        // Tick subscriptions are not tracked in a set, so repeated calls send SubOn again without
        // a prior SubOff; shakingHandFlag is forwarded unchanged.
        if (!isValidParams(market, code)) {
            return;
        }
        String logStr = "subscribeTick()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            QuoSocketApi.requestTick(market, code, ServiceProto.SubType.SubOn, shakingHandFlag, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestTick(market, code, ServiceProto.SubType.SubOn, shakingHandFlag, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }

    /**
     * 请求合约状态
     */
    public void requestInstStatus(String market, String code) {
        if (!isValidParams(market, code)) {
            return;
        }
        String logStr = "requestInstStatus()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            QuoSocketApi.requestInstStatus(market, code, ServiceProto.SubType.SubNone);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestInstStatus(market, code, ServiceProto.SubType.SubNone);
        }
    }

    /**
     * 请求市场的合约列表
     */
    public void requestInstrumentList(String market, String code, ServiceProto.SubType subType, long startTime, long endTime, long limits, String sortKey, long shakingHandFlag, QuoSocketCallback<ServiceProto.ResponseInstrumentList> callback) {
        // Only market is required here; code may be null or empty and is passed through without
        // the Hong Kong trim, and both branches make the same call.
        if (!isValidParams(market)) {
            return;
        }
        String logStr = "requestInstrumentList()-market:" + market;
        if (isTD(market)) {
            QuoSocketApi.requestInstrumentList(market, code, subType, startTime, endTime, limits, sortKey, shakingHandFlag, callback);
        } else {
            QuoSocketApi.requestInstrumentList(market, code, subType, startTime, endTime, limits, sortKey, shakingHandFlag, callback);
        }
    }


    /**
     * 主要是统计数据
     */
    public void requestStatistics(String market, String code) {
        if (!isValidParams(market, code)) {
            return;
        }
        String logStr = "requestStatistics()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            QuoSocketApi.requestStatistics(market, code, ServiceProto.SubType.SubNone);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestStatistics(market, code, ServiceProto.SubType.SubNone);
        }
    }

    /**
     * 取消订阅动态数据
     *
     * @param market 市场
     * @param code   标的
     */
    public void unsubscribeDyna(String market, String code) {
        // No parameter check here: the call reaches QuoteService even with an empty market, using
        // the same coQuoListener as subscribing.
        QuoteService.getInstance().unSubscribe(market, code, coQuoListener);
    }

    /**
     * 取消订阅分时
     *
     * @param market 市场
     * @param code   合约
     */
    public void unsubscribeMin(String market, String code) {
        if (!isValidParams(market, code)) {
            return;
        }
        // The key is removed before the request is sent, which keeps subscribedMin in step on
        // subscribeMin's resubscribe path; removing an absent key does nothing.
        subscribedMin.remove(MCommonStockInfo.CombineKey(market, code));
        String logStr = "unsubscribeMin()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOff, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestMin(market, code, ServiceProto.SubType.SubOff, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }


    /**
     * 不再请求某个股票的K线时的调用
     */
    public void unsubscribeKLine(String market, String code, LineType lineType) {
        if (!isValidParams(market, code)) {
            return;
        }
        // The key is built exactly as in subscribeKLine, so the matching entry is removed.
        String key = MCommonStockInfo.CombineKey(market, code) + lineType.value;
        subscribedKLine.remove(key);
        String logStr = "unsubscribeKLine()-market:" + market + ",code:" + code + ",period:" + lineType.name;
        if (isTD(market)) {
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOff, LineType.convertToServicePeriodType(lineType), ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestKline(market, code, ServiceProto.SubType.SubOff, LineType.convertToServicePeriodType(lineType), ServiceProto.FrequencyType.OnceIn2Second);

        }
    }


    /**
     * 取消订阅五档
     */
    public void unsubscribeTick(String market, String code) {
        if (!isValidParams(market, code)) {
            return;
        }
        String logStr = "unsubscribeTick()-market:" + market + ",code:" + code;
        if (isTD(market)) {
            // Unsubscribe always sends 0 as the handshake flag, not a value from the caller.
            QuoSocketApi.requestTick(market, code, ServiceProto.SubType.SubOff, 0, ServiceProto.FrequencyType.OnceIn2Second);
        } else {
            if (Stock.isHkExchange(market) && code.length() > 4) {
                code = code.substring(1);
            }
            QuoSocketApi.requestTick(market, code, ServiceProto.SubType.SubOff, 0, ServiceProto.FrequencyType.OnceIn2Second);
        }
    }


    // only the first parameter is checked
    private boolean isValidParams(String... markets) {
        // With no arguments at all, the result is true.
        boolean isValid = true;
        if (markets.length > 0) {
            isValid = !TextUtils.isEmpty(markets[0]);
        }
        return isValid;
    }


    private boolean isTD(String market) {
        return com.sina.lcs.lcs_quote_service.fd.Stock.isTD(market);
    }

    /**
     * Same as subscribeDyna(market, code) but passes isMainThread on to QuoteService.subscribe;
     * the cached info is returned whether or not the subscription was made.
     */
    public MCommonStockInfo subscribeDyna(String market, String code, boolean isMainThread) {
        if (isValidParams(market, code)) {
            QuoteService.getInstance().subscribe(market, code, coQuoListener, isMainThread);
        }
        return GlobalCommonStockCache.getInstance().getInfo(market, code);
    }

    /**
     * Subscribes, then calls the listener once, straight away, only if cached info exists; this
     * method does not route later updates to the listener.
     */
    public void subscribeDyna(String market, String code, GlobalCommonStockCache.OnUpdateCommonStockInfoListener listener) {
        MCommonStockInfo info = subscribeDyna(market, code);
        if (info != null && listener != null) {
            listener.onUpdate(market, code, info);
        }
    }

    /**
     * Observer variant of the method above: observer.update is called only when cached info
     * already exists, so a first subscribe against an empty cache produces no call.
     */
    public void subscribeDyna(String market, String code, GlobalCommonStockCache.CommonStockInfoObserver observer) {
        MCommonStockInfo info = subscribeDyna(market, code);
        if (info != null && observer != null) {
            observer.update(market, code, info);
        }
    }
}
