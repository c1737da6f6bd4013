/*
 * Value axis that draws only labels, one per mark line from the bottom (baseValue) to the top.
 * Labels are right-aligned to end 6 px left of oX and formatted with the given NumberFormat. An
 * unset range shows "--%", and zero length draws nothing.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.text.NumberFormat;

public class KUpDownAxis extends KAxis {
    private NumberFormat format;
    private float textSize = 30;

    private int decreaseColor = Color.GREEN;
    private int increaseColor = Color.RED;
    private int textColor = Color.BLACK;
    private int lineColor = Color.GRAY;

    public KUpDownAxis(Builder builder, NumberFormat format) {
        super(builder);
        this.format = format;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (builder.length == 0) {
            return;
        }
        // Length 300 with markLines 4 puts the labels 100 px apart.
        float heightUnit = builder.length / (builder.markLines - 1);
        paint.reset();
        paint.setTypeface(mTypeface);
        paint.setTextSize(textSize);
        double yValue;
        String str;
        float y;
        paint.setAntiAlias(true);
        for (int index = 0; index < builder.markLines; index++) {
            yValue = baseValue + valueTicker * index;
            // Flipped so index 0 is drawn lowest, at oY + length.
            y = oY + heightUnit * (builder.markLines - 1 - index);
            if (isValid()) {
                str = format.format(yValue);
            } else {
                str = "--%";
            }
            // A label that reads "0.00%" (with or without a sign) is left blank.
            if (str.matches("[-+]?0\\.00%")) {
                // The "--%" placeholder does not match, so an unset axis still shows it.
                str = "";
            }
            // Every label but the top one has its baseline 5 px above its line; the top one is
            // moved down by the text height so it stays below oY.
            if (index < builder.markLines - 1) {
                paint.setColor(textColor);
                canvas.drawText(str, oX - paint.measureText(str) - 6,
                        y - 5, paint);
            } else {
                paint.setColor(textColor);
                Paint.FontMetrics f = paint.getFontMetrics();
                float height = f.descent - f.ascent;
                canvas.drawText(str, oX - paint.measureText(str) - 6,
                        y - 5 + height, paint);
            }
        }
    }

    public void setDecreaseColor(int decreaseColor) {
        this.decreaseColor = decreaseColor;
    }

    public void setIncreaseColor(int increaseColor) {
        this.increaseColor = increaseColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
