package com.nortevio.chart.util;

/**
 * Size and content rectangle of the minute charts (ChartView), which draw without zoom:
 * MPAndroidChart's viewport, sized by the view.
 */
public class ViewPortHandler extends com.github.mikephil.charting.utils.ViewPortHandler {

    public void setCanvasDimens(float width, float height) {
        setChartDimens(width, height);
    }
}
