/*
 * Fills a brief quote panel from an MCommonStockInfo: open, last price, change, change rate, high,
 * low, and either amount or previous close. Every colored value is compared against the info's
 * previous price. The setters and the shared text views come from BaseHandicapViewHolder. Three
 * constructors inflate the same layout, from a parent, from a prebuilt view, or from a bare
 * context.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.R;
import com.sina.lcs.viewmodels.VMDyna;

public class TDBriefHandicapViewHolder extends BaseHandicapViewHolder {
    private TextView tvAmountText;
    private TextView tvPrePriceText;

    public TDBriefHandicapViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, parent, false));
    }

    public TDBriefHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
        tvAmountText = itemView.findViewById(R.id.tv_amount_text);
        tvPrePriceText = itemView.findViewById(R.id.tv_pre_close_text);
    }

    public TDBriefHandicapViewHolder(@NonNull Context context) {
        // Inflating with a null root means the layout's root params are not applied until the view
        // is added to a parent.
        this(LayoutInflater.from(context).inflate(R.layout.layout_hk_or_us_or_td_brief_handicap, null, false));
    }

    public void bind(MCommonStockInfo stockInfo) {
        // A null info returns early, leaving whatever values were shown before.
        if (stockInfo == null) {
            return;
        }
        double preClosePrice = stockInfo.getPrePrice();
        //今开
        setTodayOpen(stockInfo.getOpenPrice(), preClosePrice, true);
        //最新价
        setPrice(stockInfo.getLastPrice(), preClosePrice, true);
        setUD(stockInfo.getLastPrice(), preClosePrice, true);
        setUDR(stockInfo.getLastPrice(), preClosePrice, true);
        VMDyna dyna = stockInfo.getDyna();
        // Without dyna data, high, low and amount are not updated and keep their previous text.
        if (dyna != null) {
            //最高 和 最低
            setHighest(dyna.getHighestPrice(), preClosePrice, true);
            setLowest(dyna.getLowestPrice(), preClosePrice, true);
            setAmount(dyna.getAmount());
        }

        //伦敦金的处理
        if ("GOLD".equalsIgnoreCase(stockInfo.getReqParamMarket())) {
            setPreClose(preClosePrice);
            tvPrePriceText.setVisibility(View.VISIBLE);
            tvPreClose.setVisibility(View.VISIBLE);
            tvAmount.setVisibility(View.GONE);
            tvAmountText.setVisibility(View.GONE);
        } else {
            tvAmount.setVisibility(View.VISIBLE);
            tvAmountText.setVisibility(View.VISIBLE);
            tvPrePriceText.setVisibility(View.GONE);
            tvPreClose.setVisibility(View.GONE);
        }
    }
}
