package com.sina.lcs.stock_chart.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The time axis of the K-line and index charts. The bars scroll under a fixed grid, so the
 * vertical grid lines divide the visible chart evenly (as many parts as the axis has labels, plus
 * one) instead of following bar values; when the axis draws labels, the first and last visible
 * bars' labels stand at the left and right edges.
 */
public class KlineXAxisRenderer extends XAxisRenderer {

    private final float labelPadding;
    private final Path gridPath = new Path();

    public KlineXAxisRenderer(Resources resources, ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
        labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, resources.getDisplayMetrics());
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        int parts = Math.max(mXAxis.getLabelCount(), 1) + 1;
        float width = mViewPortHandler.contentWidth();
        for (int i = 1; i < parts; i++) {
            float x = mViewPortHandler.contentLeft() + width * i / parts;
            gridPath.reset();
            gridPath.moveTo(x, mViewPortHandler.contentBottom());
            gridPath.lineTo(x, mViewPortHandler.contentTop());
            c.drawPath(gridPath, mGridPaint);
        }
        mGridPaint.setPathEffect(null);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] range = new float[]{mViewPortHandler.contentLeft(), 0f, mViewPortHandler.contentRight(), 0f};
        mTrans.pixelsToValue(range);
        String first = mXAxis.getLabelForValue((float) Math.ceil(range[0]));
        String last = mXAxis.getLabelForValue((float) Math.floor(range[2]));
        mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float y = mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mAxisLabelPaint.getTextSize();
        if (first != null) {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(first, mViewPortHandler.contentLeft() + labelPadding, y, mAxisLabelPaint);
        }
        if (last != null) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(last, mViewPortHandler.contentRight() - labelPadding, y, mAxisLabelPaint);
        }
    }
}
