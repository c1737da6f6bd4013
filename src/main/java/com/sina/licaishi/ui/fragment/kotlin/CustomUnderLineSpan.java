/*
 * Draws a thick colored bar under a character range of a text as a line background span. The
 * constructor builds a paint with the given color and a stroke width of 10dp converted by
 * DimensionUtils.dp2px, and drawBackground, called once per laid-out line, draws the part of the
 * bar that falls on that line, 3 pixels below its baseline.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

public class CustomUnderLineSpan implements LineBackgroundSpan {
    int color;
    int start, end;
    Paint linePaint;
    Context context;

    public CustomUnderLineSpan(Context context,int color, int start, int end) {
        this.color = color;
        this.start = start;
        this.end = end;
        this.context = context;
        linePaint = new Paint();
        linePaint.setColor(this.color);
        linePaint.setStrokeWidth(DimensionUtils.dp2px(context,10.0F));
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        // only lines that overlap the span's character range get an underline
        if (this.end < start || this.start > end) return;
        int beforeWidth = 0;
        // Text between the line start and the range start is measured so the bar begins where the
        // range begins; a range that started on an earlier line begins at 0.
        if(start < this.start) {
            beforeWidth = (int) paint.measureText(text.subSequence(start, this.start).toString());
        }
        int startX = beforeWidth;
        int stopX = (int) paint.measureText(text.subSequence(Math.max(start, this.start),Math.min(end,this.end)).toString()) + startX;
        canvas.drawLine(startX,baseline + 3 , stopX,baseline + 3,linePaint);

    }
}
