/*
 * Binds each holding of a mock account to one row, formatting the money fields with two decimals
 * and colouring the profit by its sign. A row's expanded state lives on the item itself (isOpen).
 * A tap flips it and redraws the whole list, so the state survives recycling of holders. The
 * action buttons pass the row's item to the listener, and the fourth action is shown only when
 * type is 0. data and inflate come from CopiedListAdapter.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MAccountData;
import com.sina.licaishi.mock_trade.utils.NumberUtils;

import java.util.List;

/**
 * The holdings of a mock-trade account, one row each: name and symbol, market value, held and
 * available amounts, cost and price, and the profit with its ratio (red a gain, green a loss). A
 * tap on a row opens or closes its actions (buy, sell, quote; on the trading hall, type 0, also
 * the planners' answers), which go to the listener.
 */
public class MockTradeAnalogHoldAdapter extends CopiedListAdapter<MAccountData.HoldInfoBean, MockTradeAnalogHoldAdapter.HoldHolder> {

    /** What the actions of a holding ask for. */
    public interface StockOperationClickListener {
        void onBuyClick(MAccountData.HoldInfoBean item);

        void onSellClick(MAccountData.HoldInfoBean item);

        void onQuoteClick(MAccountData.HoldInfoBean item);

        /**
         * This can only be reached where type is 0, because its button is hidden otherwise.
         */
        void onFamouseClick(MAccountData.HoldInfoBean item);
    }

    private static final int RED = Color.parseColor("#F22323");
    private static final int GREEN = Color.parseColor("#00A13E");
    private static final int PLAIN = Color.parseColor("#333333");

    /**
     * With 0 the extra action is shown; any other value hides it.
     */
    private final int type;
    private final StockOperationClickListener listener;

    /**
     * @param type 0 on the trading halls, 1 in the trade screen
     */
    public MockTradeAnalogHoldAdapter(Context context, int type, List<MAccountData.HoldInfoBean> data,
                                      StockOperationClickListener listener) {
        super(context, data);
        this.type = type;
        this.listener = listener;
    }

    /**
     * @param tradeType the trade tab the list sits in (1 buy, 2 sell); the listener tells them
     *                  apart itself
     */
    public MockTradeAnalogHoldAdapter(Context context, int type, int tradeType, List<MAccountData.HoldInfoBean> data,
                                      StockOperationClickListener listener) {
        // tradeType is not stored, so rows look and act the same whatever its value.
        this(context, type, data, listener);
    }

    @Override
    public HoldHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HoldHolder(inflate(R.layout.mock_trade_item_analog_hold, parent));
    }

    @Override
    public void onBindViewHolder(HoldHolder holder, int position) {
        // item is final so each click lambda captures this row's item. The listeners are set again
        // on every bind, so a recycled holder never acts on the item it showed before.
        final MAccountData.HoldInfoBean item = data.get(position);
        holder.name.setText(item.getName());
        holder.symbol.setText(item.getSymbol());
        holder.value.setText(NumberUtils.formatWithTwoDecimal(item.getValue()));
        // Held and available amounts are printed as they are, without the two-decimal formatting.
        holder.hold.setText(String.valueOf(item.getHold()));
        holder.available.setText(String.valueOf(item.getAvailable()));
        holder.cost.setText(NumberUtils.formatWithTwoDecimal(item.getCost()));
        holder.price.setText(NumberUtils.formatWithTwoDecimal(item.getPrice()));
        holder.riseValue.setText(NumberUtils.formatWithTwoDecimal(item.getRiseValue()));
        holder.riseRate.setText(NumberUtils.formatPercentWithTwoDecimal(item.getRiseRate()));
        // The sign of the profit picks one colour for both the value and the rate. For example,
        // riseValue -12.5 gives green, and 0 gives #333333 whatever the rate shows.
        int color = item.getRiseValue() > 0 ? RED : item.getRiseValue() < 0 ? GREEN : PLAIN;
        holder.riseValue.setTextColor(color);
        holder.riseRate.setTextColor(color);
        holder.actions.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
        holder.famouse.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Flips the state on the item, then notifyDataSetChanged rebinds every row so that
            // each action strip's visibility follows its item.
            item.setOpen(!item.isOpen());
            notifyDataSetChanged();
        });
        holder.buy.setOnClickListener(v -> {
            // With no listener, the action taps do nothing.
            if (listener != null) {
                listener.onBuyClick(item);
            }
        });
        holder.sell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSellClick(item);
            }
        });
        holder.quote.setOnClickListener(v -> {
            if (listener != null) {
                listener.onQuoteClick(item);
            }
        });
        holder.famouse.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFamouseClick(item);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row, so binds do no view lookups.
     */
    static class HoldHolder extends RecyclerView.ViewHolder {
        final TextView name, symbol, value, hold, available, cost, price, riseValue, riseRate;
        final TextView buy, sell, quote, famouse;
        final View actions;

        HoldHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_hold_name);
            symbol = view.findViewById(R.id.tv_hold_symbol);
            value = view.findViewById(R.id.tv_hold_value);
            hold = view.findViewById(R.id.tv_hold_amount);
            available = view.findViewById(R.id.tv_hold_available);
            cost = view.findViewById(R.id.tv_hold_cost);
            price = view.findViewById(R.id.tv_hold_price);
            riseValue = view.findViewById(R.id.tv_hold_rise_value);
            riseRate = view.findViewById(R.id.tv_hold_rise_rate);
            actions = view.findViewById(R.id.layout_hold_actions);
            buy = view.findViewById(R.id.tv_hold_buy);
            sell = view.findViewById(R.id.tv_hold_sell);
            quote = view.findViewById(R.id.tv_hold_quote);
            famouse = view.findViewById(R.id.tv_hold_famouse);
        }
    }
}
