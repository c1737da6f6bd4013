/*
 * A chart marker that shows the open, high, low and close, the change, the change percent and the
 * time for the highlighted candle of a KlineChartView. The constructor inflates the layout, finds
 * the value views and applies theme colours. The chart then calls refreshContent on each
 * highlight. It finds a reference price from the previous candle, colours each value against it,
 * formats values with the adapter's decimal digits and picks a time format from the current line
 * type.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.sina.lcs.quotation.R;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DeviceUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.view.KlineChartView;

import org.joda.time.DateTime;

public class QuoteInfoView extends MarkerView {

    /**
     * Used for real-time quote points whatever the line type.
     */
    private static final String QUOTE_PRICE_PATTERN = "MM-dd HH:mm:ss";
    private static final String MK_PATTERN = "MM-dd HH:mm";
    /**
     * Used only for day, week and month lines, which show just the date.
     */
    private static final String DK_PATTERN = "yyyyMMdd";

    TextView time;
    TextView high;
    TextView low;
    TextView open;
    TextView close;
    TextView updrop;
    TextView updropPercent;

    private KlineChartView chartView;
    private float marginTop = 0;


    public QuoteInfoView(KlineChartView chartView, float marginTop) {
        super(chartView.getContext(), R.layout.widget_stock_quote_info);

        this.chartView = chartView;
        this.marginTop = marginTop;

        high = findViewById(R.id.tv_high_value);
        low = findViewById(R.id.tv_low_value);
        open = findViewById(R.id.tv_open_value);
        close = findViewById(R.id.tv_close_value);
        updrop = findViewById(R.id.tv_updrop_value);
        updropPercent = findViewById(R.id.tv_updrop_percent_value);
        time = findViewById(R.id.tv_time);

        setupStyle();
    }

    private static String formatTime(LineType lineType, DateTime time, boolean isQuotePrice) {
        if (isQuotePrice) {
            return time.toString(QUOTE_PRICE_PATTERN);
        }
        String timePattern;
        if (lineType == LineType.k1d || lineType == LineType.k1w || lineType == LineType.k1M) {
            timePattern = DK_PATTERN;
        } else {
            timePattern = MK_PATTERN;
        }
        return time.toString(timePattern);
    }

    private void setupStyle() {
        ThemeConfig.MarkerView config = ThemeConfig.themeConfig.markerView;
        TextView timeLabel = findViewById(R.id.tv_time);
        timeLabel.setTextColor(config.title_color);

        TextView highLabel = findViewById(R.id.tv_high_label);
        highLabel.setTextColor(config.label_color);

        TextView lowLabel = findViewById(R.id.tv_low_label);
        lowLabel.setTextColor(config.label_color);

        TextView openLabel = findViewById(R.id.tv_open_label);
        openLabel.setTextColor(config.label_color);

        TextView closeLabel = findViewById(R.id.tv_close_label);
        closeLabel.setTextColor(config.label_color);

        TextView updropLabel = findViewById(R.id.tv_updrop_label);
        updropLabel.setTextColor(config.label_color);

        TextView updropPercentLabel = findViewById(R.id.tv_updrop_percent_label);
        updropPercentLabel.setTextColor(config.label_color);

        // The background shape reads rl_content's bounds when it draws, so the fill covers exactly
        // the content area.
        float borderSize = DeviceUtil.dp2px(getResources(), 0.2f);
        View contentView = findViewById(R.id.rl_content);
        ShapeDrawable drawable = new ShapeDrawable(new MarkerViewShape(contentView, config.background, config.border_color, borderSize));
        setBackgroundDrawable(drawable);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (e == null)
            return;
        float index = e.getX();

        QuoteData data = (QuoteData) e.getData();

        // The reference price is the entry's own open for the first candle (x 0), otherwise the
        // close of the first non-NaN entry at x minus 1 in data set 0. Entry data must be
        // QuoteData. For example, a previous close of 10.00 with a high of 10.50 shows the high in
        // the up colour, and a low of 10.00 shows it in the equal colour.
        float pre;
        if (index == 0) {
            pre = data.open;
        } else {
            Entry pre_e = chartView.getCandleData().getDataSetByIndex(0)
                    .getFirstNotNaNEntryForXValue(index - 1);
            pre = ((QuoteData) pre_e.getData()).close;
        }

        ThemeConfig.MarkerView config = ThemeConfig.themeConfig.markerView;
        int colorUpDown = config.value_up_color;
        int colorEqual = config.value_eq_color;
        int colorDown = config.value_down_color;

        // Uses exact float comparisons, so only identical values get the equal colour.
        int colorHigh = data.high > pre ? colorUpDown : (data.high == pre ? colorEqual : colorDown);
        int colorLow = data.low > pre ? colorUpDown : (data.low == pre ? colorEqual : colorDown);
        int colorOpen = data.open > pre ? colorUpDown : (data.open == pre ? colorEqual : colorDown);
        int colorClose = data.close > pre ? colorUpDown : (data.close == pre ? colorEqual : colorDown);

        int valueDigits = chartView.getAdapter().getDecimalDigits();
        high.setText(BigDecimalUtil.format(data.high, valueDigits));
        high.setTextColor(colorHigh);

        low.setText(BigDecimalUtil.format(data.low, valueDigits));
        low.setTextColor(colorLow);

        open.setText(BigDecimalUtil.format(data.open, valueDigits));
        open.setTextColor(colorOpen);

        close.setText(BigDecimalUtil.format(data.close, valueDigits));
        close.setTextColor(colorClose);

        float updrop_num = QuoteUtil.getUpdrop(data.close, pre);
        String updrop_percent = QuoteUtil.getUpdropPercent(updrop_num, pre);
        if (TextUtils.isEmpty(updrop_percent)) {
            updrop_num = QuoteUtil.getUpdrop(data.close, pre);
            updrop_percent = QuoteUtil.getUpdropPercent(updrop_num, pre);
        }
        // The change and the change percent share one colour, taken from the sign of the change.
        int colorUpDrop = updrop_num > 0 ? colorUpDown : (updrop_num == 0 ? colorEqual : colorDown);

        updrop.setText(BigDecimalUtil.format(updrop_num, valueDigits));
        updrop.setTextColor(colorUpDrop);

        updropPercent.setText(updrop_percent);
        updropPercent.setTextColor(colorUpDrop);

        // time
        String timeStr = formatTime(chartView.getAdapter().getCurrentLineType(), data.tradeDate, data.isQuotePrice());
        time.setText(timeStr);

        // Called last because MarkerView's refreshContent measures and lays out the view, which
        // needs the new texts already set.
        super.refreshContent(e, highlight);

    }

}
