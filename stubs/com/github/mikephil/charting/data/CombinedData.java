// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the line, bar, candle
// and (fork) resonance data of a combined chart, with their joint range. The fork also carries the
// turnover values that its bar renderer draws over the bars.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;
    private ResonanceData mResonanceData;
    private float[] mHslData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public void setData(ResonanceData data) {
        mResonanceData = data;
        notifyDataChanged();
    }

    /** Fork: turnover values, one per bar from the first visible one. */
    public void setData(float[] hslData) {
        mHslData = hslData;
    }

    public void setHSLNull() {
        mHslData = null;
    }

    public float[] getHslData() {
        return mHslData;
    }

    @Override
    protected void calcMinMax() {
        if (mDataSets == null) {
            mDataSets = new ArrayList<>();
        }
        mDataSets.clear();
        resetMinMax();
        for (ChartData data : getAllData()) {
            data.calcMinMax();
            List<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = data.getDataSets();
            mDataSets.addAll(sets);
            for (IBarLineScatterCandleBubbleDataSet<? extends Entry> set : sets) {
                calcMinMax(set);
            }
        }
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public ResonanceData getResonanceData() {
        return mResonanceData;
    }

    /** The data that are set, in the order line, bar, candle, resonance. */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> data = new ArrayList<>();
        if (mLineData != null) {
            data.add(mLineData);
        }
        if (mBarData != null) {
            data.add(mBarData);
        }
        if (mCandleData != null) {
            data.add(mCandleData);
        }
        if (mResonanceData != null) {
            data.add(mResonanceData);
        }
        return data;
    }

    public BarLineScatterCandleBubbleData getDataByIndex(int index) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    public int getDataIndex(ChartData data) {
        return getAllData().indexOf(data);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) {
            mLineData.notifyDataChanged();
        }
        if (mBarData != null) {
            mBarData.notifyDataChanged();
        }
        if (mCandleData != null) {
            mCandleData.notifyDataChanged();
        }
        if (mResonanceData != null) {
            mResonanceData.notifyDataChanged();
        }
        calcMinMax();
    }

    /**
     * Delegates to the chosen data's nearest entry in x and then in y. The library's CombinedData
     * instead looks only at entries at exactly the highlight's x. It returns the first one whose y
     * equals the highlight's y, or any of them when that y is NaN, and null otherwise.
     */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        BarLineScatterCandleBubbleData data = getDataByIndex(highlight.getDataObjectIndex());
        if (data == null) {
            return null;
        }
        return data.getEntryForHighlight(highlight);
    }
}
