/*
 * Binds one row per past pick. onCreateViewHolder inflates the shared hot-stocks item layout, and
 * Holder caches its four views. onBindViewHolder sets the texts and rebuilds llStocks with one
 * TextView per StocksBeanX. A click on a stock hands that stock's sid to StockDetailNavHelper.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.List;
import java.util.Locale;

/**
 * The past hot-stock picks: each pick shows its name, publish date and reason, and under them its
 * stocks with their rise since, coloured by sign; a stock opens its detail page. The list is the
 * activity's own, so notifyDataSetChanged shows its changes.
 */
public class HotStocksHistoryAdapter extends RecyclerView.Adapter<HotStocksHistoryAdapter.Holder> {

    /**
     * Needed to create the stock TextViews and to start the detail page when one is clicked.
     */
    private final Context context;
    /**
     * A null list counts as zero rows in getItemCount.
     */
    private final List<HotStocksForesightBean.DataBean.HistoryBean> datas;

    public HotStocksHistoryAdapter(Context context, List<HotStocksForesightBean.DataBean.HistoryBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_hot_stocks, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HotStocksForesightBean.DataBean.HistoryBean bean = datas.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvDate.setText(bean.getPublishDate());
        holder.tvDescription.setText(bean.getDescription());
        // Reused holders still contain the stock views of their last pick, so those are cleared
        // before new ones are added. A null stock list leaves the area empty.
        holder.llStocks.removeAllViews();
        if (bean.getStocks() == null) {
            return;
        }
        for (final HotStocksForesightBean.DataBean.HistoryBean.StocksBeanX stock : bean.getStocks()) {
            TextView tv = new TextView(context);
            double rate = stock.getRiseRate();
            // Only positive rates get an explicit +; negatives keep the sign from %f. For example,
            // 0.5 shows "+0.50%", -2 shows "-2.00%", and 0 shows "0.00%".
            tv.setText(String.format(Locale.CHINA, "%s  %s%.2f%%", stock.getName(), rate > 0 ? "+" : "", rate));
            // The colour follows the same sign test: rise, fall, or equal for exactly zero.
            tv.setTextColor(rate > 0 ? ColorValue.COLOR_RISE : rate < 0 ? ColorValue.COLOR_FALL : ColorValue.COLOR_EQUAL);
            tv.setPadding(0, 8, 0, 8);
            // Each listener captures its own stock, so each line opens the right detail page.
            tv.setOnClickListener(v -> StockDetailNavHelper.startStockDetailActivity(context, stock.getSid()));
            holder.llStocks.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDate;
        final TextView tvDescription;
        final LinearLayout llStocks;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_time);
            tvDescription = itemView.findViewById(R.id.tv_description);
            llStocks = itemView.findViewById(R.id.ll_stocks);
        }
    }
}
