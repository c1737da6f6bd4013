/*
 * A view holder for one handicap row that finds its market-text and time views; the ViewGroup
 * constructor inflates the row layout against the parent without attaching it and passes the
 * result to the View constructor.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.lcs.quotation.R;

/**
 * @desc:    美股 盘前盘后手
 */

public class USPreOrAfterMarketViewHolder extends BaseHandicapViewHolder {
    private TextView tvMarketText, tvTime;

    public USPreOrAfterMarketViewHolder(@NonNull View itemView) {
        super(itemView);
        tvMarketText = itemView.findViewById(R.id.tv_market_text);
        tvTime = itemView.findViewById(R.id.tv_time);
    }

    public USPreOrAfterMarketViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_us_pre_or_after_market_handicap, parent, false));
    }
}
