/*
 * Draws high and low values as two-decimal text labels with an arrow toward the point, flipping
 * the label to the left of x when x lies in the chart's right half. One paint, set up in the
 * constructor, serves both methods.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class HighAndLowValueRender {
    /**
     * Text size in dp, converted to pixels when the paint is built.
     */
    private static final int HIGH_LIGHT_VALUE_TEXTSIZE = 11;
    protected Paint mValuePaint;
    protected ViewPortHandler mViewPortHandler;

    public HighAndLowValueRender(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
        mValuePaint = new Paint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setTextSize(Utils.convertDpToPixel(HIGH_LIGHT_VALUE_TEXTSIZE));
        mValuePaint.setColor(Color.parseColor("#000000"));
    }

    public void drawHighValue(Canvas canvas, float highValue, float x, float y) {
        String value = String.valueOf(new DecimalFormat("0.00").format(highValue));
        if (!TextUtils.isEmpty(value)) {
            // On a 1000 px chart, x = 600 ends the text at x with the arrow pointing right at the
            // point, while x = 400 starts the text at x.
            if (x >= mViewPortHandler.getChartWidth() / 2) {
                canvas.drawText(value + " →", x - mValuePaint.measureText(value + " →"), y, mValuePaint);
            } else {
                canvas.drawText(" ← " + value, x, y, mValuePaint);
            }
        }
    }

    public void drawLowValue(Canvas canvas, float value, float x, float y) {
        String text = String.valueOf(new DecimalFormat("0.00").format(value));
        if (!TextUtils.isEmpty(text)) {
            // The low label's baseline drops by its text height so it sits below y, whereas the
            // high label's baseline is at y, above it.
            float textHeight = Utils.calcTextHeight(mValuePaint, text);
            if (x >= mViewPortHandler.getChartWidth() / 2) {
                canvas.drawText(text + " →", x - mValuePaint.measureText(text + " →"), y + textHeight, mValuePaint);
            } else {
                canvas.drawText(" ← " + text, x, y + textHeight, mValuePaint);
            }
        }
    }
}
