/*
 * Turns the stored quotes and the matching IndexLine into a CombinedData for an indicator
 * sub-chart, limited to the visible window from startIndex up to, but not including, endIndex.
 * setRange or buildChartData(int, int) sets the window; before that it runs from 0 to the quote
 * count. Besides the generic bars and lines, ZJLX adds a float slice of its first non-bar line and
 * gkp bars. GKPGZ adds resonance sets and records a padded Y range that getGKPGZAxis returns, and
 * BOLL overlays the price series. needNotifyChanged allows a live refresh only when the window
 * reaches the trailing quote-price bars.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.theme.ThemeConfig;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexChartAdapter extends BaseChartAdapter {
    private int startIndex;
    /**
     * -1 means no range has been set yet; getEndIndex then uses the full quote count.
     */
    private int endIndex=-1;
    //共振智力指标Y轴刻度
    private float mMaxValue;
    /**
     * Lower bound of the GKPGZ axis; both bounds are rewritten on every buildResonanceData call.
     */
    private float mMinValue;
    public IndexChartAdapter() {
        super();
    }

    @Override
    public CombinedData buildChartData() {
        // Returns null rather than an empty chart when there are no quotes.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }

        int startIndex = getStartIndex();
        int endIndex = getEndIndex();

        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());

        BarData barData = null;
        LineData lineData = null;

        // Daily ZJLX and GKPGZ get no generic bars or lines here; the branches below supply
        // theirs.
        if (!isGkpSubLine(lineType, indexName)) {
            barData = ChartUtil.newBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
            lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        }

        CombinedData combinedData = new CombinedData();

        // For ZJLX, on any line type, the window slice from buildZJLXHSLData goes into the
        // combined data and the bars are rebuilt with newGkpBarData.
        if (indexName.equals("ZJLX")) {
            combinedData.setData(buildZJLXHSLData(startIndex, endIndex, indexLine, this.quoteDatas));
            barData = ChartUtil.newGkpBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        } else {
            combinedData.setHSLNull();
        }

        // Only one layer takes highlights: the lines when they have entries, otherwise the bars.
        if (lineData != null && lineData.getEntryCount() > 0) {
            if (barData != null) {
                barData.setHighlightEnabled(false);
            }
            lineData.setHighlightEnabled(true);

        } else {
            if (barData != null) {
                barData.setHighlightEnabled(true);
            }
            if (lineData != null) {
                lineData.setHighlightEnabled(false);
            }
        }

        // BOLL also draws the window's price series as a candle set with bodies hidden, one colour
        // for up, down and flat bars, and no highlight.
        if (getCurrentIndex().equals("BOLL")) {
            CandleData cData = ChartUtil.newCandleData(this.quoteDatas, getCurrentLineType(), startIndex, endIndex);
            CandleDataSet set = (CandleDataSet) cData.getDataSets().get(0);
            set.setDecreasingColor(ThemeConfig.themeConfig.common.up_color);
            set.setIncreasingColor(ThemeConfig.themeConfig.common.up_color);
            set.setNeutralColor(ThemeConfig.themeConfig.common.up_color);
            set.setShowCandleBar(false);
            cData.setHighlightEnabled(false);
            combinedData.setData(cData);
        }

        // For GKPGZ the resonance sets are added and the lines are rebuilt with newGKPLineData;
        // this runs after the highlight choice above, so these lines keep whatever highlight
        // setting ChartUtil gives them.
        if (indexName.equals("GKPGZ")) {
            combinedData.setData(buildResonanceData(startIndex, endIndex, indexLine));
            lineData = ChartUtil.newGKPLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        }

        if (barData != null) {
            combinedData.setData(barData);
        }

        if (lineData != null) {
            combinedData.setData(lineData);
        }

        return combinedData;
    }

    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        // Stores the window before building, so later getters and needNotifyChanged see the same
        // range.
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return buildChartData();
    }

    protected final ResonanceData buildResonanceData (int startIndex, int endIndex, IndexLine indexLine) {
        ResonanceData resonanceData = new ResonanceData();
        // Max starts at 0 and min at 100 so that values read below move them outward.
        mMaxValue=0;
        mMinValue=100;
        if (!indexName.equals("GKPGZ")) {
            return resonanceData;
        }

        if (indexLine != null) {
            List<IndexLineData> indexLineDatas = indexLine.getLines(categoryInfo.id, lineType, getFqType());
            if (indexLineDatas == null || indexLineDatas.isEmpty()) {
                return resonanceData;
            }

            // Only lines without float data are treated as resonance lines.
            for (IndexLineData lineData : indexLineDatas) {
                if (lineData.data != null) {
                    continue;
                }

                ArrayList<ResonanceEntry> values = new ArrayList<>();

                if (lineData.resonanceData != null && lineData.resonanceData.length > 0) {
                    // Clamps the window end to the array length; entries are numbered from 0 at
                    // startIndex so x matches the position in the window.
                    endIndex = Math.min(endIndex, lineData.resonanceData.length);

                    for (int i = startIndex, j = 0; i < endIndex; i++, j++) {
                        IndexLineData.ResonanceKD resonanceKD = lineData.resonanceData[i];
                        ResonanceEntry resonanceEntry = new ResonanceEntry(resonanceKD.dirRes, resonanceKD.dataK, resonanceKD.dataD, j);
                        // Tracks the smallest and largest D and W values over all resonance
                        // entries in the window.
                        if (resonanceEntry.getDataD()>mMaxValue){
                            mMaxValue= (float) resonanceEntry.getDataD();
                        }
                        if (resonanceEntry.getDataD()<mMinValue){
                            mMinValue=(float) resonanceEntry.getDataD();
                        }
                        if (resonanceEntry.getDataW()>mMaxValue){
                            mMaxValue=(float) resonanceEntry.getDataW();
                        }
                        if (resonanceEntry.getDataW()<mMinValue){
                            mMinValue=(float) resonanceEntry.getDataW();
                        }
                        values.add(resonanceEntry);
                    }

                } else {
                    // A resonance line with no resonance data ends the build early, returning the
                    // sets added so far and leaving the axis unpadded.
                    return resonanceData;
                }

                ResonanceDataSet resonanceDataSet = new ResonanceDataSet(values, lineData.name);
                resonanceDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
                resonanceDataSet.setHighlightEnabled(false);
                resonanceData.addDataSet(resonanceDataSet);
            }
            //共振智力指标Y轴刻度
            if (mMaxValue+5>100){
                // Pads the range by 5 on each side within 0 to 100: D and W values spanning 12 to
                // 80 give an axis of 7 to 85, and a maximum of 97 gives 100.
                mMaxValue=100;
            }else {
                mMaxValue+=5;
            }
            if (mMinValue-5<0){
                mMinValue=0;
            }else {
                mMinValue-=5;
            }
        }
        return resonanceData;
    }

    /**
     * Returns the visible slice of the first non-bar line that has data, clamped to its length:
     * startIndex 30, endIndex 80 and 60 values give elements 30 to 59. Returns an empty array when
     * there is no IndexLine or no lines, and null when the window is empty or no such line exists.
     */
    protected final float[] buildZJLXHSLData(int startIndex, int endIndex, IndexLine indexLine, List<QuoteData> quoteDataList) {
        if (indexLine != null) {
            List<IndexLineData> indexLineDatas = indexLine.getLines(categoryInfo.id, lineType, getFqType());
            if (indexLineDatas == null || indexLineDatas.isEmpty()) {
                return new float[0];
            }

            int len = indexLineDatas.size();

            for (int i = 0; i < len; i++) {
                IndexLineData lineData = indexLineDatas.get(i);
                // Bar lines are skipped, and the loop returns on the first line that has data.
                if (lineData.barLine) {
                    continue;
                }

                if (lineData.data != null && lineData.data.length != 0) {
                    int tempLen = lineData.data.length;

                    if (endIndex > tempLen) {
                        endIndex = tempLen;
                    }

                    if (startIndex < endIndex) {
                        return Arrays.copyOfRange(lineData.data, startIndex, endIndex);
                    } else {
                        return null;
                    }
                }
            }
            return null;
        }
        return new float[0];
    }

    public int getEndIndex() {
        // Falls back to the quote count until a range is set.
        return endIndex == -1 ? (quoteDatas == null ? 0 : quoteDatas.size()) : endIndex;
    }
    /**
     * Returns {min, max} from the last buildResonanceData call, for the GKPGZ Y axis.
     */
    public  float[] getGKPGZAxis(){
        float[] axisMax= {mMinValue,mMaxValue};
        return axisMax;
    }

    public int getStartIndex() {
        return startIndex;
    }

    @Override
    protected boolean needNotifyChanged() {
        //只有可见区间的末端覆盖到末尾的报价数据时才刷新
        int lastIndex=quoteDatas.size();
        int size = quoteDatas.size();
        // Walks back over the trailing quote-price bars to find where they begin: with 10 quotes
        // where only 8 and 9 are quote prices, lastIndex is 8, so the exclusive end must be at
        // least 8. With no trailing quote price it stays at the quote count.
        for (int i = size - 1; i >=0; i--) {
            if (quoteDatas.get(i).quotePrice){
                lastIndex=i+1;
            }else {
                break;
            }
        }
        // An empty list, or an endIndex still at -1, always yields false.
        if (lastIndex<=0||endIndex<lastIndex){
            return false;
        }
        return true;
    }

    /**
     * Sets the window without rebuilding; the next buildChartData() call uses it.
     */
    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
