/*
 * Adapter for a ranked strong-stock list whose rows also receive live quotes through
 * StockAutoSubscribeViewHolder. onBind paints a row from an NStockModel. getInstrument and
 * getMarket split the stock symbol into its digits and its letters, and updateData repaints price
 * and change from an MCommonStockInfo. Tapping a row reports an event and opens the stock detail
 * page. The add button asks MyStockHelper to add the stock to the watchlist; on success it marks
 * the model and asks the adapter, through OnItemChangeListener, to rebind that position. The page
 * type picks the row layout.
 */
package com.sina.lcs.quotation.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.viewholder.StockAutoSubscribeViewHolder;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.stock_chart.constant.ColorValue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrongStockAdapter extends RecyclerView.Adapter<StrongStockAdapter.StrongStockViewHolder> {


    public static class StrongStockViewHolder extends StockAutoSubscribeViewHolder<NStockModel> {
        ImageView ivRankPos;
        NumberTextView tvStockpos;
        NumberTextView tvStockRank;
        TextView tvStockName;
        NumberTextView tvStockCode;
        NumberTextView tvFiveRate;
        NumberTextView tvFiveExchange;
        NumberTextView tvPrice;
        NumberTextView tvPercent;
        ImageView ivOptionStock;
        View divideView;
        /**
         * Page type and option flag are copied when the holder is created, so later changes to the
         * adapter reach only holders created afterwards.
         */
        int curPageType;
        boolean optionEnable;
        /**
         * Set by onCreateViewHolder to call notifyItemChanged on the owning adapter.
         */
        OnItemChangeListener listener;

        StrongStockViewHolder(LifecycleOwner lifecycleOwner, int curPageType, boolean optionEnable, View view, OnItemChangeListener listener) {
            super(lifecycleOwner, view);
            ivRankPos = view.findViewById(R.id.iv_rank_icon);
            tvStockpos = view.findViewById(R.id.tv_rank_position);
            tvStockRank = view.findViewById(R.id.tv_stock_rank);
            tvStockName = view.findViewById(R.id.tv_stock_name);
            tvStockCode = view.findViewById(R.id.tv_stock_code);
            tvFiveRate = view.findViewById(R.id.tv_stock_five_rate);
            tvFiveExchange = view.findViewById(R.id.tv_stock_five_exchange);
            tvPrice = view.findViewById(R.id.tv_stock_price);
            tvPercent = view.findViewById(R.id.tv_stock_percent);
            ivOptionStock = view.findViewById(R.id.iv_option_stock);
            divideView = view.findViewById(R.id.divider);
            this.curPageType = curPageType;
            this.optionEnable = optionEnable;
            this.listener = listener;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With no bound model, the tap only closes the instrumentation and tracking
                    // calls, which must run on every exit path.
                    if (result == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (curPageType == hs_page) {
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEventName("\u884c\u60c5_\u4e94\u65e5\u5f3a\u52bf\u80a1_\u4e2a\u80a1");
                        reportEvent.setStockName(result.getStock_name());
                        reportEvent.setStockSymbol(result.getSymbol());
                        EventReporter.report(reportEvent);
                    } else {
                        ReportEvent reportEvent = new ClickEvent();
                        reportEvent.setEventName("\u884c\u60c5_\u4e94\u65e5\u5f3a\u52bf\u80a1_\u4e2a\u80a1");
                        reportEvent.setStockName(result.getStock_name());
                        reportEvent.setStockSymbol(result.getSymbol());
                        EventReporter.report(reportEvent);
                    }
                    StockDetailNavHelper.startStockDetailActivity(v.getContext(), result.getSymbol());
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            ivOptionStock.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Does nothing when nothing is bound, the stock is already on the watchlist
                    // (is_option 1), or no listener is set.
                    if (result == null || result.getIs_option() == 1 || listener == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    final NStockModel clicked = result;
                    MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(itemView.getContext(), clicked.getSymbol(), new MyStockHelper.CallBack() {
                        @Override
                        public void onCallback(boolean success, @NonNull String msg) {
                            // The callback may arrive after the holder is rebound, so the flag is
                            // set on the stock that was tapped, and the row is rebound only while
                            // this holder still shows that stock.
                            if (success) {
                                clicked.setIs_option(1);
                                // getAdapterPosition returns NO_POSITION once the holder is
                                // detached from the adapter, so the rebind is skipped in that
                                // case.
                                int pos = getAdapterPosition();
                                if (result == clicked && listener != null && pos != RecyclerView.NO_POSITION) {
                                    listener.onChange(pos);
                                }
                            }
                        }
                    });
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Concatenates every regex match in source: "[0-9]" on "sh600000" yields "600000", and
         * "[a-zA-Z]" yields "sh". A null or empty source returns null, and a source with no match
         * returns an empty string.
         */
        private String keepDigitalOrChar(String regex, String source) {
            if (TextUtils.isEmpty(source)) return null;
            StringBuffer keepStr = new StringBuffer();
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(source);
            while (matcher.find()) {
                keepStr.append(matcher.group());
            }
            return keepStr.toString();
        }

        @Override
        public String getInstrument() {
            if (result == null) return null;
            // The digit part of the symbol, used as the instrument code.
            return keepDigitalOrChar("[0-9]", result.getSymbol());
        }

        @Override
        public String getMarket() {
            if (result == null) return null;
            // The letter part of the symbol, used as the market code.
            return keepDigitalOrChar("[a-zA-Z]", result.getSymbol());
        }

        @Override
        public void updateData(MCommonStockInfo newest) {
            String udr = GlobalCommonStockCache.getInstance().getUDR(newest);
            int color;
            // Colour rule: a null udr or "0.00%" gives COLOR_EQUAL, a value containing "-" such as
            // "-1.23%" gives COLOR_FALL, and anything else such as "2.10%" gives COLOR_RISE. Price
            // and change share that colour.
            if (udr != null && !TextUtils.equals(udr, "0.00%")) {
                color = udr.contains("-") ? ColorValue.COLOR_FALL : ColorValue.COLOR_RISE;
            } else {
                color = ColorValue.COLOR_EQUAL;
            }
            tvPrice.setTextColor(color);
            tvPrice.setText(GlobalCommonStockCache.getInstance().getLastPrice(newest) + "");
            tvPercent.setTextColor(color);
            tvPercent.setText(udr);
        }

        @Override
        public void onBind(NStockModel model) {
            super.onBind(model);
            // result is read after super.onBind; the row is left as is if it is null.
            if (result == null) return;

            tvStockName.setText(result.getName());
            // A name of "--" is greyed; getName must not be null.
            int color = result.getName().equals("--") ? ColorValue.COLOR_EQUAL : Color.parseColor("#333333");
            tvStockName.setTextColor(color);
            // A null or empty code shows as blank.
            tvStockCode.setText(TextUtils.isEmpty(result.getCode()) ? "" : result.getCode());
            tvPrice.setTextColor(QuoteUtil.getStockColor(result.getChg()));
            tvPrice.setText(result.getPrice());
            tvPercent.setTextColor(QuoteUtil.getStockColor(result.getChg()));
            tvPercent.setText(result.getChg());
            tvStockRank.setText(result.getLast_rank());
            // "--" is grey, a leading "-" such as "-3" is the fall colour, and any other value
            // such as "5" is yellow; getLast_rank must not be null.
            tvStockRank.setTextColor(
                    result.getLast_rank().equals("--") ? ColorValue.COLOR_EQUAL :
                            (result.getLast_rank().startsWith("-") ? ColorValue.COLOR_FALL : ColorValue.COLOR_YELLOW));
            tvFiveRate.setTextColor(QuoteUtil.getStockColor(result.getFive_chg()));
            tvFiveRate.setText(result.getFive_chg());
            tvFiveExchange.setText(result.getFive_turnover_rate());
            // Ranks "1" to "3" show a medal icon and hide the number, and other ranks show their
            // text. INVISIBLE keeps both views' space in the layout.
            boolean isFront3 = "1".equals(result.getRank()) || "2".equals(result.getRank()) || "3".equals(result.getRank());
            ivRankPos.setVisibility(isFront3 ? View.VISIBLE : View.INVISIBLE);
            tvStockpos.setVisibility(isFront3 ? View.INVISIBLE : View.VISIBLE);
            if ("1".equals(result.getRank())) {
                ivRankPos.setImageResource(R.drawable.icon_strong_stock1);
            } else if ("2".equals(result.getRank())) {
                ivRankPos.setImageResource(R.drawable.icon_strong_stock2);
            } else if ("3".equals(result.getRank())) {
                ivRankPos.setImageResource(R.drawable.icon_strong_stock3);
            } else {
                tvStockpos.setText(result.getRank());
            }
            ivOptionStock.setVisibility(optionEnable ? View.VISIBLE : View.GONE);
            // Chosen afresh on every bind, so after a successful add sets is_option to 1 and the
            // row is rebound, the added icon appears.
            ivOptionStock.setImageResource(result.getIs_option() == 1 ? R.drawable.icon_strong_stock_optioned : R.drawable.icon_strong_stock_add_option);
        }
    }

    /**
     * Appends and notifies only the inserted range; adding an empty list makes addAll return
     * false, so no notification is sent. mList must not be null.
     */
    public void add(List<NStockModel> mList) {
        int preSize = mDataList.size();
        if (mDataList.addAll(mList)) {
            notifyItemRangeInserted(preSize, mDataList.size() - preSize);
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it send no notifications.
     */
    public List<NStockModel> getDataList() {
        return mDataList;
    }

    /**
     * List.get throws IndexOutOfBoundsException for a position outside the list.
     */
    public NStockModel getItem(int index) {
        return mDataList == null ? null : mDataList.get(index);
    }

    /**
     * Page type values; onCreateViewHolder compares against 0, which equals hs_page.
     */
    public static int five_strong_page = 1;
    public static int hs_page = 0;
    private int cur_page_type = hs_page;
    private boolean optionEnable = true;
    private List<NStockModel> mDataList;
    private LifecycleOwner lifecycleOwner;

    public StrongStockAdapter(LifecycleOwner lifecycleOwner, int cur_page_type) {
        this.cur_page_type = cur_page_type;
        mDataList = new ArrayList<>();
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * A null list keeps the current items but still triggers a full refresh.
     */
    public void setDataList(List<NStockModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Affects only holders created after this call, since each holder copies the flag at
     * construction.
     */
    public void setOptionEnable(boolean optionEnable) {
        this.optionEnable = optionEnable;
    }

    @Override
    public void onBindViewHolder(@NonNull StrongStockViewHolder holder, int position) {
        NStockModel m = getItem(position);
        if (m == null) return;
        holder.onBind(m);
    }

    @NonNull
    @Override
    public StrongStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Page type 0 (hs_page) picks the HS row layout, and any other value picks the five-day
        // layout.
        int layoutId = cur_page_type == 0 ? R.layout.item_strong_stock_five_hs : R.layout.item_strong_stock_five;
        // The listener calls back into this adapter, so the watchlist callback rebinds one row
        // without refreshing the whole list.
        return new StrongStockViewHolder(lifecycleOwner, cur_page_type, optionEnable, LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), new OnItemChangeListener() {
            @Override
            public void onChange(int position) {
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Lets a holder ask the adapter to rebind one position.
     */
    private interface OnItemChangeListener {
        void onChange(int position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items are inserted before it.
        return position;
    }
}
