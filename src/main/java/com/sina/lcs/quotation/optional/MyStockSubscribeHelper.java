/*
 * Keeps a watch list of stocks updated with live quotes and pushes the results to registered
 * listeners. setStocks supplies the list. subscribeQuote then requests status info for every
 * symbol through IMOptStockImpl and subscribes each stock to quote pushes. The listener registered
 * with GlobalCommonStockCache receives those pushes, updates the matching entry's price fields on
 * the network pool, and posts it to listeners on the main thread. onResume and onPause control
 * whether pushes are handled, and unSubscribeQuote cancels the per-stock subscriptions. The list,
 * flags and listeners are instance state touched from the network pool, the main thread and the
 * push callbacks.
 */
package com.sina.lcs.quotation.optional;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.enums.SocketMsgType;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.ArrayList;
import java.util.List;

public class MyStockSubscribeHelper {

    /**
     * Listeners receive either the whole list or one changed entry. Most calls are posted through
     * the main-thread executor, but in the isSun path and the unchanged-list path of
     * subscribeQuote, onUpdatePrice runs on the calling thread.
     */
    public interface OnUpdatePriceListener {
        void onUpdatePrice(List<MOptionalModel> stocks);

        void onItemUpdatePrice(MOptionalModel stocks);
    }

    public interface OnUpdateIndexPriceListener {
        void onUpdateIndexPrice(VMDyna mStockInfo);
    }

    private String TAG = MyStockSubscribeHelper.class.getSimpleName();
    /**
     * Set by onResume and cleared by onPause. While it is false, incoming quote pushes are
     * dropped.
     */
    private boolean isSubscribed = false;
    private ArrayList<MOptionalModel> stocks = null;
    /**
     * When true, each quote push re-sends the whole list to listeners instead of updating a single
     * entry.
     */
    private boolean isSun = false;
    public static final int STOCK_TYPE_CN = 0x01;
    public static final int STOCK_TYPE_HK = 0x02;
    public static final int STOCK_TYPE_US = 0x03;
    public static final int STOCK_TYPE_TD = 0x05;
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<>();
    /**
     * The value 0 is the only one with special handling here. With 0, setStocks copies the new
     * list and subscribeQuote always resubscribes.
     */
    private int stockType;
    private OnUpdateIndexPriceListener onUpdateIndexPriceListener = null;
    private String indexMarket;
    private String indexCode;
    /**
     * Set by setStocks. When true, subscribeQuote resubscribes even if stockType is not 0.
     */
    private boolean isDataChange = true;
    private static MyStockSubscribeHelper Instance;
    private static final Object object = new Object();

    public MyStockSubscribeHelper() {
        // Field initializers run before the constructor body, so onUpdateCommonStockInfoListener
        // is already assigned here even though it is declared further down. Every instance
        // registers its own listener, not just the shared one.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
    }

    /**
     * Lazily builds one shared instance. The second null check inside the lock stops two racing
     * threads from both constructing it.
     */
    public static MyStockSubscribeHelper getInstance() {
        if (Instance == null) {
            synchronized (MyStockSubscribeHelper.class) {
                if (Instance == null) {
                    Instance = new MyStockSubscribeHelper();
                }
            }
        }
        return Instance;
    }

    /**
     * 描述： 获取停牌信息，收盘信息
     */
    private void getStockStatus(String symbols) {
        //获取停盘信息，收盘信息
        IMOptStockImpl.getOptionStockController().getStockInfo(symbols).subscribe(new ConsumerResult<List<NStockStatus>>() {
            @Override
            public void accept(List<NStockStatus> nStockStatuses) {
                // A null or empty status list leaves the display untouched. A non-empty one
                // updates stocks and then refreshes listeners.
                if (nStockStatuses != null && nStockStatuses.size() > 0) {
                    updateStockStatusList(nStockStatuses);
                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String e) {
                //刷新自选股显示
                if (stocks != null && stocks.size() != 0) {
                    // On failure the current list is still posted to listeners on the main thread,
                    // so the prices already held stay shown.
                    MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            onUpdatePrice(stocks);
                        }
                    });
                }
            }
        });
    }

    /**
     * Entry point for quote pushes. Checks run in order: a last price of 0, a paused helper, or an
     * empty list each make it return without doing anything.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoWithMsgTypeListener onUpdateCommonStockInfoListener = new GlobalCommonStockCache.OnUpdateCommonStockInfoWithMsgTypeListener() {

        @Override
        public void onUpdate(String market, String code, final MCommonStockInfo info, SocketMsgType type) {
            String logMessage = "自选行情接收数据:msgType:" + type.name() + "," + market + ",code:" + code + ",price:" + info.getLastPrice();
            if (info.getLastPrice() == 0) {
                return;
            }
            if (!isSubscribed) {
                return;
            }
            if (stocks == null || stocks.size() == 0) {
                return;
            }
            // In this mode the list goes to listeners on the thread that delivered the push, with
            // no per-entry update.
            if (isSun) {
                onUpdatePrice(stocks);
            } else {
                // Matching and formatting run on the network pool, and updateAdapterList posts its
                // result back to the main thread.
                MyStockExecutors.getInstance().netWorkIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapterList(info);
                    }
                });
            }
        }
    };

    /**
     * 描述：更新当前item列表数据
     */
    private void updateAdapterList(MCommonStockInfo stockInfo) {
        if (stockInfo == null) return;
        // Stocks are matched on market plus instrument, each lowercased and then joined. For
        // example, market AB with instrument Cd becomes abcd on both sides.
        String reqParamMarket = stockInfo.getReqParamMarket();
        String reqParamInstrument = stockInfo.getReqParamInstrument();
        double lastPrice = stockInfo.getLastPrice();
        MOptionalModel stockData = null;
        // 在副本上遍历
        ArrayList<MOptionalModel> list = new ArrayList<>();
        try {
            // The copy holds the same element objects, so the setters below change the entries of
            // stocks itself.
            list.addAll(stocks);
        } catch (Exception e) {
            // stocks 为空时继续，列表保持为空
        }
        for (int i = 0; i < list.size(); i++) {
            stockData = list.get(i);
            // List entries with an empty market or instrument are skipped. A push with empty
            // request parameters matches nothing.
            if (stockData == null || TextUtils.isEmpty(stockData.market) || TextUtils.isEmpty(stockData.instrument) || TextUtils.isEmpty(reqParamMarket) || TextUtils.isEmpty(reqParamInstrument))
                continue;
            String marketAndInstrument = reqParamMarket.toLowerCase() + reqParamInstrument.toLowerCase();
            String marketInstrumentInList = stockData.market.toLowerCase() + stockData.instrument.toLowerCase();
            if (marketAndInstrument.equals(marketInstrumentInList)) {
                String curPrice = "" + NumberUtil.formatWithTwoDecimal(lastPrice);
                // Returns without notifying anyone when the formatted price equals what the entry
                // already shows, or when formatting yields an empty string, "null" or "0.0".
                if (!TextUtils.isEmpty(stockData.getCur_price()) && stockData.getCur_price().equals(curPrice) || TextUtils.isEmpty(curPrice) || curPrice.equals("null") || curPrice.equals("0.0")) {
                    return;
                }
                stockData.setCur_price(curPrice);
                double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
                double textDecimalPrice = lastPrice - prePrice;
                // A previous close of 0 gives a ratio of 0 instead of dividing by zero. For
                // example, a last price of 10.5 with a previous close of 10 gives a change of 0.5
                // and a rate of 0.05*100 = 5, before two-decimal formatting.
                double plateRatio = prePrice == 0 ? 0 : (lastPrice - prePrice) / prePrice;
                stockData.setDrift_rate("" + NumberUtil.formatWithTwoDecimal(plateRatio * 100));
                stockData.setDrift_date("" + NumberUtil.formatWithTwoDecimal(textDecimalPrice));
                // all_rate receives the dyna volume, or "0" when the push carries no dyna data.
                stockData.setAll_rate(stockInfo.getDyna() == null ? "0" : (stockInfo.getDyna().getVolume() + ""));
                stockData.setPre_cl_pri("" + NumberUtil.formatWithTwoDecimal(prePrice));
                // Stops at the first match, so a stock listed twice has only its first entry
                // updated.
                break;
            }
        }
        final MOptionalModel finalOptionalModel = stockData;
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                onUpdateItemPrice(finalOptionalModel);
            }
        });
    }

    private void onUpdateItemPrice(final MOptionalModel optionalModel) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners) {
                if (onUpdatePriceListener != null)
                    onUpdatePriceListener.onItemUpdatePrice(optionalModel);
            }
        }
    }

    private void onUpdatePrice(List<MOptionalModel> stocks) {
        // Null listeners are skipped here. They can be present because the listener setters append
        // null without clearing the list.
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners) {
                if (onUpdatePriceListener != null)
                    onUpdatePriceListener.onUpdatePrice(stocks);
            }
        }
    }

    /**
     * Sets a status only on entries whose itemType is not 0 and whose symbol equals a status
     * symbol exactly. Every stock is checked against every status, so the cost is the number of
     * stocks times the number of statuses. The full list is then posted to listeners on the main
     * thread, whether or not anything matched.
     */
    private void updateStockStatusList(final List<NStockStatus> statusList) {
        if (stocks != null && stocks.size() > 0 && statusList != null) {
            for (int i = 0; i < stocks.size(); i++) {
                for (NStockStatus it : statusList) {
                    if (!TextUtils.isEmpty(it.getSymbol()) && !TextUtils.isEmpty(stocks.get(i).getSymbol()) && stocks.get(i).itemType != 0 && it.getSymbol().equals(stocks.get(i).getSymbol())) {
                        stocks.get(i).setStock_status(it);
                    }
                }
            }
        }
        MyStockExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });

    }

    private void updateIndexPrice(VMDyna stockInfo) {
        if (onUpdateIndexPriceListener != null)
            onUpdateIndexPriceListener.onUpdateIndexPrice(stockInfo);
    }

    /**
     * Pushes that arrive after this call are dropped until onResume. The quote subscriptions
     * themselves remain in place.
     */
    public void onPause() {
        isSubscribed = false;
    }

    public void onResume() {
        isSubscribed = true;
    }

    /**
     * Only stores the two values and returns this for chaining.
     */
    public MyStockSubscribeHelper setIndexMarketAndSymbol(String market, String instrument) {
        this.indexMarket = market;
        this.indexCode = instrument;
        return this;
    }

    public MyStockSubscribeHelper setIsSun(boolean isSun) {
        this.isSun = isSun;
        return this;
    }

    public MyStockSubscribeHelper setOnUpdateIndexPriceListener(OnUpdateIndexPriceListener onUpdateIndexPriceListener) {
        this.onUpdateIndexPriceListener = onUpdateIndexPriceListener;
        return this;
    }


    /**
     * A non-null listener replaces all registered ones. A null is appended without clearing, so
     * earlier listeners stay registered. setOnUpdatePriceListener below behaves the same way.
     */
    public MyStockSubscribeHelper setOnUpdateItemPriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        if (onUpdatePriceListener != null)
            this.onUpdatePriceListeners.clear();
        this.onUpdatePriceListeners.add(onUpdatePriceListener);
        return this;
    }

    public MyStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        if (onUpdatePriceListener != null)
            this.onUpdatePriceListeners.clear();
        this.onUpdatePriceListeners.add(onUpdatePriceListener);
        return this;
    }

    public MyStockSubscribeHelper setStockType(int stockType) {
        this.stockType = stockType;
        return this;
    }

    /**
     * isDataChange is computed from the old list before any copying. With 3 held and 5 given it is
     * true, with 5 held and 3 given it is false, and with an empty old list it is always true. A
     * null argument counts as an empty list. The contents are copied into stocks only when
     * stockType is 0, so the caller's list object itself is never kept.
     */
    public MyStockSubscribeHelper setStocks(ArrayList<MOptionalModel> stock) {
        if (stock == null) stock = new ArrayList<>();
        if (stocks == null) stocks = new ArrayList<>();
        isDataChange = stocks.isEmpty() || stocks.size() < stock.size();
        if (stockType == 0) {
            stocks.clear();
            stocks.addAll(stock);
        }
        return this;
    }

    public void subscribeQuote() {
        //刷新自选股显示
        if (stocks == null || stocks.size() == 0)
            return;
        // Joins the symbols with commas and no trailing comma, so three symbols A, B and C become
        // A,B,C. An empty joined string returns early. Each stock is then subscribed, and any
        // cached quote that subscribeDyna returns goes through the push listener at once, so the
        // list shows it without waiting for the next push.
        if (stockType == 0 || isDataChange) {
            StringBuilder sbBuilder = new StringBuilder();
            for (int i = 0; i < stocks.size(); i++) {
                sbBuilder.append(stocks.get(i).getSymbol()).append((i + 1 == stocks.size()) ? "" : ",");
            }
            if (TextUtils.isEmpty(sbBuilder.toString()))
                return;
            getStockStatus(sbBuilder.toString());
            //调用立即行情接口并订阅行情推送
            for (MOptionalModel stock : stocks) {
                //获取subscribe 缓存数据
                MCommonStockInfo stockInfo = QuotationApi.getInstance().subscribeDyna(stock.market, stock.instrument);
                if (stockInfo != null &&
                        onUpdateCommonStockInfoListener != null) {
                    onUpdateCommonStockInfoListener.onUpdate(stock.market, stock.instrument, stockInfo);
                }
            }
        } else {
            // With stockType not 0 and no change in size, nothing is resubscribed and listeners
            // receive the current list on the calling thread.
            onUpdatePrice(stocks);
        }
    }

    public void unSubscribeQuote() {
        //取消
        if (stocks != null && !stocks.isEmpty()) {
            // Only stocks with both market and instrument set are unsubscribed. The list itself is
            // kept, so a later subscribeQuote can resubscribe the same stocks.
            for (MOptionalModel stock : stocks) {
                if (!TextUtils.isEmpty(stock.market) && !TextUtils.isEmpty(stock.instrument)) {
                    QuotationApi.getInstance().unsubscribeDyna(stock.market, stock.instrument);
                }
            }
        }
    }
}
