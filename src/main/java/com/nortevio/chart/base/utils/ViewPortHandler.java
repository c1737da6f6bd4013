package com.nortevio.chart.base.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * The K-line chart's size, content rectangle and touch matrix: MPAndroidChart's viewport with
 * the names the K-line charts call.
 */
public class ViewPortHandler extends com.github.mikephil.charting.utils.ViewPortHandler {

    public void setCanvasDimens(float width, float height) {
        setChartDimens(width, height);
    }

    /**
     * Moves the content so that the given pixel position comes to the centre of the content area.
     */
    public void centerViewPort(final float[] transformedPts, final View view) {
        Matrix save = new Matrix(mMatrixTouch);
        final float x = transformedPts[0] - offsetLeft();
        final float y = transformedPts[1] - offsetTop();
        save.postTranslate(-(x - contentWidth() / 2f), -(y - contentHeight() / 2f));
        refresh(save, view, true);
    }

    /** Back to no zoom and no pan. */
    public void resetZoom(View view) {
        refresh(fitScreen(), view, false);
    }
}
