package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.stock_chart.model.LineType;

/**
 * Draws the index lines of the K-line and index charts. An index has no value before it has
 * enough bars (an MA20 before the 20th bar): such points are NaN, and the line starts at the first
 * point that has a value instead of being drawn through them.
 */
public class IndexLineChartRenderer extends LineChartRenderer {

    private LineType lineType;

    public IndexLineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public LineType getLineType() {
        return lineType;
    }

    @Override
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        int entryCount = dataSet.getEntryCount();
        if (entryCount < 2) {
            return;
        }
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        if (mLineBuffer.length < entryCount * 4) {
            mLineBuffer = new float[entryCount * 4];
        }
        int j = 0;
        for (int x = 1; x < entryCount; x++) {
            Entry e = dataSet.getEntryForIndex(x - 1);
            Entry e2 = dataSet.getEntryForIndex(x);
            if (e == null || e2 == null || Float.isNaN(e.getY()) || Float.isNaN(e2.getY())) {
                continue;
            }
            mLineBuffer[j++] = e.getX();
            mLineBuffer[j++] = e.getY() * phaseY;
            mLineBuffer[j++] = e2.getX();
            mLineBuffer[j++] = e2.getY() * phaseY;
        }
        if (j > 0) {
            trans.pointValuesToPixel(mLineBuffer);
            c.drawLines(mLineBuffer, 0, j, mRenderPaint);
        }
    }
}
