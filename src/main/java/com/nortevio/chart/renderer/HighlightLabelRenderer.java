/*
 * Draws crosshair value labels as filled, bordered boxes on a chart View. One label is centred on
 * a given x in the bottom band; the other is pinned to the left or right edge at a given y.
 * Colours, the text paint and its font metrics are all fixed at construction from the k-line
 * theme. Both methods shift the box to keep it inside the chart and move the text by the same
 * amount.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.config.ThemeConfig;

import support.common.base.util.TypefaceHelper;
import common.android.ui.helper.DisplayHelper;

public class HighlightLabelRenderer {
    private View chart;
    private AxisRenderer axisRenderer;

    private final int hightTextColor;
    private final int hightBgColor;
    private final int hightBorderColor;
    /**
     * Converted from dp for the vertical clamp margin in drawLeftOrRightHighlightLabel, and used
     * as a raw pixel width for the border paint; highlightTextSize is in dp.
     */
    private static int highlightBgStrokeWidth = 1;
    private static int highlightTextSize = 11;

    private final Paint highlightTextPaint;
    private final Paint highlightBgPaint;
    private final Paint highlightBorderPaint;
    private final Paint.FontMetrics fontMetrics;

    public HighlightLabelRenderer(View chart, AxisRenderer axisRenderer) {
        ThemeConfig.Kline kline = ThemeConfig.themeConfig.kline;
        hightTextColor = kline.high_light_text;
        hightBgColor = kline.high_light_bg;
        hightBorderColor = kline.high_light_frame;
        this.chart = chart;
        this.axisRenderer = axisRenderer;

        this.highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightTextPaint.setColor(hightTextColor);
        this.highlightTextPaint.setTypeface(TypefaceHelper.getTypeface(chart.getContext()));
        this.highlightTextPaint.setTextSize(DisplayHelper.dpToPx(chart.getContext(), highlightTextSize));

        this.fontMetrics = new Paint.FontMetrics();
        // The metrics are read only once, so bottom-label centring depends on the text size set
        // just above.
        this.highlightTextPaint.getFontMetrics(fontMetrics);

        this.highlightBgPaint = new Paint();
        this.highlightBgPaint.setColor(hightBgColor);
        this.highlightBgPaint.setStyle(Paint.Style.FILL);

        this.highlightBorderPaint = new Paint();
        this.highlightBorderPaint.setColor(hightBorderColor);
        this.highlightBorderPaint.setStrokeWidth(highlightBgStrokeWidth);
        this.highlightBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The box covers the bottom band of height quote_avg_bottom_bar_height ending at
     * contentRectBottom, and is the text width plus 6 dp each side, centred on x.
     */
    public void drawBottomHighlightLabel(Canvas c, float x, float y, String text, float contentRectBottom) {
        if (TextUtils.isEmpty(text)) return;
        final float chartWidth = chart.getWidth();
        final int padding = (int)DisplayHelper.dpToPx(chart.getContext(), 6);
        Utils.calcTextHeight(highlightTextPaint, text);
        int textWidth = (int)Utils.calcTextWidth(highlightTextPaint, text);
        float contentHeight =  chart.getContext().getResources().getDimension(R.dimen.quote_avg_bottom_bar_height);

        float rectLeft = x - textWidth / 2f - padding;
        float rectRight = x + textWidth / 2f + padding;
        float rectTop = contentRectBottom - contentHeight;
        float rectBottom = contentRectBottom;

        float offset = 0;
        // Shifts the box back inside the chart width. E.g. x 10, text 40 and padding 12 give left
        // -22, so an offset of -22 moves the box to 0..64 and the text starts at 12.
        if (rectLeft < 0) {
            offset = rectLeft;
        } else if (rectRight > chartWidth) {
            offset = rectRight - chartWidth;
        }

        float left = rectLeft - offset;
        float right = rectRight - offset;
        float top = rectTop;
        float bottom = rectBottom;

        c.drawRect(left, top, right, bottom, highlightBgPaint);
        // The border is drawn after the fill, on the same rectangle, so it stays visible.
        c.drawRect(left, top, right, bottom, highlightBorderPaint);

        float textxPos = x - offset - textWidth / 2f;
        // Together with the next line, the baseline is box top + half the band + half the font's
        // full line height - descent.
        float youffset = (contentHeight / 2f -
                fontMetrics.descent + (fontMetrics.bottom - fontMetrics.top) / 2f);
        float textyPos = bottom - (contentHeight - youffset);
        c.drawText(text, textxPos, textyPos, highlightTextPaint);
    }

    public void drawLeftOrRightHighlightLabel(Canvas c, float x, float y, String text) {
        if (TextUtils.isEmpty(text)) return;

        final float chartWidth = chart.getWidth();
        final float bgStrokeWidth = DisplayHelper.dpToPx(chart.getContext(), highlightBgStrokeWidth);

        final float chartHeight = chart.getHeight();
        // Keeps the box above the bottom axis label area; with no axis renderer, the whole height
        // can be used.
        final float bottomHeight = axisRenderer == null ? 0 : axisRenderer.getBottomLabelHeight();
        final float maxContentHeight = chartHeight - bottomHeight;

        final float vOffset = DisplayHelper.dpToPx(chart.getContext(), 6);
        final float hOffset = DisplayHelper.dpToPx(chart.getContext(), 2);
        int textHeight = (int)Utils.calcTextHeight(highlightTextPaint, text);
        int textWidth = (int)Utils.calcTextWidth(highlightTextPaint, text);
        // The box is the text width plus 6 dp each side wide, and the text height plus 2 dp above
        // and below tall, centred on y.
        float rectLeft = vOffset;
        float rectRight = textWidth + vOffset * 2;
        float rectTop = y - hOffset - textHeight / 2f;
        float rectBottom = y + hOffset + textHeight / 2f;

        float offset = 0;
        // Vertical clamp: a negative top moves the box down so its top lands at the stroke width.
        // A bottom past maxContentHeight moves it up to end one stroke width above that limit. The
        // text baseline shifts by the same offset.
        if (rectTop < 0) {
            offset = rectTop - bgStrokeWidth;
        } else if (rectBottom > maxContentHeight) {
            offset = rectBottom - maxContentHeight + bgStrokeWidth;
        }
        // A point in the left half (x at most half the width) gets its label at the right edge,
        // and any other point at the left edge; e.g. width 1000 and x 300 put the label on the
        // right.
        if (x <= chartWidth / 2f) {
            rectLeft = chartWidth - textWidth - vOffset * 2;
            rectRight = chartWidth;
            rectTop = rectTop -offset;
            rectBottom = rectBottom -offset;

            c.drawRect(rectLeft, rectTop, rectRight, rectBottom, highlightBgPaint);
            c.drawRect(rectLeft, rectTop, rectRight, rectBottom, highlightBorderPaint);

            // Adding half the text height to y roughly centres the glyphs on y.
            c.drawText(text, chartWidth - textWidth - vOffset, y + textHeight / 2f - offset, highlightTextPaint);
        }else {
            // The left-edge box keeps the rectRight set earlier: text width plus two margins.
            rectLeft = 0;
            rectTop = rectTop -offset;
            rectBottom = rectBottom -offset;

            c.drawRect(rectLeft, rectTop, rectRight, rectBottom, highlightBgPaint);
            c.drawRect(rectLeft, rectTop, rectRight, rectBottom, highlightBorderPaint);

            c.drawText(text, vOffset, y + textHeight / 2f - offset, highlightTextPaint);
        }
    }
}
