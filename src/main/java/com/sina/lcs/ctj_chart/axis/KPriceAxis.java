/*
 * Value axis that draws horizontal grid lines markLineLength wide from oX, with labels at x = 6.
 * Lines run upward from the bottom (index 0, baseValue), and each is styled by its position: the
 * bottom line gets a label only, the middle one a label and a deep-colour dashed line, the top one
 * a solid deep line with its label below, and the rest a light dashed line with no label. An unset
 * range labels lines "0", and zero length draws nothing.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import java.text.NumberFormat;

public class KPriceAxis extends KAxis {

    private NumberFormat format;
    private float textSize = 30;

    private int lineColor = Color.parseColor("#EDEDED");
    private int deepLineColor = Color.parseColor("#A5A5A5");

    private int textColor = deepLineColor;
    private PathEffect pathEffect;
    private Path dashedPath;


    public KPriceAxis(Builder builder, NumberFormat format) {
        super(builder);
        this.format = format;
        // Dashes are 10 px on and 7 px off with phase 1; the Path is reused and reset before each
        // line.
        pathEffect = new DashPathEffect(new float[]{10, 7}, 1);
        dashedPath = new Path();
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (builder.length == 0) {
            return;
        }
        float heightUnit = builder.length / (builder.markLines - 1);
        String str;
        double yValue;
        float y;
        for (int index = 0; index < builder.markLines; index++) {
            yValue = baseValue + valueTicker * index;
            // Flipped so index 0 lands at oY + length and the last index at oY.
            y = oY + heightUnit * (builder.markLines - 1 - index);
            if (isValid()) {
                str = format.format(yValue);
            } else {
                str = "0";
            }
            if (index == 0) {
                // 第一条线
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                // The baseline sits 5 px above the line, so the bottom label rests just above it.
                canvas.drawText(str, 6, y - 5, paint);
            } else if (index == (builder.markLines - 1) / 2) {
                // 中间线
                paint.reset();
                // The middle index is (markLines - 1) / 2 in integer division: 5 lines give 2 and
                // 4 lines give 1. With 2 lines it is 0, which the first branch takes, so no middle
                // line is drawn.
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                canvas.drawText(str, 6, y - 5, paint);
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setColor(deepLineColor);
                paint.setPathEffect(pathEffect);
                // STROKE style is needed for the single-segment dashed path to render as a line.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX, y);
                dashedPath.lineTo(oX + builder.markLineLength, y);
                canvas.drawPath(dashedPath, paint);
            } else if (index == builder.markLines - 1) {
                // 最后一条线
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setColor(deepLineColor);
                // This line is solid, and its label is moved down by the text height so it sits
                // below the line.
                canvas.drawLine(oX, y, oX + builder.markLineLength, y, paint);
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                Paint.FontMetrics f = paint.getFontMetrics();
                float height = f.descent - f.ascent;
                canvas.drawText(str, 6, y + height - 5, paint);
            } else {
                // Each remaining line gets only a light dashed line.
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX, y);
                dashedPath.lineTo(oX + builder.markLineLength, y);
                canvas.drawPath(dashedPath, paint);
            }

        }

    }


    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
