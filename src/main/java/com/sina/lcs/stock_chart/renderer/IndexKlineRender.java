/*
 * Builds a combined chart's sub-renderers in the chart's draw order, using the index-specific bar
 * and line renderers for BAR and LINE. On every drawData call it copies the chart height, width
 * and value range held here into each sub-renderer before that renderer draws. IndexBarRenderer's
 * HSL overlay depends on those values.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.BubbleChartRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.ScatterChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class IndexKlineRender extends CombinedChartRenderer {



    public IndexKlineRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }


    @Override
    public void createRenderers() {

        // Clearing first keeps repeated calls from stacking duplicate renderers. mChart is a weak
        // reference, so if the chart is gone the list stays empty.
        mRenderers.clear();

        CombinedChart chart = (CombinedChart) mChart.get();

        if (chart == null)
            return;

        // List order equals draw order, so renderers added later paint over earlier ones.
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {

            switch (order) {
                case BAR:
                    mRenderers.add(new IndexBarRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    mRenderers.add(new IndexLineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    mRenderers.add(new CandleStickChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    mRenderers.add(new BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case RESONANCE:
                    mRenderers.add(new ResonanceRenderer(chart, mAnimator, mViewPortHandler));
                default:
                    break;
            }
        }
    }

    @Override
    public void drawData(Canvas c) {
        // A Throwable from any renderer is printed and ends the loop. Renderers after the failing
        // one are not drawn in that frame, but the exception does not propagate out of drawData.
        try {
            for (DataRenderer renderer : mRenderers) {

                renderer.setChartHeight(chartHeight);
                renderer.setChartWidth(chartWidth);
                renderer.minValue = minValue ;
                renderer.maxValue = maxValue ;

                renderer.drawData(c);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
