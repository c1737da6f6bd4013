/*
 * Fills the market overview card from one MarketBean. It shows limit-up and limit-down counts,
 * yesterday's limit-up performance, net capital inflow, a limit distribution chart, a
 * rise/fall/flat bar and two stock names. Values arrive as strings and are coloured by sign: red
 * for positive, green for negative, and gray #333333 for zero or the "--" placeholder. Taps on the
 * distribution row and on the bar open HandicapChangeActivity. The yesterday row reports an event
 * and opens YesterdaySurveyActivity, and the fund inflow row is handled by a listener supplied by
 * the caller.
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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.aquote.home.YesterdaySurveyActivity;
import com.sina.lcs.aquote.home.view.RiseFallBar;
import com.sina.lcs.aquote.home.view.SimpleUDLimitChart;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.LcsTimeUtils;

/**
 * 市场简况
 */
@NBSInstrumented
public class MarketSurveyVH extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tv_limit_up;
    private TextView tv_limit_down;
    private SimpleUDLimitChart chart;
    private TextView tv_pre_ud_limit;//昨日涨跌
    private TextView tv_net_capital_inflow;
    private TextView tv_update_time;
    private TextView tv_limit_up_stock;
    private TextView tv_inflow_stock;
    private RiseFallBar bar;

    public MarketSurveyVH(Context context, View.OnClickListener gotoRiseAndInflowRank, View.OnClickListener gotoYesterday) {
        this(LayoutInflater.from(context).inflate(R.layout.item_market_survey, null), gotoRiseAndInflowRank, gotoYesterday);
    }

    /**
     * Three of the four clickable areas route to onClick; ll_fund_inflow goes straight to the
     * caller's listener.
     */
    public MarketSurveyVH(View itemView, View.OnClickListener gotoRiseAndInflowRank, View.OnClickListener gotoYesterday) {
        super(itemView);
        tv_limit_up = itemView.findViewById(R.id.tv_limit_up);
        tv_limit_down = itemView.findViewById(R.id.tv_limit_down);
        chart = itemView.findViewById(R.id.chart);
        tv_pre_ud_limit = itemView.findViewById(R.id.tv_pre_ud_limit);
        tv_net_capital_inflow = itemView.findViewById(R.id.tv_net_capital_inflow);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
        tv_limit_up_stock = itemView.findViewById(R.id.tv_limit_up_stock);
        tv_inflow_stock = itemView.findViewById(R.id.tv_inflow_stock);
        bar = itemView.findViewById(R.id.bar);
        bar.setOnClickListener(this);

        itemView.findViewById(R.id.ll_fund_inflow).setOnClickListener(gotoRiseAndInflowRank);
        itemView.findViewById(R.id.ll_rise_fall_dist).setOnClickListener(this);
        itemView.findViewById(R.id.ll_limit_up_yesterday).setOnClickListener(this);
    }

    /**
     * Placeholder for missing or unparseable values: "--" in gray.
     */
    private void emptyStatus(TextView tv) {
        tv.setText("--");
        tv.setTextColor(Color.parseColor("#333333"));
    }

    public void onBind(NHSStockModel.MarketBean marketBean, boolean is2SeeUpdateTime) {
        // A null bean resets only the four value texts and the chart; the bar, the update time and
        // the two stock names keep their earlier content.
        if (marketBean == null) {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
            emptyStatus(tv_pre_ud_limit);
            emptyStatus(tv_net_capital_inflow);
            chart.setDataList(null);
            return;
        }
        //多空情况 涨停:跌停
        String limit_up_down_compare = marketBean.getLimit_up_down_compare();
        // This is checked before splitting so that a "--" placeholder is not read as a pair. A
        // non-empty value with no colon falls through both branches and leaves both texts
        // unchanged.
        if (TextUtils.isEmpty(limit_up_down_compare) || limit_up_down_compare.contains("--")) {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
        } else if (limit_up_down_compare.contains(":")) {
            // "35:12" shows 35 in red as limit-up and 12 in green as limit-down, and parts after a
            // second colon are ignored. "35:" splits into a single part because split drops
            // trailing empty strings, so both views show the placeholder.
            String[] strings = limit_up_down_compare.split(":");
            if (strings.length > 1) {
                tv_limit_up.setText(strings[0]);
                tv_limit_down.setText(strings[1]);
                tv_limit_up.setTextColor(Color.parseColor("#F74143"));
                tv_limit_down.setTextColor(Color.parseColor("#19BD7A"));
            } else {
                emptyStatus(tv_limit_up);
                emptyStatus(tv_limit_down);
            }
        }

        String yesterday_limit_down = marketBean.getYesterday_limit_down();
        // The "--" test must come before the minus test, or the placeholder would be coloured as a
        // loss.
        if (TextUtils.isEmpty(yesterday_limit_down) || yesterday_limit_down.contains("--")) {
            emptyStatus(tv_pre_ud_limit);
        } else {
            // Any minus sign means negative, a leading plus is kept, and exactly "0.00%" is
            // neutral. Anything else is treated as positive and gets a plus prefix, so "3.25%"
            // becomes "+3.25%" in red.
            if (yesterday_limit_down.contains("-")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#19BD7A"));
            } else if (yesterday_limit_down.startsWith("+")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
            } else if (yesterday_limit_down.equals("0.00%")) {
                tv_pre_ud_limit.setText(yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#333333"));
            } else {
                tv_pre_ud_limit.setText("+" + yesterday_limit_down);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
            }

        }
        String net_inflow = marketBean.getNet_inflow();
        if (TextUtils.isEmpty(net_inflow) || net_inflow.contains("--")) {
            emptyStatus(tv_net_capital_inflow);
        } else {
            if (net_inflow.contains("-")) {
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                tv_net_capital_inflow.setTextColor(Color.parseColor("#19BD7A"));
            } else if (net_inflow.startsWith("+")) {
                tv_net_capital_inflow.setTextColor(Color.parseColor("#F74143"));
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
            } else {
                // An unsigned value drops its last character before parsing, for example a unit
                // suffix. "12.5亿" parses as 12.5 and shows "+12.5亿" in red, while a value that
                // parses to zero stays gray with no sign.
                try {
                    double j = Double.parseDouble(net_inflow.substring(0, net_inflow.length() - 1));
                    if (j == 0) {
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
        }

        //涨跌分布
        chart.setDataList(marketBean.getLimit_up(), marketBean.getLimit_down());
        chart.invalidate();

        //上涨 、下跌 、平 个股数目（解析失败的项及其后的项记为 0）
        int increase = 0;
        int decrease = 0;
        int flat = 0;
        try {
            increase = Integer.parseInt(marketBean.getUp_num());
            decrease = Integer.parseInt(marketBean.getDown_num());
            flat = Integer.parseInt(marketBean.getFlat_num());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // If all three counts are zero, whether real or left by a failed parse, the bar is cleared
        // rather than drawing an empty split.
        if (increase == 0 && decrease == 0 && flat == 0) {
            bar.setData(null);
            bar.invalidate();
        } else {
            // For example "2100", "abc", "300" gives 2100, 0, 0, because parsing stops at the
            // first failure.
            RiseFallBar.Data data = new RiseFallBar.Data(increase, decrease, flat);
            bar.setData(data);
            bar.invalidate();
        }

        // The caller decides whether the notice may appear at all. When it may, it is shown only
        // while LcsTimeUtils.isExceeded reports the 9:30 mark as not yet reached.
        if (is2SeeUpdateTime) {
            //只在非交易时段 显示数据更新时间
            if (LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:30"))) {
                tv_update_time.setVisibility(View.GONE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:30开始更新");
            }

        } else {
            tv_update_time.setVisibility(View.GONE);
        }

        // Set on every bind, even when null, so text from an earlier bind does not linger.
        tv_limit_up_stock.setText(marketBean.getYesterday_symbol());
        tv_inflow_stock.setText(marketBean.getNet_inflow_symbol());


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The yesterday event is sent through EventReporter.reportSurvey, not report.
        if (v.getId() == R.id.ll_limit_up_yesterday) {
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setPageName("行情首页沪深tab_昨日涨停表现");
            EventReporter.reportSurvey(reportEvent);
            v.getContext().startActivity(new Intent(v.getContext(), YesterdaySurveyActivity.class));

        } else if (v.getId() == R.id.ll_rise_fall_dist) {
            gotoHandicap();
        } else if (v.getId() == R.id.bar) {
            gotoHandicap();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void gotoHandicap() {
        Intent intent = new Intent(itemView.getContext(), HandicapChangeActivity.class);
        // Opens the activity on tab index 2; the distribution row and the bar both land there.
        intent.putExtra("tab_position", 2);
        itemView.getContext().startActivity(intent);
    }

}
