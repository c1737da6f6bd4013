/*
 * Builds a polyline inside one Path across many onDraw calls, but never paints the canvas itself.
 * For each point, the caller sets oX/oY and calls onDraw. The caller then draws getPath() with its
 * own paint. reset() starts a fresh line.
 */
package com.sina.lcs.ctj_chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 折线图
 * @see KShape
 */
public class KLine extends KShape {
    private Path mPath;
    /**
     * True means the next onDraw starts a new subpath instead of extending the current one.
     */
    private boolean reset = true;

    public KLine() {
        mPath = new Path();
    }

    public Path getPath() {
        return mPath;
    }

    /**
     * 重写父类画法
     * 外部定义此图形的画法
     *
     * @param canvas
     * @param paint
     */
    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        // The first point after construction or reset() only moves the pen. Every later point adds
        // a segment from the previous point.
        if (reset) {
            /**
             * 单点
             */
            reset = false;
            mPath.moveTo(this.oX, this.oY);
        } else {
            /**
             * 画线
             */
            mPath.lineTo(this.oX, this.oY);
        }
    }

    public void reset() {
        // Without this call, points from a new pass would be joined onto the old line.
        mPath.reset();
        reset = true;
    }
}
