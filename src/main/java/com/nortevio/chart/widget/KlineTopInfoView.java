/*
 * Header panel that shows open, high, low, close, change percent and volume for a highlighted
 * candle. Each value is coloured against the previous candle's close. refreshContent chooses by
 * chart type: for the main chart a set cross listener takes over, and otherwise
 * refreshByMainKLineView fills the fields. getLayoutId is an overridable hook that the constructor
 * calls, so an override must not depend on subclass fields. Any layout it returns must contain
 * every id looked up in initLayout.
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
import com.nortevio.chart.listener.ICrossListener;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.view.BaseKlineChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.SubKlineChartView;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.DisplayHelper;

public class KlineTopInfoView extends RelativeLayout {
    public String volumeUnit = "手";
    private AppCompatTextView tvKlineTopOpenValue;
    private AppCompatTextView tvKlineTopCloseValue;
    private AppCompatTextView tvKlineTopHighValue;
    private AppCompatTextView tvKlineTopLowValue;
    private AppCompatTextView tvKlineTopProfitLossPercentValue;
    private TextView tvKlineTopVolumeValue;
    private ICrossListener crossListener;
    private int priceDecimalBitNum;

    /**
     * The only constructor takes attributes, so creating the view in code means passing null for
     * them.
     */
    public KlineTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        tvKlineTopOpenValue = (AppCompatTextView) findViewById(R.id.tv_kline_top_open_value);
        tvKlineTopCloseValue = (AppCompatTextView) findViewById(R.id.tv_kline_top_close_value);
        tvKlineTopHighValue = (AppCompatTextView) findViewById(R.id.tv_kline_top_high_value);
        tvKlineTopLowValue = (AppCompatTextView) findViewById(R.id.tv_kline_top_low_value);
        tvKlineTopProfitLossPercentValue = (AppCompatTextView) findViewById(R.id.tv_kline_top_profit_loss_percent_value);
        tvKlineTopVolumeValue = (TextView) findViewById(R.id.tv_kline_top_volume_value);
        drawBorder();
    }

    /**
     * Strict comparison picks the colour: greater is red, smaller is green, equal keeps the
     * default. For example, a high of 10.5 against 10.2 is red. A null view is skipped.
     */
    private void setTextColor(TextView textView, float thisValue, float preValue) {
        if (textView == null) return;
        int thisVolColorResId = R.color.common_quote_default;
        if (thisValue > preValue) {
            thisVolColorResId = R.color.common_quote_red;
        } else if (thisValue < preValue) {
            thisVolColorResId = R.color.common_quote_green;
        }
        textView.setTextColor(ContextCompat.getColor(getContext(), thisVolColorResId));
    }

    /**
     * Same painting as the intraday header: a full background fill, then 1dp top and bottom lines
     * in theme colours read at each draw.
     */
    protected void drawBorder() {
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
     * Called from the constructor during inflation, before any subclass fields are initialised.
     */
    protected int getLayoutId() {
        return R.layout.widget_kline_top_info;
    }

    public void refreshContent(Entry e, BaseKlineChartView klineChartView) {
        if (klineChartView instanceof MainKlineChartView) {
            if (crossListener != null) {
                crossListener.onShowCross();
                crossListener.showKlineQuote(e, klineChartView);
            } else {
                refreshByMainKLineView(e, (MainKlineChartView) klineChartView);
            }
        } else if (klineChartView instanceof SubKlineChartView) {
            refreshBySubKLineView(e, (SubKlineChartView) klineChartView);
        }
    }

    /**
     * The entry's data must be a QuoteData. For xIndex above 0, the first data set must hold an
     * entry at xIndex - 1, or the lookup fails.
     */
    protected void refreshByMainKLineView(Entry e, MainKlineChartView klineChartView) {
        int xIndex = e.getXIndex();
        QuoteData quoteData = (QuoteData) e.getData();
        // compare against the previous candle's close; the first candle uses its own open
        float oldClose = quoteData.getOpen();
        if (xIndex != 0) {
            oldClose = ((QuoteData) klineChartView.getCandleData().getDataSetByIndex(0)
                    .getEntryForXIndex(xIndex - 1).getData()).getClose();
        }
        TextHelper.setQuoteText(tvKlineTopHighValue, quoteData.getHigh(), oldClose, true);
        setTextColor(tvKlineTopHighValue, quoteData.getHigh(), oldClose);
        TextHelper.setQuoteText(tvKlineTopOpenValue, quoteData.getOpen(), oldClose, true);
        setTextColor(tvKlineTopOpenValue, quoteData.getOpen(), oldClose);
        TextHelper.setQuoteText(tvKlineTopLowValue, quoteData.getLow(), oldClose, true);
        setTextColor(tvKlineTopLowValue, quoteData.getLow(), oldClose);
        TextHelper.setQuoteText(tvKlineTopCloseValue, quoteData.getClose(), oldClose, true);
        setTextColor(tvKlineTopCloseValue, quoteData.getClose(), oldClose);
        // The percent uses the close against the previous close, for example 10.0 to 10.5 compares
        // 10.5 with 10.0.
        TextHelper.setPercentText(tvKlineTopProfitLossPercentValue, quoteData.getClose(), oldClose, 0.0, true);
        setTextColor(tvKlineTopProfitLossPercentValue, quoteData.getClose(), oldClose);
        TextHelper.setVolumeText(tvKlineTopVolumeValue, quoteData.getVolume());
        // Must follow setVolumeText, since it appends the unit to the text just written.
        tvKlineTopVolumeValue.setText(tvKlineTopVolumeValue.getText() + volumeUnit);
        // Volume takes the colour of the close's move, not of any change in volume.
        setTextColor(tvKlineTopVolumeValue, quoteData.getClose(), oldClose);
    }

    private void refreshBySubKLineView(Entry e, SubKlineChartView subKlineChartView) {

    }

    /**
     * Null restores local rendering of the fields on the main-chart path.
     */
    public void setCrossListener(ICrossListener crossListener) {
        this.crossListener = crossListener;
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    public void setVolumeUnit(boolean leverSwitch) {
    }

}
