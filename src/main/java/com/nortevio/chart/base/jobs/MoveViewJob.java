/*
 * Runnable that, when run, converts one chart point given as an x index and a y value into pixels
 * through the given transformer, then centers the viewport of the given view on that pixel point.
 */
package com.nortevio.chart.base.jobs;

import android.view.View;

import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.ViewPortHandler;

public class MoveViewJob implements Runnable {

    protected ViewPortHandler mViewPortHandler;
    protected float xIndex = 0f;
    protected float yValue = 0f;

    protected Transformer mTrans;

    protected View view;

    public MoveViewJob(ViewPortHandler viewPortHandler,
                       float xIndex, float yValue, Transformer trans, View v) {
        mViewPortHandler = viewPortHandler;
        this.xIndex = xIndex;
        this.yValue = yValue;
        mTrans = trans;
        this.view = v;
    }

    @Override
    public void run() {

        float[] pts = new float[2];
        pts[0] = xIndex;
        pts[1] = yValue;
        // The result is read back from pts, so the conversion has to write the pixel coordinates
        // into the array it is given.
        mTrans.pointValuesToPixel(pts);
        mViewPortHandler.centerViewPort(pts, view);

    }
}
