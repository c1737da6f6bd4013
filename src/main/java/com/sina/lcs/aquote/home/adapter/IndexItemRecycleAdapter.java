/*
 * Keeps one slot per card in an array sized at construction. Callers push each quote in with
 * refresh, which stores it and redraws only that card. onBindViewHolder derives the change from
 * the last price and the previous close, formats it, and colours the price and percent alike. It
 * then installs a click listener whose navigation form depends on type.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.Locale;

/**
 * A fixed number of index cards (type 0: the A-share indexes; 1: the Hong Kong and US indexes),
 * each filled by refresh with the index's latest quote: name, price, change and change percent,
 * coloured by the sign of the change. A card opens the index's detail page. Empty slots show
 * nothing until refreshed.
 */
public class IndexItemRecycleAdapter extends RecyclerView.Adapter<IndexItemRecycleAdapter.Holder> {

    private final Context context;
    /**
     * Slots start null. The array length is the item count and never changes.
     */
    private final MCommonStockInfo[] items;
    /**
     * A value of 0 selects the single-symbol form of the detail call; any other value passes the
     * exchange and the code separately.
     */
    private final int type;

    public IndexItemRecycleAdapter(Context context, int length, int type) {
        this.context = context;
        this.items = new MCommonStockInfo[length];
        this.type = type;
    }

    /** position must lie in [0, length); only that card is redrawn. */
    public void refresh(int position, MCommonStockInfo info) {
        // An index outside the array throws ArrayIndexOutOfBoundsException before any redraw.
        items[position] = info;
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_domestic_index, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MCommonStockInfo info = items[position];
        // A recycled holder may still show another card's quote, so for an empty slot every text
        // and the click listener are cleared.
        if (info == null || info.getDyna() == null) {
            holder.nameText.setText("");
            holder.codeText.setText("");
            holder.priceText.setText("");
            holder.percentText.setText("");
            holder.section.setOnClickListener(null);
            return;
        }
        double price = info.getDyna().getLastPrice();
        double preClose = info.getPreClosePrice();
        // A previous close of 0 counts as no change, which also keeps the percent below from
        // dividing by zero.
        double change = preClose == 0 ? 0 : price - preClose;
        // At least two decimals are shown. A precision of 3 prints 3050.123, while a precision of
        // 0 or 1 still prints 3050.12.
        int digits = Math.max(info.getPriceDecimalBitNum(), 2);
        holder.nameText.setText(info.getInstrumentName());
        holder.codeText.setText(info.getInstrumentID());
        holder.priceText.setText(String.format(Locale.US, "%." + digits + "f", price));
        // With a previous close of 3000 and a price of 3050.5, the change is 50.5 and the text
        // reads "+50.50 +1.68%". Locale.US keeps the decimal point a dot.
        holder.percentText.setText(preClose == 0 ? "--"
                : String.format(Locale.US, "%s%.2f %s%.2f%%", change > 0 ? "+" : "", change, change > 0 ? "+" : "", change / preClose * 100));
        // A zero change, including the case where the previous close is 0, uses the equal colour.
        int color = change > 0 ? ColorValue.COLOR_RISE : change < 0 ? ColorValue.COLOR_FALL : ColorValue.COLOR_EQUAL;
        holder.priceText.setTextColor(color);
        holder.percentText.setTextColor(color);
        holder.section.setOnClickListener(v -> {
            if (type == 0) {
                // For type 0, the exchange ID is lower-cased and put before the code; for example,
                // SH and 000001 give sh000001.
                StockDetailNavHelper.startStockDetailActivity(context, info.getExchangeID().toLowerCase(Locale.US) + info.getInstrumentID());
            } else {
                StockDetailNavHelper.startStockDetailActivity(context, info.getExchangeID(), info.getInstrumentID());
            }
            // Reports the click to the analytics SDK after starting navigation.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView codeText;
        final TextView priceText;
        final TextView percentText;
        final View section;

        Holder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_category_name);
            codeText = itemView.findViewById(R.id.tv_category_code);
            priceText = itemView.findViewById(R.id.tv_category_price);
            percentText = itemView.findViewById(R.id.tv_category_price_float_percent);
            section = itemView.findViewById(R.id.quote_price_section);
        }
    }
}
