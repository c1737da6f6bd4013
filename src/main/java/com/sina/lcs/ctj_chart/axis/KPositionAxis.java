/*
 * Value axis that draws only numeric labels, right-aligned to end textMarginAxis left of oX, and
 * only for the inner mark lines; the top and bottom lines get no label. An unset range shows "0"
 * at each inner position instead.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;

public class KPositionAxis extends KAxis {

    private NumberFormat format;
    private float textMarginAxis;

    private float textSize = 30;

    private int textColor = Color.RED;

    private int lineColor = Color.alpha(Color.RED);

    private double centerValue;

    public KPositionAxis(Builder builder, double centerValue, NumberFormat format) {
        super(builder);
        this.format = format;
        this.centerValue = centerValue;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Pixel gap between lines: length 300 with markLines 4 gives 100.
        float heightUnit = builder.length / (builder.markLines - 1);
        // Reset first so settings left by earlier drawing don't carry into the text.
        paint.reset();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (!isValid()) {
            for (int index = 0; index < builder.markLines; index++) {
                if (index > 0 && index < builder.markLines - 1) {
                    String str = "0";
                    canvas.drawText(str, oX - paint.measureText(str) - textMarginAxis
                            , oY + heightUnit * (index), paint);
                }
            }
            return;
        }
        // Index 0 holds baseValue and is drawn lowest, at oY + length; each higher index moves up
        // by heightUnit.
        for (int index = 0, printIndex = 0; index < builder.markLines; index++) {
            if (printIndex > 0 && printIndex < builder.markLines - 1) {
                String str = format.format(baseValue + valueTicker * index);
                canvas.drawText(str, oX - paint.measureText(str) - textMarginAxis
                        , oY + heightUnit * (builder.markLines - 1 - index), paint);
            }
            printIndex++;
        }
    }

    public void setCenterValue(double centerValue) {
        this.centerValue = centerValue;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextMarginAxis(float textMarginAxis) {
        this.textMarginAxis = textMarginAxis;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
