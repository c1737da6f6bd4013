/*
 * A Shape that fills a given content view's bounds with one solid colour and is used as a marker's
 * background drawable; the border colour and width are stored, but draw paints only the fill.
 */
package com.sina.lcs.stock_chart.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

public class MarkerViewShape extends Shape {

    private int backgroundColor;
    private float borderWidth;
    private int borderColor;
    private View contentView;

    public MarkerViewShape(View contentView, int backgroundColor, int borderColor, float borderWidth) {
        this.contentView = contentView;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    /**
     * Reads the rectangle from contentView's position within its parent at draw time, so the fill
     * follows that view's current layout rather than the shape's own size.
     */
    @Override
    public void draw(Canvas canvas, Paint paint) {
        int startX = contentView.getLeft();
        int startY = contentView.getTop();
        int endX = contentView.getRight();
        int endY = contentView.getBottom();
        paint.setAntiAlias(true);

        // 暂不需要边框
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(startX, startY, endX, endY, paint);
    }

}
