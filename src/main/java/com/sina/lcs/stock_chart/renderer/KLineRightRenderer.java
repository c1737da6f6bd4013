package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The right axis of the index chart: it draws no labels and no axis line (the index values are
 * shown in the chart's top label), only the grid lines at its values, so the index chart's grid
 * follows its own range.
 */
public class KLineRightRenderer extends YAxisRenderer {

    public KLineRightRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void renderAxisLabels(Canvas c) {
    }

    @Override
    public void renderAxisLine(Canvas c) {
    }
}
