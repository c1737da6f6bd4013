/*
 * Renders one row of the TD quote list: name, code, last price, volume and change rate. onBind
 * lets the base class take the TDStock, then shows its name and code, and draws the snapshot
 * cached in GlobalCommonStockCache for the stock's key. Later quotes arrive through updateData and
 * go through the same renderData path. getMarket and getInstrument report the bound item, or null
 * when none is bound. A click passes the bound item to the given listener.
 */
package com.sina.lcs.aquote.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.adapter.TDQuotationListAdapter;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.util.DataHelper;

public class TDQuotationListViewHolder extends StockAutoSubscribeViewHolder<TDStock> {
    private TextView tvStockName;
    private TextView tvStockSymbol;
    private TextView tvPrice;
    private TextView tvVolume;
    private TextView tvUDR;

    public TDQuotationListViewHolder(LifecycleOwner lifecycleOwner, @NonNull ViewGroup parent, TDQuotationListAdapter.OnTdItemClickListener onClickItemListener) {
        super(lifecycleOwner, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_td_quotation_list, parent, false));
        tvStockName = itemView.findViewById(R.id.tv_stock_name);
        tvStockSymbol = itemView.findViewById(R.id.tv_stock_symbol);
        tvPrice = itemView.findViewById(R.id.tv_base_handicap_price);
        tvVolume = itemView.findViewById(R.id.tv_base_handicap_volume);
        tvUDR = itemView.findViewById(R.id.tv_base_handicap_udr);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The item listener fires only when a listener was given and an item is bound.
                if (onClickItemListener != null && result != null) {
                    onClickItemListener.onItemClick(result);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onBind(TDStock data) {
        // The base onBind runs first; the code then reads result and stops when no item is bound.
        super.onBind(data);
        if (result == null) {
            return;
        }
        tvStockName.setText(result.getName());
        tvStockSymbol.setText(result.getCode());
        // Draws the cached snapshot right away, so the row shows figures before any push update
        // arrives.
        renderData(GlobalCommonStockCache.getInstance().getInfo(result.getStockKey()));
    }

    @Override
    public String getMarket() {
        return result == null ? null : result.getMarket();
    }

    @Override
    public String getInstrument() {
        return result == null ? null : result.getInstrument();
    }

    @Override
    public void updateData(MCommonStockInfo stockInfo) {
        renderData(stockInfo);
    }

    private void renderData(MCommonStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        // The previous price comes from the cache's getPrePrice, not directly from the info.
        double preClose = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
        //处理最新价
        if (!MCommonStockInfo.IsValidPrice(stockInfo.getLastPrice())) {
            tvPrice.setText("--");
            tvPrice.setTextColor(tvPrice.getResources().getColor(R.color.equal_gray));
        } else {
            setPrice(stockInfo.getLastPrice(), preClose, true);
        }
        //处理成交量
        long volume = 0;
        if (stockInfo.getDyna() != null) {
            volume = stockInfo.getDyna().getVolume();
        }
        tvVolume.setText(Long.toString(volume));
        //处理涨跌幅
        if (MCommonStockInfo.IsValidPrice(preClose, stockInfo.getLastPrice())) {
            setUDRWithChar(stockInfo.getLastPrice(), preClose, true);
        } else {
            tvUDR.setText("--");
            tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
        }
    }

    private void setPrice(double price, double pre, boolean colored) {
        if (tvPrice == null) return;
        DataHelper.setNum(tvPrice, price, pre, colored);
    }

    /**
     * Change rate = (last − pre) / pre × 100. For last 10.5 and pre 10, that is 0.5 / 10 × 100 =
     * 5.0, which is formatted with 2 decimals and drawn red because last > pre. A lower last price
     * is drawn green, an equal one gray.
     */
    private void setUDRWithChar(double lastPrice, double prePrice, boolean colored) {
        if (tvUDR == null) return;
        if (!MCommonStockInfo.IsValidPrice(prePrice, lastPrice)) {
            tvUDR.setText("--%");
            if (colored) {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
            }
            return;
        }
        String changePercent = QuoteUtil.formatPercentWithSymbol((lastPrice - prePrice) / prePrice * 100, 2);
        tvUDR.setText(changePercent);
        if (colored) {
            if (lastPrice > prePrice) {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.red_rise));
            } else if (lastPrice < prePrice) {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.green_fall));
            } else {
                tvUDR.setTextColor(tvUDR.getResources().getColor(R.color.equal_gray));
            }
        }
    }
}
