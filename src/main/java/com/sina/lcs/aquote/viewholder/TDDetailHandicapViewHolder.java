/*
 * Fills the detailed TD quote panel: previous close, previous settlement, limit-up and limit-down
 * prices, average price, volume, open interest and the level-one bid and ask. Limits come from
 * GlobalCommonStockCache, and the live figures come from the info's VMDyna. Text views and setters
 * come from BaseHandicapViewHolder.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.viewmodels.VMDyna;

public class TDDetailHandicapViewHolder extends BaseHandicapViewHolder {
    public TDDetailHandicapViewHolder(@NonNull ViewGroup parent) {
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_td_detail_handicap, parent, false));
    }

    public TDDetailHandicapViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public TDDetailHandicapViewHolder(@NonNull Context context) {
        this(LayoutInflater.from(context).inflate(R.layout.layout_td_detail_handicap, null, false));
    }

    public void bind(MCommonStockInfo stockInfo) {
        // A null info returns early. When dyna is null, only the close, settlement and limit
        // fields are refreshed, and the dyna-based fields keep their old text.
        if (stockInfo == null) {
            return;
        }
        double preClose = stockInfo.getPreClosePrice();
        double preSettlement = stockInfo.getPreSettlementPrice();
        //昨收
        setPreClose(preClose);
        //昨结
        setPreSettlement(preSettlement, preClose, false);
        //上涨停/下跌停
        setUpLimit(GlobalCommonStockCache.getInstance().getLimitUp(stockInfo));
        setDownLimit(GlobalCommonStockCache.getInstance().getLimitDown(stockInfo));
        VMDyna vmDyna = stockInfo.getDyna();
        if (vmDyna != null) {
            //均价
            double currentClose = Stock.isTD(stockInfo.getReqParamMarket()) ? preSettlement : preClose;
            setAverage(vmDyna.getAveragePrice(), currentClose, true);
            //一档买/卖盘报价
            double buyBid1Price = 0, sellAsk1Price = 0;
            long buyBid1Volume = 0, sellAk1Volume = 0;
            if (vmDyna.getBuyPrice().size() > 0) {
                buyBid1Price = vmDyna.getBuyPrice().get(0);
            }
            if (vmDyna.getSellPrice().size() > 0) {
                sellAsk1Price = vmDyna.getSellPrice().get(0);
            }
            if (vmDyna.getBuyVolume().size() > 0) {
                buyBid1Volume = vmDyna.getBuyVolume().get(0);
            }
            if (vmDyna.getSellVolume().size() > 0) {
                sellAk1Volume = vmDyna.getSellVolume().get(0);
            }
            // The bid and ask are passed the previous settlement but uncolored, since the flag is
            // false.
            setBidPrice(buyBid1Price, preSettlement, false);
            setAskPrice(sellAsk1Price, preSettlement, false);
            // Volume, open interest and both level-one volumes go through DataHelper.formatNum
            // with the same 2, 2 arguments.
            tvVolume.setText(DataHelper.formatNum(vmDyna.getVolume(), 2, 2));
            tvPosition.setText(DataHelper.formatNum(vmDyna.getOpenInterest(), 2, 2));
            tvBidVolume.setText(DataHelper.formatNum(buyBid1Volume, 2, 2));
            tvAskVolume.setText(DataHelper.formatNum(sellAk1Volume, 2, 2));
        }
    }
}
