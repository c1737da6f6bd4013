/*
 * Crosshair marker for the intraday chart that also follows live quote pushes. bindChartView must
 * run first, because refreshContent and onRtnDyna both read the chart's adapter. Each highlight
 * notifies the optional cross-line listener, then fills time, price, change, percent and volume,
 * and records the entry's x as index. onRtnDyna uses that index to refresh only the price fields
 * with the live last price. It does so only while the marker is visible and the highlighted point
 * is the newest one.
 */
package com.sina.lcs.stock_chart.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.AvgChartView;

import org.joda.time.base.AbstractDateTime;

public class AvgMarkView extends MarkerView {

    public AvgMarkView(Context context) {
        this(context, null);
    }

    public AvgMarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initView and setupStyle look up child
        // views.
        LayoutInflater.from(context).inflate(R.layout.widget_stock_avg_mark_view, this);
        initView();
        setupStyle();
    }

    TextView updrop, price, time, updropPercent, changed;
    private AvgChartView chartView;
    /**
     * Data index of the last highlighted entry; -1 until the first highlight, which makes
     * onRtnDyna do nothing.
     */
    private int index = -1;

    private void initView() {
        time = findViewById(R.id.tv_time);
        price = findViewById(R.id.tv_price_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        changed = findViewById(R.id.tv_changed_value);
    }

    private void setupStyle() {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        TextView tvTime = (TextView) findViewById(R.id.tv_time);
        tvTime.setTextColor(markerView.title_color);
        TextView tvPriceLabel = (TextView) findViewById(R.id.tv_price_label);
        tvPriceLabel.setTextColor(markerView.label_color);

        TextView tvUpdropLabel = (TextView) findViewById(R.id.tv_updrop_label);
        tvUpdropLabel.setTextColor(markerView.label_color);

        View rlContent = findViewById(R.id.ll_marker_content);
        ShapeDrawable shapeDrawable = new ShapeDrawable(
                new MarkerViewShape(rlContent, markerView.background,
                        markerView.border_color,
                        DeviceUtil.dp2px(getResources(), 0.2f)));
        setBackgroundDrawable(shapeDrawable);
    }

    /**
     * 绑定分时图
     *
     * @param chartView 分时图
     */
    public void bindChartView(AvgChartView chartView) {
        // Also installs this view as the chart's marker, so highlights start calling
        // refreshContent.
        this.chartView = chartView;
        chartView.setMarkerView(this);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // The listener is told before the null check, so it also receives null when a highlight
        // clears.
        if (crossLineDataListener != null) {
            crossLineDataListener.onCrossDataOnAvg(e == null ? null : (QuoteData) e.getData(), this);
        }
        if (e == null || highlight == null) return;
        // The entry's x is used as a data index, later compared with the adapter's data size.
        index = (int) e.getX();

        QuoteData quoteData = (QuoteData) e.getData();
        final float preClose = chartView.getAdapter().getPreClose();
        final float close = quoteData.close;
        AbstractDateTime tradeDate = quoteData.tradeDate;

        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        final int valueUpColor = markerView.value_up_color;
        final int valueDownColor = markerView.value_down_color;
        final int valueEqualColor = markerView.value_eq_color;
        // The volume colour uses a two-way test (equal counts as up), unlike the three-way colour
        // in bindUD.
        final int changedColor = close >= preClose ? valueUpColor
                : valueDownColor;

        time.setText(tradeDate.toString("HH:mm"));
        time.setTextColor(valueEqualColor);

        bindUD(quoteData.close, preClose);

        // A-share volume is divided by 100 before formatting, e.g. 12345 → 123.45; other markets
        // format the raw volume with the category's unit.
        double changedVal = isAQuote ? quoteData.volume / 100.0
                : quoteData.volume;
        changed.setText(QuoteUtil.formatCommitNumber(changedVal, 2,
                chartView.getAdapter().getCategoryInfo().getVolumnUnit()));
        changed.setTextColor(changedColor);
    }


    @Override
    public boolean isOutView() {
        return true;
    }

    /**
     * Shared by highlight refresh and live updates: colours up, down or equal by comparing with
     * preClose, e.g. 10.5 vs 10.2 → up and 10.2 vs 10.2 → equal.
     */
    private void bindUD(float curPrice, float preClose) {
        ThemeConfig.MarkerView markerView = ThemeConfig.themeConfig.markerView;
        int valueUpColor = markerView.value_up_color;
        int valueDownColor = markerView.value_down_color;
        int valueEqualColor = markerView.value_eq_color;
        final int valueColor = curPrice > preClose ? valueUpColor
                : curPrice < preClose ? valueDownColor : valueEqualColor;

        price.setText(BigDecimalUtil.format(curPrice, chartView.getAdapter().getDecimalDigits()));
        price.setTextColor(valueColor);

        updrop.setText(QuoteUtil.formatNumber(QuoteUtil.getUpdrop(curPrice, preClose), true, chartView.getAdapter().getDecimalDigits()));
        updrop.setTextColor(valueColor);
        // The percentage is formatted with 2 decimals, independent of the adapter's price digits.
        updropPercent.setText(QuoteUtil.getUpdropPercent(curPrice, preClose, 2));
        updropPercent.setTextColor(valueColor);
    }

    private CrossLineDataListener crossLineDataListener;

    public void setCrossLineDataListener(CrossLineDataListener crossLineDataListener) {
        this.crossLineDataListener = crossLineDataListener;
    }

    /**
     * Defaults to false, so volumes are shown undivided until setAQuote(true) is called.
     */
    private boolean isAQuote;

    public void setAQuote(boolean AQuote) {
        isAQuote = AQuote;
    }

    public boolean isAQuote() {
        return isAQuote;
    }

    // 动态更新值
    public void onRtnDyna(MCommonStockInfo stockInfo) {

        if (stockInfo == null || stockInfo.getDyna() == null) {
            return;
        }
        // The previous close comes from the global stock cache; a missing or invalid value aborts
        // the update.
        Double preClsDouble = GlobalCommonStockCache.getInstance().getPrePrice(stockInfo);
        if (preClsDouble == null) {
            return;
        }
        float preCls = preClsDouble.floatValue();

        if (!MCommonStockInfo.IsValidPrice(preClsDouble.doubleValue())) {
            return;
        }

        // No work while the marker is hidden, because nothing is highlighted then.
        if (getVisibility() != VISIBLE) {
            return;
        }

        int count = chartView.getAdapter().getDataSize();
        if (count == 0) return;
        if (index < 0) {
            return;
        }
        // The live price belongs only to the newest point. With 240 points, index 239 gives 240
        // and updates, while index 100 is skipped.
        int index_ = index + 1;
        if (count != index_) return;

        // Only price, change and percent refresh; time and volume keep the highlighted point's
        // values.
        bindUD((float) stockInfo.getDyna().getLastPrice(), preCls);
    }
}
