/*
 * Shows up to ten recent trade ticks, each row a time, a price and a volume. setData stores the
 * list and instrument, then for each of ten rows either blanks it to "--" or writes the tick. The
 * time is converted from seconds to milliseconds and shown as HH:mm, the price is colored against
 * a base price, and the volume is colored by trade direction. The base price comes from
 * GlobalCommonStockCache, with at most one pending observer that redraws the stored ticks once a
 * valid price arrives. Switching instrument resets the base and drops the observer. isHKUS
 * switches the price decimals and the volume format.
 */
package com.sina.lcs.quotation.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sina.lcs.aquote.bean.TypeOrderDirection;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.List;

import org.joda.time.DateTime;

/**
 * 市场详细T档图控件
 */
public class MarketDetailsTDLinearLayout extends LinearLayout {
    /**
     * When true, prices get 3 decimals and volumes use plain or "k" text instead of DataHelper's
     * big-number format. It is read at draw time.
     */
    private boolean isHKUS;
    private TextView tvTime1;
    private TextView tvTime2;
    private TextView tvTime3;
    private TextView tvTime4;
    private TextView tvTime5;
    private NumberTextView tvPrice1;
    private NumberTextView tvPrice2;
    private NumberTextView tvPrice3;
    private NumberTextView tvPrice4;
    private NumberTextView tvPrice5;
    private NumberTextView tvVolume1;
    private NumberTextView tvVolume2;
    private NumberTextView tvVolume3;
    private NumberTextView tvVolume4;
    private NumberTextView tvVolume5;

    private TextView tvTime6;
    private TextView tvTime7;
    private TextView tvTime8;
    private TextView tvTime9;
    private TextView tvTime10;
    private NumberTextView tvPrice6;
    private NumberTextView tvPrice7;
    private NumberTextView tvPrice8;
    private NumberTextView tvPrice9;
    private NumberTextView tvPrice10;
    private NumberTextView tvVolume6;
    private NumberTextView tvVolume7;
    private NumberTextView tvVolume8;
    private NumberTextView tvVolume9;
    private NumberTextView tvVolume10;

    /**
     * The last list passed to setData, possibly null, kept so the cache observer can redraw.
     */
    private List<VMTick> ticks;
    private String market;
    private String instrument;

    /**
     * The base price for coloring and formatting. 0 means unknown, and it is reset on every
     * instrument change.
     */
    private double prePrice = 0;

    /**
     * The only observer allowed to act. A callback that finds itself no longer here does nothing.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver pendingObserver;

    public MarketDetailsTDLinearLayout(Context context) {
        this(context, null);
    }

    public MarketDetailsTDLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketDetailsTDLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.linear_layout_td_market_details, this);
        setBackgroundResource(R.drawable.bg_td_grades);

        tvTime1 = findViewById(R.id.tv_time_1);
        tvTime2 = findViewById(R.id.tv_time_2);
        tvTime3 = findViewById(R.id.tv_time_3);
        tvTime4 = findViewById(R.id.tv_time_4);
        tvTime5 = findViewById(R.id.tv_time_5);
        tvPrice1 = findViewById(R.id.tv_price1);
        tvPrice2 = findViewById(R.id.tv_price2);
        tvPrice3 = findViewById(R.id.tv_price3);
        tvPrice4 = findViewById(R.id.tv_price4);
        tvPrice5 = findViewById(R.id.tv_price5);
        tvVolume1 = findViewById(R.id.tv_volume1);
        tvVolume2 = findViewById(R.id.tv_volume2);
        tvVolume3 = findViewById(R.id.tv_volume3);
        tvVolume4 = findViewById(R.id.tv_volume4);
        tvVolume5 = findViewById(R.id.tv_volume5);

        tvTime6 = findViewById(R.id.tv_time_6);
        tvTime7 = findViewById(R.id.tv_time_7);
        tvTime8 = findViewById(R.id.tv_time_8);
        tvTime9 = findViewById(R.id.tv_time_9);
        tvTime10 = findViewById(R.id.tv_time_10);
        tvPrice6 = findViewById(R.id.tv_price6);
        tvPrice7 = findViewById(R.id.tv_price7);
        tvPrice8 = findViewById(R.id.tv_price8);
        tvPrice9 = findViewById(R.id.tv_price9);
        tvPrice10 = findViewById(R.id.tv_price10);
        tvVolume6 = findViewById(R.id.tv_volume6);
        tvVolume7 = findViewById(R.id.tv_volume7);
        tvVolume8 = findViewById(R.id.tv_volume8);
        tvVolume9 = findViewById(R.id.tv_volume9);
        tvVolume10 = findViewById(R.id.tv_volume10);
    }


    /**
     * Returns a color resource id, which the caller resolves. While the base is unknown (0), any
     * positive price compares as rising and gets red_rise.
     */
    private int getCompareColor(double curPrice, double prePrice) {
        if(curPrice > prePrice) {
            return R.color.red_rise;
        } else if(curPrice < prePrice){
            return R.color.green_fall;
        } else {
            return R.color.black_equal;
        }
    }

    /**
     * A cached value above 0.0001 wins. On a cache miss this returns 0 and, unless one is already
     * waiting, registers an observer that stores the first valid price and redraws the stored
     * ticks.
     */
    private double getPreClosePrice(String market, String instrument) {
        if (prePrice > 0.0001) {
            return prePrice;
        }
        // This local shadows the field. The field is set only in the else branch or by the
        // observer.
        Double prePrice = GlobalCommonStockCache.getInstance().getPreSettlementPrice(market, instrument);
        if (prePrice == null) {
            if (pendingObserver != null) {
                return 0;
            }
            GlobalCommonStockCache.getInstance().addObservable(pendingObserver = new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo info) {
                    // This observer is stale after an instrument change or a replacement, so it
                    // updates nothing.
                    if (MarketDetailsTDLinearLayout.this.pendingObserver != this) {
                        return false;
                    }
                    if (MCommonStockInfo.IsValidPrice(info.getPreSettlementPrice())) {
                        MarketDetailsTDLinearLayout.this.pendingObserver = null;
                        MarketDetailsTDLinearLayout.this.prePrice = info.getPreSettlementPrice();
                        // ticks is null when setData last received null, and then there is nothing
                        // to redraw.
                        if (ticks != null) {
                            // Same market and instrument, so setData skips its reset and each row
                            // gets the stored price.
                            setData(market, instrument, ticks);
                        }
                        return false;
                    }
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
     * i is a row index from 0 to 9. A null date marks an empty row, and a null tickProp falls
     * through to the gray volume color.
     */
    private void setItem(int i, DateTime date, double pre, double price, long volume, TypeOrderDirection tickProp) {
        if (i > 9) {
            return;
        }
        TextView tvTime = null;
        TextView tvPrice = null;
        TextView tvVolume = null;
        switch (i) {
            case 0:
                tvTime = tvTime1;
                tvPrice = tvPrice1;
                tvVolume = tvVolume1;
                break;
            case 1:
                tvTime = tvTime2;
                tvPrice = tvPrice2;
                tvVolume = tvVolume2;
                break;
            case 2:
                tvTime = tvTime3;
                tvPrice = tvPrice3;
                tvVolume = tvVolume3;
                break;
            case 3:
                tvTime = tvTime4;
                tvPrice = tvPrice4;
                tvVolume = tvVolume4;
                break;
            case 4:
                tvTime = tvTime5;
                tvPrice = tvPrice5;
                tvVolume = tvVolume5;
                break;
            case 5:
                tvTime = tvTime6;
                tvPrice = tvPrice6;
                tvVolume = tvVolume6;
                break;
            case 6:
                tvTime = tvTime7;
                tvPrice = tvPrice7;
                tvVolume = tvVolume7;
                break;
            case 7:
                tvTime = tvTime8;
                tvPrice = tvPrice8;
                tvVolume = tvVolume8;
                break;
            case 8:
                tvTime = tvTime9;
                tvPrice = tvPrice9;
                tvVolume = tvVolume9;
                break;
            case 9:
                tvTime = tvTime10;
                tvPrice = tvPrice10;
                tvVolume = tvVolume10;
                break;
        }

        if (tvTime == null) {
            return;
        }
        // An empty row blanks all three views, and pre, price, volume and tickProp are ignored.
        if (date == null) {
            tvTime.setText("--");
            tvPrice.setText("--");
            tvVolume.setText("--");
            return;
        }

        // The time is written before the price, so it stays even if the price step below bails
        // out.
        setTime(tvTime, date);
        if (tvPrice == null) {
            return;
        }

        try {
            setPrice(tvPrice, pre, price, getResources().getColor(getCompareColor(price, pre)));
            if (tvVolume == null) {
                return;
            }
        }catch (NumberFormatException e) {
            return;
        }
        // Order_In is red, Order_Out is green, and anything else, including null, is equal_gray.
        setVolume(tvVolume, volume, tickProp == TypeOrderDirection.Order_In ? getResources().getColor(R.color.red_rise) :
                (tickProp == TypeOrderDirection.Order_Out ? getResources().getColor(R.color.green_fall) : getResources().getColor(R.color.equal_gray)));
    }

    private void setPrice(TextView textView, double pre, double price, int color) {
        // Prices at or below 0.001 show "--" in COLOR_EQUAL, and the passed color is ignored.
        if (price <= 1e-3) {
            textView.setText("--");
            textView.setTextColor(ColorValue.COLOR_EQUAL);
        } else {
            DataHelper.setNum(textView, textView, price, isHKUS ? 3 : 2, pre, true, 1, 0, 2);
            textView.setTextColor(color);
        }
    }

    private void setTime(TextView textView, DateTime date) {
        DataHelper.setDate(textView, date, "HH:mm");
    }

    private void setVolume(TextView textView, long value, int color) {
        textView.setTextColor(color);
        if (isHKUS) {
            // Above 999, integer division truncates to whole thousands, e.g. 999 → "999", 1500 →
            // "1k", 12345 → "12k".
            if (value < 1000) {
                textView.setText(Long.toString(value));
            } else {
                textView.setText(value / 1000 + "k");
            }
        } else {
            DataHelper.setFormatBigNum(textView, value, 0);
        }
    }


    public void setData(String market, String instrument, List<VMTick> tickList) {
        // Runs before the null check, so even a null list for a new instrument clears the old base
        // and observer.
        if (!TextUtils.equals(this.market, market) || !TextUtils.equals(this.instrument, instrument)) {
            prePrice = 0;
            pendingObserver = null;
        }
        ticks = tickList;
        this.market = market;
        this.instrument = instrument;
        // With a null list no row is touched, so the previous rows stay on screen.
        if(tickList == null) {
            return;
        }
        // At most 10 ticks are drawn. Rows past the list's size are blanked to "--".
        for(int i = 0; i < 10; i++) {
            if (i >= tickList.size()) {
                // Rows past the list's end are drawn as empty rows.
                setItem(i, null, 0, 0, 0, null);
                continue;
            }
            VMTick tick = tickList.get(i);
            // Tick time is in seconds, so it is scaled to milliseconds (60 → 60000).
            // getPreClosePrice runs once per row; once the field is set it is returned directly.
            // On a miss every row gets 0, and only the first call registers an observer.
            setItem(i, new DateTime(tick.getTime() * 1000L), getPreClosePrice(market, instrument), tick.getPrice(), tick.getVolume(), tick.getProperty());
        }
    }

    /**
     * Takes effect on the next setData, since the rows are not redrawn here.
     */
    public void setHKUS(boolean HKUS) {
        isHKUS = HKUS;
    }
}
