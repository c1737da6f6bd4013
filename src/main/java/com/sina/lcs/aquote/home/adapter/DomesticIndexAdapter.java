/*
 * Shows a fixed number of index quote slots, filled one at a time. refresh stores a quote at an
 * index and redraws that row. Binding fills in the code, name, last price and change percent,
 * colours the price by the sign of the change, and opens the detail screen when the section is
 * tapped. A slot not yet filled is skipped while binding, so a recycled holder keeps whatever it
 * showed before.
 */
package com.sina.lcs.aquote.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.quote.QuoteCalculator;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;

/**
 * 沪深指数
 */
public class DomesticIndexAdapter extends RecyclerView.Adapter {

    private Activity mContext;

    /**
     * inflater 可以重用
     */
    private LayoutInflater inflater;

    private AQuote[] homeRecycleItems;

    private static final String[] US_PLATES_SYMBOLS = {"dji", "inx", "ixic"};

    /**
     * The array length sets the item count for the adapter's whole life. A null context throws at
     * construction instead of failing later during inflation.
     */
    public DomesticIndexAdapter(Activity context, int length, int BASE_INDEX) {


        mContext = context;
        this.homeRecycleItems = new AQuote[length];
        if (context != null) {
            inflater = LayoutInflater.from(context);
        } else {
            throw new RuntimeException("context can not be empty");
        }

    }

    @Override
    public int getItemCount() {
        return this.homeRecycleItems.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof QuotePriceViewHolder) {
            // 快速更新点位
            AQuote homeRecycleItem = homeRecycleItems[position];
            // An unfilled slot is left untouched, so the view keeps its inflated or earlier
            // content.
            if (homeRecycleItem == null) {
                return;
            }
            double updown = QuoteCalculator.computeUpdrop(homeRecycleItem);
            QuotePriceViewHolder quotePriceHolder = (QuotePriceViewHolder) holder;

            //部分文字赋值
            quotePriceHolder.codeText.setText(homeRecycleItem.quoteId);
            quotePriceHolder.nameText.setText(homeRecycleItem.quoteName);

            // The last price is parsed from its string form and then formatted with the quote's
            // own number of decimal digits.
            double lastPriceD = Double.valueOf(homeRecycleItem.LsPri + "");
            String lastPriceStr = QuoteUtil.formatWithDefault(lastPriceD, homeRecycleItem.decimalDigits);
            quotePriceHolder.priceText.setText(lastPriceStr);
            quotePriceHolder.priceFloatPercentText.setText(QuoteCalculator.computeUpdropPercent(
                    homeRecycleItem));
            int textColor;
            // Both the price and the percent take the rise, fall or equal colour from the sign of
            // the change. For example, a change of -3.2 selects COLOR_FALL.
            if (updown > 0) {
                textColor = ColorValue.COLOR_RISE;
            } else if (updown < 0) {
                textColor = ColorValue.COLOR_FALL;
            } else {
                textColor = ColorValue.COLOR_EQUAL;
            }
            quotePriceHolder.priceText.setTextColor(textColor);
            quotePriceHolder.priceFloatPercentText.setTextColor(textColor);

            //点击查看指数详情
            quotePriceHolder.section.setOnClickListener(v -> {
                // Every "hk" in the id is removed before navigation, so "hkHSI" becomes "HSI".
                String symbol = homeRecycleItem.quoteId.replace("hk", "");
                StockDetailNavHelper.startStockDetailActivity(mContext,
                        symbol, homeRecycleItem.quoteName);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DomesticIndexAdapter.QuotePriceViewHolder(
                inflater.inflate(R.layout.quote_item_domestic_index, parent, false));
    }

    /**
     * The index must be within the length given at construction, otherwise the array store throws.
     */
    public void refresh(int i, AQuote homeRecycleItem) {
        homeRecycleItems[i] = homeRecycleItem;
        notifyItemChanged(i);
    }

    static class QuotePriceViewHolder extends RecyclerView.ViewHolder {

        //名称
        TextView nameText;
        TextView codeText;
        //价格
        TextView priceText;
        //涨跌百分比
        TextView priceFloatPercentText;
        ViewGroup section;

        public QuotePriceViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_category_name);
            codeText = itemView.findViewById(R.id.tv_category_code);
            priceText = itemView.findViewById(R.id.tv_category_price);
            priceFloatPercentText = itemView.findViewById(R.id.tv_category_price_float_percent);
            section = itemView.findViewById(R.id.quote_price_section);
        }
    }

}
