/*
 * Lists the stocks of a theme, each row bound to an ItemBean that holds the stock plus an optional
 * quote and score. The adapter is also the holders' TurnListener: turn2Detail and turn2Score look
 * up the item by position, report an event, then open the stock detail page or the score page. A
 * bind with a non-empty payload calls refreshQuote instead of a full bindView, so
 * notifyItemChanged(position, payload) updates only the quote part of a row.
 */
package com.sina.licaishi.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.quotation.model.MStockScore;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.licaishi.ui.viewHolder.ThemeStockViewHolder;
import com.sina.licaishi_discover.model.SubjectHeaderModel;

import java.util.List;

public class ThemeStockListAdapter extends RecyclerView.Adapter<ThemeStockViewHolder> implements ThemeStockViewHolder.TurnListener {
    /**
     * The caller's list, used without a copy, so any change to it must be followed by a notify
     * call; a null list fails in getItemCount.
     */
    private List<ItemBean> data;

    public ThemeStockListAdapter(List<ItemBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void turn2Detail(View view, int position) {
        // The position must be in range, because List.get throws otherwise; the report is sent
        // before navigation starts.
        ItemBean itemBean = data.get(position);
        final ReportEvent reportEvent = new ReportEvent();
        reportEvent.setEventName("主题_主题详情页_进入个股详情页");
        reportEvent.setType("5");
        reportEvent.setStockName(itemBean.stock.name);
        EventReporter.report(reportEvent);
        StockDetailNavHelper.startStockDetailActivity(view.getContext(), itemBean.stock.symbol, itemBean.stock.name);
    }

    @Override
    public void turn2Score(View view, int position) {
        ItemBean itemBean = data.get(position);
        final ReportEvent reportEvent = new ReportEvent();
        reportEvent.setEventName("主题_主题详情页_股票池_股票评分");
        reportEvent.setStockSymbol(itemBean.stock.symbol);
        reportEvent.setType("5");
        EventReporter.report(reportEvent);
        // The score page address is built by appending the stock symbol as the last query value.
        QuotationHelper.getInstance().getNavigator().turnToAiScoreActivity(view.getContext(), "http://score.stock.example/FE_vue_wap/investingStock.html#/stockDetail?symbol=" + itemBean.stock.symbol, itemBean.stock.name);
    }

    @NonNull
    @Override
    public ThemeStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeStockViewHolder(parent.getContext(), this);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeStockViewHolder holder, int position) {
        ItemBean itemBean = data.get(position);
        holder.bindView(itemBean);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeStockViewHolder holder, int position, @NonNull List<Object> payloads) {
        ItemBean itemBean = data.get(position);
        // An empty payload list means a full change, so the whole row is rebound.
        if (payloads.isEmpty()) {
            holder.bindView(itemBean);
        } else {
            holder.refreshQuote(itemBean);
        }
    }

    public static class ItemBean {
        /**
         * Fixed for the item's lifetime, while quote and score may be null until filled in later.
         */
        public final SubjectHeaderModel.StockDetailBean stock;
        @Nullable
        public AQuote quote;
        @Nullable
        public MStockScore score;

        public ItemBean(SubjectHeaderModel.StockDetailBean stock) {
            this.stock = stock;
        }
    }
}
