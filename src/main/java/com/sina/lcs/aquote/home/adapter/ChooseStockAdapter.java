/*
 * Shows a list of stock rows that can each be added to a watch list, with every row's columns
 * scrolling sideways together. Each row's CustomHScrollView reports its horizontal offset to the
 * HorizontalRecyclerView that holds the rows, and each newly bound row is scrolled to that shared
 * offset. The add button's state comes only from selectIds, a private copy of the chosen symbols
 * that setDatas and refreshAddStatus replace. A tap on the button is passed to OnAddStockListener.
 * A tap anywhere else on the row opens the stock detail screen.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.entity.ChooseStockBean;
import com.sina.lcs.aquote.widgets.CustomHScrollView;
import com.sina.lcs.aquote.widgets.HorizontalRecyclerView;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class ChooseStockAdapter extends RecyclerView.Adapter<ChooseStockAdapter.ChooseStockHolder> {

    /**
     * Used to inflate rows and to resolve colours and drawables when binding.
     */
    private Context context;
    private List<ChooseStockBean> datas;
    /**
     * Set from the first onCreateViewHolder call. onBindViewHolder reads it, which works because
     * RecyclerView creates a holder before binding it.
     */
    private HorizontalRecyclerView parent;
    private OnAddStockListener listener;
    /**
     * Holds this adapter's own copy of the chosen symbols, so later changes to the caller's list
     * do not affect it. A null list passed in keeps the current contents.
     */
    private List<String> selectIds = new ArrayList<>();

    public ChooseStockAdapter(Context context,
                              List<ChooseStockBean> datas,
                              OnAddStockListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Marks the bean as added and redraws only that row. The button label comes from selectIds, so
     * the new ids must include this row's symbol for it to show as added. An out-of-range or
     * negative position updates only the ids.
     */
    public void refreshAddStatus(int position, List<String> selectStockIds) {
        if (null != selectStockIds) {
            selectIds.clear();
            selectIds.addAll(selectStockIds);
        }

        if (null != datas && position >= 0 && datas.size() > position) {
            datas.get(position).setStockAdd(true);

            notifyItemChanged(position);
        }
    }

    /**
     * Replaces the list and redraws every row. A null id list keeps the previous selection.
     */
    public void setDatas(List<ChooseStockBean> datas, List<String> selectStockIds) {
        this.datas = datas;

        if (null != selectStockIds) {
            selectIds.clear();
            selectIds.addAll(selectStockIds);
        }

        notifyDataSetChanged();
    }

    @Override
    public ChooseStockAdapter.ChooseStockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent is kept, so all rows report to the same list view.
        if (this.parent == null) {
            this.parent = (HorizontalRecyclerView) parent;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_stock, parent, false);
        CustomHScrollView customHScrollView = view.findViewById(R.id.scroll_choose_stock);
        if (null != customHScrollView) {
            // Each row's scroll offset is pushed to the parent, which is how the other rows and
            // later bound rows line up.
            customHScrollView.setOnXScrollChangedListener(l -> {
                this.parent.setCurrentXScroll(l);
            });
        }
        return new ChooseStockHolder(view);
    }

    @Override
    public void onBindViewHolder(final ChooseStockAdapter.ChooseStockHolder holder,
                                 final int position) {
        ChooseStockBean bean = datas.get(position);

        holder.tvName.setText(bean.getName());
        // Drops the first two characters of the symbol, so "sh600000" is shown as "600000". A
        // symbol of two characters or fewer is shown whole, and an empty one is shown as "".
        holder.tvCode.setText(TextUtils.isEmpty(bean.getSymbol()) ? ""
                : bean.getSymbol().length() > 2 ? bean.getSymbol().substring(2) : bean.getSymbol());

        DataHelper.setFormatBigNum(holder.tvPrice, (double) bean.getPrice(), 2, true);
        DataHelper.setRate(holder.tvRate, (double) bean.getRate(), 0.0, true);
        // Must come after setRate, which sets the rate colour that the price copies.
        holder.tvPrice.setTextColor(holder.tvRate.getCurrentTextColor());

        DataHelper.setFormatBigNum(holder.tvIn, (double) bean.getMainIn(), 2, true);
        // The share is a fraction and is scaled to percent, so 0.123 is shown as 12.3.
        DataHelper.setRate(holder.tvZb, (double) (bean.getMainZb() * 100), 0.0, true);

        // A symbol missing from selectIds gets an active "+ 自选" button. The click passes the
        // position captured when the row was bound.
        if (!selectIds.contains(bean.getSymbol())) {
            holder.tvAction.setText("+ 自选");
            holder.tvAction.setTextColor(context.getResources().getColor(R.color.quote_red_ff484a));
            holder.tvAction.setBackground(context.getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_add));
            holder.tvAction.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddStock(position, bean.getSymbol(), bean.getName());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            holder.tvAction.setText("已添加");
            holder.tvAction.setTextColor(context.getResources().getColor(R.color.quote_color_999999));
            holder.tvAction.setBackground(context.getResources().getDrawable(R.drawable.quote_bg_btn_choose_stock_enable));

            // Clears the listener left from an earlier binding of this recycled holder, so an
            // added row does nothing when tapped.
            holder.tvAction.setOnClickListener(null);
        }

        //股票详情
        holder.itemView.setOnClickListener(v -> {
            StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvPrice.setOnClickListener(v -> {
            StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvRate.setOnClickListener(v -> {
            StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvIn.setOnClickListener(v -> {
            StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tvZb.setOnClickListener(v -> {
            StockDetailNavHelper.startStockDetailActivity(context, bean.getSymbol());

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Puts the reused row at the list's current horizontal offset so its columns match the
        // rows around it.
        holder.horizontalScrollView.scrollTo(this.parent.getChildScrollX(), 0);
    }

    class ChooseStockHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        TextView tvCode;
        TextView tvPrice;
        TextView tvRate;
        TextView tvIn;
        TextView tvZb;
        TextView tvAction;

        CustomHScrollView horizontalScrollView;

        public ChooseStockHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_funds_name);
            tvCode = itemView.findViewById(R.id.item_funds_name_code);
            tvPrice = itemView.findViewById(R.id.item_choose_stock_price);
            tvRate = itemView.findViewById(R.id.item_choose_stock_rate);
            tvIn = itemView.findViewById(R.id.item_choose_stock_main_in);
            tvZb = itemView.findViewById(R.id.item_choose_stock_zhanbi);
            tvAction = itemView.findViewById(R.id.item_choose_stock_action);

            horizontalScrollView = itemView.findViewById(R.id.scroll_choose_stock);
        }
    }

    /**
     * Receives the bound position together with the stock's symbol and name. The caller is
     * expected to call refreshAddStatus afterwards.
     */
    public interface OnAddStockListener {
        void onAddStock(int pos, String stockId, String stockName);
    }
}
