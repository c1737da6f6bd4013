/*
 * Binds stock rows into RecyclerView items for either the buy side or the sell side. setDataList
 * copies the caller's rows into the adapter's own list and records the side. onBindViewHolder
 * reads both to fill in the name, change percent, action label and trade amount. The side set by
 * the latest setDataList applies to every row: the percent is colored by its own sign, while the
 * action label and amount color follow the side.
 */
package com.sina.lcs.quotation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class WinnerListChildAdapter extends RecyclerView.Adapter {
    private String curType;
    private List<NStockModel> mDataList = new ArrayList<>();

    class WinnerItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvStockName;
        TextView tvPercent;
        TextView tvAction;
        TextView tvTradeNum;

        WinnerItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvAction = itemView.findViewById(R.id.tv_department_move);
            tvTradeNum = itemView.findViewById(R.id.tv_trade_num);
        }
    }


    public NStockModel getItem(int position) {
        if (mDataList == null) {
            return null;
        }
        return mDataList.get(position);
    }

    /**
     * Only the exact side "buy" reads the buy figure; any other side reads the sell figure. A null
     * or empty figure gives "", so the amount cell shows blank text rather than null.
     */
    private String getTradeAmount(NStockModel tStockModel) {
        String amount = "";
        if (curType.equals("buy")) {
            if (!TextUtils.isEmpty(tStockModel.getBuy())) {
                amount = tStockModel.getBuy();
            }
        } else {
            if (!TextUtils.isEmpty(tStockModel.getSell())) {
                amount = tStockModel.getSell();
            }
        }
        return amount;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so after a reorder the same stock gets a different id.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NStockModel item = getItem(position);
        WinnerItemViewHolder winnerHolder = (WinnerItemViewHolder) holder;
        winnerHolder.tvStockName.setText(TextUtils.isEmpty(item.getStock_name()) ? "--" : item.getStock_name());
        //净买入or净卖出
        String tradeNum = getTradeAmount(item);
        winnerHolder.tvTradeNum.setText(tradeNum);
        int scope = QuoteUtil.getScope(item.getChangepercent());
        // Grey is kept only when scope is zero; a positive scope switches to the rise color and a
        // negative one to the fall color.
        int color = 0xFFA5A5A5;
        if (scope > 0) {
            color = ColorValue.COLOR_RISE;
        } else if (scope < 0) {
            color = ColorValue.COLOR_FALL;
        }
        winnerHolder.tvPercent.setTextColor(color);
        // Only a positive change gains a missing leading "+", so "1.23" is shown as "+1.23" and
        // "+1.23" stays as it is; zero and negative text is shown unchanged.
        if (scope > 0) {
            String percent = item.getChangepercent().startsWith("+") ? item.getChangepercent() : "+" + item.getChangepercent();
            winnerHolder.tvPercent.setText(percent);
        } else {
            winnerHolder.tvPercent.setText(item.getChangepercent());
        }
        winnerHolder.tvAction.setText(curType.equals("buy") ? "扫货" : "出货");
        // The amount color comes from the side alone, so a sell row is always drawn in the fall
        // color even when its stock rose.
        int buyOrSell = curType.equals("buy") ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;
        winnerHolder.tvTradeNum.setTextColor(buyOrSell);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new WinnerItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quote_item_major_rank_top, viewGroup, false));
    }

    /**
     * Clearing and refilling keeps the adapter's own list separate from the caller's, so later
     * edits to the argument do not appear. A null list keeps the old rows but still switches the
     * side and redraws them.
     */
    public void setDataList(List<NStockModel> mDataList, String type) {
        curType = type;
        if (mDataList != null) {
            this.mDataList.clear();
            this.mDataList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }
}
