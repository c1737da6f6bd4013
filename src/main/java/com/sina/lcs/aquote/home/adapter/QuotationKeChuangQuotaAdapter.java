/*
 * Shows a list of stocks by name and code, and keeps each on-screen row's price and second figure
 * live through the quote service. Each row gets its model in onBindViewHolder. It subscribes when
 * it is attached to the window, or when it is rebound while already attached, and it unsubscribes
 * on detach. Quote callbacks are posted to the row's view before the text changes. The type value,
 * from the constructor or setType, picks the second figure: change percent for "1" or "2",
 * turnover for "4", the dyna SA value for "8". Any other type leaves that text untouched. Tapping
 * a row reports an event and opens the stock detail screen.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ReportEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NKCAtalasMarketRiseDataStockModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class QuotationKeChuangQuotaAdapter extends RecyclerView.Adapter<QuotationKeChuangQuotaAdapter.ViewHolder> {

    private List<NKCAtalasMarketRiseDataStockModel> mData = new ArrayList<>();

    private String type;

    private Context context;

    public QuotationKeChuangQuotaAdapter(Context mContext, String type){
        this.context = mContext;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // setmData stores whatever list it gets, including null, and the count is then zero.
        return mData == null ? 0 : mData.size();
    }

    public List<NKCAtalasMarketRiseDataStockModel> getmData() {
        return mData;
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * Keeps the caller's list reference and does not notify, so the caller must trigger a redraw.
     */
    public void setmData(List<NKCAtalasMarketRiseDataStockModel> mData) {
        this.mData = mData;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // The click handler reads mData at this bound index when it fires, so it sees the list
        // held at click time.
        int pos = i;
        System.currentTimeMillis();
        // A row whose index is past the list end is hidden instead of bound.
        if (i >= mData.size()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            // The model must be set before subscribeIfNeed, because that method takes the symbol
            // from it.
            holder.setItemsBean(mData.get(i));
            // A row rebound while on screen gets no new attach, so it moves its subscription here.
            if (holder.itemView.isAttachedToWindow()) {
                holder.subscribeIfNeed();
            }
            holder.mNameTv.setText(mData.get(i).getName());
            holder.mSymbolTv.setText(mData.get(i).getCode());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    ReportEvent mReport = new ReportEvent();
                    mReport.setEventName("行情_科创_科创行情_个股");
                    mReport.setStockSymbol(mData.get(pos).getSymbol());
                    mReport.setStockName(mData.get(pos).getName());
                    EventReporter.report(mReport);
                    StockDetailNavHelper.startStockDetailActivity(context, mData.get(pos).getSymbol());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_quota_hangqing_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Attaching is when a row starts listening; subscribeIfNeed skips the call if it is
        // already on the same symbol.
        holder.subscribeIfNeed();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Detaching stops quotes, so off-screen rows receive no updates.
        holder.unSubscribe();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mNameTv;
        TextView mSymbolTv;
        NumberTextView mPercentTv;
        NumberTextView mPriceTv;

        /**
         * market and instrument form the current subscription key, and null means no active
         * subscription.
         */
        private String market;
        private String instrument;
        private NKCAtalasMarketRiseDataStockModel itemsBean;
        private AbstractQuoteListener listener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mNameTv = itemView.findViewById(R.id.tv_name);
            mSymbolTv = itemView.findViewById(R.id.tv_symbol);
            mPriceTv = itemView.findViewById(R.id.tv_new_price);
            mPercentTv = itemView.findViewById(R.id.tv_percent);

        }



        public void setItemsBean(NKCAtalasMarketRiseDataStockModel mItemsBean) {
            this.itemsBean = mItemsBean;
        }

        /**
         * Splits the symbol into its letters and digits, for example "sh688001" gives market "sh"
         * and instrument "688001". It returns early when that key is unchanged, which avoids
         * double subscriptions. Otherwise it drops the old subscription and subscribes with a new
         * listener.
         */
        public void subscribeIfNeed() {
            if (null == itemsBean) return;
            String mMarket = itemsBean.getSymbol().replaceAll("[0-9]", "");
            String mInstrument = itemsBean.getSymbol().replaceAll("[a-zA-Z]", "");
            if (TextUtils.equals(market, mMarket) && TextUtils.equals(instrument, mInstrument))
                return;
            //取消之前的订阅
            QuoteService.getInstance().unSubscribe(market, instrument, listener);
            this.market = mMarket;
            this.instrument = mInstrument;
            this.listener = new AbstractQuoteListener() {
                @Override
                public void onReceive(QuoteWrap quoteWrap) {
                    // Posting moves the update onto the view's UI thread, where text views may be
                    // changed.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            updateQuoteData(quoteWrap);
                        }
                    });
                }
            };
            QuoteService.getInstance().subscribe(market, instrument, listener);
        }

        /**
         * Clearing the key makes the next subscribeIfNeed subscribe again, even for the same
         * symbol.
         */
        public void unSubscribe() {
            QuoteService.getInstance().unSubscribe(market, instrument, listener);
            this.market = null;
            this.instrument = null;
        }

        private void updateQuoteData(QuoteWrap quoteWrap) {

            // The update is skipped unless the quote has both dyna and statistics and the row has
            // a model.
            if (quoteWrap != null && quoteWrap.dyna != null && quoteWrap.statistics != null &&

                    itemsBean != null) {
                double price = quoteWrap.dyna.getLastPrice();
                double preClosePrice = quoteWrap.statistics.getPreClosePrice();
                double updown = quoteWrap.dyna.getUpdown();
                double turnover = quoteWrap.dyna.getTurnoverRate();
                double peRatio = quoteWrap.dyna.getSA();

                DataHelper.setNum(mPriceTv,price,preClosePrice,true);

                if("1".equalsIgnoreCase(type) || "2".equalsIgnoreCase(type)){

                    mPercentTv.setText(DataHelper.formatPercent(updown));
                    // The color follows the sign in the formatted text, for example "+1.23%" gives
                    // the rise color and "-0.50%" the fall color. Text with neither sign gets the
                    // equal color.
                    if(DataHelper.formatPercent(updown).contains("+")){
                        mPercentTv.setTextColor(ColorValue.COLOR_RISE);
                    }else if(DataHelper.formatPercent(updown).contains("-")){
                        mPercentTv.setTextColor(ColorValue.COLOR_FALL);
                    }else{
                        mPercentTv.setTextColor(ColorValue.COLOR_EQUAL);
                    }
                }else if("4".equalsIgnoreCase(type)){
                    //换手率
                    mPercentTv.setText(DataHelper.formatPercent(turnover).replace("+",""));
                    // Turnover is shown without a plus sign and always in black.
                    mPercentTv.setTextColor(context.getResources().getColor(R.color.lcs_color_black));
                }else if("8".equalsIgnoreCase(type)){
                    // For type "8" the SA value is formatted as a percent, with the plus sign
                    // removed.
                    mPercentTv.setText(DataHelper.formatPercent( peRatio).replace("+",""));
                    mPercentTv.setTextColor(context.getResources().getColor(R.color.lcs_color_black));
                }

            }
        }
    }
}
