/*
 * Fills one row per prize record with its time, reason and amount. The rows are text only and have
 * no click handlers.
 */
package com.sina.licaishi.mock_trade.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.mock_trade.R;
import com.sina.licaishi.mock_trade.model.MAccountData;

import java.util.List;

/**
 * The prize money a contest account has won, one row an award: when, why (with its rank) and how
 * much.
 */
public class MockTradeMatchWinAdapter extends CopiedListAdapter<MAccountData.MatchIncome.ListBean, MockTradeMatchWinAdapter.WinHolder> {

    public MockTradeMatchWinAdapter(Context context, List<MAccountData.MatchIncome.ListBean> data) {
        super(context, data);
    }

    @Override
    public WinHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WinHolder(inflate(R.layout.mock_trade_item_match_win, parent));
    }

    @Override
    public void onBindViewHolder(WinHolder holder, int position) {
        MAccountData.MatchIncome.ListBean item = data.get(position);
        holder.time.setText(item.getC_time());
        // With a rank, the place is appended to the reason; for example, rank 3 adds " 第3名". A
        // null rank leaves the reason alone.
        holder.reason.setText(item.getRank() == null ? item.getReason() : item.getReason() + " 第" + item.getRank() + "名");
        // The amount is joined after the yuan sign exactly as given, without number formatting.
        holder.money.setText("￥" + item.getMoney());
    }

    static class WinHolder extends RecyclerView.ViewHolder {
        final TextView time, reason, money;

        WinHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_match_win_time);
            reason = view.findViewById(R.id.tv_match_win_reason);
            money = view.findViewById(R.id.tv_match_win_money);
        }
    }
}
