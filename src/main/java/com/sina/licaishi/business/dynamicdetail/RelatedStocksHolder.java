/*
 * Binds one related-stock row: code, name, price, change and change rate, coloured by the
 * direction of the rate, plus a watchlist button. rendView must run on every bind, because it
 * overwrites all text, colours and both click listeners, which keeps a recycled holder pointing at
 * its current bean. The button click reads the label that rendView set, so label text and action
 * stay tied together. The row click reports an event and opens the stock detail page.
 */
package com.sina.licaishi.business.dynamicdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.turn2control.ActivityTurn2Control;

public class RelatedStocksHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView tv_stock_number, tv_stock_name, tv_stock_price,
            tv_rise_fall_num, tv_rise_fall_rate, add_my_choose;
    private RelativeLayout relativeLayout;

    /**
     * The Activity is stored as a plain Context and later used for colours and for starting detail
     * pages.
     */
    public RelatedStocksHolder(Activity context, View itemView) {
        super(itemView);
        this.context = context;
        tv_stock_number = (TextView) itemView.findViewById(R.id.tv_stock_number);
        tv_stock_name = (TextView) itemView.findViewById(R.id.tv_stock_name);
        tv_stock_price = (TextView) itemView.findViewById(R.id.tv_stock_price);
        tv_rise_fall_num = (TextView) itemView.findViewById(R.id.tv_rise_fall_num);
        tv_rise_fall_rate = (TextView) itemView.findViewById(R.id.tv_rise_fall_rate);
        add_my_choose = (TextView) itemView.findViewById(R.id.add_my_choose);
        relativeLayout = itemView.findViewById(R.id.item);
    }

    // Opens the add-to-watchlist page for the stock
    private void addOptionStock(DynamicDetailLauchModel.RelatedStocksBean bean, int addCode) {
        // Only the bean's symbol is passed on, with null as the third argument.
        String symbol = bean.getSymbol();
        MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(itemView.getContext(), symbol, null);
    }


    /**
     * Parses a rate string and returns 0 for null or for text that is not a number: "abc" gives 0,
     * "0.00" gives 0 and "1.5" gives 1.5.
     */
    private double parseDouble(String mStr) {

        double result = 0;

        try {
            result = Double.parseDouble(mStr);
        } catch (Exception e) {
            // not a number, treat as 0
        }

        return result;
    }

    public void rendView(DynamicDetailLauchModel.RelatedStocksBean relatedStocksBean, final int position) {
        tv_stock_number.setText(relatedStocksBean.getStockCode());
        tv_stock_name.setText(relatedStocksBean.getStockName());

        // Same trading test as elsewhere: only "0" or "00" lets live numbers through; anything
        // else, including an empty string, shows 停牌 with greyed dashes.
        if (!TextUtils.equals("0", relatedStocksBean.getState_code()) &&
                !TextUtils.equals("00", relatedStocksBean.getState_code())) {//停牌
            tv_stock_price.setText("停牌");
            tv_rise_fall_num.setText("--");
            tv_rise_fall_num.setTextSize(14);
            tv_rise_fall_rate.setText("--");
            tv_rise_fall_rate.setTextSize(14);
            tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.text_999999));
            tv_stock_price.setTextColor(context.getResources().getColor(R.color.text_999999));
            tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.text_999999));
        } else {
            // DataHelper formats the three values with a zero reference and a false flag; their
            // colour is set separately below from the rate string.
            DataHelper.setNum(tv_stock_price, relatedStocksBean.getStockPrice(), 0.0, false);
            DataHelper.setNum(tv_rise_fall_num, relatedStocksBean.getStockUpDownValue(), 0.0, false);
            DataHelper.setRate(tv_rise_fall_rate, relatedStocksBean.getStockRate(), 0.0, false);

            // Colour follows the rate text. "-1.2", and even "-0.00", is green because it contains
            // a minus. A non-empty value that parses to 0, such as "0.00" or the non-numeric
            // "abc", is grey. Anything else, such as "2.5" or an empty string, is red.
            if (relatedStocksBean.getStockRate().contains("-")) {
                tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.green_fall));
                tv_stock_price.setTextColor(context.getResources().getColor(R.color.green_fall));
                tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.green_fall));
            } else if (!TextUtils.isEmpty(relatedStocksBean.getStockRate()) && parseDouble(relatedStocksBean.getStockRate()) == 0) {
                tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.text_999999));
                tv_stock_price.setTextColor(context.getResources().getColor(R.color.text_999999));
                tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.text_999999));
            } else {
                tv_rise_fall_num.setTextColor(context.getResources().getColor(R.color.red_rise));
                tv_stock_price.setTextColor(context.getResources().getColor(R.color.red_rise));
                tv_rise_fall_rate.setTextColor(context.getResources().getColor(R.color.red_rise));
            }
        }
        // is_checked 0 draws the red add button labelled "+自选"; any other value draws the grey
        // "已添加" (added) label.
        if (relatedStocksBean.getIs_checked() == 0) {
            add_my_choose.setText("+自选");
            add_my_choose.setTextColor(android.graphics.Color.parseColor("#ffff484a"));
            add_my_choose.setBackgroundResource(R.drawable.shape_bg_text);
        } else {
            add_my_choose.setText("已添加");
            add_my_choose.setTextColor(Color.parseColor("#C0C0C0"));
            add_my_choose.setBackgroundResource(R.drawable.shape_gray_bg_text);
        }

        // The handler branches on the label text, not on is_checked, so a change to either label
        // string above must be matched here or the click does nothing. In every case it then
        // reports the click to Sensors Data analytics.
        add_my_choose.setOnClickListener(view -> {
            if (add_my_choose.getText().toString().equals("+自选")) {
                addOptionStock(relatedStocksBean, position);
            } else if (add_my_choose.getText().toString().equals("已添加")) {
                StockDetailNavHelper.startStockDetailActivity(context, relatedStocksBean.getSymbol());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Tapping anywhere on the row sends the report event and then opens the stock detail page
        // for the bean's symbol.
        relativeLayout.setOnClickListener(view -> {
            //动态详情页相关股票点击
            EventReporter.report(new ReportEvent()
                    .setEventName("动态详情页_相关股票")
                    .setStockSymbol(relatedStocksBean.getSymbol()));
            ActivityTurn2Control.turn2StockDetailActivity(context, relatedStocksBean.getSymbol());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
}
