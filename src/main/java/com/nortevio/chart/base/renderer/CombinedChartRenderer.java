/*
 * Holds one sub-renderer for each entry in the combined chart's draw order and forwards every
 * lifecycle call to them in list order. Later renderers therefore paint over earlier ones. An
 * exception from any sub-renderer is caught and ignored, so the others still run. The
 * high/low-label flag and the highlight type are passed on only to candle sub-renderers. Candle
 * spacing is reported as the first positive value among the sub-renderers.
 */
package com.nortevio.chart.base.renderer;

import android.graphics.Canvas;

import com.nortevio.chart.base.animation.ChartAnimator;
import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.BarLineScatterCandleDataProvider;
import com.nortevio.chart.base.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This renderer is meant to contain and manage all sub-renderers for the
 * different chart-types contained in the CombinedChart-View.
 */
public class CombinedChartRenderer extends DataRenderer {

    /**
     * all sub-renderers
     */
    protected List<DataRenderer> mRenderers;

    /**
     * Last positive spacing found. It is returned as a fallback when no sub-renderer currently
     * reports one, and is 0 until then.
     */
    private float xDistanceBetweenData;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator,
                                 ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);

        // Runs in the constructor, so the list exists before any forwarding call. setSubRenderers
        // can replace it later.
        createRenderers(chart, animator, viewPortHandler);
    }

    @Override
    public void calcXBounds(BarLineScatterCandleDataProvider chart, int xAxisModulus) {
        for (DataRenderer renderer : mRenderers) {
            try {
                // An exception in one sub-renderer is swallowed so the rest are still processed.
                renderer.calcXBounds(chart, xAxisModulus);
            } catch (Exception e) {

            }
        }
    }

    protected void createRenderers(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {

        mRenderers = new ArrayList<DataRenderer>();

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();

        // Each occurrence adds its own renderer, so a repeated order value yields duplicate
        // renderers. Values with no matching case add nothing.
        for (CombinedChart.DrawOrder order : orders) {

            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, animator, viewPortHandler));
                    break;
                case LINE:
                    // The line renderer also receives the chart's tag.
                    mRenderers.add(new KlineLineChartRenderer(chart.getChartTag(), chart, animator, viewPortHandler));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, animator, viewPortHandler));
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) {
            try {
                renderer.initBuffers();
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void drawData(Canvas c) {
        // List order is paint order: renderers later in the draw order appear on top.
        for (DataRenderer renderer : mRenderers) {
            try {
                renderer.drawData(c);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            try {
                renderer.drawValues(c);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            try {
                renderer.drawExtras(c);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices, BarLineChartBase chart) {
        for (DataRenderer renderer : mRenderers) {
            try {
                renderer.drawHighlighted(c, indices, chart);
            } catch (Exception e) {
            }
        }
    }

    public List<DataRenderer> getSubRenderers() {
        return mRenderers;
    }

    public void setSubRenderers(List<DataRenderer> renderers) {
        this.mRenderers = renderers;
    }

    @Override
    public void release() {
        for (DataRenderer renderer : mRenderers) {
            try {
                renderer.release();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public float xDistanceBetweenData() {
        for (DataRenderer renderer : mRenderers) {
            try {
                // For example, if a bar renderer reports 0 and a candle renderer reports 10, the
                // result is 10 and it is cached.
                if (renderer.xDistanceBetweenData() > 0) {
                    xDistanceBetweenData = renderer.xDistanceBetweenData();
                    return xDistanceBetweenData;
                }
            } catch (Exception e) {
            }
        }
        return xDistanceBetweenData;
    }

    /**
     * Returns the sub-renderer at the specified index, or null if the index is out of range.
     */
    public DataRenderer getSubRenderer(int index) {
        // Out-of-range indices, including negatives, return null instead of throwing.
        if (index >= mRenderers.size() || index < 0)
            return null;
        else
            return mRenderers.get(index);
    }

    @Override
    public void setDrawHighLowValue(boolean drawHighLowValue) {
        // The base class stores the flag first. The update then reads it back and copies it to
        // each candle sub-renderer.
        super.setDrawHighLowValue(drawHighLowValue);
        updateDrawHighLowValue();
    }

    private void updateDrawHighLowValue() {
        // The null check covers a list cleared through setSubRenderers.
        if (mRenderers != null && mRenderers.size() != 0) {
            for (DataRenderer renderer : mRenderers) {
                if (renderer instanceof CandleStickChartRenderer) {
                    renderer.setDrawHighLowValue(isDrawHighLowValue());
                }
            }
        }
    }

    @Override
    public void setHighlightType(HighlightType highlightType) {
        // Same pattern as the high/low flag: store the value in the base class, then copy it to
        // candle sub-renderers only.
        super.setHighlightType(highlightType);
        updateHighlightType();
    }

    private void updateHighlightType() {
        if (mRenderers != null && mRenderers.size() != 0) {
            for (DataRenderer renderer : mRenderers) {
                if (renderer instanceof CandleStickChartRenderer) {
                    renderer.setHighlightType(getHighlightType());
                }
            }
        }
    }
}
