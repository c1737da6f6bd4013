package com.sina.lcs.stock_chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.renderer.YAxisRenderer;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.base.utils.ViewPortHandler;
import com.nortevio.chart.model.LineType;

/**
 * The price axis of the main K-line chart: its labels, and grid lines in the theme's grid colour.
 * On the DK day line it also draws a "DK趋势" tag at the top left of the chart, whose area
 * ({@link #getResponseClickRect}) the chart answers with the DK trend pop-up.
 */
public class NewKLineLeftYAxisRenderer extends YAxisRenderer {

    /**
     * Tells the renderer what the chart shows.
     */
    public interface OnLineTypeAndIndexCallback {
        LineType getLineType();

        String getIndexName();
    }

    private final OnLineTypeAndIndexCallback callback;
    private final int gridColor;
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tagTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect responseClickRect;

    public NewKLineLeftYAxisRenderer(Context context, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans,
                                     int gridColor, OnLineTypeAndIndexCallback callback) {
        super(viewPortHandler, yAxis, trans);
        this.gridColor = gridColor;
        this.callback = callback;
        tagPaint.setColor(0xFFFF8618);
        tagTextPaint.setColor(Color.WHITE);
        tagTextPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    /** The area of the DK trend tag, or null when none is drawn. */
    public Rect getResponseClickRect() {
        return responseClickRect;
    }

    @Override
    public void renderGridLines(Canvas c) {
        mYAxis.setGridColor(gridColor);
        super.renderGridLines(c);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        super.renderAxisLabels(c);
        if (callback == null || callback.getLineType() != LineType.dkk1d) {
            responseClickRect = null;
            return;
        }
        String text = "DK趋势";
        float padding = Utils.convertDpToPixel(4f);
        float textWidth = tagTextPaint.measureText(text);
        float textHeight = Utils.calcTextHeight(tagTextPaint, text);
        float left = mViewPortHandler.contentLeft() + padding;
        float top = mViewPortHandler.contentTop() + padding;
        RectF tag = new RectF(left, top, left + textWidth + padding * 2, top + textHeight + padding * 2);
        c.drawRoundRect(tag, padding, padding, tagPaint);
        c.drawText(text, tag.left + padding, tag.top + padding + textHeight, tagTextPaint);
        responseClickRect = new Rect((int) tag.left, (int) tag.top, (int) tag.right, (int) tag.bottom);
    }
}
