/*
 * Shared state for shapes drawn on the chart. A caller sets the pixel origin (oX, oY), the value
 * pair (x, y) and the coordinate system's size, then calls onDraw. Each subclass reads these
 * protected fields to lay itself out. KColumnar turns y and coordinateHeight into a bar height.
 * KLine adds oX/oY to a path. KPlate compares oX with coordinateWidth to stay inside the right
 * edge.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 图形抽象类，定义绘图、坐标系等属性
 * 在K线上绘制不同的图形
 *
 * @see KColumnar 柱形图
 * @see KPlate 板块/指标锚点
 */
public abstract class KShape {

    /**
     * Every position starts at 0 until set.
     */
    protected float x = 0, y = 0, oX = 0, oY = 0;
    protected float coordinateWidth;//坐标系宽度
    protected float coordinateHeight;//坐标系高度

    /**
     * 实现此方法绘图
     *
     * @param canvas
     * @param paint
     */
    public abstract void onDraw(Canvas canvas, Paint paint);

    public float getCoordinateHeight() {
        return coordinateHeight;
    }

    public float getCoordinateWidth() {
        return coordinateWidth;
    }

    public float getOX() {
        return oX;
    }

    public float getOY() {
        return oY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * 设置坐标系的高度
     *
     * @param coordinateHeight
     */
    public void setCoordinateHeight(float coordinateHeight) {
        this.coordinateHeight = coordinateHeight;
    }

    /**
     * 设置坐标系的宽度
     *
     * @param coordinateWidth
     */
    public void setCoordinateWidth(float coordinateWidth) {
        this.coordinateWidth = coordinateWidth;
    }

    public void setOX(float oX) {
        this.oX = oX;
    }

    public void setOY(float oY) {
        this.oY = oY;
    }

    /**
     * 设置图形像素坐标(x,y)
     *
     * @param x
     */
    public void setX(float x) {
        // Stores the value only. No subclass shown reads x when drawing.
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}
