/*
 * Holds one vertical axis line for a K-line chart: a time, an index, an x position, and top and
 * bottom coordinates. Every field is private with a plain getter and setter, so the object can be
 * moved or resized after construction. Nothing here checks that top lies above bottom.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

import org.joda.time.DateTime;

public class KLineXAxisLine implements Serializable {
    private DateTime time;
    private int index;
    private float x;
    private float top;
    private float bottom;

    /**
     * The argument order is time, index, x, top, bottom.
     */
    public KLineXAxisLine(DateTime time,int index, float x, float top, float bottom) {
        this.time = time;
        this.index = index;
        this.x = x;
        this.top = top;
        this.bottom = bottom;
    }

    public float getBottom() {
        return bottom;
    }

    public int getIndex() {
        return index;
    }

    public DateTime getTime() {
        return time;
    }

    public float getTop() {
        return top;
    }

    public float getX() {
        return x;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setX(float x) {
        this.x = x;
    }
}
