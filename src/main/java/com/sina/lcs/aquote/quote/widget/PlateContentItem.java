/*
 * Shows one plate ranking entry as a clickable card that opens the in-plate ranking screen. The
 * constructor must run first: it inflates the layout, binds the text views, installs the click
 * handler on the root view and reads the three colors. setData caches the bean and fills the name,
 * plate rate, top name and top rate, coloring each rate by its sign. On a click, the handler calls
 * the listener stored by setOnClickListener, reports analytics events and starts the activity
 * using the bean cached by setData.
 */
package com.sina.lcs.aquote.quote.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.home.InPlateRankActivity;
import com.sina.lcs.aquote.quote.QuoteUtil;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.model.PlateRankBean;
import com.sina.lcs.stock_chart.constant.ColorValue;

public class PlateContentItem extends LinearLayout {
    /**
     * Read by the click handler when it builds the intent, so a click uses the bean from the
     * latest setData.
     */
    private PlateRankBean rankBean;
    private View.OnClickListener onCLickListener;
    private int red;
    private int green;
    private int black;

    TextView plateNameTxt;
    TextView plateRangeTxt;
    TextView stockNameTxt;
    TextView categoryPriceTxt;
    TextView categoryPercentTxt;


    public PlateContentItem(Context context) {
        this(context, null);
    }


    /**
     * Widens the float through its boxed value, so the result is the float's exact binary value,
     * not a rounded decimal.
     */
    private double castToDouble(float value) {
        return Float.valueOf(value).doubleValue();
    }

    public void setData(PlateRankBean rankBean) {
        this.rankBean = rankBean;
        // The rate is a fraction scaled to a percent and formatted with two decimals, so 0.0123
        // gives about 1.23. Concatenating with an empty string and parsing turns the product into
        // a double.
        plateRangeTxt.setText(QuoteUtil.formatPercent(Double.parseDouble("" + this.rankBean.getPlateRate() * 100), 2));

        this.plateNameTxt.setText(rankBean.getPlateName());

        categoryPriceTxt.setText(rankBean.getTopName());
        double categoryPercent = castToDouble(this.rankBean.getTopRate() * 100);
        this.categoryPercentTxt.setText(QuoteUtil.formatPercent(categoryPercent, 2));

        // Zero gives the equal color, a positive rate the rise color and a negative rate the fall
        // color. These are color ints from ColorValue, passed straight to setTextColor.
        int plateValueColorResId = this.rankBean.getPlateRate() == 0 ? black : this.rankBean
                .getPlateRate() > 0 ? red : green;
        plateRangeTxt.setTextColor(plateValueColorResId);

        int topValueColorResId = this.rankBean.getTopRate() == 0 ? black : this.rankBean
                .getTopRate() > 0 ? red : green;
        categoryPercentTxt.setTextColor(topValueColorResId);
    }

    /**
     * Overrides the View setter so the listener is only stored, not attached. It runs from the
     * root view's click handler below.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        onCLickListener = listener;
    }


    public PlateContentItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlateContentItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.quote_item_plate_content_custom, this, true);
        plateNameTxt = (TextView) rootView.findViewById(R.id.tv_group_name);
        plateRangeTxt = (TextView) rootView.findViewById(R.id.tv_plate_range);
        stockNameTxt = (TextView) rootView.findViewById(R.id.tv_stock_name);
        categoryPriceTxt = (TextView) rootView.findViewById(R.id.tv_category_price_float);
        categoryPercentTxt = (TextView) rootView.findViewById(R.id.tv_category_price_float_percent);

        findViewById(R.id.ll_root).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (null != onCLickListener) {
                    // The listener receives null instead of the clicked view, so it must not rely
                    // on its argument.
                    onCLickListener.onClick(null);
                }
                // Three fixed event names are reported on every click, whatever kind of plate this
                // item shows.
                ReportEvent eventReport1 = new ReportEvent();
                eventReport1.setEventName("行情_板块tab_行业板块_点击板块");
                EventReporter.report(eventReport1);

                ReportEvent eventReport2 = new ReportEvent();
                eventReport2.setEventName("行情_板块tab_概念板块_点击板块");
                EventReporter.report(eventReport2);

                ReportEvent eventReport3 = new ReportEvent();
                eventReport3.setEventName("行情_板块tab_地区板块_点击板块");
                EventReporter.report(eventReport3);

                Intent intent = new Intent(getContext(), InPlateRankActivity.class);
                // The plate code and name travel under the plate_key and plate_name_key extras for
                // the opened activity.
                intent.putExtra("plate_key", rankBean.getPlateCode());
                intent.putExtra("plate_name_key", rankBean.getPlateName());
                PlateContentItem.this.getContext().startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        red = ColorValue.COLOR_RISE;
        green = ColorValue.COLOR_FALL;
        black = ColorValue.COLOR_EQUAL;
    }
}
