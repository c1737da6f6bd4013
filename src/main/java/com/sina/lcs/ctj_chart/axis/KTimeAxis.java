/*
 * Horizontal time axis that carries no values. It splits length into unitTotalNumber equal slots
 * of axisUnit pixels and turns each label's dataIndex into an x offset, recomputed whenever the
 * length changes. draw fills a background band below the value area, then writes each label's text
 * under it and draws a vertical dashed line from minY down to yPosition. ChartCoordinateManager
 * sets oY and reads axisUnit to place shapes horizontally.
 */
package com.sina.lcs.ctj_chart.axis;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * 时间坐标轴，不带任何值。
 **/
public class KTimeAxis {

    private float length;
    protected float oX = 0, oY = 0;
    private int unitTotalNumber;
    /**
     * Pixels per data index: length 600 and unitTotalNumber 240 give 2.5, so a label at dataIndex
     * 120 gets x = 300.
     */
    public float axisUnit;
    private int backgroundColor;
    private float textSize = 30;
    private int lineColor = Color.RED;
    private int textColor = Color.RED;

    private ArrayList<KTimeLabel> timeLabels;

    private PathEffect pathEffect;
    private Path dashedPath;

    private Typeface mTypeface;

    /**
     * The label list must be non-null here because it is looped over without a check; setLength
     * tolerates null.
     */
    public KTimeAxis(float length, int unitTotalNumber, ArrayList<KTimeLabel> times) {
        this.length = length;
        this.timeLabels = times;
        this.axisUnit = length / unitTotalNumber;
        this.unitTotalNumber = unitTotalNumber;
        for (KTimeLabel label : timeLabels) {
            label.x = axisUnit * label.dataIndex;
        }
        pathEffect = new DashPathEffect(new float[]{10, 7}, 1);
        dashedPath = new Path();
    }

    /**
     * yPosition is the bottom of the value area, minY is the top of the vertical lines, and maxY
     * is the height of the band below yPosition; the rectangle is inset 1 px at top and bottom.
     */
    public void draw(Canvas canvas, Paint paint, float yPosition, float minY, float maxY) {
        paint.reset();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(oX, yPosition + 1, oX + length, yPosition + maxY - 1, paint);
        // With no labels, only the background is drawn.
        if (timeLabels == null || timeLabels.isEmpty()) {
            return;
        }
        paint.reset();
        paint.setTypeface(mTypeface);
        paint.setTextSize(textSize);
        // Measured once; every label's baseline sits 10 px plus one text height below yPosition.
        Paint.FontMetrics f = paint.getFontMetrics();
        int index = 0;
        float height = f.descent - f.ascent;
        for (KTimeLabel timeLabel : timeLabels) {
            // For the first label, the text starts at oX and the line is shifted right by a
            // quarter of the length, so length 600 and x 0 put the line at oX + 150. With a single
            // label, only this branch runs.
            if (index == 0) {
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                canvas.drawText(timeLabel.time, oX, 10 + yPosition + height, paint);
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX + timeLabel.x + length / 4, minY);
                dashedPath.lineTo(oX + timeLabel.x + length / 4, yPosition);
                canvas.drawPath(dashedPath, paint);
            } else if (index == timeLabels.size() - 1) {
                // For the last label, the text ends at the axis end and the line is shifted left
                // by a quarter of the length, so length 600 and x 600 put the line at oX + 450.
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                canvas.drawText(timeLabel.time, oX + length - paint.measureText(timeLabel.time), 10 + yPosition + height, paint);
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX + timeLabel.x - length / 4, minY);
                dashedPath.lineTo(oX + timeLabel.x - length / 4, yPosition);
                canvas.drawPath(dashedPath, paint);
            } else {
                // Any other label has its text centred on x and its line exactly at x.
                paint.reset();
                paint.setTypeface(mTypeface);
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                canvas.drawText(timeLabel.time, oX + timeLabel.x - paint.measureText(timeLabel.time) / 2, 10 + yPosition + height, paint);
                paint.setColor(lineColor);
                paint.setPathEffect(pathEffect);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                dashedPath.reset();
                dashedPath.moveTo(oX + timeLabel.x, minY);
                dashedPath.lineTo(oX + timeLabel.x, yPosition);
                canvas.drawPath(dashedPath, paint);
            }
            index++;
        }
    }

    public float getLength() {
        return length;
    }

    public float getOX() {
        return oX;
    }

    public float getOY() {
        return oY;
    }

    public ArrayList<KTimeLabel> getTimeLabels() {
        return timeLabels;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Recomputes axisUnit and the x of every label; a null label list just skips the labels.
     */
    public void setLength(float length) {
        this.length = length;
        this.axisUnit = length / unitTotalNumber;
        if (timeLabels == null) {
            return;
        }
        for (KTimeLabel label : timeLabels) {
            label.x = axisUnit * label.dataIndex;
        }

    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setOX(float ox) {
        this.oX = ox;
    }

    public void setOY(float oy) {
        this.oY = oy;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setTypeface(Typeface mTypeface) {
        this.mTypeface = mTypeface;
    }

    /**
     * The owning axis derives x from dataIndex and overwrites it whenever its own length is set.
     */
    public static class KTimeLabel {
        public float x;
        public String time;
        public int dataIndex;

        public KTimeLabel(String t, int d) {
            this.time = t;
            this.dataIndex = d;
        }
    }

    /**
     * Converts sp to pixels with scaledDensity and rounds half up: size 13 at density 1.5 gives
     * 19.5 + 0.5 = 20.
     */
    public void setTextSize(Resources res, int size) {
        textSize = (int)(size * res.getDisplayMetrics().scaledDensity + 0.5f);
    }

}
