/*
 * Computes today's profit for the mock account. getTodayProfit fetches account data and subscribes
 * to live quotes for every held symbol. upDateDyna then prices each holding from the quotes. When
 * every holding is priced, it reports available money plus market value plus frozen money minus
 * yesterday's money through ProfitCallBack. A single instance, created lazily through a holder
 * class, keeps the account data, running sum, counter and name set as shared state across calls.
 * getTodayProfit must run before any quote arrives, because it sets both the callback and the
 * account data.
 */
package com.sina.licaishi.mock_trade.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.licaishi.mock_trade.MockTradeInitHelper;
import com.sina.licaishi.mock_trade.api.StockApi;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TodayProfitHelper {

    public interface ProfitCallBack {
        void onShow(double profit, AbstractQuoteListener iQuoteListener);

    }

    public static final int COLOR_RISE = Color.parseColor("#F74143");
    public static final int COLOR_EQUAL = Color.parseColor("#808080");
    public static final int COLOR_FALL = Color.parseColor("#19BD7A");
    /**
     * Replaced on each getTodayProfit call, so only the latest caller is notified.
     */
    public ProfitCallBack profitCallBack;
    private MAccountData mAccountData;
    /**
     * Instrument names already priced in the current round; cleared once every holding has been
     * counted.
     */
    private Set<String> countedNames = new HashSet<>();
    private AbstractQuoteListener quoteListener = new AbstractQuoteListener() {
        @Override
        public void onReceive(QuoteWrap quote) {
            // Quotes without dynamic data are ignored and do not advance the round.
            if (quote != null && quote.dyna != null) {
                String s = "TodayProfitHelper 订阅成功==" + quote.getInstrumentID() + "--" + quote.getInstrumentName();

                upDateDyna(quote);
            }
        }
    };

    private void refreshQuote(Context context, List<String> symbols) {
        if (context == null) {
            return;
        }
        // A null hold list reports a profit of 0 and subscribes nothing.
        if (mAccountData.getHold_info() == null) {
            if (profitCallBack != null) {
                profitCallBack.onShow(0, quoteListener);
            }
            return;
        }
        StockApi.unsubscribeQuotes(quoteListener);
        StockApi.subscribeQuotes(symbols, quoteListener);
    }

    /**
     * Signed text, switching to ten-thousand units at 10000 and above: 1234.5 -> "+1234.50",
     * -25000 -> "-2.50万", and 12345 -> 1.2345 rounded up to 1.3 -> "+1.30万". Zero shows "0.00" and
     * keeps the current color.
     */
    public static void setQuoteText(TextView tv, double rate) {
        if (rate == 0) {
            tv.setText("0.00");
            return;
        }
        double formatTenThousand = formatTenThousand(Math.abs(rate));
        DecimalFormat format = new DecimalFormat("0.00");
        String str = "";
        if (rate > 0) {
            str += "+";
            str += format.format(formatTenThousand);
        } else {
            str += "-";
            str += format.format(formatTenThousand);
        }
        if (Math.abs(rate) >= 10000) {
            str += "万";
        }
        tv.setText(str);
        tv.setTextColor(rate > 0 ? COLOR_RISE : (rate < 0 ? COLOR_FALL : COLOR_EQUAL));
    }

    /**
     * Holdings priced in the current round; completion is detected by comparing it with the hold
     * list size.
     */
    int count = 0;
    /**
     * Running total of price times hold for the holdings priced this round.
     */
    double allStockMoney = 0.0;

    private void upDateDyna(QuoteWrap quote) {
        /**
         * "hold_info": [
         price	Y	string	最新价
         close	Y	string	昨收价
         */
        // A stock already counted in this round is not counted again.
        if (countedNames.add(quote.getInstrumentName())) {
            // Holdings are matched by name, not symbol. Every holding with that name is priced and
            // counted, so two holdings sharing a name each add to count.
            for (MAccountData.HoldInfoBean bean : mAccountData.getHold_info()) {
                if (bean.getName().equals(quote.getInstrumentName())) {
                    bean.setPrice(quote.dyna.getLastPrice());
                    // A zero last price falls back to the previous close: last 0 and close 10.2
                    // give a price of 10.2.
                    if (quote.dyna.getLastPrice() != 0) {
                        bean.setPrice(quote.dyna.getLastPrice());//最新价格
                    } else {
                        bean.setPrice(quote.dyna.getClosePrice());
                    }
                    allStockMoney += computeQuoteValue(bean);
                    count += 1;
                }
            }
        }
        // The round completes once all holdings are priced. The state resets before the callback,
        // so the next quote starts a fresh round. Example: available 1000, stocks 5000, frozen 0
        // and yesterday 5800 give a profit of 200.
        if (count == mAccountData.getHold_info().size()) {
            double todayProfit = mAccountData.getAvailable_money() + allStockMoney + mAccountData.getFreeze_money() - mAccountData.getYesterday_money();
            count = 0;
            allStockMoney = 0.0;
            countedNames.clear();
            if (profitCallBack != null) {
                profitCallBack.onShow(todayProfit, quoteListener);
            }
        }

    }

    /**
     * 股票市值
     */
    private double computeQuoteValue(MAccountData.HoldInfoBean holdInfoBean) {
        if (holdInfoBean == null) {
            return 0.00;
        }
        //股票市值	price(现价)*hold(持股数)
        double value = 0.00;
        // Example: price 10.5 and hold 200 give 2100.
        value = holdInfoBean.getPrice() * holdInfoBean.getHold();
        return value;
    }

    /**
     * 浮动盈亏	(现价 - 成本)*已持股数
     */
    private double computeQuoteWin(MAccountData.HoldInfoBean holdInfoBean) {
        if (holdInfoBean == null) {
            return 0.00;
        }
        //浮动盈亏	(现价 - 成本)*已持股数
        double win = computeQuoteValue(holdInfoBean) - holdInfoBean.getCost() * holdInfoBean.getHold();
        return win;
    }

    /**
     * 盈亏百分比	现价/成本-1
     */
    private double computeQuoteWinRate(MAccountData.HoldInfoBean holdInfoBean) {
        if (holdInfoBean == null) {
            return 0.0;
        }
        double rate = 0.00;
        //盈亏百分比	现价/成本-1
        rate = (holdInfoBean.getPrice() / holdInfoBean.getCost() - 1);
        return rate;
    }

    /**
     * Values under 10000 pass through unchanged. Larger ones are divided by 10000 and rounded away
     * from zero to one decimal, e.g. 10001 -> 1.0001 -> 1.1.
     */
    private static double formatTenThousand(double data) {
        if (data < 10000.0) {
            return data;
        }
        BigDecimal bigDecimal = BigDecimal.valueOf(data / 10000);//保留一位小数
        return bigDecimal.setScale(1, BigDecimal.ROUND_UP).doubleValue();
    }

    private TodayProfitHelper() {

    }

    /**
     * The holder class is loaded on the first call, so the single instance is created then, and
     * only once.
     */
    public static TodayProfitHelper getInstance() {
        return TodayProfitViewHolder.instance;
    }

    private static class TodayProfitViewHolder {
        private static final TodayProfitHelper instance = new TodayProfitHelper();
    }

    /**
     * context must be an AppCompatActivity, because it is cast for the API call; any other context
     * throws ClassCastException.
     */
    public void getTodayProfit(Context context, ProfitCallBack callBack) {
        profitCallBack = callBack;
        StockApi.queryAccountData((AppCompatActivity) context, MockTradeInitHelper.getInstance().getMockTradeService().getAccountId(), new ResponseCallback<MAccountData>() {
            @Override
            public void onFailure(int httpCode, String stringData) {
                if (context == null) {
                    return;
                }
                String s = "s=" + stringData;
            }

            @Override
            public void onSuccess(MAccountData response) {
                if (context == null) {
                    return;
                }
                if (response == null) {
                    return;
                }
                // With no holdings, 0.0 is reported at once and the response is not stored, so
                // mAccountData keeps any earlier value.
                if (response.getHold_info() == null || response.getHold_info().size() == 0) {
                    if (callBack != null) {
                        callBack.onShow(0.0, quoteListener);
                    }
                    return;
                }
                // Stored before subscribing, because upDateDyna reads the hold list for every
                // quote.
                mAccountData = response;
                List<String> symbols = new ArrayList<>();
                for (MAccountData.HoldInfoBean bean : response.getHold_info()) {
                    symbols.add(bean.getSymbol());
                }
                refreshQuote(context, symbols);
            }
        });
    }
}
