/*
 * Holds the setup shared by index label renderers: a text paint matching the y axis, offsets taken
 * from the view port, and a value formatter chosen by the index tag. getIndexLabelRenderer builds
 * the IndexLabelRenderer subclass, whose drawData draws with these fields.
 */
package com.nortevio.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.formatter.DefaultValueFormatter;
import com.nortevio.chart.base.formatter.ValueFormatter;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;
import com.nortevio.chart.index.IndexLabel;

import helper.android.view.binding.TextHelper;

import java.util.List;

public abstract class IndexLabelRendererBase {
    protected final YAxis leftAxis;
    protected Paint paint;
    protected float paintHeight;
    protected float topOffset;
    protected float leftOffset;
    protected float yPos;
    protected static final int DEFAULT_DIGITS = 2;
    /**
     * Suffix appended to values formatted for the volume tag in the first switch case.
     */
    protected String volumeUnit = "手";
    protected DefaultValueFormatter valueFormatter;
    /**
     * Pixel gap placed before each label in a row.
     */
    protected static final float spaceBetweenLabel = 15;

    public static IndexLabelRendererBase getIndexLabelRenderer(String indexTag, YAxis yAxis, ViewPortHandler viewPortHandler,
                                                               int priceDecimalBitNum) {
        return new IndexLabelRenderer(indexTag, yAxis, viewPortHandler, priceDecimalBitNum);
    }

    public IndexLabelRendererBase(final String indexTag, YAxis yAxis, ViewPortHandler viewPortHandler,
                                     int priceDecimalBitNum) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(yAxis.getTypeface());
        paint.setTextSize(yAxis.getTextSize());
        paintHeight = Utils.calcTextHeight(paint, "A");
        topOffset = viewPortHandler.offsetTop() + 10;
        leftOffset = viewPortHandler.offsetLeft() + yAxis.getXOffset();
        this.leftAxis = yAxis;
        // yPos is 0.8 (2 / 2.5) of a letter height below topOffset, which is the view port's top
        // plus 10 px.
        yPos = topOffset + Utils.calcTextHeight(paint, "A") * 2 / 2.5f;

        this.valueFormatter = new DefaultValueFormatter(DEFAULT_DIGITS) {

            @Override
            public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
                // An empty or null tag falls back to two decimal places.
                if (TextUtils.isEmpty(indexTag)) return TextHelper.formatFloat(null, value, DEFAULT_DIGITS);

                switch (indexTag) {
                    // Values for this tag are cast to long, dropping any fraction, then followed
                    // by volumeUnit.
                    case "成交量":
                        return TextHelper.formatLong(null, (long) value) + volumeUnit;
                    case "MACD":
                    case "KDJ":
                    case "RSI":
                    case "BIAS":
                    case "CCI":
                    case "OBV":
                    case "WR":
                        // The listed tags pass two digits for both arguments; any other tag passes
                        // priceDecimalBitNum as the last one.
                        return TextHelper.formatDecimal(value, DEFAULT_DIGITS, DEFAULT_DIGITS);
                    default:
                        return TextHelper.formatDecimal(value, DEFAULT_DIGITS, priceDecimalBitNum);
                }
            }
        };
    }

    public ValueFormatter getValueFormatter(){
        return this.valueFormatter;
    }

    public void resetFormatDigits() {
        // Sets the formatter's digit count back to DEFAULT_DIGITS, which is 2.
        valueFormatter.withDigits(DEFAULT_DIGITS);
    }

    public void setFormatDigits(int digits) {
        valueFormatter.withDigits(digits);
    }

    public abstract void drawData(Context context, Canvas canvas, List<IndexLabel> lastIndexLabels,
                                  float left, float top, float width, boolean isFullScreen);
}
