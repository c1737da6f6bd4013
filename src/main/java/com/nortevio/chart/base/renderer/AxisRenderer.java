/*
 * Base for the axis renderers. It keeps the transformer the subclasses use for their axis and
 * three paints set up once: anti-aliased labels, a 1 px gray grid and a 1 px black axis line.
 * Subclasses draw the labels, grid lines and axis line each in their own call.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.ViewPortHandler;

/**
 * Base of the axis renderers: the transformer of the axis and the paints of its labels, grid and
 * line.
 */
public abstract class AxisRenderer extends Renderer {

    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        super(viewPortHandler);
        this.mTrans = trans;

        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mGridPaint = new Paint();
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Style.STROKE);
        // An alpha of 90 out of 255 makes the gray grid about a third opaque.
        mGridPaint.setAlpha(90);

        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Style.STROKE);
    }

    public abstract void renderAxisLabels(android.graphics.Canvas c);

    public abstract void renderGridLines(android.graphics.Canvas c);

    public abstract void renderAxisLine(android.graphics.Canvas c);
}
