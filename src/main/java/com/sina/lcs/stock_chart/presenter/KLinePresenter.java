/*
 * Keeps an in-memory, oldest-first list of candlestick bars for one market, instrument and period,
 * and hands that whole list to a listener to draw. initialData loads database bars, dropping them
 * if they were saved on another day, draws them, then asks the server for newer bars;
 * readMoreHistories puts older bars from the database or the server in front. Server batches and
 * socket pushes go through addDataToCache, which merges by period and picks the direction that
 * drawData passes on. A server batch that changes cache is saved back, and the live subscription
 * opens only after a history answer while resumed. The constructor registers a push listener that
 * onDestroy removes.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.bean.VMKline;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.db.KLineDataHelper;
import com.sina.lcs.stock_chart.model.AddDataDirection;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.utils.TimeOutUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class KLinePresenter {
    public static final long DAY = 24 * 60 * 60 * 1000L;
    public static final long TIME_ZONE = 8 * 60 * 60 * 1000L;
    //获取K线的每次数量
    private final int REQ_PER_NUM = 75;
    //缓存当前展示图表的K线数据
    private ArrayList<QuoteData> cache;
    /**
     * The single period handled here; pushes for any other LineType are dropped.
     */
    private final LineType period;
    /**
     * True after onResume or setResume(true) until onPause; a history answer subscribes to live
     * bars only while this is set.
     */
    private boolean resume = false;
    private final String instrument;
    private final String market;
    private final int stockType;
    private KLinePresenterListener kLinePresenterListener;
    /**
     * Mirrors the last subscribe or unsubscribe call, so repeated history answers do not subscribe
     * again.
     */
    private boolean subscribed = false;
    /**
     * Last direction given to drawData, reused by invalidateView; null until the first draw.
     */
    private AddDataDirection direction;
    private final long OUT_TIME = 5 * 1000L;
    /**
     * Set by onDestroy so the trading-time observer stops and does not reload.
     */
    private boolean destroyed = false;

    /**
     * Handles pushed bars: it returns early unless the push has a period, at least one bar, and
     * matches this market, instrument and period, then merges and draws only when the merge
     * reports a direction.
     */
    private VMOnQuoMsgListener onRtnKLineListener = new VMOnQuoMsgListener() {
        @Override
        public void onRtnKline(long updateTime, final String updateMarket, final String updateInstrument, final LineType lineType, List<VMKline> klines) {
            if (lineType == null) {
                return;
            }
            if (klines == null || klines.isEmpty()) {
                return;
            }
            if (!isCurrentStock(updateMarket, updateInstrument)) {
                return;
            }
            if (lineType != period) {
                return;
            }
            // Conversion takes preClose from the previous bar in the same push, so the first bar
            // of each push has none.
            AddDataStatus status = addDataToCache(convertToQuoteData(klines));
            if (status != null) {
                drawData(status.direction);
            }
        }

    };

    /**
     * Gives a history request a fallback: if OUT_TIME passes, the chart is drawn with this
     * request's direction; both reqKLineHistory callbacks call onResponse on it first.
     */
    public class KlineTimeOut extends TimeOutUtil {

        private AddDataDirection queryType;

        public AddDataDirection getQueryType() {
            return queryType;
        }

        public KlineTimeOut(AddDataDirection queryType) {
            super(OUT_TIME, new TimeOutListener() {
                @Override
                public void onTimeOut() {
                    drawData(queryType);
                }

                @Override
                public void onTimeOut(Object o) {
                }
            });
            this.queryType = queryType;
        }
    }


    /**
     * Registers the push listener at once, so each presenter needs a matching onDestroy.
     */
    public KLinePresenter(LineType time, String market, String instrument, int stockType, KLinePresenterListener listener) {
        this.period = time;
        this.market = market;
        this.instrument = instrument;
        this.stockType = stockType;
        cache = new ArrayList<>();
        this.kLinePresenterListener = listener;
        QuoListenerManager.getInstance().addListener(onRtnKLineListener);
    }

    /**
     * Returns the market's cached trading time. Below 1 it also registers an observer whose update
     * reruns initialData once a time above 1 appears and returns false, keeps returning true while
     * waiting, and returns false after onDestroy. A cached value of exactly 1 registers no
     * observer.
     */
    private long getTradingTime() {
        long tradeTime = GlobalCommonStockCache.getInstance().getTradingTime(market);
        if (tradeTime < 1) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String stockMarket, String stockInstrument, MCommonStockInfo data) {
                    if (destroyed) {
                        return false;
                    }
                    long tradingTime = GlobalCommonStockCache.getInstance().getTradingTime(stockMarket);
                    if (tradingTime > 1) {
                        initialData();
                        return false;
                    }
                    return true;
                }
            });
        }
        return tradeTime;
    }

    private boolean isCurrentStock(String id, String key) {
        return TextEqualsIgnoreCases.equals(id, market) && TextEqualsIgnoreCases.equals(key, instrument);
    }

    public void setKLinePresenterListener(KLinePresenterListener kLinePresenterListener) {
        this.kLinePresenterListener = kLinePresenterListener;
    }

    public void onDestroy() {
        destroyed = true;
        QuoListenerManager.getInstance().removeListener(onRtnKLineListener);
    }

    /**
     * 先加载本地缓存的K线并绘制，再请求服务器的最新K线数据
     */
    public void initialData() {
        // On a reload the old bars go and the live subscription is dropped; subscribed becomes
        // false, so the next history answer while resumed subscribes again.
        if (!cache.isEmpty()) {
            cache.clear();
            unsubscribeKLine(market, instrument, period);
        }
        // The database key is market joined to instrument; at most REQ_PER_NUM bars are read.
        List<QuoteData> dbResult = KLineDataHelper.getInstance().getKlineWithLimit(market + instrument, period, stockType, REQ_PER_NUM);
        long tradingTime = getTradingTime();
        if (dbResult.size() > 0) {
            DateTime now = new DateTime(System.currentTimeMillis());
            DateTime saveDate = dbResult.get(dbResult.size() - 1).saveDataDate;
            // Compares year and day of year of the newest bar's save date with now; a bar saved
            // yesterday makes this false, so this key's BFQ rows are deleted and the load starts
            // empty.
            boolean isSameDay = now.getYear() == saveDate.getYear() && now.dayOfYear().get() == saveDate.dayOfYear().get();
            if (!isSameDay) {
                KLineDataHelper.getInstance().delete(market + instrument, period, stockType, FQType.BFQ);
                dbResult.clear();
            }
        }

        //获取已缓存数据
        AddDataStatus status = addDataToCache(dbResult);
        //首先绘制本地缓存
        if (status != null) {
            // Draws the local bars before the server replies.
            drawData(status.direction);
        }
        //初始化获取数据数量
        int count = cache.isEmpty() ? -REQ_PER_NUM : 0;
        //初始化时间范围
        long startTime = cache.isEmpty() ? 0 : (cache.get(cache.size() - 1).tradeDate.getMillis()) / 1000L;
        if (kLinePresenterListener != null) {
            kLinePresenterListener.onTheFirstLoading();
        }


        // The INITIAL timeout makes the answer draw as INITIAL and fire onRspTheFirstLoading.
        reqKLineHistory(startTime, tradingTime, count, new KlineTimeOut(AddDataDirection.INITIAL));
    }


    /**
     * Loads bars older than those shown, reading the database first and calling the server only
     * when it holds too few.
     */
    public void readMoreHistories() {
        List<QuoteData> dbResult;
        if (cache.isEmpty()) {
            //首次下拉拿缓存中最后75条 若缓存中已经有数据 则从已有数据头部取75条
            dbResult = KLineDataHelper.getInstance().getKlineWithLimit(market + instrument, period, stockType, REQ_PER_NUM);
        } else {
            // The database takes the oldest cached bar's time in milliseconds, while server
            // requests use seconds.
            dbResult = KLineDataHelper.getInstance().getListsFromStartTime(market + instrument, period, stockType, cache.get(0).tradeDate.getMillis(), REQ_PER_NUM);
        }
        // Database bars are put in front as they come, not through addDataToCache, so they are not
        // checked for overlap with cache.
        cache.addAll(0, dbResult);
        // When the database holds fewer than REQ_PER_NUM older bars, the server is asked for
        // REQ_PER_NUM bars ending at the oldest cached bar, in seconds, or at the trading time
        // when nothing is cached. Otherwise the database bars are drawn directly.
        if (dbResult.size() < REQ_PER_NUM) {
            long end = cache.isEmpty() ? GlobalCommonStockCache.getInstance().getTradingTime(market) : cache.get(0).tradeDate.getMillis() / 1000L;
            reqKLineHistory(0L, end, -REQ_PER_NUM, new KlineTimeOut(AddDataDirection.PREVIOUS));
        } else {
            drawData(AddDataDirection.PREVIOUS);
        }
    }

    /**
     * Requests bars from the newest cached bar, or from 0 when empty, up to the trading time. No
     * timeout is given, so nothing is drawn unless the merge changes cache; the answer also opens
     * the subscription.
     */
    public void onResume() {
        resume = true;
        long startTime = cache.isEmpty() ? 0 : cache.get(cache.size() - 1).tradeDate.getMillis() / 1000L;
        reqKLineHistory(startTime, getTradingTime(), 0, null);
    }

    /**
     * Clears resume before unsubscribing so a late history answer does not subscribe again.
     */
    public void onPause() {
        resume = false;
        unsubscribeKLine(market, instrument, period);
    }

    /**
     * 将当前缓存的K线数据保存到数据库
     */
    private void updateDB() {
        // Writes the whole cache, not just the new batch, after each server batch that changed it.
        KLineDataHelper.getInstance().saveOrUpdate(cache, market + instrument, stockType, period);
    }

    private void subscribeKLine(final String market, String instrument, LineType period) {
        subscribed = true;
        QuotationApi.getInstance().subscribeKLine(market, instrument, period);
    }

    private void unsubscribeKLine(String market, String instrument, LineType period) {
        subscribed = false;
        QuotationApi.getInstance().unsubscribeKLine(market, instrument, period);
    }

    /**
     * onTheFirstLoading fires before the initial request; onRspTheFirstLoading fires when that
     * request succeeds or fails, not on timeout.
     */
    public interface KLinePresenterListener {
        /**
         * 绘制图的方法
         *
         * @param time      当前展示的周期
         * @param cache     缓存的数据
         * @param direction 当前更新的方向 更新那里的数据 调整什么位置
         */
        void onDrawData(LineType time, List<QuoteData> cache, AddDataDirection direction);

        void onTheFirstLoading();

        void onRspTheFirstLoading();
    }

    /**
     * Fetches server bars between start and end, merges them and redraws. A null timeOut means no
     * fallback draw and no first-loading callback.
     */
    public void reqKLineHistory(long start, long end, int barCount, final KlineTimeOut timeOut) {
        QuotationApi.getInstance().reqKLineHistory(market, instrument, period, start, end, barCount, new ResponseCallback<List<QuoteData>>() {
            @Override
            public void onSuccess(final List<QuoteData> quotes) {
                if (timeOut != null) {
                    timeOut.onResponse();
                    if (timeOut.queryType == AddDataDirection.INITIAL && kLinePresenterListener != null) {
                        kLinePresenterListener.onRspTheFirstLoading();
                    }

                }
                AddDataStatus status = addDataToCache(quotes);
                // An INITIAL request always draws as INITIAL, whatever side the merge changed, so
                // the listener can lay out the whole chart.
                if (status != null && timeOut != null && (timeOut.queryType == AddDataDirection.INITIAL)) {
                    status.direction = AddDataDirection.INITIAL;
                }
                if (status != null) {
                    drawData(status.direction);
                    updateDB();
                } else if (timeOut != null) {
                    drawData(timeOut.getQueryType());
                }
                // Pushes are subscribed only after a history answer, so they merge onto a filled
                // cache.
                if (resume && !subscribed) {
                    subscribeKLine(market, instrument, period);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Failure leaves cache as it was and redraws it with the request's direction.
                if (timeOut != null) {
                    timeOut.onResponse();
                    if (timeOut.queryType == AddDataDirection.INITIAL && kLinePresenterListener != null) {
                        kLinePresenterListener.onRspTheFirstLoading();
                    }
                    drawData(timeOut.getQueryType());
                }
                if (resume && !subscribed) {
                    subscribeKLine(market, instrument, period);
                }
            }
        });
    }

    /**
     * Only flips the flag; it neither requests data nor changes the subscription.
     */
    public void setResume(boolean resume) {
        this.resume = resume;
    }

    /**
     * Hands over the cache list itself, so the listener sees later merges through the same list.
     */
    public void drawData(AddDataDirection direction) {
        this.direction = direction;
        if (kLinePresenterListener != null) {
            kLinePresenterListener.onDrawData(period, cache, direction);
        }
    }

    /**
     * Redraws with the last direction and no new data.
     */
    public void invalidateView() {
        if (kLinePresenterListener != null) {
            kLinePresenterListener.onDrawData(period, cache, direction);
        }
    }

    public boolean isHS() {
        return stockType == 0;
    }

    /**
     * Times in a push are seconds and become milliseconds here; every bar is marked BFQ, and
     * preClose stays at its default when there is no previous bar.
     */
    private QuoteData convertToQuoteData(VMKline current, VMKline last) {
        QuoteData result = new QuoteData();
        result.tradeDate = new DateTime(current.getTime() * 1000L);
        result.volume = current.getVolume();
        result.open = (float) current.getOpen();
        result.close = (float) current.getClose();
        result.high = (float) current.getHigh();
        result.low = (float) current.getLow();
        result.fqType = FQType.BFQ.getValue();
        if (last != null) {
            result.preClose = (float) last.getClose();
        }
        return result;
    }

    /**
     * For pushed bars A, B, C: A has no preClose, B takes A's close, C takes B's close.
     */
    private List<QuoteData> convertToQuoteData(List<VMKline> klines) {
        List<QuoteData> result = new ArrayList<>();
        VMKline last = null;
        for (VMKline current : klines) {
            result.add(convertToQuoteData(current, last));
            last = current;
        }

        return result;
    }

    /**
     * Merges a batch into cache, which is kept ordered oldest first by tradeDate. Returns null
     * when the batch is null or empty, or when no overlap point can be found; in that case only a
     * history request that carries a timeout redraws, with that timeout's direction.
     */
    private AddDataStatus addDataToCache(List<QuoteData> klines) {
        if (klines == null || klines.isEmpty()) {
            return null;
        }
        AddDataStatus status = new AddDataStatus();
        status.kLines = klines;
        //cache为空 直接加入
        if (cache.isEmpty()) {
            cache.addAll(klines);
            // Empty cache takes the batch whole and reports INITIAL.
            status.direction = AddDataDirection.INITIAL;
            return status;
        }
        //走缓存更新
        int PreviousIndex = 0;
        int lastIndex = klines.size() - 1;
        //获取服务器返回的第一个和最后一个
        long firstTime = (klines.get(PreviousIndex).tradeDate.getMillis()) / 1000L;
        long LastTime = (klines.get(lastIndex).tradeDate.getMillis()) / 1000L;
        //获取本地Cache中 第一个和最后一个
        PreviousIndex = 0;
        lastIndex = cache.size() - 1;
        long cachePre = (cache.get(PreviousIndex).tradeDate.getMillis()) / 1000L;
        long cacheLast = (cache.get(lastIndex).tradeDate.getMillis()) / 1000L;

        //服务器最后一个 正好cache第一个 判断在 插入（替换）+向前
        if (GlobalCommonStockCache.IsInnerPeriod(LastTime, cachePre, period)) {
            // The batch's newest bar is in the same period as the oldest cached bar: e.g. cache
            // 10:00..10:30 and batch 9:00..10:00 on an hourly chart drops cached 10:00 and puts
            // the whole batch in front.
            status.direction = AddDataDirection.INSERT_OR_REPLACE;
            //替换掉原有第一条
            cache.remove(0);
            cache.addAll(0, klines);
            return status;
        }
        //服务器最后一个 在 cache第一个之前 直接加入 仅向前
        if (LastTime < cachePre) {
            //直接向前加
            cache.addAll(0, klines);
            // The batch lies wholly before cache and is put in front.
            status.direction = AddDataDirection.PREVIOUS;
            return status;
        }


        //服务器第一个 CACHE最后一个 判断在 插入（替换）+向后          //服务器第一个 正好cache最后一个 判断在 替换+向后

        if (GlobalCommonStockCache.IsInnerPeriod(firstTime, cacheLast, period)) {
            // The batch's first bar is in the period of the newest cached bar, as with a push
            // updating the current bar: that cached bar is replaced and the batch appended.
            status.direction = AddDataDirection.LAST;
            cache.remove(cache.size() - 1);
            cache.addAll(klines);
            return status;
        }
        //服务器第一个 在cache最后一个 之后，直接向后加
        if (firstTime > cacheLast) {
            //直接向后加
            cache.addAll(klines);
            // The batch lies wholly after cache and is appended.
            status.direction = AddDataDirection.LAST;
            return status;
        }

        //与CACHE存在重合部分

        //遍历返回的KLINE 找到重合部分
        int compareIndex = 0;

        //多条数据从cache尾部向前查找 单条数据从cache头部向后查找
        int cacheIndex = klines.size() > 1 ? cache.size() - 1 : 0;
        // A batch of several bars searches from the newest cached bar backwards, a single bar from
        // the oldest forwards. With a single cached bar, cacheIndex starts at 0 and step stays 1,
        // so the search runs forwards even for a larger batch.
        int step = 1;
        if (cacheIndex > 0) {
            step = -1;
        }
        while (cacheIndex >= 0 && cacheIndex < cache.size()) {
            long cacheIndexTime = (cache.get(cacheIndex).tradeDate.getMillis()) / 1000L;
            if (GlobalCommonStockCache.IsInnerPeriod(cacheIndexTime, firstTime, period)) {
                //判断重合
                break;
            }
            cacheIndex += step;
        }
        // No cached bar shares the batch's first period; cache is left unchanged and null is
        // returned.
        if (cacheIndex < 0 || cacheIndex >= cache.size()) {
            return null;
        }
        status.direction = AddDataDirection.INSERT_OR_REPLACE;

        // Walks the batch alongside cache from the overlap point. A bar in the same period
        // replaces the cached bar. An earlier bar is inserted before it, and the index then lands
        // back on that cached bar. A later bar moves on to the first cached bar of its period or
        // after it, replacing a bar of its period and going in before a later one.
        for (QuoteData kline : klines) {

            if (cacheIndex < cache.size()) {
                QuoteData cacheData = cache.get(cacheIndex);
                //判断时间
                long serverTime = (kline.tradeDate.getMillis()) / 1000L;
                long cacheTime = (cacheData.tradeDate.getMillis()) / 1000L;
                if (GlobalCommonStockCache.IsInnerPeriod(serverTime, cacheTime, period)) {
                    //替换
                    cache.set(cacheIndex, kline);
                } else if (serverTime < cacheTime) {
                    //直接加进去
                    cache.add(cacheIndex, kline);
                } else {
                    // E.g. batch bar 10:45 against cached 10:30, 11:00 on a half-hour chart: the
                    // walk stops at 11:00, which also shares its period, so 11:00 is replaced.
                    int next = cacheIndex + 1;
                    // Stays false when the walk runs off the end of cache.
                    boolean samePeriod = false;
                    while (next < cache.size()) {
                        long nextTime = (cache.get(next).tradeDate.getMillis()) / 1000L;
                        samePeriod = GlobalCommonStockCache.IsInnerPeriod(serverTime, nextTime, period);
                        if (nextTime >= serverTime || samePeriod) {
                            break;
                        }
                        next++;
                    }
                    if (samePeriod) {
                        cache.set(next, kline);
                    } else {
                        cache.add(next, kline);
                    }
                    cacheIndex = next;
                }
                // compareIndex counts batch bars already placed, for the tail copy below.
                cacheIndex++;
                compareIndex++;
            } else {
                // Batch bars left once the walk passes the end of cache are appended, which makes
                // the direction LAST.
                if (compareIndex < klines.size()) {
                    cache.addAll(klines.subList(compareIndex, klines.size()));
                    status.direction = AddDataDirection.LAST;

                }
                break;
            }
        }

        return status;
    }


    /**
     * Result of a merge: the batch given and the side of cache it changed.
     */
    public class AddDataStatus {
        List<QuoteData> kLines;
        AddDataDirection direction;
    }




}
