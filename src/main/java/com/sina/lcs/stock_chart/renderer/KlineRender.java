package com.sina.lcs.stock_chart.renderer;

import android.graphics.Rect;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.stock_chart.model.DayKSignalModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The renderer of the main K-line chart: index bars and lines as the index chart draws them, and
 * the candles through {@link KlineCandleStickRender}, which also draws the day-K signal, the
 * miracle bands and the buy/sell points. The settings of those extras are kept here and handed to
 * the candle renderer each time the chart builds its renderers anew.
 */
public class KlineRender extends CombinedChartRenderer {

    private View chartView;
    private OnDrawListener onDrawListener;
    private boolean drawMiracleBand;
    private List<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans;
    private int signalNumber;
    private long signalTime;

    public KlineRender(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    mRenderers.add(new IndexBarRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    mRenderers.add(new IndexLineChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    KlineCandleStickRender candle = new KlineCandleStickRender(chart, mAnimator, mViewPortHandler, chart.getContext());
                    mRenderers.add(candle);
                    apply(candle);
                    break;
                default:
                    break;
            }
        }
    }

    private void apply(KlineCandleStickRender candle) {
        // Runs from the super constructor too, before this class's fields are set.
        if (chartView != null) {
            candle.setChartView(chartView);
        }
        if (onDrawListener != null) {
            candle.setOnDrawListener(onDrawListener);
        }
        candle.setDrawMiracleBand(drawMiracleBand);
        if (magicalRangeBeans != null) {
            candle.setMagicalRangeBeans(magicalRangeBeans);
        }
        candle.setSignalInfo(signalNumber, signalTime);
    }

    private KlineCandleStickRender getCandleRenderer() {
        for (DataRenderer renderer : mRenderers) {
            if (renderer instanceof KlineCandleStickRender) {
                return (KlineCandleStickRender) renderer;
            }
        }
        return null;
    }

    public void setChartView(View chartView) {
        this.chartView = chartView;
        KlineCandleStickRender candle = getCandleRenderer();
        if (candle != null) {
            candle.setChartView(chartView);
        }
    }

    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
        KlineCandleStickRender candle = getCandleRenderer();
        if (candle != null) {
            candle.setOnDrawListener(onDrawListener);
        }
    }

    public void setDrawMiracleBand(boolean drawMiracleBand) {
        this.drawMiracleBand = drawMiracleBand;
        KlineCandleStickRender candle = getCandleRenderer();
        if (candle != null) {
            candle.setDrawMiracleBand(drawMiracleBand);
        }
    }

    public void setMagicalRangeBeans(List<DayKSignalModel.MagicalRangeBean.BeatDateBean> magicalRangeBeans) {
        this.magicalRangeBeans = magicalRangeBeans;
        KlineCandleStickRender candle = getCandleRenderer();
        if (candle != null) {
            candle.setMagicalRangeBeans(magicalRangeBeans);
        }
    }

    /** Where the miracle band marks were drawn, by their date; empty before they are drawn. */
    public HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect> getMapStarts() {
        KlineCandleStickRender candle = getCandleRenderer();
        return candle != null ? candle.getMapStarts() : new HashMap<DayKSignalModel.MagicalRangeBean.BeatDateBean, Rect>();
    }

    public void setSignalInfo(int signalNumber, long signalTime) {
        this.signalNumber = signalNumber;
        this.signalTime = signalTime;
        KlineCandleStickRender candle = getCandleRenderer();
        if (candle != null) {
            candle.setSignalInfo(signalNumber, signalTime);
        }
    }

    /** The centre of the drawn signal, or {-1, -1} when none was drawn. */
    public int[] getSignalLocations() {
        KlineCandleStickRender candle = getCandleRenderer();
        return candle != null ? candle.getSignalLocation() : new int[]{-1, -1};
    }
}
