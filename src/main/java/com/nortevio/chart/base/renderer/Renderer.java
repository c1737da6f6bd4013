package com.nortevio.chart.base.renderer;

import com.nortevio.chart.base.interfaces.BarLineScatterCandleDataProvider;
import com.nortevio.chart.base.utils.ViewPortHandler;

/**
 * Base of the renderers: the viewport, and the x index range that is visible and worth drawing.
 */
public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;
    /** Lowest and highest x index to draw. */
    protected int mMinX = 0;
    protected int mMaxX = 0;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    protected boolean fitsBounds(float val, float min, float max) {
        return val >= min && val <= max;
    }

    /**
     * Works out the visible x index range, widened to whole label steps.
     */
    public void calcXBounds(BarLineScatterCandleDataProvider chart, int xAxisModulus) {
        if (xAxisModulus < 1) {
            xAxisModulus = 1;
        }
        int low = chart.getLowestVisibleXIndex();
        int high = chart.getHighestVisibleXIndex();
        int subLow = (low % xAxisModulus == 0) ? xAxisModulus : 0;
        mMinX = Math.max((low / xAxisModulus) * xAxisModulus - subLow, 0);
        mMaxX = Math.min((high / xAxisModulus) * xAxisModulus + xAxisModulus, (int) chart.getXChartMax());
    }
}
