/*
 * Builds the sub-renderers of a combined intraday chart in the chart's draw order. It substitutes
 * AvgLineChartRenderer for line data and adds ResonanceRenderer for the RESONANCE order. Animation
 * control is forwarded to each AvgLineChartRenderer from the latest createRenderers call.
 */
package com.sina.lcs.stock_chart.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public  class AvgRender extends CombinedChartRenderer{

    public AvgRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        // Each rebuild starts from an empty list. If the chart reference is already gone, the list
        // stays empty and both forwarding methods return at once.
        mRenderers.clear();

        CombinedChart chart = (CombinedChart)mChart.get();
        if (chart == null) return;

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();

        for (CombinedChart.DrawOrder order : orders) {
            switch (order) {
                case BAR:
                    mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case LINE:
                    // The chart itself is passed as the View the line renderer invalidates and
                    // takes its Context from.
                    mRenderers.add(new AvgLineChartRenderer(chart, mAnimator, mViewPortHandler, mChart.get()));
                    break;

                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;

                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }

    /**
     * Pauses or resumes the pulsing dot on every line renderer.
     */
    public void setCanDrawAnimCircle(boolean state) {
        if (mRenderers == null || mRenderers.isEmpty()) {
            return;
        }
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof AvgLineChartRenderer) {
                ((AvgLineChartRenderer) renderer).setCanDrawAnimCircle(state);
            }
        }
    }

    /**
     * Ends the pulse loop of every line renderer; only renderers from a later createRenderers call
     * pulse again.
     */
    public void stopDraw() {
        if (mRenderers == null || mRenderers.isEmpty()) {
            return;
        }
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof AvgLineChartRenderer) {
                ((AvgLineChartRenderer) renderer).setStopDraw();
            }
        }
    }
}
