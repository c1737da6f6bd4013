/*
 * Renders a quotes-home card that shows up to three hot plate entries plus a link to the full
 * plate ranking. The outer holder splits a PlateBean's data list across three inner
 * PlateViewHolder cards, one per view group, and each card learns which view ids to look up from
 * an integer tag that the outer constructor sets before building it. Each card fills plate name,
 * plate rate, leading stock name and leading stock rate, derives market and code from the leading
 * stock code through its base class, and rewrites the stock rate when updateData supplies live
 * stock info. onBind also picks, from the trading-time flag and the clock, whether the "more" link
 * or an update-time notice is visible.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ReportBuild;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.utils.LcsTimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holder for the whole hot-plate block; it owns no data itself and forwards each entry to one of
 * three inner cards.
 */
public class HotPlateVH extends RecyclerView.ViewHolder {

    /**
     * Slot holders fed with list indexes 0, 1 and 2 respectively by onBind.
     */
    private PlateViewHolder plateViewHolder1;
    private PlateViewHolder plateViewHolder2;
    private PlateViewHolder plateViewHolder3;
    private TextView tv_to_more;
    private TextView tv_update_time;


    /**
     * The lifecycle owner is handed to every inner card's base class; the header click and the
     * three cards are wired once here, not per bind.
     */
    public HotPlateVH(LifecycleOwner lifecycleOwner, @NonNull View itemView) {
        super(itemView);
        tv_to_more = itemView.findViewById(R.id.tv_to_more);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
        // Opening the ranking reports a click event first, then starts PlateRankActivity with the
        // concept plate type as the "plate_type" extra.
        tv_to_more.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the whole handler body, so new
                // work belongs between them, before the final tracking call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportBuild build = new ClickEvent();
                build.setEventName("行情首页沪深tab_热点板块_查看全部");
                build.report();
                Intent intent = new Intent(v.getContext(), PlateRankActivity.class);
                intent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
                v.getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Each tag must be set before the matching PlateViewHolder is built, because its
        // constructor casts the tag to int; an untagged view would fail on unboxing null.
        View view1 = itemView.findViewById(R.id.vg_hot_plate1);
        view1.setTag(1);
        View view2 = itemView.findViewById(R.id.vg_hot_plate2);
        view2.setTag(2);
        View view3 = itemView.findViewById(R.id.vg_hot_plate3);
        view3.setTag(3);
        plateViewHolder1 = new PlateViewHolder(lifecycleOwner, view1);
        plateViewHolder2 = new PlateViewHolder(lifecycleOwner, view2);
        plateViewHolder3 = new PlateViewHolder(lifecycleOwner, view3);
    }

    /**
     * A null bean or a null data list resets all three cards to placeholders.
     */
    public void onBind(NHSStockModel.PlateBean plateBean, boolean isTradingTime) {
        if (plateBean == null || plateBean.getData() == null) {
            plateViewHolder1.onBind(null);
            plateViewHolder2.onBind(null);
            plateViewHolder3.onBind(null);
        } else {
            // Only the first three entries are shown. A card whose index is past the list size is
            // reset to placeholders.
            if (plateBean.getData().size() > 0) {
                plateViewHolder1.onBind(plateBean.getData().get(0));
            } else {
                plateViewHolder1.onBind(null);
            }
            if (1 < plateBean.getData().size()) {
                plateViewHolder2.onBind(plateBean.getData().get(1));
            } else {
                plateViewHolder2.onBind(null);
            }
            if (2 < plateBean.getData().size()) {
                plateViewHolder3.onBind(plateBean.getData().get(2));
            } else {
                plateViewHolder3.onBind(null);
            }
        }

        // Outside trading time the "more" link always shows. During trading it shows only once
        // isExceeded reports true for the 9:15 mark; before that the notice replaces it.
        if (isTradingTime) {
            boolean isExceed = LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:15"));
            if (isExceed) {
                tv_update_time.setVisibility(View.GONE);
                tv_to_more.setVisibility(View.VISIBLE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:15开始更新");
                tv_to_more.setVisibility(View.GONE);
            }
        } else {
            tv_update_time.setVisibility(View.GONE);
            tv_to_more.setVisibility(View.VISIBLE);
        }
    }

    //热点板块卡片
    private class PlateViewHolder extends StockAutoSubscribeViewHolder<NHSStockModel.PlateBean.DataBean> {

        /**
         * Only the card tagged 1 looks up tv_describe; cards 2 and 3 leave it null, which onBind
         * checks for.
         */
        private TextView tv_plate_name;
        private TextView tv_plate_rate;
        private TextView tv_stock_name;
        private TextView tv_stock_rate;
        private TextView tv_describe;

        public PlateViewHolder(@NonNull LifecycleOwner owner, @NonNull View itemView) {
            super(owner, itemView);
            // Tag 1 uses the unsuffixed ids, tags 2 and 3 the ids ending in 2 and 3; any other tag
            // leaves every TextView null.
            int tag = (int) itemView.getTag();
            if (tag == 1) {
                tv_plate_name = itemView.findViewById(R.id.tv_plate_name);
                tv_plate_rate = itemView.findViewById(R.id.tv_plate_rate);
                tv_stock_name = itemView.findViewById(R.id.tv_stock_name);
                tv_stock_rate = itemView.findViewById(R.id.tv_stock_rate);
                tv_describe = itemView.findViewById(R.id.tv_describe);
            } else if (tag == 2) {
                tv_plate_name = itemView.findViewById(R.id.tv_plate_name2);
                tv_plate_rate = itemView.findViewById(R.id.tv_plate_rate2);
                tv_stock_name = itemView.findViewById(R.id.tv_stock_name2);
                tv_stock_rate = itemView.findViewById(R.id.tv_stock_rate2);
            } else if (tag == 3) {
                tv_plate_name = itemView.findViewById(R.id.tv_plate_name3);
                tv_plate_rate = itemView.findViewById(R.id.tv_plate_rate3);
                tv_stock_name = itemView.findViewById(R.id.tv_stock_name3);
                tv_stock_rate = itemView.findViewById(R.id.tv_stock_rate3);
            }

            // A tap reports an event and opens a link page built from the bound entry's plate
            // code; with no entry bound (result null) it only runs the tracking calls.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (result != null) {
                        ReportBuild build = new ClickEvent();
                        build.setEventName("行情首页沪深tab_热点板块_前三板块");
                        build.report();
                        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://plates.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + result.getPlate_code());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        //格式化涨跌（红涨、绿跌、灰色不变）
        private void formatUDR(String udr, TextView textView, boolean isRound) {
            // Check order matters: empty text or a "--" placeholder is caught before the "-" test,
            // so it is not painted as a fall. Then any "-" means fall, a leading "+" means rise,
            // exactly "0.00%" means unchanged, and any other unsigned value is treated as a rise
            // and gets a "+" prefix, e.g. "1.23%" becomes "+1.23%". isRound chooses a background
            // drawable instead of a text colour; a rounded empty value shows "--" on the unchanged
            // background, a plain one shows blank text.
            if (TextUtils.isEmpty(udr) || udr.contains("--")) {
                if (isRound) {
                    emptyStatus(textView, true);
                } else {
                    textView.setText("");
                }
            } else {
                if (udr.contains("-")) {
                    textView.setText(udr);
                    if (isRound) {
                        textView.setBackgroundResource(R.drawable.corner2_quote_fall);
                    } else {
                        textView.setTextColor(Color.parseColor("#19BD7A"));
                    }
                } else if (udr.startsWith("+")) {
                    textView.setText(udr);
                    if (isRound) {
                        textView.setBackgroundResource(R.drawable.corner2_quote_rise);
                    } else {
                        textView.setTextColor(Color.parseColor("#F74143"));
                    }
                } else {
                    if (udr.equals("0.00%")) {
                        textView.setText(udr);
                        if (isRound) {
                            textView.setBackgroundResource(R.drawable.corner2_quote_equal);
                        } else {
                            textView.setTextColor(Color.parseColor("#333333"));
                        }
                    } else {
                        textView.setText("+" + udr);
                        if (isRound) {
                            textView.setBackgroundResource(R.drawable.corner2_quote_rise);
                        } else {
                            textView.setTextColor(Color.parseColor("#F74143"));
                        }
                    }
                }
            }
        }

        /**
         * 只保留原字符串中与给定模式匹配的字符（如数字或字母）
         */
        private String keepDigitalOrChar(String strPattern, String strData) {
            //模式匹配
            if (TextUtils.isEmpty(strData)) {
                // Empty or null input gives null, while input with no matching character gives an
                // empty string.
                return null;
            }

            // Every match is appended in order, so "sz000001" yields "000001" for "[0-9]" and "sz"
            // for "[a-zA-Z]".
            StringBuffer buffer = new StringBuffer();
            Pattern pattern = Pattern.compile(strPattern);
            Matcher matcher = pattern.matcher(strData);
            while (matcher.find()) {
                buffer.append(matcher.group());
            }
            return buffer.toString();
        }

        /**
         * Only the rounded case gets a background; the text colour left from an earlier bind is
         * not reset.
         */
        private void emptyStatus(TextView textView, boolean isRound) {
            textView.setText("--");
            if (isRound) {
                textView.setBackgroundResource(R.drawable.corner2_quote_equal);
            }
        }


        private void setCommonTexts(NHSStockModel.PlateBean.DataBean dataBean, TextView tv_plate_name, TextView tv_stock_name, TextView tv_plate_rate, TextView tv_stock_rate) {
            // A missing entry shows "--" for the plate name (no background) and for the plate rate
            // (unchanged background), and blanks both stock fields.
            if (dataBean == null) {
                emptyStatus(tv_plate_name, false);
                emptyStatus(tv_plate_rate, true);
                tv_stock_name.setText("");
                tv_stock_rate.setText("");
            } else {
                String plate_name = dataBean.getPlate_name();
                String plate_rate = dataBean.getPlate_rate();
                String top_stock_name = dataBean.getTop_stock_name();
                String top_stock_rate = dataBean.getTop_stock_rate();
                tv_plate_name.setText(plate_name);
                // The plate rate is drawn as a rounded badge, while the leading stock rate only
                // gets a coloured text.
                formatUDR(plate_rate, tv_plate_rate, true);
                tv_stock_name.setText(top_stock_name);
                formatUDR(top_stock_rate, tv_stock_rate, false);
            }
        }

        @Override
        public String getInstrument() {
            // The instrument is the digits of the leading stock code; it is null when nothing is
            // bound or the code is empty.
            if (result != null && !TextUtils.isEmpty(result.getTop_stock_code())) {
                return keepDigitalOrChar("[0-9]", result.getTop_stock_code());
            }
            return null;
        }

        @Override
        public String getMarket() {
            // The market is the letters of the same code, under the same null rules as
            // getInstrument.
            if (result != null && !TextUtils.isEmpty(result.getTop_stock_code())) {
                return keepDigitalOrChar("[a-zA-Z]", result.getTop_stock_code());
            }
            return null;
        }

        @Override
        public void updateData(MCommonStockInfo stockInfo) {
            // Only the stock rate is refreshed, recomputed from the shared cache for the given
            // stock info, and it replaces the rate text set at bind time.
            String udr = GlobalCommonStockCache.getInstance().getUDR(stockInfo);
            formatUDR(udr, tv_stock_rate, false);
        }


        @Override
        public void onBind(NHSStockModel.PlateBean.DataBean dataBean) {
            // The base class receives the entry before the texts are filled, and the three inner
            // cards share this same path.
            super.onBind(dataBean);
            setCommonTexts(dataBean, tv_plate_name, tv_stock_name, tv_plate_rate, tv_stock_rate);
            // Only the first card has a description view, so the other two skip this step.
            if (tv_describe != null) {
                if (dataBean != null) {
                    tv_describe.setText(dataBean.getTheme_desc());
                } else {
                    tv_describe.setText("");
                }
            }
        }
    }

    public HotPlateVH(LifecycleOwner lifecycleOwner, Context context) {
        // Convenience constructor that inflates item_hot_plate without a parent and then
        // delegates, so tags and listeners are set up the same way.
        this(lifecycleOwner, LayoutInflater.from(context).inflate(R.layout.item_hot_plate, null));
    }
}
