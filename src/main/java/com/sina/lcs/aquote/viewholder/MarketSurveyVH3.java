/*
 * Binds one market-overview card: it splits a limit-up/limit-down ratio into two colored counts,
 * colors yesterday's change and the net capital inflow by sign, feeds the limit-up and limit-down
 * series to a chart, and shows stock symbols. onBind fills everything from one MarketBean and
 * shows "--" placeholders where values are missing. Taps on two of the card's sections go to
 * onClick, which opens a detail screen and sends an analytics report. The fund-inflow section uses
 * the listener passed in by the caller.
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
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.HandicapChangeActivity;
import com.sina.lcs.aquote.home.YesterdaySurveyActivity;
import com.sina.lcs.aquote.home.view.SimpleUDLimitChart;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.utils.LcsTimeUtils;

@NBSInstrumented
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
     * Inflates the card layout without a parent and hands the view to the other constructor.
     */
    public MarketSurveyVH3(Context context, View.OnClickListener listener, View.OnClickListener listener2) {
        this(LayoutInflater.from(context).inflate(R.layout.item_market_survey3, null), listener, listener2);
    }

    /**
     * Looks up every view once so onBind can reuse them. The fund-inflow section forwards clicks
     * to the caller's listener, while the two other sections route to this holder's onClick.
     */
    public MarketSurveyVH3(View itemView, View.OnClickListener listener, View.OnClickListener listener2) {
        super(itemView);
        tv_limit_up = (TextView) itemView.findViewById(R.id.tv_limit_up);
        tv_limit_down = (TextView) itemView.findViewById(R.id.tv_limit_down);
        chart = (SimpleUDLimitChart) itemView.findViewById(R.id.chart);
        tv_pre_ud_limit = itemView.findViewById(R.id.tv_pre_ud_limit);
        tv_net_capital_inflow = itemView.findViewById(R.id.tv_net_capital_inflow);
        tv_update_time = itemView.findViewById(R.id.tv_update_time);
        tv_limit_up_stock = itemView.findViewById(R.id.tv_limit_up_stock);
        tv_inflow_stock = itemView.findViewById(R.id.tv_inflow_stock);

        itemView.findViewById(R.id.ll_fund_inflow).setOnClickListener(listener);
        itemView.findViewById(R.id.ll_rise_fall_dist).setOnClickListener(this);
        itemView.findViewById(R.id.ll_limit_up_yesterday).setOnClickListener(this);
    }

    /**
     * Placeholder state shared by every missing or unparsable value: "--" in the same dark gray
     * used for zero values.
     */
    private void emptyStatus(TextView textView) {
        textView.setText("--");
        textView.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * Opens the handicap-change screen with the extra "tab_position" set to 2; the rise/fall
     * distribution click uses it.
     */
    private void gotoHandicap() {
        Intent intent = new Intent(this.itemView.getContext(), HandicapChangeActivity.class);
        intent.putExtra("tab_position", 2);
        itemView.getContext().startActivity(intent);
    }

    /**
     * When the bean is null, only the four value views and the chart are reset before returning.
     * The update-time label and the two symbol views keep whatever the previous bind put there.
     */
    public void onBind(NHSStockModel.MarketBean marketBean, boolean isLastChild) {
        if (marketBean == null) {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
            emptyStatus(tv_pre_ud_limit);
            emptyStatus(tv_net_capital_inflow);
            chart.setDataList(null);
            return;
        }

        String upDownLimitData = marketBean.getLimit_up_down_compare();
        // Missing text or any "--" marker shows placeholders in both count views.
        if (TextUtils.isEmpty(upDownLimitData) || upDownLimitData.contains("--")) {
            emptyStatus(tv_limit_up);
            emptyStatus(tv_limit_down);
        } else {
            if (upDownLimitData.contains(":")) {
                // For example, "45:12" shows 45 in red and 12 in green. "45:" splits to the single
                // element "45" because trailing empty strings are dropped, so both views fall back
                // to the placeholder.
                String[] data = upDownLimitData.split(":");
                if (data.length > 1) {
                    tv_limit_up.setText(data[0]);
                    tv_limit_down.setText(data[1]);

                    tv_limit_up.setTextColor(Color.parseColor("#F74143"));
                    tv_limit_down.setTextColor(Color.parseColor("#19BD7A"));
                } else {
                    emptyStatus(tv_limit_up);
                    emptyStatus(tv_limit_down);
                }
            }
        }

        // The sign decides the color. Any "-" gives green and a leading "+" gives red. Exactly
        // "0.00%" stays neutral. Any other value gets a "+" prefix in red, so "3.21%" becomes
        // "+3.21%".
        String yesUpDownLimit = marketBean.getYesterday_limit_down();
        if (TextUtils.isEmpty(yesUpDownLimit) || yesUpDownLimit.contains("--")) {
            emptyStatus(tv_pre_ud_limit);
        } else {
            if (yesUpDownLimit.contains("-")) {
                tv_pre_ud_limit.setText(yesUpDownLimit);
                tv_pre_ud_limit.setTextColor(Color.parseColor("#19BD7A"));
            } else {
                if (yesUpDownLimit.startsWith("+")) {
                    tv_pre_ud_limit.setText(yesUpDownLimit);
                    tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
                } else {
                    if (yesUpDownLimit.equals("0.00%")) {
                        tv_pre_ud_limit.setText(yesUpDownLimit);
                        tv_pre_ud_limit.setTextColor(Color.parseColor("#333333"));
                    } else {
                        tv_pre_ud_limit.setText("+" + yesUpDownLimit);
                        tv_pre_ud_limit.setTextColor(Color.parseColor("#F74143"));
                    }
                }
            }
        }

        String net_inflow = marketBean.getNet_inflow();
        if (TextUtils.isEmpty(net_inflow) || net_inflow.contains("--")) {
            emptyStatus(tv_net_capital_inflow);
        } else {
            // Same sign rules as yesterday's value, except that zero is detected numerically below
            // rather than by an exact string.
            if (net_inflow.contains("-")) {
                tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                tv_net_capital_inflow.setTextColor(Color.parseColor("#19BD7A"));
            } else {
                if (net_inflow.startsWith("+")) {
                    tv_net_capital_inflow.setTextColor(Color.parseColor("#F74143"));
                    tv_net_capital_inflow.setText(marketBean.getNet_inflow());
                } else {
                    try {
                        // The last character is dropped before parsing. For example, "12.34"
                        // parses as 12.3, which is non-zero, so "+12.34" is shown. Text that still
                        // fails to parse shows the empty state.
                        double n = Double.parseDouble(net_inflow.substring(0, net_inflow.length() - 1));
                        // Only a numeric part of exactly zero keeps the text unsigned and neutral;
                        // every other parsed value is shown with a "+" prefix in red.
                        if (n==0) {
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
        }

        // The chart receives both series, and invalidate() requests a redraw so the new series
        // appear.
        chart.setDataList(marketBean.getLimit_up(), marketBean.getLimit_down());
        chart.invalidate();
        try {
            Integer.parseInt(marketBean.getUp_num());
            Integer.parseInt(marketBean.getDown_num());
            Integer.parseInt(marketBean.getFlat_num());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only the last row may show the "9:30开始更新" hint; every other row hides it.
        if (isLastChild) {
            //是否已过开市时间，开市前显示，开市后不显示
            boolean isExceeded = LcsTimeUtils.isExceeded(LcsTimeUtils.convert2Seconds("9:30"));
            if (isExceeded) {
                tv_update_time.setVisibility(View.GONE);
            } else {
                tv_update_time.setVisibility(View.VISIBLE);
                tv_update_time.setText("9:30开始更新");
            }
        } else {
            tv_update_time.setVisibility(View.GONE);
        }

        // Symbols are set from the bean as they are, with no placeholder handling.
        tv_limit_up_stock.setText(marketBean.getYesterday_symbol());
        tv_inflow_stock.setText(marketBean.getNet_inflow_symbol());
    }

    /**
     * The network-agent enter/exit calls and the analytics auto-track call bracket the click
     * handling, so any new branch belongs between them.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each branch opens its screen first and then sends a page/event report for the
        // market-overview page.
        if (v.getId() == R.id.ll_limit_up_yesterday) {
            v.getContext().startActivity(new Intent(v.getContext(), YesterdaySurveyActivity.class));
            ReportEvent event = new DefaultReportEvent();
            event.setPage("行情_沪深_市场概况");
            event.setEvent("涨跌停对比");
            ReportManager.report(event);
        } else if (v.getId() == R.id.ll_rise_fall_dist) {
            gotoHandicap();
            ReportEvent event = new DefaultReportEvent();
            event.setPage("行情_沪深_市场概况");
            event.setEvent("昨日涨停表现");
            ReportManager.report(event);
        } else if (v.getId() == R.id.rl_bar_block) {
            gotoHandicap();
            ReportEvent event = new DefaultReportEvent();
            event.setPage("行情_沪深_市场概况");
            event.setEvent("资金净流入");
            ReportManager.report(event);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
