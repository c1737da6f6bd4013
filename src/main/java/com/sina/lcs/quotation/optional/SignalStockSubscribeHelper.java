/*
 * Keeps live quote subscriptions and display fields in sync for one shared list of watch-list
 * stocks, MOptionalModel items. The caller sets the list and listener, then calls subscribeQuote
 * (directly or via onResume). That splits each symbol into market and instrument, subscribes
 * through QuotationApi, and records the pairs so unSubscribeQuote (or onPause) can release them.
 * Quote pushes arrive through a GlobalCommonStockCache listener; updateAdapterList writes
 * formatted price fields into the matching model. Stock status is fetched over the network for the
 * comma-joined symbols. Every refresh is posted to the main Looper, so OnUpdatePriceListener
 * callbacks run on the UI thread.
 */
package com.sina.lcs.quotation.optional;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.utils.NumberUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * A process-wide singleton, so the stock list, subscriptions and listeners are shared by every
 * caller of getInstance().
 */
public class SignalStockSubscribeHelper
{
    public static final int STOCK_TYPE_CN = 1;// 	A stock
    public static final int STOCK_TYPE_HK = 2;//   HK stock
    public static final int STOCK_TYPE_US = 3;//   US stock
    private String TAG = "SignalStockHelper";

    private int stockType;
    /**
     * Holds a private copy filled by setStocks; models inside are mutated in place by the update
     * methods.
     */
    private ArrayList<MOptionalModel> stocks = null;
    /**
     * When true, each price push notifies listeners with the whole list; otherwise only the
     * changed item is passed.
     */
    private boolean isSun = false;

    private SubArrayNew mIndexSubArray;
    private SubArrayNew mSubArray;

    /**
     * Bound to the main Looper, so callbacks posted through it reach listeners on the UI thread
     * whatever thread the data came from.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    private static SignalStockSubscribeHelper Instance;
    private List<OnUpdatePriceListener> onUpdatePriceListeners = new ArrayList<>();

    private boolean isDataChange = true;

    /**
     * Created lazily; the inner null check under the class lock keeps two racing threads from
     * building two instances.
     */
    public static SignalStockSubscribeHelper getInstance() {
        if (Instance == null) {
            synchronized (SignalStockSubscribeHelper.class) {
                if (Instance == null) {
                    Instance = new SignalStockSubscribeHelper();
                }
            }
        }
        return Instance;
    }

    public void onCreate() {
    }

    public void onResume() {
        subscribeQuote();
    }


    public void onPause() {
        unSubscribeQuote();
    }

    public void onDestroy() {
    }


    /**
     * String[] uses identity equality, so repeated pairs are not merged. Each subscribeQuote
     * starts with unSubscribeQuote, which empties the set.
     */
    private HashSet<String[]> subscribedParams = new HashSet<>();

    public void subscribeQuote() {
        // Releasing old subscriptions first keeps a second call from leaving earlier pairs
        // subscribed and the cache listener registered twice.
        unSubscribeQuote();
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        prepareJson();
        if (stocks != null && !stocks.isEmpty()) {
            for (MOptionalModel model : stocks) {
                // For A shares, the symbol carries both parts: "sh600000" gives market "sh"
                // (digits removed) and instrument "600000" (letters removed). These are written
                // back into the model for later matching.
                if (model.getStockType() == STOCK_TYPE_CN) {
                    String market = model.getSymbol().replaceAll("[0-9]", "");
                    String instrument = model.getSymbol().replaceAll("[a-zA-Z]", "");
                    model.market = market;
                    model.instrument = instrument;
                    subscribedParams.add(new String[]{market, instrument});
                    // If subscribeDyna returns a cached snapshot, it is fed straight to the
                    // listener so the row fills in before the first push.
                    MCommonStockInfo info = QuotationApi.getInstance().subscribeDyna(market, instrument);
                    if (info != null && onUpdateCommonStockInfoListener != null) {
                        onUpdateCommonStockInfoListener.onUpdate(model.market, model.instrument, info);
                    }
                } else if (!TextUtils.isEmpty(model.market) && !TextUtils.isEmpty(model.instrument)) {
                    subscribedParams.add(new String[]{model.market, model.instrument});
                    MCommonStockInfo info = QuotationApi.getInstance().subscribeDyna(model.market, model.instrument);
                    if (info != null && onUpdateCommonStockInfoListener != null) {
                        onUpdateCommonStockInfoListener.onUpdate(model.market, model.instrument, info);
                    }
                }
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a comma-separated symbol list; for symbols a, b and c the result is "a,b,c", with
        // no trailing comma.
        for (int i = 0; stocks != null && i < stocks.size(); i++) {
            stringBuilder.append(stocks.get(i).getSymbol()).append(i + 1 == stocks.size() ? "" : ",");
        }
        // An empty or unset list skips the status request.
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            return;
        }
        getStockStatus(stringBuilder.toString());
    }


    /**
     * unsubscribe index quotes
     */
    public void unSubscribeIndexQuote() {
        if (mIndexSubArray != null) {
            String unSub = mIndexSubArray.toJson().replace("SubAry", "UnSubAry");//Order to cancel subscription
        }
    }


    /**
     * Ignores pushes for stocks not in the list. For a match, it converts the info to an AQuote
     * and updates at most one model per push.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = (market, instrument, info) -> {
        if (stocks == null || stocks.isEmpty()) {
            return;
        }
        for (MOptionalModel model : stocks) {
            if (market.equalsIgnoreCase(model.market) && instrument.equalsIgnoreCase(model.instrument)) {
                updateAdapterList(ConvertDataHelper.convertToAQuote(info));
                return;
            }
        }
    };

    public void unSubscribeQuote() {
        // Removing the cache listener first stops pushes from touching models while the pairs are
        // being released.
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        if (!subscribedParams.isEmpty()) {
            for (String[] params : subscribedParams) {
                // Arrays with fewer than two entries are skipped, not passed to unsubscribeDyna.
                if (params != null && params.length >= 2) {
                    QuotationApi.getInstance().unsubscribeDyna(params[0], params[1]);
                }
            }
            subscribedParams.clear();
        }
    }

    public SignalStockSubscribeHelper setStockType(int stockType) {
        this.stockType = stockType;
        return this;
    }

    public SignalStockSubscribeHelper setStocks(ArrayList<MOptionalModel> stocks) {

        // A null argument is treated as an empty list. The items are copied into the existing
        // internal list, so later changes to the caller's list are not seen here.
        if (stocks == null) {
            stocks = new ArrayList<>();
        }
        if (this.stocks == null) {
            this.stocks = new ArrayList<>();
        }
        this.stocks.clear();
        this.stocks.addAll(stocks);

        return this;
    }

    public SignalStockSubscribeHelper setIsSun(boolean isSun) {
        this.isSun = isSun;
        return this;
    }

    public SignalStockSubscribeHelper setOnUpdatePriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        // A non-null listener replaces all existing ones, while null removes them all.
        onUpdatePriceListeners.clear();
        if (onUpdatePriceListener != null) {
            onUpdatePriceListeners.add(onUpdatePriceListener);
        }
        return this;
    }

    public SignalStockSubscribeHelper setOnUpdateItemPriceListener(OnUpdatePriceListener onUpdatePriceListener) {
        // Same as setOnUpdatePriceListener: it also replaces any listener set before.
        return setOnUpdatePriceListener(onUpdatePriceListener);
    }

    private void getStockStatus(String symbols) {
        // Requests the status of all the joined symbols in one call and merges the reply into the
        // models.
        IMOptStockImpl.getOptionStockController().getStockInfo(symbols).subscribe(new ConsumerResult<List<NStockStatus>>() {
            @Override
            public void accept(List<NStockStatus> list) {
                // An empty or null reply changes nothing and does not notify listeners.
                if (list != null && list.size() > 0) {
                    updateStockStatusList(list);
                }
            }
        }, new ConsumerError<Throwable>() {
            @Override
            public void onError(int code, String message) {
                // On failure, listeners still get the current list, posted to the main thread, so
                // the screen refreshes without status data.
                if (stocks != null && stocks.size() > 0) {
                    mainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onUpdatePrice(stocks);
                        }
                    });
                }
                String meg = "message=" + message;
            }
        });
    }

    private void updateStockStatusList(final List<NStockStatus> statusList) {
        if (stocks != null && stocks.size() > 0 && statusList != null) {
            for (int i = 0; i < stocks.size(); i++) {
                for (NStockStatus stockStatus : statusList) {
                    // Models with itemType 0 are skipped. A status applies only when its symbol
                    // equals the model's symbol exactly, case included.
                    if (!TextUtils.isEmpty(stockStatus.getSymbol()) && !TextUtils.isEmpty(stocks.get(i).getSymbol())
                            && stocks.get(i).itemType != 0) {
                        if (stockStatus.getSymbol().equals(stocks.get(i).getSymbol())) {
                            stocks.get(i).setStock_status(stockStatus);
                        }
                    }
                }
            }
        }
        // Posts even when no model matched, so listeners always get a refresh after a successful
        // reply.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdatePrice(stocks);
            }
        });
    }

    private void updateAdapterList(final AQuote data) {
        if (stocks == null || stocks.size() <= 0 || data == null) {
            return;
        }
        int index = 0;
        MOptionalModel mOptionalModel = null;
        // index advances in step with i and is skipped only by break. After the loop, it equals
        // the matched position, or stocks.size() when nothing matched.
        for (int i = 0; i < stocks.size(); i++) {
            mOptionalModel = stocks.get(index);
            if (mOptionalModel != null && !TextUtils.isEmpty(mOptionalModel.getSymbol())) {
                // Matching is case-insensitive and ignores dots in the model's symbol; "SH.600000"
                // becomes "sh600000" and matches quoteId "sh600000".
                String quoteId = data.quoteId.toLowerCase();
                String stockCode = mOptionalModel.getSymbol().toLowerCase();
                if (stockCode.contains(".")) {
                    stockCode = stockCode.replace(".", "");
                }
                if (quoteId.equals(stockCode)) {
                    mOptionalModel.setCur_price("" + NumberUtil.formatWithTwoDecimal(data.LsPri));// Latest price
                    double drift_rate = 0.0;
                    // The zero check keeps the rate at 0.0 when there is no previous close. With
                    // LsPri 10.5 and PreClPri 10, the rate is 0.05 and the change is 0.5; 5.0 (the
                    // rate times 100) goes to the formatter.
                    if (data.PreClPri != 0) {
                        drift_rate = (data.LsPri - data.PreClPri) / (data.PreClPri);
                    }
                    double drift_date = data.LsPri - data.PreClPri;
                    mOptionalModel.setDrift_rate("" + NumberUtil.formatWithTwoDecimal((drift_rate * 100)));// Decimal reserved two digits
                    mOptionalModel.setDrift_date("" + NumberUtil.formatWithTwoDecimal(drift_date));
                    // Total value is stored unformatted, unlike the other price fields.
                    mOptionalModel.setAll_rate("" + data.TotVal);
                    mOptionalModel.setPre_cl_pri("" + NumberUtil.formatWithTwoDecimal(data.PreClPri));
                    break;
                }
            }
            index++;
        }
        // No matching model means no main-thread notification.
        if (index >= stocks.size()) return;

        // Copies the matched model into a final local, because the posted Runnable runs later and
        // needs a stable reference.
        final MOptionalModel finalOptionalModel = mOptionalModel;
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

    private void updateAdapterScoreList(final List<MStockScore> scores) {
        // Mirrors updateStockStatusList: only models with itemType not 0 and an exactly equal
        // symbol take the score and score type.
        if (stocks != null && stocks.size() > 0 && scores != null) {
            for (int i = 0; i < stocks.size(); i++) {
                for (MStockScore stockScore : scores) {
                    if (!TextUtils.isEmpty(stockScore.getSymbol()) && !TextUtils.isEmpty(stocks.get(i).getSymbol())
                            && stocks.get(i).itemType != 0) {
                        if (stockScore.getSymbol().equals(stocks.get(i).getSymbol())) {
                            stocks.get(i).setScore(stockScore.getScore());
                            stocks.get(i).setScoreType(stockScore.getType());
                        }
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
     * Delivers one changed model; reached only from updateAdapterList when isSun is false.
     */
    private void onUpdateItemPrice(MOptionalModel mOptionalModel) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners) {
                if (onUpdatePriceListener != null) {
                    onUpdatePriceListener.onItemUpdatePrice(mOptionalModel);
                }
            }
        }

    }

    /**
     * Passes the live internal list, not a copy, so listeners see later in-place changes.
     */
    private void onUpdatePrice(List<MOptionalModel> stocks) {
        if (!onUpdatePriceListeners.isEmpty()) {
            for (OnUpdatePriceListener onUpdatePriceListener : onUpdatePriceListeners) {
                if (onUpdatePriceListener != null) {
                    onUpdatePriceListener.onUpdatePrice(stocks);
                }
            }
        }
    }

    /**
     * Receives a single index quote.
     */
    public interface OnUpdateIndexPriceListener {
        void onUpdateIndexPrice(AQuote quote);
    }

    /**
     * onUpdatePrice gets the whole list, after status, error or, when isSun is set, price updates.
     * onItemUpdatePrice gets one model after a price push.
     */
    public interface OnUpdatePriceListener {
        void onUpdatePrice(List<MOptionalModel> stocks);

        void onItemUpdatePrice(MOptionalModel stock);

    }

    /**
     * Subscription list initialization
     */
    private void prepareJson() {
        // Null entries are skipped below, so a list holding only nulls yields empty market lists.
        if (stocks == null || stocks.size() == 0) {
            return;
        }
        List<String> cns = new ArrayList<String>();
        List<String> hks = new ArrayList<String>();
        List<String> uss = new ArrayList<String>();
        for (int i = 0; i < stocks.size(); i++) {
            MOptionalModel model = stocks.get(i);
            if (null == model) {
                continue;
            }

            if (model.getStockType() == STOCK_TYPE_CN) {
                String symbol = model.getSymbol();
                if (!TextUtils.isEmpty(symbol)) {
                    cns.add(symbol);
                }

            } else if (model.getStockType() == STOCK_TYPE_HK) {
                String symbol = model.getSymbol();
                if (!TextUtils.isEmpty(symbol)) {
                    // Upper-casing first makes any case of the prefix end as "hk": "Hk00700"
                    // becomes "HK00700" and then "hk00700".
                    hks.add(symbol.toUpperCase().replace("HK", "hk"));
                }

            } else if (model.getStockType() == STOCK_TYPE_US) {
                String symbol = model.getSymbol();
                String us = null;
                // ".DJI" becomes "dji". "brk.b" becomes "BRK" plus "b", giving "BRKb". A symbol
                // with no dot, such as "aapl", becomes "AAPL".
                if (symbol.startsWith(".")) {//US index codes start with "."
                    us = symbol.substring(1).toLowerCase();

                } else {
                    if (symbol.contains(".")) {
                        String[] strings = symbol.split("\\.");//split takes a regex, so the dot is escaped

                        String postfix = "";
                        if (strings.length > 1) {
                            postfix = strings[1];
                            postfix = postfix.toLowerCase();
                        }
                        us = strings[0].toUpperCase() + postfix;
                    } else {
                        us = symbol.toUpperCase();
                    }
                }
                uss.add(us);
            }
        }
        SubArrayNew.SubAryBean subAryBean = new SubArrayNew.SubAryBean();
        subAryBean.setCn(cns);
        subAryBean.setHk(hks);
        subAryBean.setUs(uss);

        // Replaces the previous subscription array each time, so it reflects only the current
        // list.
        mSubArray = new SubArrayNew();
        mSubArray.setSubAry(subAryBean);
    }
}
