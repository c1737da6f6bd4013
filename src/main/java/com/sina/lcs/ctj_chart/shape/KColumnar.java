/*
 * Draws one solid bar whose top-left corner is the pixel origin (oX, oY) inherited from KShape.
 * The caller sets oX, oY, y and coordinateHeight, then calls onDraw. The bar is columnarWidth wide
 * and reaches down to oY + coordinateHeight - y.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 柱形图
 *
 * @see KShape
 */
public class KColumnar extends KShape {

    /**
     * Bar width in pixels, 1 unless given to the constructor or setter.
     */
    private float columnarWidth = 1;
    private int color;

    public KColumnar() {
        super();
    }

    public KColumnar(float columnarWidth) {
        super();
        this.columnarWidth = columnarWidth;
    }

    /**
     * 外部定义此图形的画法
     *
     * @param canvas
     * @param paint
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        float left = oX;
        float top = oY;
        // For example, with oY = 10, coordinateHeight = 300 and y = 100, the bottom is 10 + 200 =
        // 210, giving a 200 px bar.
        float right = oX + columnarWidth;
        //底部：以坐标系高度减去y值作为柱高
        float bottom = oY + (coordinateHeight - y);

        paint.reset();
        //填充柱体的颜色
        paint.setColor(color);
        // FILL_AND_STROKE with width 2 adds half the stroke, 1 px, outside each edge, so the bar
        // is slightly larger than its rectangle.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);

        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * 柱颜色
     *
     * @param color
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 柱的宽度
     *
     * @param columnarWidth
     */
    public void setColumnarWidth(float columnarWidth) {
        this.columnarWidth = columnarWidth;
    }
}
