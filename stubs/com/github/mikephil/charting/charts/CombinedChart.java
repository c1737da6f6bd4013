// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a chart that draws
// bars, lines, candles and (fork) resonance bands in a draw order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ResonanceDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData>
        implements LineDataProvider, BarDataProvider, CandleDataProvider, ResonanceDataProvider {

    /** The layers, drawn in this order. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER, RESONANCE
    }

    // No initialisers: init() runs before them (see Chart.init).
    private boolean mDrawValueAboveBar;
    private boolean mDrawBarShadow;
    protected DrawOrder[] mDrawOrder;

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
        if (mDrawOrder == null) {
            mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE,
                    DrawOrder.SCATTER};
        }
        mDrawValueAboveBar = true;
        // The library's init also sets a CombinedHighlighter and turns on full-bar highlighting;
        // this stub sets no highlighter.
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        // The library follows this with a new CombinedHighlighter; this stub does not.
        super.setData(data);
        ((CombinedChartRenderer) mRenderer).createRenderers();
        mRenderer.initBuffers();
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

    @Override
    public ResonanceData getResonanceData() {
        return mData == null ? null : mData.getResonanceData();
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    /** A null or empty order keeps the current one. */
    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) {
            return;
        }
        mDrawOrder = order;
    }
}
