/*
 * Shows a stock ranking list as RecyclerView rows, adding a footer through the parent adapter. The
 * outer adapter keeps the row models and list-wide display settings: column titles, which of the
 * percent and rate columns are shown, and a neutral-colour switch. It copies those settings into
 * each holder just before binding. Each holder first fills its row from the bound model. Later
 * quote snapshots arrive through updateData and rewrite the price and the title-driven columns. A
 * row tap notifies an optional callback, opens the stock detail screen and reports a click event.
 */
package com.sina.lcs.quotation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.aquote.quote.enums.HSRankType;
import com.sina.lcs.aquote.viewholder.StockAutoSubscribeViewHolder;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NStockModel;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.pelrezo.framework.util.ScreenUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HSRankItemAdapter extends FooterAdapter<HSRankItemAdapter.HSRankItemViewHolder> {
    /**
     * Owned copy of the caller's rows; both setDataList overloads clear and refill it in place, so
     * the list object itself never changes.
     */
    private List<NStockModel> mDataList;
    private HSRankItemClickCallBack callBack;
    private LifecycleOwner lifecycleOwner;

    private String[] typeNames;
    /**
     * Adapter-wide column switches, copied into every holder on each bind; changing them shows
     * only after the next notify call.
     */
    private boolean chgVisibility = true;
    private boolean rateVisibility = true;
    /**
     * When true, the rate column is always drawn in the neutral colour, whatever its sign.
     */
    private boolean isSpeed;

    public HSRankItemAdapter(LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        mDataList = new ArrayList<>();
    }

    public void setCallBack(HSRankItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public void setColoumName(String[] names) {
        typeNames = names;
    }

    /**
     * Only indices 1 and 2 are read, for the percent and rate columns; flag[0] is ignored. A
     * shorter array keeps the current values, so setColoumVisiable(true) changes nothing.
     */
    public void setColoumVisiable(boolean... flag) {
        if (flag == null) {
            return;
        }
        chgVisibility = flag.length > 1 ? flag[1] : chgVisibility;
        rateVisibility = flag.length > 2 ? flag[2] : rateVisibility;
    }

    /**
     * A null list leaves the current rows in place but still triggers a full refresh.
     */
    public void setDataList(List<NStockModel> dataList) {
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * The rate column is hidden for the five rank types tested here and shown for every other one.
     * The value is reset on each call, so switching back to another ranking shows it again.
     */
    public void setDataList(List<NStockModel> dataList, HSRankType rankType) {
        if (rankType == HSRankType.BEHAVIOUR || rankType == HSRankType.MACDCROSS
                || rankType == HSRankType.MACDAWAY || rankType == HSRankType.KDJAWAY
                || rankType == HSRankType.KDJCROSS) {
            rateVisibility = false;
        } else {
            rateVisibility = true;
        }
        if (dataList != null) {
            mDataList.clear();
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows and announces only the new range, starting at the old size. Example: 20 rows
     * plus 10 new ones gives an insert of 10 at position 20. An empty list makes addAll return
     * false, so no notify is sent.
     */
    public void add(List<NStockModel> dataList) {
        int count = mDataList.size();
        if (mDataList.addAll(dataList)) {
            notifyItemRangeInserted(count, mDataList.size() - count);
        }
    }

    @Override
    public int getChildItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public NStockModel getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    public void isGrowSpeed(boolean isGrowSpeed) {
        this.isSpeed = isGrowSpeed;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HSRankItemViewHolder(lifecycleOwner, callBack, LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_item_rank_index, parent, false));
    }

    @Override
    public void onBindChildViewHolder(@NonNull HSRankItemViewHolder holder, int position) {
        // The settings are pushed before onBind because both onBind and the later quote updates
        // read the holder's own copies.
        NStockModel bean = getItem(position);
        if (bean == null) {
            return;
        }
        holder.setSpeed(isSpeed);
        holder.setTypeNames(typeNames);
        holder.setChgVisibility(chgVisibility);
        holder.setRateVisibility(rateVisibility);
        holder.onBind(bean);
    }

    /**
     * The row position is used as the item id, so an id follows the slot, not the stock.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row holder. It binds a ranking model and also redraws the price and rate columns when quote
     * snapshots arrive. Its settings fields must be set before onBind, as onBindChildViewHolder
     * does.
     */
    public static class HSRankItemViewHolder extends StockAutoSubscribeViewHolder<NStockModel> {
        TextView tvStockName;
        TextView tvStockCode;
        TextView tvPrice;
        TextView tvPercent;
        TextView tvRate;
        View divideView;
        TextView tvStockTag1;
        TextView tvStockTag2;

        private String[] typeNames;
        private boolean chgVisibility;
        private boolean rateVisibility;
        private boolean isSpeed;
        private AbstractQuoteListener listener;

        HSRankItemViewHolder(LifecycleOwner lifecycleOwner, HSRankItemClickCallBack callBack, View itemView) {
            super(lifecycleOwner, itemView);
            // Row height (60dp) and horizontal padding (15dp) are set in code and replace whatever
            // the inflated layout declared.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    (int) ScreenUtil.dp2px(itemView.getContext(), 60.0F));
            itemView.setPadding((int) ScreenUtil.dp2px(itemView.getContext(), 15.0F),
                    0, (int) ScreenUtil.dp2px(itemView.getContext(), 15.0F), 0);
            itemView.setLayoutParams(layoutParams);
            tvStockName = itemView.findViewById(R.id.tv_stock_name);
            tvStockCode = itemView.findViewById(R.id.tv_stock_code);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPercent = itemView.findViewById(R.id.tv_percent);
            tvRate = itemView.findViewById(R.id.tv_rate);
            divideView = itemView.findViewById(R.id.divider);
            tvStockTag1 = itemView.findViewById(R.id.tv_stock_tag1);
            tvStockTag2 = itemView.findViewById(R.id.tv_stock_tag2);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // With no bound model, the tap only closes the tracking hooks opened above and
                    // does nothing else.
                    if (result == null) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Order on a tap: the external callback, then navigation to the detail screen,
                    // then the click report. Each tracking exit call is repeated on both return
                    // paths.
                    if (callBack != null) {
                        callBack.onItemClick(result.getSymbol(), result.getName());
                    }
                    StockDetailNavHelper.startStockDetailActivity(v.getContext(), result.getSymbol());
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("行情_沪深_股票排行_任意个股");
                    clickEvent.setStockCode(result.getSymbol());
                    clickEvent.setStockName(result.getName());
                    clickEvent.report();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        public void setChgVisibility(boolean chgVisibility) {
            this.chgVisibility = chgVisibility;
        }

        public void setRateVisibility(boolean rateVisibility) {
            this.rateVisibility = rateVisibility;
        }

        public void setSpeed(boolean speed) {
            isSpeed = speed;
        }

        public void setTypeNames(String[] strings) {
            this.typeNames = strings;
        }

        @Override
        public String getInstrument() {
            if (this.result == null) {
                return null;
            }
            // The symbol is split into its parts. For "sh600000" the instrument is "600000"
            // (digits only) and the market below is "sh" (letters only).
            return keepDigitalOrChar("[0-9]", result.getSymbol());
        }

        @Override
        public String getMarket() {
            if (this.result == null) {
                return null;
            }
            return keepDigitalOrChar("[a-zA-Z]", result.getSymbol());
        }

        /**
         * Joins every match of regex in salt, in order. Input with no matches gives an empty
         * string, not null.
         */
        private String keepDigitalOrChar(String regex, String salt) {
            if (regex == null || salt == null) {
                return null;
            }
            StringBuffer buffer = new StringBuffer();
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(salt);
            while (matcher.find()) {
                buffer.append(matcher.group());
            }
            return buffer.toString();
        }

        @Override
        public void updateData(MCommonStockInfo bean) {
            updateQuoteData(bean);
        }

        private void updateQuoteData(MCommonStockInfo stockInfo) {
            // Snapshots without dynamic data are ignored entirely, so even the price keeps its
            // last value.
            if (stockInfo == null || stockInfo.getDyna() == null) {
                return;
            }
            double nowPrice = stockInfo.getLastPrice();
            double preClose = stockInfo.getPreClosePrice();
            // The price is refreshed for every snapshot. The column titles only decide what else
            // is updated.
            DataHelper.setNum(tvPrice, nowPrice, preClose, true);
            if (typeNames == null) {
                return;
            }
            String percent = null;
            // The percent column is recomputed from price and previous close only when the second
            // title equals the first literal. For the other two titles and any unknown title,
            // tvPercent keeps what onBind set.
            if (2 <= typeNames.length) {
                if (TextUtils.equals(typeNames[1], "今日涨幅")) {
                    percent = getPrePrice(nowPrice, preClose);
                    QuoteUtil.setStockColor(tvPercent, percent);
                } else if (TextUtils.equals(typeNames[1], "连续涨幅")) {

                } else if (TextUtils.equals(typeNames[1], "连续跌幅")) {

                }
            }
            String value = null;
            if (3 <= typeNames.length) {
                // The third title picks the rate value. For the four titles in the next branch,
                // and for the last one, value stays null, so the method returns below and tvRate
                // keeps its bound text.
                if (TextUtils.equals(typeNames[2], "今日涨幅") || TextUtils.equals(typeNames[2], "今日跌幅")) {
                    value = getPrePrice(nowPrice, preClose);
                } else if (TextUtils.equals(typeNames[2], "连涨天数") || TextUtils.equals(typeNames[2], "连跌天数")
                        || TextUtils.equals(typeNames[2], "涨停历史") || TextUtils.equals(typeNames[2], "涨速")) {

                } else if (TextUtils.equals(typeNames[2], "换手率")) {
                    // Turnover and amplitude are stored as fractions and shown as percentages with
                    // two decimals. Example: a turnover of 0.05 becomes "5.00%". A NaN gives null,
                    // which leaves the column unchanged.
                    value = Double.isNaN(stockInfo.getDyna().getTurnoverRate()) ? null :
                            (getRate(stockInfo.getDyna().getTurnoverRate(), 100d, 1d) + "%");
                } else if (TextUtils.equals(typeNames[2], "量比")) {
                    value = Double.isNaN(stockInfo.getDyna().getRatio()) ? null :
                            getRate(stockInfo.getDyna().getRatio(), 1d, 1d);
                } else if (TextUtils.equals(typeNames[2], "今日振幅")) {
                    value = Double.isNaN(stockInfo.getDyna().getsA()) ? null :
                            (getRate(stockInfo.getDyna().getsA(), 100d, 1d) + "%");
                } else if (TextUtils.equals(typeNames[2], "最大涨幅")) {

                }
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                // Unsigned values such as "5.00%" or a ratio like "1.23", and every value when
                // isSpeed is on, get the neutral colour. Values starting with + or - are coloured
                // by QuoteUtil.
                if (isSpeed || (!value.startsWith("+") && !value.startsWith("-"))) {
                    tvRate.setTextColor(itemView.getContext().getResources().getColor(R.color.equal_B1B9C8));
                    value = TextUtils.isEmpty(value) ? "" : value;
                    tvRate.setText(value);
                } else {
                    QuoteUtil.setStockColor(tvRate, value);
                }
            }
        }

        /**
         * 获取prePrice
         *
         * @param nowPrice  最新价
         * @param preClose 昨收价
         * @return
         */
        private String getPrePrice(double nowPrice, double preClose) {
            String prePrice;
            // A zero previous close skips the division and shows "0.00%". Otherwise any result not
            // starting with "-" or "0.00" gets a "+" prefix, so rises are signed and flat values
            // are not.
            if (preClose != 0) {
                prePrice = DataHelper.calculatePercent(nowPrice - preClose, preClose);
                prePrice += "%";
                if (!prePrice.startsWith("-") && !prePrice.startsWith("0.00")) {
                    prePrice = "+" + prePrice;
                }
            } else {
                prePrice = "0.00%";
            }
            return prePrice;
        }

        /**
         * Expects exactly three values: value, multiplier and divisor. It returns value ×
         * multiplier ÷ divisor, rounded half-up to two decimals. Example: (1.234, 1, 1) gives
         * "1.23". Fewer than three values throw.
         */
        private String getRate(double... value) {
            BigDecimal price = new BigDecimal(value[0]);
            price = price.multiply(new BigDecimal(value[1]));
            return price.divide(new BigDecimal(value[2]), 2, RoundingMode.HALF_UP).toString();
        }

        @Override
        public void onBind(NStockModel bean) {
            // The base bind sets result; a null result leaves every view untouched.
            super.onBind(bean);
            if (result == null) {
                return;
            }
            tvStockName.setText(result.getName());
            // A placeholder name of "--" is drawn in the neutral colour. Any other name uses a
            // fixed dark colour.
            tvStockName.setTextColor(result.getName().equals("--") ? ColorValue.COLOR_EQUAL : Color.parseColor("#0E1B34"));
            tvStockCode.setText(TextUtils.isEmpty(result.getCode()) ? "" : result.getCode());
            int color = QuoteUtil.getStockColor(result.getChg());
            tvPrice.setTextColor(color);
            tvPrice.setText(result.getPrice());
            if (chgVisibility) {
                tvPercent.setVisibility(View.VISIBLE);
                // The percent column prefers the swing value when it is present and falls back to
                // the change.
                QuoteUtil.setStockColor(tvPercent, TextUtils.isEmpty(result.getSwing()) ? result.getChg() : result.getSwing());
            } else {
                tvPercent.setVisibility(View.GONE);
            }
            if (rateVisibility) {
                String rate = result.getRate();
                rate = TextUtils.isEmpty(rate) ? "" : rate;
                // Same colouring rule as in updateQuoteData. An empty or null rate is shown as an
                // empty neutral text.
                if (isSpeed || (!rate.startsWith("+") && !rate.startsWith("-"))) {
                    tvRate.setTextColor(itemView.getContext().getResources().getColor(R.color.equal_B1B9C8));
                    rate = TextUtils.isEmpty(rate) ? "" : rate;
                    tvRate.setText(rate);
                } else {
                    QuoteUtil.setStockColor(tvRate, rate);
                }
            }
            tvRate.setVisibility(rateVisibility ? View.VISIBLE : View.GONE);
            if (result.getTags() == null || result.getTags().length == 0){
                tvStockTag1.setVisibility(View.GONE);
                tvStockTag2.setVisibility(View.GONE);
            }else {
                // At most two tags are shown. The first branch hides tag 2, and the second branch
                // shows it again only when a second tag exists. Tags beyond two are ignored.
                if (1 <= result.getTags().length) {
                    tvStockTag1.setBackground(getTagBackground(tvStockTag1.getContext(), result.getTags()[0]));
                    tvStockTag1.setText(result.getTags()[0]);
                    tvStockTag1.setVisibility(View.VISIBLE);
                    tvStockTag2.setVisibility(View.GONE);
                }
                if (2 <= result.getTags().length) {
                    tvStockTag2.setBackground(getTagBackground(tvStockTag2.getContext(), result.getTags()[1]));
                    tvStockTag2.setText(result.getTags()[1]);
                    tvStockTag2.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Tags are compared after upper-casing, so "us" matches "US". An empty tag or any unlisted
         * tag gets a transparent ColorDrawable instead of a styled badge.
         */
        private Drawable getTagBackground(Context context, String tag) {
            if (TextUtils.isEmpty(tag)) {
                return new ColorDrawable(0);
            }
            int res = 0;
            if (TextUtils.equals("科创", tag.toUpperCase())
                    || TextUtils.equals("创", tag.toUpperCase())
                    || TextUtils.equals("新股", tag.toUpperCase())) {
                res = R.drawable.bg_stock_tag_ff2319;
            } else if (TextUtils.equals("TD", tag.toUpperCase())) {
                res = R.drawable.bg_stock_tag_ff7902;
            } else if (TextUtils.equals("US", tag.toUpperCase())
                    || TextUtils.equals("HK", tag.toUpperCase())) {
                res = R.drawable.bg_stock_tag_3076ff;
            }
            return res == 0 ? new ColorDrawable(0) : ContextCompat.getDrawable(context, res);
        }
    }

    /**
     * Receives the symbol and name of a tapped row before the holder opens the detail screen.
     */
    public interface HSRankItemClickCallBack {
        void onItemClick(String symbol, String stockName);
    }
}
