/*
 * Shows a five-level order book (five sell and five buy price/volume rows) plus a buy/sell weight
 * bar, filled from a QuoteGradeData snapshot. setIsTD has to run first: it inflates one of two
 * layouts into this view, and only then are the row views looked up, so the data setters and the
 * level toggle depend on it. setData, setPrePrice and setPriceDecimalBitNum each store their value
 * and then go through updateData, which posts the rendering to the view's message queue. A
 * non-zero previous close set through setPrePrice is kept and written into every later snapshot,
 * replacing the value that snapshot arrived with.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nortevio.base.widget.PercentView;
import com.nortevio.chart.R;
import com.nortevio.chart.entity.QuoteGradeData;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

public class QuoteGradeView extends LinearLayout {
    /**
     * Latest snapshot. It stays null until the first non-null setData, and the setters that
     * re-render check for that.
     */
    private QuoteGradeData data;
    /**
     * Decimal places used for price text. It starts at 0, so calling setPriceDecimalBitNum(0) on a
     * fresh view returns early without redrawing.
     */
    private int priceDecimalBitNum;
    /**
     * Chooses which layout gets inflated, and its inverse is passed to every volume formatting
     * call.
     */
    private boolean isTD;
    /**
     * Previous close kept across data updates. A value of 0 means not set, because setPrePrice
     * ignores 0 and setData copies only a non-zero value.
     */
    private float prePrice;
    /**
     * 是否只显示一档
     */
    private boolean showOneGrade;
    private Context mContext;

    /**
     * Row containers for levels 2 to 5. Level 1 has no container here, so it stays visible when
     * these are hidden.
     */
    private LinearLayout llSell5;
    private LinearLayout llSell4;
    private LinearLayout llSell3;
    private LinearLayout llSell2;
    private LinearLayout llBuy5;
    private LinearLayout llBuy4;
    private LinearLayout llBuy3;
    private LinearLayout llBuy2;

    private TextView tvSellPrice5;
    private TextView tvSellPrice4;
    private TextView tvSellPrice3;
    private TextView tvSellPrice2;
    private TextView tvSellPrice1;
    private TextView tvSellVolume5;
    private TextView tvSellVolume4;
    private TextView tvSellVolume3;
    private TextView tvSellVolume2;
    private TextView tvSellVolume1;
    private PercentView percentView;
    private TextView tvBuyPrice5;
    private TextView tvBuyPrice4;
    private TextView tvBuyPrice3;
    private TextView tvBuyPrice2;
    private TextView tvBuyPrice1;
    private TextView tvBuyVolume5;
    private TextView tvBuyVolume4;
    private TextView tvBuyVolume3;
    private TextView tvBuyVolume2;
    private TextView tvBuyVolume1;


    public QuoteGradeView(Context context) {
        this(context, null);
    }

    public QuoteGradeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuoteGradeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept for the LayoutInflater in setIsTD. Nothing is inflated here, so the
        // view stays empty until setIsTD runs.
        mContext = context;
    }

    /**
     * Looks up every row and text view in the layout that was just inflated, and is called only
     * from setIsTD. percentView comes back null when the inflated layout has no view with that id,
     * which is why updateData checks it.
     */
    private void initView() {
        llSell5 = findViewById(R.id.ll_sell5);
        llSell4 = findViewById(R.id.ll_sell4);
        llSell3 = findViewById(R.id.ll_sell3);
        llSell2 = findViewById(R.id.ll_sell2);
        llBuy5 = findViewById(R.id.ll_buy5);
        llBuy4 = findViewById(R.id.ll_buy4);
        llBuy3 = findViewById(R.id.ll_buy3);
        llBuy2 = findViewById(R.id.ll_buy2);

        tvSellPrice5 = findViewById(R.id.tv_sell_price5);
        tvSellPrice4 = findViewById(R.id.tv_sell_price4);
        tvSellPrice3 = findViewById(R.id.tv_sell_price3);
        tvSellPrice2 = findViewById(R.id.tv_sell_price2);
        tvSellPrice1 = findViewById(R.id.tv_sell_price1);
        tvSellVolume5 = findViewById(R.id.tv_sell_volume5);
        tvSellVolume4 = findViewById(R.id.tv_sell_volume4);
        tvSellVolume3 = findViewById(R.id.tv_sell_volume3);
        tvSellVolume2 = findViewById(R.id.tv_sell_volume2);
        tvSellVolume1 = findViewById(R.id.tv_sell_volume1);
        percentView = findViewById(R.id.percentView);
        tvBuyPrice5 = findViewById(R.id.tv_buy_price5);
        tvBuyPrice4 = findViewById(R.id.tv_buy_price4);
        tvBuyPrice3 = findViewById(R.id.tv_buy_price3);
        tvBuyPrice2 = findViewById(R.id.tv_buy_price2);
        tvBuyPrice1 = findViewById(R.id.tv_buy_price1);
        tvBuyVolume5 = findViewById(R.id.tv_buy_volume5);
        tvBuyVolume4 = findViewById(R.id.tv_buy_volume4);
        tvBuyVolume3 = findViewById(R.id.tv_buy_volume3);
        tvBuyVolume2 = findViewById(R.id.tv_buy_volume2);
        tvBuyVolume1 = findViewById(R.id.tv_buy_volume1);
    }

    private void updateData() {
        // Posting defers the work to the view's message queue. The lambda reads the data field
        // when it runs, so several quick updates all render the newest snapshot.
        post(() -> {
            // Each price is formatted with the current decimal count and receives the snapshot's
            // prePrice alongside it. The same trailing flag, true, is used for every row.
            TextHelper.setPriceText(tvSellPrice5, data.sellPrice5, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvSellPrice4, data.sellPrice4, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvSellPrice3, data.sellPrice3, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvSellPrice2, data.sellPrice2, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvSellPrice1, data.sellPrice1, priceDecimalBitNum, data.prePrice, true);

            // Volume cells receive !isTD as their formatting flag.
            TextHelper.setVolumeText(tvSellVolume5, data.sellVolume5, !isTD);
            TextHelper.setVolumeText(tvSellVolume4, data.sellVolume4, !isTD);
            TextHelper.setVolumeText(tvSellVolume3, data.sellVolume3, !isTD);
            TextHelper.setVolumeText(tvSellVolume2, data.sellVolume2, !isTD);
            TextHelper.setVolumeText(tvSellVolume1, data.sellVolume1, !isTD);
            if (null != percentView) {
                // When both weights are zero there is nothing to split, so the bar is hidden.
                // Otherwise it is shown with wp passed first and np second.
                if (data.np == 0 && data.wp == 0) {
                    ViewHelper.setVisibility(percentView, View.GONE);
                } else {
                    ViewHelper.setVisibility(percentView, View.VISIBLE);
                    percentView.setWeight(data.wp, data.np);
                }
            }

            TextHelper.setPriceText(tvBuyPrice5, data.buyPrice5, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvBuyPrice4, data.buyPrice4, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvBuyPrice3, data.buyPrice3, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvBuyPrice2, data.buyPrice2, priceDecimalBitNum, data.prePrice, true);
            TextHelper.setPriceText(tvBuyPrice1, data.buyPrice1, priceDecimalBitNum, data.prePrice, true);

            TextHelper.setVolumeText(tvBuyVolume5, data.buyVolume5, !isTD);
            TextHelper.setVolumeText(tvBuyVolume4, data.buyVolume4, !isTD);
            TextHelper.setVolumeText(tvBuyVolume3, data.buyVolume3, !isTD);
            TextHelper.setVolumeText(tvBuyVolume2, data.buyVolume2, !isTD);
            TextHelper.setVolumeText(tvBuyVolume1, data.buyVolume1, !isTD);
        });
    }

    public boolean isShowOneGrade() {
        return showOneGrade;
    }

    /**
     * Null is ignored, so the previous snapshot stays on screen. The passed object is modified: a
     * stored non-zero previous close replaces its prePrice. For example, after setPrePrice(12.5),
     * a snapshot arriving with 12.3 is shown against 12.5.
     */
    public void setData(QuoteGradeData data) {
        if (null == data) {
            return;
        }
        this.data = data;
        if (prePrice != 0) {
            data.prePrice = prePrice;
        }
        updateData();
    }

    public void setIsTD(boolean isTD) {
        this.isTD = isTD;
        // Inflation attaches the chosen layout as children of this LinearLayout. initView must
        // follow so the fields point at the new views.
        if (isTD) {
            LayoutInflater.from(mContext).inflate(R.layout.widget_td_quote_grade, this, true);
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.widget_quote_grade, this, true);
        }
        initView();
    }

    /**
     * 设置昨收价
     */
    public void setPrePrice(float prePrice) {
        // Zero is treated as no value, so it cannot clear an earlier previous close.
        if (prePrice == 0) {
            return;
        }
        this.prePrice = prePrice;
        // Without a snapshot the value is only remembered, and setData applies it later.
        if (null == data) {
            return;
        }
        data.prePrice = prePrice;
        updateData();
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        // An unchanged precision skips the redraw.
        if (this.priceDecimalBitNum == priceDecimalBitNum) {
            return;
        }
        this.priceDecimalBitNum = priceDecimalBitNum;
        if (null == data) {
            return;
        }
        updateData();
    }

    /**
     * Toggles between all five levels and level 1 only, by hiding or showing the level 2–5 row
     * containers. The text views keep their content, so switching back needs no redraw. setIsTD
     * must have run first, since initView sets the row fields.
     */
    public void swtichTradeGrade() {
        showOneGrade = !showOneGrade;
        if (showOneGrade) {
            ViewHelper.setVisibility(llSell5, GONE);
            ViewHelper.setVisibility(llSell4, GONE);
            ViewHelper.setVisibility(llSell3, GONE);
            ViewHelper.setVisibility(llSell2, GONE);
            ViewHelper.setVisibility(llBuy2, GONE);
            ViewHelper.setVisibility(llBuy3, GONE);
            ViewHelper.setVisibility(llBuy4, GONE);
            ViewHelper.setVisibility(llBuy5, GONE);
        } else {
            ViewHelper.setVisibility(llSell5, VISIBLE);
            ViewHelper.setVisibility(llSell4, VISIBLE);
            ViewHelper.setVisibility(llSell3, VISIBLE);
            ViewHelper.setVisibility(llSell2, VISIBLE);
            ViewHelper.setVisibility(llBuy2, VISIBLE);
            ViewHelper.setVisibility(llBuy3, VISIBLE);
            ViewHelper.setVisibility(llBuy4, VISIBLE);
            ViewHelper.setVisibility(llBuy5, VISIBLE);
        }
    }
}
