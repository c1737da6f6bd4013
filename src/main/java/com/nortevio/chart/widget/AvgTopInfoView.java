/*
 * Header panel that shows price, change percent, change amount and per-point volume for a
 * highlighted intraday point. refreshContent picks the path by chart type: for the average chart,
 * a set cross listener takes over the display, and otherwise refreshByAvgChartView reads the quote
 * at the entry's index. The per-point volume comes from subtracting the previous same-day
 * cumulative volume. The reference price is looked up per trading day in PrePriceManager and falls
 * back to the value given to setPrePrice. Market, code and the fallback price must be set before a
 * refresh for the lookup and colours to be right.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.nortevio.chart.R;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.PrePriceManager;
import com.nortevio.chart.listener.ICrossListener;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.ChartView;
import com.pelrezo.framework.util.TimeUtils;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.DisplayHelper;

import java.util.Date;

import org.joda.time.DateTime;

public class AvgTopInfoView extends RelativeLayout {
    /**
     * Appended after the formatted volume text on every refresh.
     */
    public String volumeUnit = "手";
    private AppCompatTextView tvAvgTopPriceValue;
    private TextView tvAvgTopProfitLossPercentValue;
    private AppCompatTextView tvAvgTopAmountValue;
    private AppCompatTextView tvAvgTopVolume;
    /**
     * Fallback reference price, used when the per-day lookup yields no valid price; it stays 0.0
     * until setPrePrice is called.
     */
    private double prePrice;
    private ICrossListener crossListener;
    private int priceDecimalBitNum;
    /**
     * Market and code, together with the trading day, form the PrePriceManager lookup key.
     */
    public String market;
    public String code;
    private int tradeUnit;

    public AvgTopInfoView(Context context) {
        this(context, null);
    }

    public AvgTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so the layout is inflated exactly once per instance.
     */
    public AvgTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    public void initLayout(Context context) {
        // Inflating with this view as root attaches the children, which the findViewById calls
        // below depend on.
        LayoutInflater.from(context).inflate(R.layout.widget_avg_top_info, this);
        tvAvgTopPriceValue = (AppCompatTextView) findViewById(R.id.tv_avg_top_price_value);
        tvAvgTopProfitLossPercentValue = (TextView) findViewById(R.id.tv_avg_top_profit_loss_percent_value);
        tvAvgTopAmountValue = (AppCompatTextView) findViewById(R.id.tv_avg_top_avg_amount);
        tvAvgTopVolume = (AppCompatTextView) findViewById(R.id.tv_avg_top_volume);
        drawBorder();
    }

    protected void drawBorder() {
        // Fills the whole shape with the theme background and then draws 1dp lines on the top and
        // bottom edges only. Width and height are the shape's own size, which ShapeDrawable sets
        // to its bounds. Colours are read at draw time, so a theme change shows on the next
        // redraw.
        Shape shape = new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ThemeConfig.themeConfig.lineType.background);
                float x0 = 0;
                float y0 = 0;
                float x1 = getWidth();
                float y1 = getHeight();
                canvas.drawRect(x0, y0, x1, y1, paint);
                paint.setColor(ThemeConfig.themeConfig.lineType.border_color);
                paint.setStrokeWidth(DisplayHelper.dp2px(getContext(), 1));
                canvas.drawLine(x0, y0, x1, y0, paint);
                canvas.drawLine(x0, y1, x1, y1, paint);
            }
        };
        setBackground(new ShapeDrawable(shape));
    }

    /**
     * Other chart types are ignored, and the volume-chart path does nothing here.
     */
    public void refreshContent(Entry e, ChartView chartView) {
        if (chartView instanceof AvgChartView) {
            // With a listener set, this view's own text fields are not touched by this path.
            if (crossListener != null) {
                crossListener.onShowCross();
                crossListener.showAvgQuote(e, chartView);
            } else {
                refreshByAvgChartView(e, (AvgChartView) chartView);
            }
        } else if (chartView instanceof AvgVolumeChartView) {
            refreshByAvgVolumeChartView(e, (AvgVolumeChartView) chartView);
        }
    }

    private void refreshByAvgVolumeChartView(Entry e, AvgVolumeChartView avgVolumeChartView) {
    }

    private void refreshByAvgChartView(Entry e, AvgChartView avgChartView) {
        int xIndex = e.getXIndex();
        // Assumes the chart's data is AvgLineChartData and each CLOSE point is a DataEntry
        // carrying QuoteData. Any other type throws ClassCastException, and xIndex must lie
        // inside the point list.
        AvgLineChartData lineChartData = avgChartView.getData();
        Line line = lineChartData.getLineByLabel(Label.CLOSE);
        @SuppressWarnings("unchecked")
        QuoteData quoteData = (QuoteData) ((DataEntry) line.getPoints().get(xIndex)).data;
        // Stays 0 for the first point or when the previous point is on another trading day, so the
        // full cumulative volume is shown. Example: previous 1200, current 1500, same day gives
        // 300.
        long currTradeVol = 0;
        if (xIndex != 0) {
            @SuppressWarnings("unchecked")
            QuoteData oldQuoteData = (QuoteData) ((DataEntry) line.getPoints()
                    .get(xIndex - 1)).data;
            // volume is cumulative within a trading day, so subtract the previous point's volume
            if (oldQuoteData.getTradingDay()
                    .toString("yyyyMMdd")
                    .equals(quoteData.getTradingDay().toString("yyyyMMdd"))) {
                currTradeVol = oldQuoteData.getVolume();
            }
        }

        // All four fields below are computed against this one reference price.
        double prePrice = getAvgPrePrice(quoteData.getTradingDay());
        TextHelper.setPriceText(tvAvgTopPriceValue, quoteData.getPrice(), priceDecimalBitNum, prePrice, true);
        TextHelper.setPercentText(tvAvgTopProfitLossPercentValue, quoteData.getPrice(), prePrice, 0.0, true);
        TextHelper.setChangeText(tvAvgTopAmountValue, quoteData.getPrice(), prePrice, 0.0, true);
        TextHelper.setVolumeText(tvAvgTopVolume, quoteData.getVolume() - currTradeVol);
        // Reads back the text that TextHelper just set and adds the unit, so it must run after
        // setVolumeText.
        tvAvgTopVolume.setText(tvAvgTopVolume.getText() + volumeUnit);

        // Volume colour follows price against the reference: red above, green below, default only
        // on exact equality.
        int thisVolColorResId = R.color.common_quote_default;
        if (quoteData.getPrice() > prePrice) {
            thisVolColorResId = R.color.common_quote_red;
        } else if (quoteData.getPrice() < prePrice) {
            thisVolColorResId = R.color.common_quote_green;
        }
        tvAvgTopVolume.setTextColor(ContextCompat.getColor(getContext(), thisVolColorResId));
    }

    /**
     * Builds the key from the trading day's formatted date plus market and code. It returns the
     * stored price only if it passes isValidPrice; otherwise it returns the field. The local
     * variable shadows the field, hence this.prePrice.
     */
    private double getAvgPrePrice(DateTime data) {
        double prePrice = 0.0d;
        if (data != null) {
            String key = PrePriceManager.combineKey(TimeUtils.dateFormat.format(new Date(data.getMillis())), market, code);
            prePrice = PrePriceManager.getInstance().getTradeDayPrePrice(key);
        }
        if (isValidPrice(prePrice)) {
            return prePrice;
        }
        return this.prePrice;
    }

    /**
     * Rejects zero, magnitudes below 0.0001, infinities and NaN, because NaN fails both
     * comparisons. Negative prices such as -5 pass.
     */
    public boolean isValidPrice(double price) {
        return Math.abs(price) >= 0.0001d && Math.abs(price) < Double.MAX_VALUE;
    }

    /**
     * Passing null returns refreshContent to filling this view's own fields.
     */
    public void setCrossListener(ICrossListener crossListener) {
        this.crossListener = crossListener;
    }

    public void setPrePrice(double prePrice) {
        this.prePrice = prePrice;
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    public void setMarketAndCode(String market, String code) {
        this.market = market;
        this.code = code;
    }

    public void setTradeUnit(int tradeUnit) {
        this.tradeUnit = tradeUnit;
    }

    public void setVolumeUnit(boolean leverSwitch) {
    }

}
