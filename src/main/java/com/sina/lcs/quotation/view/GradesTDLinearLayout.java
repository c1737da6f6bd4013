/*
 * Shows a five-level order book of five bid rows and five ask rows, each row a price view and a
 * volume view. setData stores the market, instrument and the four lists, resolves a base price
 * through getPrePrice, and then fills every row. Missing levels get a zero price or a "--" volume.
 * The base price comes from GlobalCommonStockCache. On a miss it is 0 for this draw, and an
 * observer registered with the cache later stores the price and calls setData again with the
 * stored lists. Switching to another market or instrument resets the base and drops the pending
 * observer, so a late callback for the old instrument does nothing.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

/**
 * 时宜分档图控件
 */
public class GradesTDLinearLayout extends LinearLayout {
    /**
     * When true, setItemPrice uses 3 price decimals instead of 2. It is read at draw time, so a
     * change shows only on the next setData.
     */
    private boolean isHKorUS = false;
    private NumberTextView tvSellPrice5;
    private NumberTextView tvSellPrice4;
    private NumberTextView tvSellPrice3;
    private NumberTextView tvSellPrice2;
    private NumberTextView tvSellPrice;
    private NumberTextView tvSellVolume5;
    private NumberTextView tvSellVolume4;
    private NumberTextView tvSellVolume3;
    private NumberTextView tvSellVolume2;
    private NumberTextView tvSellVolume;
    private NumberTextView tvBuyPrice;
    private NumberTextView tvBuyPrice2;
    private NumberTextView tvBuyPrice3;
    private NumberTextView tvBuyPrice4;
    private NumberTextView tvBuyPrice5;
    private NumberTextView tvBuyVolume;
    private NumberTextView tvBuyVolume2;
    private NumberTextView tvBuyVolume3;
    private NumberTextView tvBuyVolume4;
    private NumberTextView tvBuyVolume5;

    /**
     * These are the lists last passed to setData, kept so the cache observer can redraw with them.
     * They are assigned by reference, so later changes by the caller are seen on that redraw.
     */
    private List<Double> bidPrices;
    private List<Double> askPrices;

    private List<Long> bidVolume;
    private List<Long> askVolume;
    private String market;
    private String instrument;

    /**
     * The base price handed to DataHelper.setNum for each price. 0 means not yet known, and it is
     * reset to 0 whenever the market or instrument changes.
     */
    private double prePrice = 0;

    /**
     * The single observer waiting on the cache, or null. Callbacks compare themselves with this
     * field, so clearing or replacing it makes an earlier observer do nothing.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver pendingObserver;

    public GradesTDLinearLayout(Context context) {
        this(context, null);
    }

    public GradesTDLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradesTDLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        // The layout must be inflated into this view first, because every findViewById below looks
        // up ids inside it.
        inflate(context, R.layout.linear_layout_td_grades, this);
        setBackgroundResource(R.drawable.bg_td_grades);

        tvSellPrice5 = findViewById(R.id.tv_sell_price5);
        tvSellPrice4 = findViewById(R.id.tv_sell_price4);
        tvSellPrice3 = findViewById(R.id.tv_sell_price3);
        tvSellPrice2 = findViewById(R.id.tv_sell_price2);
        tvSellPrice = findViewById(R.id.tv_sell_price);
        tvSellVolume5 = findViewById(R.id.tv_sell_volume5);
        tvSellVolume4 = findViewById(R.id.tv_sell_volume4);
        tvSellVolume3 = findViewById(R.id.tv_sell_volume3);
        tvSellVolume2 = findViewById(R.id.tv_sell_volume2);
        tvSellVolume = findViewById(R.id.tv_sell_volume);
        tvBuyPrice = findViewById(R.id.tv_buy_price);
        tvBuyPrice2 = findViewById(R.id.tv_buy_price2);
        tvBuyPrice3 = findViewById(R.id.tv_buy_price3);
        tvBuyPrice4 = findViewById(R.id.tv_buy_price4);
        tvBuyPrice5 = findViewById(R.id.tv_buy_price5);
        tvBuyVolume = findViewById(R.id.tv_buy_volume);
        tvBuyVolume2 = findViewById(R.id.tv_buy_volume2);
        tvBuyVolume3 = findViewById(R.id.tv_buy_volume3);
        tvBuyVolume4 = findViewById(R.id.tv_buy_volume4);
        tvBuyVolume5 = findViewById(R.id.tv_buy_volume5);
    }

    /**
     * Returns the cached base once it is above 0.0001. Otherwise it asks GlobalCommonStockCache.
     * On a cache miss it returns 0 and registers an observer unless one is already waiting.
     * When a valid price arrives, the observer stores it and redraws using the lists last passed
     * to setData.
     */
    private double getPrePrice(String market, String instrument) {
        if (prePrice > 0.0001) {
            return prePrice;
        }
        // This local shadows the field. The field is updated only in the else branch or by the
        // observer.
        Double prePrice = GlobalCommonStockCache.getInstance().getPreSettlementPrice(market, instrument);
        if (prePrice == null) {
            // At most one observer waits per instrument, so repeated draws during a cache miss
            // just return 0 without registering another.
            if (pendingObserver != null) {
                return 0;
            }
            GlobalCommonStockCache.getInstance().addObservable(pendingObserver = new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo info) {
                    // This observer is stale when setData switched instrument (nulling the field)
                    // or a newer observer replaced it, so it updates nothing.
                    if (GradesTDLinearLayout.this.pendingObserver != this) {
                        return false;
                    }
                    if (MCommonStockInfo.IsValidPrice(info.getPreSettlementPrice())) {
                        GradesTDLinearLayout.this.pendingObserver = null;
                        GradesTDLinearLayout.this.prePrice = info.getPreSettlementPrice();
                        // The market and instrument are the same, so setData skips its reset and
                        // getPrePrice returns the freshly stored price.
                        setData(market, instrument, bidPrices, askPrices, bidVolume, askVolume);
                        return false;
                    }
                    // Returns true only while the cached price is still invalid. Both the stale
                    // and the success paths return false.
                    return true;
                }
            });
            return 0;
        } else {
            this.prePrice = prePrice;
            return this.prePrice;
        }
    }

    /**
     * Index i maps to the (i+1)-th buy price view, with 0 being the unnumbered tvBuyPrice. Any
     * index outside 0–4 gives null. The three getters below follow the same mapping.
     */
    private TextView getTvBuyPrice(int i) {
        switch (i) {
            case 0:
                return tvBuyPrice;
            case 1:
                return tvBuyPrice2;
            case 2:
                return tvBuyPrice3;
            case 3:
                return tvBuyPrice4;
            case 4:
                return tvBuyPrice5;
            default:
                return null;
        }
    }

    private TextView getTvBuyVolume(int i) {
        switch (i) {
            case 0:
                return tvBuyVolume;
            case 1:
                return tvBuyVolume2;
            case 2:
                return tvBuyVolume3;
            case 3:
                return tvBuyVolume4;
            case 4:
                return tvBuyVolume5;
            default:
                return null;
        }
    }

    private TextView getTvSellPrice(int i) {
        switch (i) {
            case 0:
                return tvSellPrice;
            case 1:
                return tvSellPrice2;
            case 2:
                return tvSellPrice3;
            case 3:
                return tvSellPrice4;
            case 4:
                return tvSellPrice5;
            default:
                return null;
        }
    }

    private TextView getTvSellVolume(int i) {
        switch (i) {
            case 0:
                return tvSellVolume;
            case 1:
                return tvSellVolume2;
            case 2:
                return tvSellVolume3;
            case 3:
                return tvSellVolume4;
            case 4:
                return tvSellVolume5;
            default:
                return null;
        }
    }

    private void setItemPrice(double pre, TextView textView, double price) {
        // The digit count is 3 or 2, depending on isHKorUS. pre is 0 while the base price is still
        // unknown.
        DataHelper.setNum(textView, textView, price, isHKorUS ? 3 : 2, pre, true, 1, 0, 2);
    }

    private void setItemVolume(TextView textView, long volume) {
        // A negative volume is the marker setData passes for a missing level, and it is shown as
        // "--". The text color is tab_trade in every case.
        if (volume < 0) {
            textView.setText("--");
        } else {
            DataHelper.setFormatBigNum(textView, volume, 0);
        }
        textView.setTextColor(getResources().getColor(R.color.tab_trade));
    }

    /**
     * 设置数据
     *
     * @param bidPrices 买入价的价格
     * @param askPrices 卖出价的价格
     * @param bidVolume 买入价对应的数量
     * @param askVolume 卖出价对于的数量
     */
    public void setData(String market, String instrument, List<Double> bidPrices, List<Double> askPrices,
                        List<Long> bidVolume, List<Long> askVolume) {
        // TextUtils.equals treats two nulls as equal. On the first call this.market is null, so
        // any non-null market triggers the reset.
        if (!TextUtils.equals(this.market, market) || !TextUtils.equals(this.instrument, instrument)) {
            prePrice = 0;
            pendingObserver = null;
        }
        this.market = market;
        this.instrument = instrument;
        this.bidPrices = bidPrices;
        this.bidVolume = bidVolume;
        this.askPrices = askPrices;
        this.askVolume = askVolume;

        // The result is written back into the field, so a miss stores 0, which still means unknown
        // on the next call.
        prePrice = getPrePrice(market, instrument);

        // Exactly five levels are always drawn, so every list must be non-null. For example, if
        // bidPrices has 3 entries, levels 3 and 4 get price 0.
        for (int i = 0; i < 5; i++) {
            if (i >= bidPrices.size()) {
                setItemPrice(prePrice, getTvBuyPrice(i), 0);
            } else {
                setItemPrice(prePrice, getTvBuyPrice(i), bidPrices.get(i));
            }
        }

        // Missing volume levels get -1, which setItemVolume renders as "--".
        for (int i = 0; i < 5; i++) {
            if (i >= bidVolume.size()) {
                setItemVolume(getTvBuyVolume(i), -1);
            } else {
                setItemVolume(getTvBuyVolume(i), bidVolume.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= askPrices.size()) {
                setItemPrice(prePrice, getTvSellPrice(i), 0);
            } else {
                setItemPrice(prePrice, getTvSellPrice(i), askPrices.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= askVolume.size()) {
                setItemVolume(getTvSellVolume(i), -1);
            } else {
                setItemVolume(getTvSellVolume(i), askVolume.get(i));
            }
        }
    }

    /**
     * Takes effect on the next setData, since the rows are not redrawn here.
     */
    public void setHKorUS(boolean HKorUS) {
        this.isHKorUS = HKorUS;
    }
}
