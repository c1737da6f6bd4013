/*
 * Renders a five-level order book: five bid and five ask rows, each with a price view and a volume
 * view. setData stores the latest lists and works out the previous close used as the price
 * reference. It then fills every row, writing "--" where a list has fewer than five entries. The
 * previous close comes from a field cache, then from the global stock cache. If the global cache
 * has none, an observer later stores the price and calls setData again with the last stored lists.
 * A pending flag stops repeat observer registrations while one is outstanding for the current
 * instrument.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

public class GradesLinearLayout extends LinearLayout {
    private NumberTextView tvBuyPrice;
    private NumberTextView tvBuyVolume;
    private NumberTextView tvBuyPrice2;
    private NumberTextView tvBuyVolume2;
    private NumberTextView tvBuyPrice3;
    private NumberTextView tvBuyVolume3;
    private NumberTextView tvBuyPrice4;
    private NumberTextView tvBuyVolume4;
    private NumberTextView tvBuyPrice5;
    private NumberTextView tvBuyVolume5;
    private NumberTextView tvSellPrice;
    private NumberTextView tvSellVolume;
    private NumberTextView tvSellPrice2;
    private NumberTextView tvSellVolume2;
    private NumberTextView tvSellPrice3;
    private NumberTextView tvSellVolume3;
    private NumberTextView tvSellPrice4;
    private NumberTextView tvSellVolume4;
    private NumberTextView tvSellPrice5;
    private NumberTextView tvSellVolume5;
    /**
     * Last lists passed to setData, kept so the observer can redraw once the previous close
     * arrives.
     */
    private List<Double> bidPrices;
    private List<Long> bidVolume;
    private List<Double> askPrices;
    private List<Long> askVolume;
    private String market;
    private String instrument;
    /**
     * Selects three price decimals when true and two otherwise.
     */
    private boolean isHKorUS = false;
    /**
     * Cached previous close, where any value at or below 0.0001 counts as not yet known.
     */
    private double prePrice = 0d;
    /**
     * True while a cache observer is registered for the current instrument and has not yet
     * delivered a valid price.
     */
    private boolean observerPending = false;

    public GradesLinearLayout(Context context) {
        this(context, null);
    }

    public GradesLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradesLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.linear_layout_grades, this);
        tvBuyPrice = findViewById(R.id.tv_buy_price);
        tvBuyVolume = findViewById(R.id.tv_buy_amount);
        tvBuyPrice2 = findViewById(R.id.tv_buy_price2);
        tvBuyVolume2 = findViewById(R.id.tv_buy_amount2);
        tvBuyPrice3 = findViewById(R.id.tv_buy_price3);
        tvBuyVolume3 = findViewById(R.id.tv_buy_amount3);
        tvBuyPrice4 = findViewById(R.id.tv_buy_price4);
        tvBuyVolume4 = findViewById(R.id.tv_buy_amount4);
        tvBuyPrice5 = findViewById(R.id.tv_buy_price5);
        tvBuyVolume5 = findViewById(R.id.tv_buy_amount5);
        tvSellPrice = findViewById(R.id.tv_sell_price);
        tvSellVolume = findViewById(R.id.tv_sell_amount);
        tvSellPrice2 = findViewById(R.id.tv_sell_price2);
        tvSellVolume2 = findViewById(R.id.tv_sell_amount2);
        tvSellPrice3 = findViewById(R.id.tv_sell_price3);
        tvSellVolume3 = findViewById(R.id.tv_sell_amount3);
        tvSellPrice4 = findViewById(R.id.tv_sell_price4);
        tvSellVolume4 = findViewById(R.id.tv_sell_amount4);
        tvSellPrice5 = findViewById(R.id.tv_sell_price5);
        tvSellVolume5 = findViewById(R.id.tv_sell_amount5);
    }

    private double getPrePrice(String market, String instrument) {
        // A cached price above the threshold is returned without touching the global cache.
        if (prePrice > 0.0001) {
            return prePrice;
        }

        Double preClosePrice = GlobalCommonStockCache.getInstance().getPreClosePrice(market, instrument);
        // With nothing in the global cache, 0 is returned and used for this draw, and at most one
        // observer is registered until it delivers or the instrument changes.
        if (preClosePrice == null) {
            if (observerPending) {
                return 0d;
            }
            observerPending = true;

            GlobalCommonStockCache.getInstance().addObservable(new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo commonStockInfo) {
                    // If the layout has switched instruments since registration, this returns
                    // false without touching the layout.
                    if (!theSameKey(GradesLinearLayout.this.market, GradesLinearLayout.this.instrument)) {
                        return false;
                    }
                    if (MCommonStockInfo.IsValidPrice(commonStockInfo.getPreClosePrice())) {
                        GradesLinearLayout.this.observerPending = false;
                        GradesLinearLayout.this.prePrice = commonStockInfo.getPreClosePrice();
                        // Redraws with the lists stored by the latest setData, so the rows are
                        // formatted against the new reference price.
                        GradesLinearLayout.this.setData(market, instrument, bidPrices, askPrices, bidVolume, askVolume);
                        return false;
                    }

                    return true;
                }
            });

            return 0d;
        }

        // A non-null cached value is stored and returned even when it is 0. Such a value fails the
        // threshold test, so the next call asks the global cache again.
        return GradesLinearLayout.this.prePrice = preClosePrice;
    }

    public void setData(@NonNull String market,
                        @NonNull String instrument,
                        @NonNull List<Double> bidPrice,
                        @NonNull List<Double> askPrice,
                        @NonNull List<Long> bidVolume,
                        @NonNull List<Long> askVolume) {
        // A different market or instrument clears the reference price and pending flag, forcing a
        // fresh lookup. The comparison here is case-sensitive.
        if (!market.equals(this.market) || !instrument.equals(this.instrument)) {
            prePrice = 0d;
            observerPending = false;
        }
        this.market = market;
        this.instrument = instrument;
        this.bidPrices = bidPrice;
        this.bidVolume = bidVolume;
        this.askPrices = askPrice;
        this.askVolume = askVolume;
        // Looked up before the row loops, because every price row is formatted against it.
        prePrice = getPrePrice(market, instrument);
        for (int i = 0; i < 5; i++) {
            // Rows past the end of the list show "--" in the neutral gray. For example, a bid list
            // of 3 prices fills rows 0 to 2 and blanks rows 3 and 4.
            if (i >= bidPrice.size()) {
                TextView tvPrice = getTvBuyPrice(i);
                if (tvPrice != null) {
                    tvPrice.setText("--");
                    tvPrice.setTextColor(getResources().getColor(R.color.equal_gray));
                }
            } else {
                setItemPrice(prePrice, getTvBuyPrice(i), bidPrice.get(i));
            }
        }
        for (int i = 0; i < 5; i++) {
            if (i >= bidVolume.size()) {
                // -1 is the marker that setItemVolume turns into "--".
                setItemVolume(getTvBuyVolume(i), -1L);
            } else {
                setItemVolume(getTvBuyVolume(i), bidVolume.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= askPrice.size()) {
                TextView tvPrice = getTvSellPrice(i);
                if (tvPrice != null) {
                    tvPrice.setText("--");
                    tvPrice.setTextColor(getResources().getColor(R.color.equal_gray));
                }
            } else {
                setItemPrice(prePrice, getTvSellPrice(i), askPrice.get(i));
            }
        }

        for (int i = 0; i < 5; i++) {
            if (i >= askVolume.size()) {
                setItemVolume(getTvSellVolume(i), -1L);
            } else {
                setItemVolume(getTvSellVolume(i), askVolume.get(i));
            }
        }
    }

    /**
     * Maps row index 0 to 4 to its view, and any other index yields null.
     */
    private TextView getTvBuyPrice(int index) {
        switch (index) {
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
        }
        return null;
    }

    private TextView getTvBuyVolume(int index) {
        switch (index) {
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
        }
        return null;
    }

    private TextView getTvSellPrice(int index) {
        switch (index) {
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
        }
        return null;
    }

    private TextView getTvSellVolume(int index) {
        switch (index) {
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
        }
        return null;
    }

    private void setItemPrice(double prePrice, TextView tv, double v) {
        // Uses three decimals when isHKorUS is set and two otherwise, with prePrice passed as the
        // reference value.
        DataHelper.setNum(tv, tv, Double.valueOf(v), isHKorUS ? 3 : 2, prePrice, true, 1, 0, 2);
    }

    private void setItemVolume(TextView tv, long volume) {
        // A negative volume is the empty marker. Otherwise the raw volume is divided by 100 before
        // formatting, so 2550 is passed as 25.5, and the colour is set the same either way.
        if (volume < 0) {
            tv.setText("--");
        } else {
            DataHelper.formatGradeVolume(tv, volume / 100d);
        }
        tv.setTextColor(getResources().getColor(R.color.tab_trade));
    }


    /**
     * Takes effect on the next setData call, and rows already drawn keep their decimals.
     */
    public void setHKUS(boolean hkus) {
        isHKorUS = hkus;
    }
}
