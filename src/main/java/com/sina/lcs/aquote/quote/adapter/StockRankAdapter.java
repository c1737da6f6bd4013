/*
 * Binds PlateComData.ItemsBean entries into stock rows showing name, code, a rank-specific value
 * and a live price from QuoteService. onBindViewHolder stores the bean in the StockRankViewHolder.
 * When the row is attached to the window, subscribeIfNeed subscribes to quotes for that bean's
 * market and code, and detaching unsubscribes, so only on-screen rows hold a subscription. Quote
 * callbacks are posted to the row's view and update the price text. The HSRankType given at
 * construction decides how the rate column is formatted and colored, and row clicks report the
 * bound position from the view tag.
 */
package com.sina.lcs.aquote.quote.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.data.quote.PlateComData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class StockRankAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private StockRankAdapter.OnItemClickListener mOnItemClickListener = null;
    private List<PlateComData.ItemsBean> mDatas;
    private Context mContext;
    /**
     * 强势股榜单类型
     */
    private HSRankType mRankType;

    public StockRankAdapter(Context context, HSRankType rankType) {
        mContext = context;
        mRankType = rankType;
        mDatas = new ArrayList<>();
    }

    /**
     * 处理涨跌幅
     *
     * @param holder 持有者
     * @param rate   涨跌幅
     */
    private void handleRate(StockRankViewHolder holder, double rate) {
        // The color taken from the sign of rate is used only by the RISE, FASTRISE and FALL
        // branches below.
        int textColor;
        if (rate > 0) {
            textColor = ColorValue.COLOR_RISE;
        } else if (rate < 0) {
            textColor = ColorValue.COLOR_FALL;
        } else {
            textColor = ColorValue.COLOR_EQUAL;
        }
        // Any rank type not listed falls to default, which leaves tvRate as it was; on a recycled
        // row that is the text from its previous bind.
        switch (mRankType) {
            case RISE:
            case FASTRISE:
            case FALL:
                // rate is a fraction turned into percent, so 0.052 is passed on as 5.2 with two
                // decimals, through formatPercentWithSymbol.
                holder.tvRate.setText(QuoteUtil.formatPercentWithSymbol(rate * 100, 2));
                holder.tvRate.setTextColor(textColor);
                break;

            case HANDOFF:
            case SHAKE:
                // HANDOFF and SHAKE use formatPercent and always get the equal color, whatever the
                // sign.
                holder.tvRate.setText(QuoteUtil.formatPercent(rate * 100, 2));
                holder.tvRate.setTextColor(ColorValue.COLOR_EQUAL);
                break;

            case RATIO:
                // RATIO measures against 1, not 0: 1.5 takes the rise color, 0.8 the fall color,
                // and the value is printed with two decimals, not as a percentage.
                if (rate == 1) {
                    textColor = ColorValue.COLOR_EQUAL;
                } else if (rate > 1) {
                    textColor = ColorValue.COLOR_RISE;
                } else {
                    textColor = ColorValue.COLOR_FALL;
                }
                holder.tvRate.setText(QuoteUtil.format(rate, 2));
                holder.tvRate.setTextColor(textColor);
                break;

            default:
        }
    }


    /**
     * Only the newly appended range is reported: with 20 rows held and 10 added, positions 20 to
     * 29 are notified as inserted. An empty list makes addAll return false, so nothing is
     * notified.
     */
    public void add(List<PlateComData.ItemsBean> data) {
        int startPos = mDatas.size();
        if (mDatas.addAll(data)) {
            notifyItemRangeInserted(startPos, mDatas.size() - startPos);
        }
    }

    /**
     * Returns the held list itself; changes made through it are not reported to the RecyclerView.
     */
    public List<PlateComData.ItemsBean> getDatas() {
        return mDatas;
    }

    public PlateComData.ItemsBean getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlateComData.ItemsBean itemsBean = getItem(position);
        StockRankViewHolder stockRankViewHolder = (StockRankViewHolder) holder;
        // The bean must be stored before the row is attached, because onViewAttachedToWindow
        // subscribes using it.
        stockRankViewHolder.setItemsBean(itemsBean);

        stockRankViewHolder.tvStockName.setText(itemsBean.getName());
        stockRankViewHolder.tvStockId.setText(itemsBean.getCode());
        handleRate(stockRankViewHolder, itemsBean.getUpDown());
        holder.itemView.setTag(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_in_plate_rank, parent, false);
        StockRankAdapter.StockRankViewHolder vh = new StockRankAdapter.StockRankViewHolder(v);
        v.setOnClickListener(this);
        return vh;
    }

    /**
     * Rows subscribe to live quotes only while attached, so rows scrolled off screen stop
     * receiving updates.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof StockRankViewHolder) {
            StockRankViewHolder stockRankViewHolder = (StockRankViewHolder) holder;
            stockRankViewHolder.subscribeIfNeed();
        }
    }

    /**
     * Pairs with onViewAttachedToWindow; because unSubscribe clears the stored market and code,
     * the next attach subscribes again even for the same stock.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull @NotNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof StockRankViewHolder) {
            StockRankViewHolder stockRankViewHolder = (StockRankViewHolder) holder;
            stockRankViewHolder.unSubscribe();
        }
    }

    class StockRankViewHolder extends RecyclerView.ViewHolder {
        public TextView tvStockName;
        public TextView tvStockId;
        public TextView tvRate;
        public TextView tvPrice;
        /**
         * Market and code of the current subscription; null before the first subscribe and again
         * after unSubscribe.
         */
        private String market;
        private String instrument;
        private PlateComData.ItemsBean itemsBean;
        private AbstractQuoteListener listener;

        public StockRankViewHolder(View v) {
            super(v);
            tvStockName = v.findViewById(R.id.tv_stock_name);
            tvStockId = v.findViewById(R.id.tv_stock_id);
            tvRate = v.findViewById(R.id.tv_rate);
            tvPrice = v.findViewById(R.id.tv_price);
        }

        private void updateQuoteData(QuoteWrap quote) {
            // A callback with any part missing, or one arriving before a bean is bound, is ignored
            // and leaves the price text unchanged.
            if (quote != null && quote.dyna != null && quote.statistics != null && itemsBean != null) {
                DynaProto.Dyna dyna = quote.dyna;
                double lsPri = dyna.getLastPrice();
                double preClPri = quote.statistics.getPreClosePrice();
                // The last price is passed to DataHelper.setNum together with the previous close,
                // for display in tvPrice.
                DataHelper.setNum(tvPrice, Double.valueOf(lsPri), preClPri, true);
            }
        }

        public void setItemsBean(PlateComData.ItemsBean itemsBean) {
            this.itemsBean = itemsBean;
        }

        public void subscribeIfNeed() {
            if (itemsBean == null) {
                return;
            }
            String market = itemsBean.getMarket();
            String instrument = itemsBean.getCode();
            // Subscribes again only when the bean's market or code differs from the stored pair;
            // rebinding the same stock keeps the existing listener.
            if (!TextUtils.equals(this.market, market) || !TextUtils.equals(this.instrument, instrument)) {
                // The stored market, code and listener are handed to unSubscribe before the fields
                // are replaced, so the old listener is released before a new one is registered.
                QuoteService.getInstance().unSubscribe(this.market, this.instrument, listener);
                this.market = market;
                this.instrument = instrument;
                listener = new AbstractQuoteListener() {

                    @Override
                    public void onReceive(final QuoteWrap quoteWrap) {
                        // Whatever thread QuoteService calls onReceive on, posting to itemView
                        // makes the TextView update run on the UI thread.
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                updateQuoteData(quoteWrap);
                            }
                        });
                    }
                };
                QuoteService.getInstance().subscribe(this.market, this.instrument, listener);
            }
        }

        public void unSubscribe() {
            // The listener field is kept, but with market and instrument cleared the next
            // subscribeIfNeed sees a change and registers a new listener.
            QuoteService.getInstance().unSubscribe(market, instrument, listener);
            market = null;
            instrument = null;
        }
    }

    /**
     * Replaces every row; the caller's elements are copied into the held list, and a null argument
     * throws from addAll.
     */
    public void refresh(List<PlateComData.ItemsBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(StockRankAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
