/*
 * Stores the candlestick rows for one instrument, together with the trading days, previous price
 * and price decimal count that callers set. Rows live in a CopyOnWriteArrayList, so a reader
 * iterating while another thread appends sees a stable snapshot. Reads check isEmpty first and
 * return null or 0 rather than failing on an empty list. append, preAppend, removeLastData and
 * setQuoteDataList change the same list object, but subList swaps in a new one, so a list taken
 * earlier from getQuoteDataList stops tracking the stored rows after subList.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import lib.common.util.helper.CollectionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;

/**
 * Description: K线 数据缓存内存类
 */
public class QuoteDataProvider {

    private CopyOnWriteArrayList<QuoteData> quoteDataList = new CopyOnWriteArrayList<>();

    private List<Long> tradingDays;

    private float prePrice;

    private int priceDecimalBitNum;

    public void append(List<QuoteData> quoteDatas) {
        quoteDataList.addAll(quoteDatas);
    }

    public List<QuoteData> getCyqData(int viewEndIndex) {
        if (isEmpty()) return null;
        // Returns a copy of at most 120 rows ending just before viewEndIndex. With 300 rows,
        // viewEndIndex 200 gives rows 80 to 199, and 50 gives rows 0 to 49. With 400, end is
        // capped at 300 but the start is still 400 − 120 = 280, so only 20 rows come back.
        int end = Math.min(getDataSize(), viewEndIndex);
        return new CopyOnWriteArrayList<>(
                quoteDataList.subList(Math.min(Math.max(0, viewEndIndex - 120), end), end));
    }

    public int getDataSize() {
        return quoteDataList == null ? 0 : quoteDataList.size();
    }

    public QuoteData getFirstData() {
        return isEmpty() ? null : quoteDataList.get(0);
    }

    public DateTime getFirstDataTime() {
        QuoteData firstData = isEmpty() ? null : quoteDataList.get(0);
        return firstData == null ? null : firstData.getTime();
    }

    public long getFirstDataTimeLong() {
        QuoteData firstData = isEmpty() ? null : quoteDataList.get(0);
        return firstData == null ? 0 : firstData.getTime().getMillis();
    }


    public long getFirstDataTimeShort(LineType lineType) {
        QuoteData firstData = isEmpty() ? null : quoteDataList.get(0);
        if (firstData == null) return 0;
        // Line types with bar spacing below the daily one use the bar time, daily and longer use
        // its trading day, and a null lineType counts as intraday. Dividing millis by 1000 gives
        // seconds.
        DateTime firstDataTime = (lineType == null || lineType.minutesOfAdjacentData < LineType.k1d.minutesOfAdjacentData)
                ? firstData.getTime() : firstData.getTradingDay();
        return firstDataTime.getMillis() / 1000;
    }

    public QuoteData getLastData() {
        return isEmpty() ? null : quoteDataList.get(quoteDataList.size() - 1);
    }

    public DateTime getLastDataTime() {
        QuoteData lastData = isEmpty() ? null : quoteDataList.get(quoteDataList.size() - 1);
        return lastData == null ? null : lastData.getTime();
    }

    public long getLastDataTimeLong() {
        QuoteData lastData = isEmpty() ? null : quoteDataList.get(quoteDataList.size() - 1);
        return lastData == null ? 0 : lastData.getTime().getMillis();
    }

    public long getLastDataTimeShort(LineType lineType) {
        QuoteData lastData = isEmpty() ? null : quoteDataList.get(quoteDataList.size() - 1);
        if (lastData == null) return 0;
        // Same time or trading-day choice as getFirstDataTimeShort, applied to the last row.
        DateTime lastDataTime = (lineType == null || lineType.minutesOfAdjacentData < LineType.k1d.minutesOfAdjacentData)
                ? lastData.getTime() : lastData.getTradingDay();
        return lastDataTime.getMillis() / 1000;
    }

    public float getPrePrice() {
        return prePrice;
    }

    public int getPriceDecimalBitNum() {
        return priceDecimalBitNum;
    }

    public List<QuoteData> getQuoteDataList() {
        return quoteDataList;
    }

    public List<Long> getTradingDays() {
        return tradingDays;
    }

    public boolean isEmpty() {
        return quoteDataList == null || quoteDataList.isEmpty();
    }

    public void preAppend(List<QuoteData> quoteDatas) {
        // Puts the given rows ahead of the existing ones, keeping their order.
        quoteDataList.addAll(0, quoteDatas);
    }

    public void removeLastData(){
        if (isEmpty()) return ;
        quoteDataList.remove(quoteDataList.size() - 1);
    }

    public void setPrePrice(float prePrice) {
        this.prePrice = prePrice;
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    public void setQuoteDataList(List<QuoteData> dataList) {
        // Nothing happens when CollectionUtils.isEmpty(dataList) is true. Otherwise the contents are replaced in
        // place, so the list from getQuoteDataList stays the live one.
        if(CollectionUtils.isEmpty(dataList))return;
        if (quoteDataList != null) {
            quoteDataList.clear();
            quoteDataList.addAll(dataList);
        }

    }

    public void setTradingDays(List<Long> tradingDays) {
        this.tradingDays = tradingDays;
    }

    public void subList(int startIndex, int endIndex) {
        if (isEmpty()) return;
        List<QuoteData> subList = quoteDataList.subList(startIndex, endIndex);
        // Copies rows startIndex inclusive to endIndex exclusive into a new list that replaces the
        // field. Indices outside the current size throw IndexOutOfBoundsException.
        quoteDataList = new CopyOnWriteArrayList<>(subList);
    }
}
