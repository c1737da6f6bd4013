/*
 * Keeps one QuoteData per minute slot for one market and instrument, built from pushed minute
 * bars, and hands the whole list to the registered listeners after each change. The constructor
 * reads the previous close from the global stock cache and registers the push listener. Each
 * matching push goes to update, which clears the list when the trading day changes. updateAll then
 * maps each bar's time to a slot through the configured periods, fills any skipped slots and adds
 * or replaces the slot via convertAvgData. Subscribing to the server feed is separate, through
 * subscribeMin and unsubscribeMin.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.utils.TextEqualsIgnoreCases;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Description 均线分时 数据处理
 */
public class AvgLinePresenter {

    /**
     * Offset of UTC+8 in milliseconds; it is added to UTC times to get the local time of day used
     * for slot mapping.
     */
    public static final long TIME_ZONE = 8 * 60 * 60 * 1000;
    public static final long DAY = 24 * 60 * 60 * 1000;
    private final String market;
    private final String instrument;
    /**
     * Trading sessions as {startMinute, endMinute} pairs in minutes of the day, taken in order.
     * The slot index counts minutes from the first start and skips the gaps between sessions.
     */
    private int[][] timePeriods;
    /**
     * Set by subscribeMin so that repeated calls send one subscription; cleared by unsubscribeMin
     * and onReuse.
     */
    private boolean flagSubscribed = false;
    private double prePrice = 0;
    /**
     * Holds one point per minute slot, at the index that countInsertIndex gives; listeners receive
     * this list itself.
     */
    private ArrayList<QuoteData> cache;
    private HashSet<AvgLinePresenterListener> avgLinePresenterListeners;
    private VMOnQuoMsgListener onQuoMsgListener = new VMOnQuoMsgListener() {

        @Override
        protected void onRtnMin(long serverTime, String market, String instrument, List<MinProto.Min> datas) {
            // Pushes for any other market or instrument are ignored; the match ignores case.
            if (!TextEqualsIgnoreCases.equals(market, AvgLinePresenter.this.market) || !TextEqualsIgnoreCases.equals(instrument, AvgLinePresenter.this.instrument)) {
                return;
            }

            if (cache != null && !cache.isEmpty()) {
                if (datas != null) {
                    datas.size();
                }
            }
            update(datas);
        }


    };

    public AvgLinePresenter(String market, String instrument, int[][] timePeriods) {
        this.market = market;
        this.instrument = instrument;
        this.timePeriods = timePeriods;
        avgLinePresenterListeners = new HashSet<>();
        cache = new ArrayList<>();
        MCommonStockInfo mCommonStockInfo = GlobalCommonStockCache
                .getInstance().getInfo(market, instrument);
        if (mCommonStockInfo != null) {
            prePrice = GlobalCommonStockCache
                    .getInstance().getPrePrice(mCommonStockInfo);
        }

        // When the global cache gives no valid previous close, an observer supplies it later and
        // patches points that have already been built.
        if (!MCommonStockInfo.IsValidPrice(prePrice)) {
            initPrePrice();
        }
        // Registered here, so pushes update the cache even before subscribeMin is called;
        // onDestroy removes it and onReuse adds it back.
        QuoListenerManager.getInstance().addListener(onQuoMsgListener);
    }

    public void addAvgLinePresenterListeners(AvgLinePresenterListener avgLinePresenterListeners) {
        this.avgLinePresenterListeners.add(avgLinePresenterListeners);
    }

    public ArrayList<QuoteData> getCache() {
        return cache;
    }

    private QuoteData convertAvgData(QuoteData local/*last quote data*/, MinProto.Min remote/*new data*/) {
        // Remote volume, and for TD markets the turnover, are cumulative for the day, so the
        // previous point's totals turn them into per-minute values. With no previous point, the
        // base is the previous close and zero volume.
        long denotingVolume = local == null ? 0 : (long) local.totalVolume;
        double closePrice = local == null ? prePrice : local.LsPri;
        float avg = local == null ? (float) prePrice : local.avg;

        boolean isEtf = Stock.isTD(market);
        QuoteData quoteData = new QuoteData();

        // Takes the UTC time of day from the bar's time in seconds, adds the trading day in
        // seconds, then shifts the sum by eight hours.
        long tradeTime = remote.getTime() * 1000L % DAY + remote.getTradingDay() * 1000L + TIME_ZONE;
        quoteData.tradeDate = new DateTime(tradeTime);
        // A bar without a valid price repeats the previous point's price, or the previous close
        // for the first point.
        quoteData.LsPri = closePrice = MCommonStockInfo.IsValidPrice(remote.getPrice()) ? remote.getPrice() : closePrice;
        quoteData.close = (float) closePrice;

        quoteData.NP = remote.getInner();
        quoteData.WP = remote.getOutter();

        // E.g. a previous total of 1000 and a remote total of 1300 give a minute volume of 300.
        long volume = remote.getVolume() - denotingVolume;
        quoteData.totalVolume = remote.getVolume();
        quoteData.volume = volume;
        quoteData.TradeVol = volume;
        if (!isEtf) {
            //存在临时分时API返回volume为0的情况
            if (remote.getVolume() == 0) {
                quoteData.avg = avg;
            } else {
                // The average is the day's amount over the day's volume, both cumulative values
                // from the bar.
                quoteData.avg = (float) (remote.getAmount() / remote.getVolume());
            }
            quoteData.setAmount(remote.getAmount());
        } else {
            // TD markets build turnover as the previous amount plus price times minute volume.
            // E.g. 5000 + 10.5 * 300 = 8150, and with a total volume of 1300 the average is 8150 /
            // 1300.
            double totalTurnover = (local == null ? 0 : local.getAmount()) + quoteData.LsPri * (double) volume;
            //存在临时分时API返回volume为0的情况
            if (remote.getVolume() == 0) {
                quoteData.avg = avg;
            } else {
                quoteData.avg = (float) (totalTurnover / remote.getVolume());
            }

            quoteData.setAmount(totalTurnover);
        }

        return quoteData;
    }

    /**
     * Maps a minute of the day to its slot, or returns -1 when periods are missing or the minute
     * falls before the first start. With periods {570,690},{780,900}, minute 800 passes the first
     * period and adds 120, then adds 800 - 780 = 20, giving 140. Minutes past the last period's
     * end are first moved back by one day.
     */
    private int countInsertIndex(int minutes) {
        if (timePeriods == null || timePeriods.length == 0) {
            return -1;
        }

        if (minutes < timePeriods[0][0]) {
            return -1;
        } else if (minutes == timePeriods[0][0]) {
            return 0;
        }

        if (minutes > getCloseMinutes()) {
            minutes -= 24 * 60;
        }
        int index = 0;
        for (int[] timePeriod : timePeriods) {
            if (minutes <= timePeriod[1]) {
                index += minutes - timePeriod[0];
                break;
            } else {
                index += (timePeriod[1] - timePeriod[0]);
            }
        }
        return index;
    }

    /**
     * Reverse mapping used to stamp filler points; each period counts end - start slots here.
     * With {570,690}, index 0 gives 690 - 120 = 570. Returns 0 past all periods.
     */
    private int countMinutesForDataIndex(int index) {
        int lastIndex = 0;
        int minutes = 0;
        for (int[] timePeriod : timePeriods) {
            lastIndex += timePeriod[1] - timePeriod[0];
            if (lastIndex >= index) {
                minutes = timePeriod[1] - (lastIndex - index);
                break;
            }
        }
        return minutes;
    }

    private void drawData() {
        // Each listener receives the live cache list rather than a copy.
        for (AvgLinePresenterListener avgLinePresenterListener : avgLinePresenterListeners) {
            if (avgLinePresenterListener != null) {
                avgLinePresenterListener.onDrawData(cache);
            }
        }
    }

    /**
     * Inserts size placeholder points at slots lastIndex through lastIndex + size - 1 so the cache
     * has no gaps before the new point is appended. Each is priced from the Min passed in (the
     * incoming bar in updateAll), or from the previous close when it is null.
     */
    private void fillEmptyData(int lastIndex, int size, MinProto.Min last) {
        for (int i = 0; i < size; i++) {
            QuoteData quoteData = new QuoteData();
            quoteData.close = (float) (last == null ? prePrice : last.getPrice());
            quoteData.LsPri = last == null ? prePrice : last.getPrice();
            quoteData.avg = (float) (last == null ? prePrice : last.getPrice());
            // start of the current day (UTC) plus the minute offset of this slot
            long time = System.currentTimeMillis() / DAY * DAY + countMinutesForDataIndex(i + lastIndex) * 60 * 1000 - TIME_ZONE;
            quoteData.tradeDate = new DateTime(time);
            cache.add(i + lastIndex, quoteData);
        }
    }

    /**
     * Returns the end minute of the last non-empty period, scanning backwards past null or empty
     * entries, and 0 when none exists. For {570,690},{780,900} it returns 900.
     */
    private int getCloseMinutes() {
        if (timePeriods == null || timePeriods.length == 0) {
            return 0;
        }
        int i = timePeriods.length - 1;
        int[] timePeriod;
        do {
            timePeriod = timePeriods[i];
        } while ((timePeriod == null || timePeriod.length <= 0) && --i >= 0);

        if (timePeriod == null || timePeriod.length == 0) {
            return 0;
        } else {
            return timePeriod[timePeriod.length - 1];
        }
    }

    private void initPrePrice() {
        GlobalCommonStockCache.getInstance().addObservable(
                new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                    @Override
                    public boolean update(String market, String instrument, MCommonStockInfo data) {
                        prePrice = GlobalCommonStockCache
                                .getInstance().getPrePrice(data);
                        // The return value is true only when no valid previous close was obtained.
                        boolean valid = MCommonStockInfo.IsValidPrice(prePrice);
                        if (valid) {
                            // Only points whose price is still invalid are patched; listeners are
                            // then redrawn.
                            for (QuoteData quoteData : cache) {
                                if (!MCommonStockInfo.IsValidPrice(quoteData.LsPri)) {
                                    quoteData.close = (float) prePrice;
                                    quoteData.LsPri = prePrice;
                                    quoteData.avg = (float) prePrice;
                                }
                            }
                            drawData();
                        }
                        return !valid;
                    }
                });
    }

    private void update(List<MinProto.Min> minutes) {
        if (minutes == null || minutes.isEmpty()) {
            return;
        }

        // The trading day arrives in seconds. A day that differs from the last cached point's
        // clears the cache and requests a fresh previous close.
        if (!verifyTheSameTradeDay(minutes.get(0).getTradingDay() * 1000L)) {
            //change the pre price
            initPrePrice();
            cache.clear();
        }
        updateAll(minutes);

        drawData();
    }

    private void updateAll(List<MinProto.Min> minutes) {
        for (MinProto.Min min : minutes) {

            // Bar time is in UTC seconds; adding eight hours and taking the remainder of a day
            // gives the local minute of day. E.g. 5400 s becomes minute 570 (09:30).
            long timestamp = (min.getTime() * 1000L + TIME_ZONE) % DAY;
            int minutesOfDay = (int) (timestamp / 60 / 1000);

            int index = countInsertIndex(minutesOfDay);
            if (index < 0) {
                continue;
            }

            // last is read before any filler is inserted, so when slots are skipped the new
            // point's per-minute volume is measured from the last real point.
            int lastIndex = cache.size();
            QuoteData last = null;
            if (index >= 1 && index <= lastIndex) {
                last = cache.get(index - 1);
            } else if (index > lastIndex && !cache.isEmpty()) {
                last = cache.get(cache.size() - 1);
            }

            // Appends at the next slot, replaces the slot when an earlier minute is sent again, or
            // fills the gap and then appends when minutes were skipped.
            if (index == lastIndex) {
                cache.add(convertAvgData(last, min));
            } else if (index < lastIndex) {
                cache.set(index, convertAvgData(last, min));
            } else {
                fillEmptyData(lastIndex, index - lastIndex, min);
                cache.add(convertAvgData(last, min));
            }
        }
    }

    /**
     * Compares the day number of the trading day, shifted to UTC+8, with the day number of the
     * last cached point's time. On a mismatch it clears the cache here and returns false; an empty
     * cache always counts as the same day.
     */
    private boolean verifyTheSameTradeDay(long time) {
        if (!cache.isEmpty()) {
            long lastTradeDateMillis = cache.get(cache.size() - 1).tradeDate.getMillis();
            boolean isSame = (time + TIME_ZONE) / DAY == lastTradeDateMillis / DAY;
            if (!isSame) {
                cache.clear();
                return false;
            }
        }
        return true;
    }

    public void onDestroy() {
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
    }

    public void onPause() {
    }

    /**
     * Resets the subscription flag so the next subscribeMin sends again, and re-registers the push
     * listener if onDestroy removed it.
     */
    public void onReuse(AvgLinePresenterListener avgLinePresenterListener) {
        flagSubscribed = false;
        //register quotation
        if (!QuoListenerManager.getInstance().contains(onQuoMsgListener)) {
            QuoListenerManager.getInstance().addListener(onQuoMsgListener);
        }
        this.avgLinePresenterListeners.add(avgLinePresenterListener);
    }

    public void removeAvgLinePresenterListeners(AvgLinePresenterListener avgLinePresenterListeners) {
        this.avgLinePresenterListeners.remove(avgLinePresenterListeners);
    }

    public void subscribeMin() {
        if (!flagSubscribed) {
            flagSubscribed = true;
            QuotationApi.getInstance().subscribeMin(market, instrument);
        }
    }

    /**
     * Sends the unsubscribe on every call, whatever the flag's state.
     */
    public void unsubscribeMin() {
        flagSubscribed = false;
        QuotationApi.getInstance().unsubscribeMin(market, instrument);
    }

    public interface AvgLinePresenterListener {
        void onDrawData(List<QuoteData> cache);
    }
}
