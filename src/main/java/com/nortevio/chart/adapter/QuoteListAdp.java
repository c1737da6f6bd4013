/*
 * Lists Stock items by name in a RecyclerView and highlights the row whose market and code both
 * match the current selection. setSelect stores that pair and rebinds every row. setViewData
 * compares each row with the pair, setting its colour and weight. A row's click handler reports
 * the stock and its position to the listener and then moves the selection to that stock.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.adpater.AbsRecyclerAdp;
import com.nortevio.chart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;

import helper.android.view.binding.TextHelper;

public class QuoteListAdp extends AbsRecyclerAdp<Stock> {

    /**
     * The market and the code together identify the selected row. Both start as null, and
     * TextUtils.equals(null, null) is true, so only an item whose own market and code are null
     * would match before setSelect is called.
     */
    private String market;
    private String contractCode;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void select(Stock contract, int position);
    }

    public QuoteListAdp(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_quote_list;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new QuoteListViewHolder(getItemView(parent));
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelect(String market, String code) {
        this.market = market;
        this.contractCode = code;
        // Every row is rebound because the old and new selected rows can sit anywhere in the list.
        notifyDataSetChanged();
    }

    @Override
    protected void setViewData(RecyclerView.ViewHolder holder, Stock contract) {
        if (holder instanceof QuoteListViewHolder) {
            final QuoteListViewHolder quoteListViewHolder = (QuoteListViewHolder) holder;
            boolean isSelect = TextUtils.equals(contract.market, market)
                    && TextUtils.equals(contract.getCode(), contractCode);
            TextHelper.setTextColorRes(quoteListViewHolder.tvContractName, isSelect
                    ? R.color.color_item_quote_list_select : R.color.color_item_quote_list_unselect);
            TextHelper.setText(quoteListViewHolder.tvContractName, contract.name);
            if (quoteListViewHolder.tvContractName != null) {
                // Style 1 is Typeface.BOLD and 0 is NORMAL, so the selected row is drawn in bold.
                quoteListViewHolder.tvContractName.setTypeface(Typeface.defaultFromStyle(isSelect ? 1 : 0));
            }
            quoteListViewHolder.itemView.setOnClickListener(v -> {
                // The selection moves only when a listener is set; without one the click is still
                // tracked but the highlight stays put.
                if (listener != null) {
                    // The position is read at click time, so it can be RecyclerView.NO_POSITION
                    // (-1) while the row is being removed.
                    listener.select(contract, quoteListViewHolder.getAdapterPosition());
                    setSelect(contract.market, contract.getCode());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    static class QuoteListViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView tvContractName;

        QuoteListViewHolder(View itemView) {
            super(itemView);
            this.tvContractName = (AppCompatTextView) itemView.findViewById(R.id.tv_contract_name);
        }
    }
}
