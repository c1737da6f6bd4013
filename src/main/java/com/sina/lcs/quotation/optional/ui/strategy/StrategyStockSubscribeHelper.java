/*
 * Singleton that keeps its own copy of a strategy's stock list, subscribes each stock to live
 * quotes and pushes refreshed data to one listener on the main thread. setStocks fills the list.
 * subscribeQuote then releases earlier subscriptions, builds the per-market symbol lists,
 * subscribes every stock and requests trading statuses; onPause and onResume map to unsubscribe
 * and subscribe. Incoming quotes and status responses edit the held models in place, then post
 * either the whole list or the single changed model, depending on isSun. setStocks and
 * updateAdapterList are synchronized on the instance because both touch the shared list.
 */
package com.sina.lcs.quotation.optional.ui.strategy;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.asocket.MessageListener;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class StrategyStockSubscribeHelper {
    private static StrategyStockSubscribeHelper Instance;
    private SubArrayNew mSubArray;
    private SubArrayNew mIndexSubArray;
    private int stockType;

    public static final int STOCK_TYPE_CN = 1;
    public static final int STOCK_TYPE_HK = 2;
    public static final int STOCK_TYPE_US = 3;

    private String TAG = "StrategyStockHelper";
    private ArrayList<MOptionalModel> stocks = null;//动态股票
    private boolean isSun = false;
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<OnUpdatePriceListener>();
    private boolean isDataChange = true;

    /**
     * Market and instrument pairs passed to subscribeDyna, kept so that unSubscribeQuote can
     * release exactly what was subscribed.
     */
    private HashSet<String[]> subscribedParams = new HashSet<>();

    public static StrategyStockSubscribeHelper getInstance() {
        if (Instance == null) {
            synchronized (StrategyStockSubscribeHelper.class) {
                if (Instance == null) {
                    Instance = new StrategyStockSubscribeHelper();
                }
            }
        }
        return Instance;
    }

    /**
     * Requests statuses for a comma-joined symbol string. A null or empty response leaves the
     * models unchanged and posts nothing. On error, the current list is still posted, so listeners
     * redraw with the data they already have.
     */
    private void getStockStatus(String symbols) {
        IMOptStockImpl.getOptionStockController().getStockInfo(symbols).subscribe(new ConsumerResult<List<NStockStatus>>() {
            @Override
            public void accept(List<NStockStatus> data) {
                if (data == null || data.size() <= 0) {
                    return;
                }
                updateStockStatusList(data);
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                if (stocks != null && stocks.size() > 0) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpdatePrice(stocks);
                        }
                    });
                }
                String dataStatus = "message=" + message;
            }
        });
    }

    /**
     * Each incoming quote is applied only while a non-empty list is held; failures are ignored.
     */
    MessageListener mQuoteListener = new MessageListener() {
        @Override
        public void onProcess(int i, AQuote aQuote) {
            String result = "==========mQuoteListener result=" + aQuote;

            if (stocks != null && stocks.size() > 0) {
                updateAdapterList(aQuote);
            }
        }

        @Override
        public void onFailure(Throwable throwable) {

        }
    };

    /**
     * Both notifiers skip null entries and run on whichever thread calls them; their callers post
     * them to the main thread.
     */
    private void onUpdateItemPrice(MOptionalModel optionalModel) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners
            ) {
                if (onUpdatePriceListener != null) {
                    onUpdatePriceListener.onItemUpdatePrice(optionalModel);
                }
            }
        }
    }

    private void onUpdatePrice(List<MOptionalModel> stocks) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners
            ) {
                if (onUpdatePriceListener != null) {
                    onUpdatePriceListener.onUpdatePrice(stocks);
                }
            }
        }
    }

    public void onPause() {
        unSubscribeQuote();
    }

    public void onResume() {
        subscribeQuote();
    }

    /**
     * Builds mSubArray from the held list, grouped by stock type. Nulls, entries of other types
     * and empty CN or HK symbols are skipped. HK symbols are upper-cased and then get a lower-case
     * prefix, so "Hk00700" becomes "hk00700". US symbols change too: ".DIA" becomes "dia",
     * "CWBR.WSA" becomes "CWBRwsa" and "aapl" becomes "AAPL".
     */
    private void prepareJson() {
        if (stocks == null || stocks.size() == 0)
            return;

        List<String> stocks_cn = new ArrayList<>();
        List<String> stocks_hk = new ArrayList<>();
        List<String> stocks_us = new ArrayList<>();
        for (int i = 0; i < stocks.size(); i++) {
            MOptionalModel optionalModel = stocks.get(i);
            if (optionalModel == null) {
                continue;
            }
            if (optionalModel.getStockType() == STOCK_TYPE_CN) {
                String tempSymbol = optionalModel.getSymbol();
                if (!TextUtils.isEmpty(tempSymbol)){
                    stocks_cn.add(tempSymbol);
                }
            } else if (optionalModel.getStockType() == STOCK_TYPE_HK) {
                String tempSymbol = optionalModel.getSymbol();
                if (!TextUtils.isEmpty(tempSymbol)) {
                    stocks_hk.add(tempSymbol.toUpperCase().replace("HK", "hk"));
                }
            } else if (optionalModel.getStockType() == STOCK_TYPE_US) {
                String mySymbol = optionalModel.getSymbol();
                if (mySymbol.startsWith("."))//.DIA
                    stocks_us.add(mySymbol.substring(1).toLowerCase());
                else if (mySymbol.contains("."))//CWBR.WSA or CWBR
                {
                    String[] syms = mySymbol.split("\\.");
                    String aa = "";
                    if (syms.length > 1)
                        aa = syms[1].toLowerCase();

                    mySymbol = syms[0].toUpperCase() + aa;

                    stocks_us.add(mySymbol);
                } else {
                    stocks_us.add(mySymbol.toUpperCase());
                }
            }
        }
        SubArrayNew.SubAryBean subBean = new SubArrayNew.SubAryBean();
        subBean.setCn(stocks_cn);
        subBean.setHk(stocks_hk);
        subBean.setUs(stocks_us);

        mSubArray = new SubArrayNew();
        mSubArray.setSubAry(subBean);
    }

    public StrategyStockSubscribeHelper setIsSun(boolean isSun) {
        this.isSun = isSun;
        return this;
    }

    /**
     * Both setters keep a single listener: a non-null one replaces all others, while null
     * removes them all.
     */
    public StrategyStockSubscribeHelper setOnUpdateItemPriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        return setOnUpdatePriceListener(onUpdatePriceListener);
    }

    public StrategyStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        onUpdatePriceListeners.clear();
        if (onUpdatePriceListener != null) {
            onUpdatePriceListeners.add(onUpdatePriceListener);
        }
        return this;
    }

    public StrategyStockSubscribeHelper setStockType(int stockType) {
        this.stockType = stockType;
        return this;
    }

    /**
     * Copies the elements into a list owned by the helper, so later changes to the caller's list
     * do not reach it; null is treated as empty and clears the held list.
     */
    public synchronized StrategyStockSubscribeHelper setStocks(ArrayList<MOptionalModel> stocks) {
        if (this.stocks == null)
            this.stocks = new ArrayList<>();
        if (stocks == null)
            stocks = new ArrayList<>();

        this.stocks.clear();
        this.stocks.addAll(stocks);
        return this;
    }

    public void subscribeQuote() {
        // Releasing first means a second call, or onResume after an earlier subscribe, leaves no
        // old pairs subscribed alongside the new ones.
        unSubscribeQuote();

        prepareJson();

        //userStocks订阅
        if (stocks != null && !stocks.isEmpty()) {
            for (MOptionalModel model : stocks) {
                // Type 0 symbols carry market and instrument together: the letters form the market
                // and the digits the instrument, so "sh600000" subscribes "sh" and "600000". Other
                // types subscribe only when both of their own fields are set.
                if (model.getStockType() == 0) {
                    String mMarket = model.getSymbol().replaceAll("[0-9]", "");
                    String mInstrument = model.getSymbol().replaceAll("[a-zA-Z]", "");

                    subscribedParams.add(new String[]{mMarket, mInstrument});
                    QuotationApi.getInstance().subscribeDyna(mMarket, mInstrument);

                } else {
                    //非原始类型，有自己的 market 和 instrument
                    if (!TextUtils.isEmpty(model.market) && !TextUtils.isEmpty(model.instrument)) {
                        subscribedParams.add(new String[]{model.market, model.instrument});
                        QuotationApi.getInstance().subscribeDyna(model.market, model.instrument);
                    }
                }
            }
        }

        StringBuilder builders = new StringBuilder();
        // Symbols are joined as "sh600000,hk00700"; an empty string, as before any setStocks,
        // means no status request is made.
        for (int i = 0; stocks != null && i < stocks.size(); i++) {
            builders.append(stocks.get(i).getSymbol());
            builders.append(i + 1 == stocks.size() ? "" : ",");
        }
        if (TextUtils.isEmpty(builders.toString()))
            return;
        getStockStatus(builders.toString());
    }

    /**
     * Unsubscribes every stored pair that has at least two elements and then empties the set; with
     * nothing stored it does nothing.
     */
    public void unSubscribeQuote() {
        if (!subscribedParams.isEmpty()) {
            for (String[] strings : subscribedParams) {
                if(strings != null && strings.length >= 2) {
                    QuotationApi.getInstance().unsubscribeDyna(strings[0], strings[1]);
                }
            }
            subscribedParams.clear();
        }
    }

    /**
     * Finds the first model whose lower-cased symbol, with dots removed, equals the lower-cased
     * quote id, then rewrites that model's price fields from the quote. Example: a last price of
     * 11 and a previous close of 10 give a change of 1 and a rate of 0.1, stored as 10 percent. A
     * previous close of 0 yields a rate of 0 instead of dividing by zero.
     */
    private synchronized void updateAdapterList(AQuote aQuote) {
        if (stocks == null || stocks.size() <= 0 || aQuote == null) {
            return;
        }

        MOptionalModel optionalModel = null;

        // pos advances in step with i, so after the loop it equals the list size exactly when no
        // model matched, and the method then returns without notifying.
        int pos = 0;
        for (int i = 0; i < stocks.size(); i++) {
            optionalModel = stocks.get(pos);
            if (optionalModel == null || TextUtils.isEmpty(optionalModel.getSymbol())) {
                pos++;
                continue;
            }
            String curQuoteId = aQuote.quoteId.toLowerCase();
            String mSymbol = optionalModel.getSymbol().toLowerCase();
            if (mSymbol.contains(".")) {
                mSymbol = mSymbol.replace(".", "");
            }

            if (curQuoteId.equals(mSymbol)) {
                optionalModel.setCur_price("" + NumberUtil.formatWithTwoDecimal(aQuote.LsPri));

                double drift_rate_u = aQuote.PreClPri == 0 ? 0 : (aQuote.LsPri - aQuote.PreClPri) / aQuote.PreClPri;
                double drift_date_u = aQuote.LsPri - aQuote.PreClPri;
                optionalModel.setDrift_rate("" + NumberUtil.formatWithTwoDecimal(drift_rate_u * 100));
                optionalModel.setDrift_date("" + NumberUtil.formatWithTwoDecimal(drift_date_u));
                optionalModel.setAll_rate("" + aQuote.TotVal);
                optionalModel.setPre_cl_pri("" + NumberUtil.formatWithTwoDecimal(aQuote.PreClPri));
                break;
            }
            pos++;
        }
        if (pos >= stocks.size()) return;


        // isSun selects whether listeners get the whole list or only the matched model.
        final MOptionalModel finalOptionalModel = optionalModel;
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isSun) {
                    onUpdatePrice(stocks);
                } else {
                    onUpdateItemPrice(finalOptionalModel);
                }
            }
        });
    }

    /**
     * Copies score and score type onto each model whose symbol equals a score's symbol, skipping
     * empty symbols and models with itemType 0. The full list is posted to listeners even when
     * nothing matched or the input was null.
     */
    private void updateAdapterScoreList(List<MStockScore> stockList) {
        if (stocks != null && stocks.size() > 0 && stockList != null) {
            for (int p = 0; p < stocks.size(); p++) {
                for (MStockScore optionalScore : stockList) {
                    if (TextUtils.isEmpty(optionalScore.getSymbol())) {
                        continue;
                    }
                    if (TextUtils.isEmpty(stocks.get(p).getSymbol())) {
                        continue;
                    }
                    if (stocks.get(p).itemType == 0) {
                        continue;
                    }
                    if (optionalScore.getSymbol().equals(stocks.get(p).getSymbol())) {
                        stocks.get(p).setScore(optionalScore.getScore());
                        stocks.get(p).setScoreType(optionalScore.getType());
                    }
                }
            }
        }

        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });
    }

    /**
     * 更新股票状态
     */
    private void updateStockStatusList(List<NStockStatus> stockList) {
        // Same matching as updateAdapterScoreList, but it stores the whole status object on the
        // model; when a symbol appears twice in the response, the later entry wins.
        if (stocks != null && stocks.size() > 0 && stockList != null) {
            for (int p = 0; p < stocks.size(); p++) {
                for (NStockStatus optionalScore : stockList) {
                    if (TextUtils.isEmpty(optionalScore.getSymbol())) {
                        continue;
                    }
                    if (TextUtils.isEmpty(stocks.get(p).getSymbol())) {
                        continue;
                    }
                    if (stocks.get(p).itemType == 0) {
                        continue;
                    }
                    if (optionalScore.getSymbol().equals(stocks.get(p).getSymbol())) {
                        stocks.get(p).setStock_status(optionalScore);
                    }
                }
            }
        }

        // Listeners are always reached through the main-thread handler, whatever thread delivered
        // the response.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });
    }

    /**
     * 策略股票行情监听回调
     */
    public interface OnUpdatePriceListener {
        /**
         * Receives the helper's own list, not a copy, after statuses arrive, after a status error,
         * or after a quote when isSun is true.
         */
        void onUpdatePrice(List<MOptionalModel> stocks);

        /**
         * Receives only the model that a quote just updated; used when isSun is false.
         */
        void onItemUpdatePrice(MOptionalModel optionalModel);
    }

    public interface OnUpdateIndexPriceListener {
        void onUpdateIndexPrice(AQuote aQuote);
    }
}
