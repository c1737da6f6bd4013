/*
 * Binds one market-overview card in a RecyclerView. onBind turns a NHSStockModel.MarketBean into
 * the limit-up and limit-down counts, yesterday's change figure, net inflow, a SimpleUDLimitChart
 * and an update-time hint. Values arrive as preformatted strings, and their sign characters, not
 * parsed numbers, pick the color. Missing or "--" values fall back to emptyStatus. Taps on two
 * regions open detail activities and report a ClickEvent through onClick, while the fund-inflow
 * region is handed to a listener supplied by the caller.
 */
package com.sina.lcs.aquote.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.aquote.home.YesterdaySurveyActivity;
import com.sina.lcs.aquote.home.view.SimpleUDLimitChart;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.LcsTimeUtils;

public class MarketSurveyVH3 extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tv_limit_up;
    private TextView tv_limit_down;
    private SimpleUDLimitChart chart;
    private TextView tv_pre_ud_limit;
    private TextView tv_net_capital_inflow;
    private TextView tv_update_time;
    private TextView tv_limit_up_stock;
    private TextView tv_inflow_stock;

    /**
     * Inflates item_market_survey3 without a parent view and delegates to the view-based
     * constructor.
     */
    public MarketSurveyVH3(Context context, View.OnClickListener fundOnClickListener, View.OnClickListener boardOnClickListener) {
        this(LayoutInflater.from(context).inflate(R.layout.item_market_survey3, null), fundOnClickListener, boardOnClickListener);
    }

    public MarketSurveyVH3(View itemView, View.OnClickListener fundOnClickListener, View.OnClickListener boardOnClickListener) {
        super(itemView);
        tv_limit_up = itemView.findViewById(R.id.tv_limit_up);
        tv_limit_down = itemView.findViewById(R.id.tv_limit_down);
        chart = itemView.findViewById(R.id.chart);
        tv_pre_ud_limit = itemView.findViewById(R.id.tv_pre_ud_limit);
        tv_net_capital_inflow = itemView.findViewById(R.id.tv_net_capital_inflow);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
        tv_limit_up_stock = itemView.findViewById(R.id.tv_limit_up_stock);
        tv_inflow_stock = itemView.findViewById(R.id.tv_inflow_stock);

        // Only the fund-inflow area uses the caller's listener. The other two areas route to this
        // holder's onClick, which tells them apart by view id.
        itemView.findViewById(R.id.ll_fund_inflow).setOnClickListener(fundOnClickListener);
        itemView.findViewById(R.id.ll_rise_fall_dist).setOnClickListener(this);
        itemView.findViewById(R.id.ll_limit_up_yesterday).setOnClickListener(this);
    }

    /**
     * A null bean resets the four numeric texts to "--" and clears the chart. It then returns
     * before the update-time and stock-name labels are touched, so those keep whatever the
     * previous bind set.
     */
    public void onBind(NHSStockModel.MarketBean marketBean, boolean isQiDay) {
        if (marketBean == null) {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
            emptyStatus(tv_pre_ud_limit);
            emptyStatus(tv_net_capital_inflow);
            chart.setDataList(null);
            return;
        }
        String limit_up_down_compare = marketBean.getLimit_up_down_compare();
        // Expects "up:down": "45:12" splits into "45" and "12" for the two views. An empty value,
        // or one containing "--", shows placeholders instead.
        if (!TextUtils.isEmpty(limit_up_down_compare) && !limit_up_down_compare.contains("--")) {
            if (limit_up_down_compare.contains(":")) {
                String[] split = limit_up_down_compare.split(":");
                if (split.length > 1) {
                    tv_limit_up.setText(split[0]);
                    tv_limit_down.setText(split[1]);
                    tv_limit_up.setTextColor(Color.parseColor("#F74143"));
                    tv_limit_down.setTextColor(Color.parseColor("#19BD7A"));
                } else {
                    emptyStatus(tv_limit_up);
                    emptyStatus(tv_limit_down);
                }
            }
        } else {
            //涨停 跌停
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
        }
        String yesterday_limit_down = marketBean.getYesterday_limit_down();
        if (!TextUtils.isEmpty(yesterday_limit_down) && !yesterday_limit_down.contains("--")) {
            //+/-  昨日涨停 status
            if (yesterday_limit_down.contains("-")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#19BD7A"));
            } else {
                if (yesterday_limit_down.startsWith("+")) {
                    tv_pre_ud_limit.setText(yesterday_limit_down);
                    tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
                } else {
                    if (yesterday_limit_down.equals("0.00%")) {
                        tv_pre_ud_limit.setText(yesterday_limit_down);
                        tv_pre_ud_limit.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tv_pre_ud_limit.setText("+" + yesterday_limit_down);
                        tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
                    }
                }
            }
        } else {
            emptyStatus(tv_pre_ud_limit);
        }
        String net_inflow = marketBean.getNet_inflow();
        if (!TextUtils.isEmpty(net_inflow) && !net_inflow.contains("--")) {
            // Same sign rules as above, except the zero check parses the number instead of
            // matching the literal "0.00%".
            if (net_inflow.contains("-")) {
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                tv_net_capital_inflow.setTextColor(Color.parseColor("#19BD7A"));
            } else if (net_inflow.startsWith("+")) {
                tv_net_capital_inflow.setTextColor(Color.parseColor("#F74143"));
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
            } else {
                double v = 0;
                try {
                    // Drops the trailing character before parsing, so "0.00%" gives 0 and stays
                    // neutral, while "12.5%" gives 12.5 and becomes "+12.5%". Text that still
                    // fails to parse, or a one-character value, falls back to "--".
                    v = Double.parseDouble(net_inflow.substring(0, net_inflow.length() - 1));
                    if (v == 0) {
                        tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                        tv_net_capital_inflow.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tv_net_capital_inflow.setText("+" + marketBean.getNet_inflow());
                        tv_net_capital_inflow.setTextColor(Color.parseColor("#F74143"));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    emptyStatus(tv_net_capital_inflow);
                }
            }
        } else {
            emptyStatus(tv_net_capital_inflow);
        }
        // The chart receives the limit-up and limit-down data and is redrawn through invalidate.
        chart.setDataList(marketBean.getLimit_up(), marketBean.getLimit_down());
        chart.invalidate();
        try {
            int parseInt = Integer.parseInt(marketBean.getUp_num());
            int parseInt1 = Integer.parseInt(marketBean.getDown_num());
            int parseInt2 = Integer.parseInt(marketBean.getFlat_num());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // When isQiDay is true, the hint "9:30开始更新" shows only until LcsTimeUtils.isExceeded
        // reports the 9:30 mark, converted to seconds, as passed. On other days the hint is always
        // hidden.
        if (isQiDay) {
            boolean exceeded = LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:30"));

            if (exceeded) {
                tv_update_time.setVisibility(View.GONE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                String startTime = "9:30开始更新";
                tv_update_time.setText(startTime);
            }

        } else {
            tv_update_time.setVisibility(View.GONE);
        }
        // Stock labels are set straight from the bean, without the "--" fallback used for the
        // numeric fields.
        tv_limit_up_stock.setText(marketBean.getYesterday_symbol());
        tv_inflow_stock.setText(marketBean.getNet_inflow_symbol());
    }

    /**
     * Shared placeholder: "--" in #333333, the same color used for zero values.
     */
    private void emptyStatus(TextView textView) {
        textView.setText("--");
        textView.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onClick(View v) {
        // Both branches launch an activity from the clicked view's context. Each then reports a
        // ClickEvent tagged with the market-overview page and the tapped section's title.
        if (v.getId() == R.id.ll_limit_up_yesterday) {
            Intent intent = new Intent(v.getContext(), YesterdaySurveyActivity.class);
            v.getContext().startActivity(intent);
            ReportEvent event = new ClickEvent();
            event.setPage("行情_沪深_市场概况");
            event.setTitle("昨日涨停表现");
            EventReporter.report(event);
        } else if (v.getId() == R.id.ll_rise_fall_dist) {
            gotoHandicap();
            ReportEvent event = new ClickEvent();
            event.setPage("行情_沪深_市场概况");
            event.setTitle("涨跌停对比");
            EventReporter.report(event);
        }
    }


    /**
     * Opens HandicapChangeActivity, passing tab_position 2 as an intent extra.
     */
    private void gotoHandicap() {
        Intent intent = new Intent(itemView.getContext(), HandicapChangeActivity.class);
        intent.putExtra("tab_position", 2);
        itemView.getContext().startActivity(intent);
    }
}
