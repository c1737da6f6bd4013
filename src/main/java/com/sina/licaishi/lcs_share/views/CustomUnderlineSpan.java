/*
 * Draws a thick coloured bar just below the baseline under a character range, as a line background
 * span. Text layout calls drawBackground once per line, and the span draws only on the part of its
 * range that falls on that line.
 */
package com.sina.licaishi.lcs_share.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.sina.licaishi.lcs_share.utils.DimensionUtils;

public class CustomUnderlineSpan implements LineBackgroundSpan {
    int start;
    int end;
    int color;
    Paint paint;
    Context context;
    public CustomUnderlineSpan(Context context, int color, int start, int end) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.context = context;
        // One Paint is built here and reused for every line: the span colour with a 10 dp stroke,
        // so the line drawn is a wide band rather than a hairline.
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(DimensionUtils.dp2px(context, 10.0f));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
        int width;
        int extra = 0;
        // The start and end parameters are the current line's character range and shadow the
        // fields, so this.start and this.end refer to the span's range. Lines that do not overlap
        // the range return early.
        if (this.end < start) {
            return;
        }
        if (this.start > end) {
            return;
        }

        // The offset is the measured width of the line's text before the span starts. For a line
        // covering chars 0–20 and a span over 5–12, the offset is the width of chars 0–5 and the
        // bar covers chars 5–12. When the span began on an earlier line, the offset stays 0.
        if (this.start > start) {
            extra = (int) p.measureText(text.subSequence(start, this.start).toString());
        }
        width = (int) p.measureText(text.subSequence(Math.max(start, this.start), Math.min(end, this.end)).toString());
        // The bar is drawn 3 px below the baseline, from the offset across the overlapping text.
        c.drawLine(extra, baseline + 3, extra + width, baseline + 3, paint);
    }
}
