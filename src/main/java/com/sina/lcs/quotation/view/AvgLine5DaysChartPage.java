/*
 * Extends the average-line page to five days by fetching the previous four days of minute data
 * over HTTP and putting it in front of the presenter's live data. The rows are converted to
 * QuoteData and kept in previous4DaysData, and every onDrawData concatenates history and live data
 * before passing them to the parent. Loading starts when the period switches to avg5d without
 * history, or from a stock-info observer once the market's trading time becomes known. Until the
 * first response, success or failure, previous4DaysData stays null and nothing is drawn.
 */
package com.sina.lcs.quotation.view;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.sina.lcs.lcs_quote_service.socket.api.QuoHttpApi;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.viewmodel.QuotationChartViewModel;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.view.AvgChartView;
import com.sina.lcs.stock_chart.view.adapter.AvgChartAdapter;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class AvgLine5DaysChartPage extends AvgChartPage {
    /**
     * Null means no response has arrived yet and blocks drawing. An empty list means the load
     * finished without history, so only live data is drawn.
     */
    private List<QuoteData> previous4DaysData = null;

    /**
     * A value below 1 means the trading time is not yet known. In that case an observer is
     * registered that calls loadHistoryData once the market's trading time exceeds 1, and the
     * small value is returned so the caller skips the request.
     */
    private long getTradingTime() {
        long tradingTime = GlobalCommonStockCache.getInstance().getTradingTime(category.getMarketOfInstrument());
        if (tradingTime < 1) {
            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(category.getMarketOfInstrument(), category.getInstrument()) {
                @Override
                public boolean update(String market, String symbol, MCommonStockInfo data) {
                    long commonTradingTime = GlobalCommonStockCache.getInstance().getTradingTime(market);
                    if (commonTradingTime > 1) {
                        loadHistoryData();
                        return false;
                    }
                    return true;
                }
            });
        }
        return tradingTime;
    }

    public AvgLine5DaysChartPage(QuotationChartViewModel model, CategoryInfo category, boolean isUSStockClosed) {
        super(LineType.avg5d, model, category, isUSStockClosed);
    }

    @Override
    public void onChangePeriod(LineType lineType) {
        if (avgChartView != null) {
            if (lineType != LineType.avg5d) {
                avgChartView.setCanDrawAnimCircle(false);
            } else {
                avgChartView.setCanDrawAnimCircle(true);
                avgChartView.invalidate();
            }
        }
        if (lineType == LineType.avg5d) {
            if (previous4DaysData == null || previous4DaysData.isEmpty()) {
                loadHistoryData();
            }
        }
        super.onChangePeriod(lineType);
    }

    private void loadHistoryData() {
        // Old history is cleared first, so while a request is pending onDrawData draws only what
        // is still in the list.
        if (previous4DaysData != null) {
            previous4DaysData.clear();
        }
        long lastTradingDayFirstMinTimestamp = getTradingTime();
        if (category.type == 2) {
            // For category type 2, the reference time is moved back one day (86400 seconds) before
            // it is rounded.
            lastTradingDayFirstMinTimestamp -= 86400;
        }
        if (lastTradingDayFirstMinTimestamp > 1) {
            // Rounds down to a whole multiple of 86400: for example, 90000 becomes 86400.
            lastTradingDayFirstMinTimestamp = lastTradingDayFirstMinTimestamp / 86400L * 86400L;
            QuoHttpApi.requestMultiDayMinData(category.getMarketOfInstrument().toUpperCase(),
                    category.getInstrument().toUpperCase(), 0, lastTradingDayFirstMinTimestamp, -4, new ResponseCallback<List<RspHistoryQuotationData>>() {

                        @Override
                        public void onFailure(int code, String msg) {
                            String TAG1 = "onFailure()-msg:" + msg;
                            if (previous4DaysData == null) {
                                previous4DaysData = new ArrayList<>();
                            }
                            onDrawData(getAvgLinePresenter().getCache());
                        }

                        @Override
                        public void onSuccess(List<RspHistoryQuotationData> data) {
                            if (previous4DaysData == null) {
                                previous4DaysData = new ArrayList<>();
                            }
                            String TAG1 = "onSuccess()-size:" + (data == null ? null : data.size());
                            if (data == null) {
                                onDrawData(getAvgLinePresenter().getCache());
                                return;
                            }

                            // Volumes in the response are cumulative. Each row's minute volume is
                            // the difference from the previous row, and a drop marks a new day.
                            // For example, 100 then 250 then 30 give deltas 100, 150, and then 30,
                            // with the running amount reset at the drop. Rows with an invalid
                            // price reuse the last valid one, starting from 0.
                            long lastDayVolume = 0;
                            boolean isStockTrading = Stock.isTD(category.getMarketOfInstrument());
                            List<QuoteData> quoteData = new ArrayList<>();
                            double price = 0.0;
                            double totalPrice = 0;
                            for (RspHistoryQuotationData rspHistoryQuotationData : data) {
                                QuoteData quote = new QuoteData();
                                long historyTradeTime = (rspHistoryQuotationData.getTime()) * 1000L % 86400L;
                                rspHistoryQuotationData.getTradingDay();
                                quote.tradeDate = new DateTime(rspHistoryQuotationData.getTime() * 1000L);

                                if (MCommonStockInfo.IsValidPrice(rspHistoryQuotationData.getPrice())) {
                                    price = rspHistoryQuotationData.getPrice();
                                }
                                quote.LsPri = price;
                                quote.close = (float) price;

                                //分钟均价
                                if (rspHistoryQuotationData.getVolume() < lastDayVolume) {
                                    lastDayVolume = 0;
                                    totalPrice = 0;
                                }
                                long deltaVolume = rspHistoryQuotationData.getVolume() - lastDayVolume;
                                lastDayVolume = rspHistoryQuotationData.getVolume();
                                quote.totalVolume = rspHistoryQuotationData.getVolume(); //总量
                                quote.volume = deltaVolume;//分钟量
                                quote.TradeVol = deltaVolume; // 分时数据 分钟成交量
                                // When Stock.isTD is false, the average is the server amount
                                // divided by cumulative volume. Otherwise it is accumulated from
                                // price times minute volume: 10 at 100 gives 1000 and average 10,
                                // then 12 at 150 gives 2800 and average 2800/250 = 11.2. A zero
                                // volume falls back to the price.
                                if (!isStockTrading) {
                                    quote.avg = rspHistoryQuotationData.getVolume() == 0 ? (float) price : (float) (rspHistoryQuotationData.getAmount() / rspHistoryQuotationData.getVolume());
                                    quote.setAmount(rspHistoryQuotationData.getAmount());
                                } else {
                                    totalPrice += quote.LsPri * quote.volume;
                                    quote.avg = rspHistoryQuotationData.getVolume() == 0 ? (float) price : (float) (totalPrice / rspHistoryQuotationData.getVolume());  //均线
                                    quote.setAmount(totalPrice);
                                }
                                quoteData.add(quote);
                            }
                            // The list contents are replaced rather than the list object, and the
                            // redraw uses the presenter's current cache as live data.
                            previous4DaysData.clear();
                            previous4DaysData.addAll(quoteData);
                            onDrawData(getAvgLinePresenter().getCache());
                        }
                    });
        }
    }

    @Override
    public void onDrawData(List<QuoteData> dataList) {
        if (previous4DaysData == null) {
            return;
        }
        List<QuoteData> list = new ArrayList<>(previous4DaysData);
        List<QuoteData> cache = new ArrayList<>(dataList);
        list.addAll(cache);
        super.onDrawData(list);
    }
}
