package com.nortevio.chart.base.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.nortevio.chart.base.data.BarData;
import com.nortevio.chart.base.data.BarLineScatterCandleData;
import com.nortevio.chart.base.data.BarLineScatterCandleDataSet;
import com.nortevio.chart.base.data.CandleData;
import com.nortevio.chart.base.data.CandleEntry;
import com.nortevio.chart.base.data.CombinedData;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.data.LineData;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.interfaces.BarDataProvider;
import com.nortevio.chart.base.interfaces.CandleDataProvider;
import com.nortevio.chart.base.interfaces.LineDataProvider;
import com.nortevio.chart.base.renderer.CombinedChartRenderer;

/**
 * A chart of candles, bars and lines over the same x slots, drawn in the draw order (later kinds
 * over earlier ones). A highlight names its data set by its index within the candle, bar or line
 * data that holds it.
 */
public abstract class CombinedChart extends BarLineChartBase<CombinedData>
        implements LineDataProvider, BarDataProvider, CandleDataProvider {

    private boolean mDrawValueAboveBar;
    private boolean mDrawBarShadow;
    private boolean mDrawHighlightArrow;
    private int mChartTag;
    /** Set through setDrawOrder, possibly by a subclass's init() before this class's init(). */
    protected DrawOrder[] mDrawOrder;

    /**
     * The kinds of data, in the order they may be drawn.
     */
    public enum DrawOrder {
        BAR, LINE, CANDLE
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawValueAboveBar = true;
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    /**
     * Candles and bars take a whole slot around their x index, so the x range reaches half a slot
     * beyond the first and the last index.
     */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        if (getBarData() != null || getCandleData() != null) {
            mXChartMin = -0.5f;
            mXChartMax = mData.getXValCount() - 0.5f;
            mDeltaX = Math.max(Math.abs(mXChartMax - mXChartMin), 1f);
        }
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        BarLineScatterCandleDataSet<? extends Entry> set = getHighlightedSet(highlight);
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }

    /**
     * The highlighted data set: the highlight's index in the candle data, else the bar data, else
     * the line data, where that set may be highlighted.
     */
    private BarLineScatterCandleDataSet<? extends Entry> getHighlightedSet(Highlight highlight) {
        if (mData == null || highlight == null) {
            return null;
        }
        BarLineScatterCandleData<?>[] parts = {getCandleData(), getBarData(), getLineData()};
        for (BarLineScatterCandleData<?> part : parts) {
            if (part == null) {
                continue;
            }
            BarLineScatterCandleDataSet<? extends Entry> set = part.getDataSetByIndex(highlight.getDataSetIndex());
            if (set != null && set.isHighlightEnabled()) {
                return set;
            }
        }
        return null;
    }

    /**
     * Like the base chart, but the data set is looked for in the candle data first, then the bars,
     * then the lines; its index is the index within that data.
     */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mDataNotSet || mData == null) {
            return null;
        }
        int xIndex = getXIndexByTouchPoint(x);
        if (xIndex < 0) {
            return null;
        }
        BarLineScatterCandleData<?>[] parts = {getCandleData(), getBarData(), getLineData()};
        for (BarLineScatterCandleData<?> part : parts) {
            if (part == null) {
                continue;
            }
            int dataSetIndex = closestDataSetIndex(part, xIndex, y);
            if (dataSetIndex >= 0) {
                return new Highlight(xIndex, dataSetIndex);
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        BarLineScatterCandleDataSet<? extends Entry> set = getHighlightedSet(highlight);
        float[] pts = new float[]{e.getXIndex(), e.getVal() * mAnimator.getPhaseY()};
        getTransformer(set == null ? com.nortevio.chart.base.components.YAxis.AxisDependency.LEFT : set.getAxisDependency())
                .pointValuesToPixel(pts);
        return pts;
    }

    /**
     * Label drawn where the crosshair of a candle meets the axes; the K-line views draw the price
     * and the time there.
     */
    public void drawHighlightLabel(Canvas canvas, CandleEntry e, float baseX, float pointY) {
    }

    /**
     * Label drawn at the highlighted bar or line point.
     */
    public void drawHighlightLabel(Canvas canvas, Entry e, float x, float y) {
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    public boolean hasLineData() {
        return getLineData() != null && getLineData().getDataSetCount() > 0;
    }

    public boolean hasBarData() {
        return getBarData() != null && getBarData().getDataSetCount() > 0;
    }

    @Override
    public int getPriceDecimalBitNum() {
        return 2;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    @Override
    public boolean isDrawHighlightArrowEnabled() {
        return mDrawHighlightArrow;
    }

    /**
     * The order the kinds of data are drawn in; takes effect in init(), so subclasses set it there
     * before calling super.init().
     */
    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) {
            return;
        }
        mDrawOrder = order;
    }

    public DrawOrder[] getDrawOrder() {
        if (mDrawOrder == null) {
            mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE, DrawOrder.CANDLE};
        }
        return mDrawOrder;
    }

    /** Which chart of the screen this is, passed to the gesture listener with single taps. */
    public int getChartTag() {
        return mChartTag;
    }

    public void setChartTag(int chartTag) {
        mChartTag = chartTag;
        if (mChartTouchListener != null) {
            mChartTouchListener.setChartTag(chartTag);
        }
    }
}
