/*
 * Merges up to three kinds of chart data (line, bar and candle) into one list of data sets. Each
 * setData overload stores its part and rebuilds the merged list in a fixed order: lines, then
 * bars, then candles. A set's index in the combined list therefore depends on how many sets the
 * earlier kinds hold. notifyDataChanged forwards to each part that is set before calling init().
 */
package com.nortevio.chart.base.data;

import java.util.ArrayList;
import java.util.List;

/**
 * What a combined K-line chart draws: its x labels and its line, bar and candle data, whose data
 * sets together make the combined data's sets (lines, then bars, then candles).
 */
public class CombinedData extends BarLineScatterCandleData<BarLineScatterCandleDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(BarData data) {
        mBarData = data;
        rebuild();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        rebuild();
    }

    /**
     * A fresh list is built on every call, so replacing a part, or setting it to null, drops its
     * old sets. For example, 2 line sets and 1 bar set get indices 0 and 1 for the lines and 2 for
     * the bar.
     */
    private void rebuild() {
        List<BarLineScatterCandleDataSet<? extends Entry>> sets = new ArrayList<>();
        if (mLineData != null) {
            sets.addAll(mLineData.getDataSets());
        }
        if (mBarData != null) {
            sets.addAll(mBarData.getDataSets());
        }
        if (mCandleData != null) {
            sets.addAll(mCandleData.getDataSets());
        }
        // init() runs only after the new list is in place.
        mDataSets = sets;
        init();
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
        // The parts are notified first, then init() runs on the combined sets.
        init();
    }
}
