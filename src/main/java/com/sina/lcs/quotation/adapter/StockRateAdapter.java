/*
 * Lists stocks from a YDayLimitBean in a RecyclerView. refresh replaces the whole list, and each
 * row shows name, code, price and change, with the price tinted to match the change. A fourth
 * column shows either a percentage or a consecutive-limit-up count. One shared click listener
 * reads the row position from the view tag set in onBindViewHolder, reports an event and opens the
 * stock detail page.
 */
package com.sina.lcs.quotation.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.YDayLimitBean;
import com.sina.lcs.quotation.util.StockDetailNavHelper;

import java.util.ArrayList;
import java.util.List;

public class StockRateAdapter extends RecyclerView.Adapter<StockRateAdapter.Holder> {
    /**
     * Created here and only cleared or filled later, so it is never reassigned.
     */
    private List<YDayLimitBean.DataBean> data = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stock_rate, parent, false);
        return new Holder(view);
    }

    /**
     * The tag is the adapter position set at bind time; the range check skips rows whose position
     * no longer exists after a refresh shrank the list. The click is tracked either way.
     */
    private View.OnClickListener turn2DetailActivityListener = view -> {
        int index = (int) view.getTag();
        if (index >= 0 && index < data.size()) {
            YDayLimitBean.DataBean dataBean = data.get(index);
            // 数据积累与上报
            EventReporter.track(new ReportEvent()
                    .setEventName("昨日涨停今日表现二级页_涨幅跌幅换手率榜股票")
                    .setStockSymbol(dataBean.getSymbol()));
            StockDetailNavHelper.startStockDetailActivity(view.getContext(), dataBean.getSymbol(), dataBean.getName());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * A null bean clears the list and keeps the previous type. rate.getData() must not be null,
     * because ArrayList.addAll throws on null.
     */
    public void refresh(YDayLimitBean rate) {
        data.clear();
        if (rate != null) {
            data.addAll(rate.getData());
            type = rate.getType();
        }
        notifyDataSetChanged();
    }

    private String type;

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // Returns early when no data is loaded, so no row is bound.
        if (data.isEmpty()) return;
        YDayLimitBean.DataBean dataBean = data.get(position);
        holder.bind(dataBean);
        // The tag is reset on every bind because holders are recycled across positions.
        holder.item_view.setTag(position);
        holder.item_view.setOnClickListener(turn2DetailActivityListener);
    }

    static class Holder extends RecyclerView.ViewHolder {
        View item_view;
        TextView tv_name;//名称
        TextView tv_price;//价格
        TextView tv_udr;//涨跌幅
        TextView tv_code;//股票代码
        TextView tv_indicator3;//指标3：连板数

        Holder(View itemView) {
            super(itemView);
            item_view = itemView;
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_udr = itemView.findViewById(R.id.tv_udr);
            tv_code = itemView.findViewById(R.id.tv_code);
            tv_indicator3 = itemView.findViewById(R.id.tv_indicator3);
        }

        /**
         * "--" is tested before "-", so "--" shows "--%". Otherwise "-1.20%" is green as is,
         * "+2.00%" is red, "0.00%" is grey, and "2.00%" becomes "+2.00%" in red. Empty or "--"
         * input sets no colour, so the view keeps its previous one.
         */
        private void formatUDR(String udrString, TextView udrTextView) {
            if (!TextUtils.isEmpty(udrString) && !udrString.contains("--")) {
                //跌
                if (udrString.contains("-")) {
                    udrTextView.setText(udrString);
                    udrTextView.setTextColor(Color.parseColor("#19BD7A"));
                } else {
                    //涨
                    if (udrString.startsWith("+")) {
                        udrTextView.setText(udrString);
                        udrTextView.setTextColor(Color.parseColor("#F74143"));
                    } else {
                        if (udrString.equals("0.00%")) {
                            udrTextView.setText(udrString);
                            udrTextView.setTextColor(Color.parseColor("#A5A5A5"));
                        } else {
                            udrTextView.setText("+" + udrString);
                            udrTextView.setTextColor(Color.parseColor("#F74143"));
                        }
                    }
                }
            } else {
                udrTextView.setText("--%");
            }

        }

        public void bind(YDayLimitBean.DataBean data) {
            if (data == null) return;
            tv_name.setText(data.getName());
            tv_code.setText(data.getCode());
            formatUDR(data.getChg(), tv_udr);
            tv_price.setText(data.getPrice());
            // Copies the colour formatUDR just set, so formatUDR must run first.
            tv_price.setTextColor(tv_udr.getCurrentTextColor());

            // 含%时直接显示，否则按连板数显示
            if (data.getRate().contains("%")) {
                // For example "12.5%" is shown unchanged; getRate must not be null, since contains
                // is called on it.
                tv_indicator3.setText(data.getRate());
            } else {
                // "1" shows the first-board label, and "3" shows "3" followed by the
                // consecutive-board suffix.
                tv_indicator3.setText(data.getRate().equals("1") ? "首板" : (data.getRate() + "连板"));
            }
        }
    }
}
