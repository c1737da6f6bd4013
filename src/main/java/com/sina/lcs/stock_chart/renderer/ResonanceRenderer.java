/*
 * Draws filled resonance bands for the week data set (index 1) and the day data set (index 0),
 * each band being the area between an entry's DataD and DataW values. initBuffers splits each data
 * set into runs of consecutive entries whose DirRes has the same sign and stores each run as a
 * ResonanceBuffer. It also scans both values of every entry to set a padded value range clamped to
 * 0..100. drawData walks those buffers, maps each run's points to pixels with the transformer of
 * data set 0's axis, and fills one closed path per run, coloured by direction. Week bands are
 * drawn first, so day bands paint over them where they overlap, and drawData only reads the buffer
 * arrays, so initBuffers must have run for the current data before drawing.
 */
package com.sina.lcs.stock_chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.ResonanceBuffer;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.ResonanceData;
import com.github.mikephil.charting.data.ResonanceDataSet;
import com.github.mikephil.charting.data.ResonanceEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ResonanceDataProvider;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class ResonanceRenderer extends DataRenderer {

    /**
     * Shared fill paint; drawData sets its colour before every path, so no colour carries over
     * from one run to the next.
     */
    private Paint mPaint;

    /**
     * Supplies the resonance data and the transformers that map chart values to pixels.
     */
    protected ResonanceDataProvider mChart;

    // 日线共振指标buffer群
    private ResonanceBuffer[] mResonanceDayBuffers;
    // 周线共振指数buffer群
    private ResonanceBuffer[] mResonanceWeekBuffers;

    // 本次最高值
    private float mMaxValue;
    // 本次最低值
    private float mMinValue;

    /**
     * Parsed once when the class loads; red and green fill rising and other day runs, purple and
     * blue rising and other week runs.
     */
    private static int COLOR_RED = Color.parseColor("#F22323");
    private static int COLOR_GREEN = Color.parseColor("#ff00A000");
    private static int COLOR_PURPLE = Color.parseColor("#ffff5fe0");
    private static int COLOR_BLUE = Color.parseColor("#2100FF");

    public ResonanceRenderer(ResonanceDataProvider chart, ChartAnimator animator,
                             ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        // FILL style makes drawPath paint the enclosed area rather than just its outline, and
        // anti-aliasing smooths the band edges.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 构造日线共振指数绘制所需Buffer
     */
    private void buildDayDatas(ResonanceData mResonanceData) {

        // Each inner list is one run of same-direction entries; every run gets at least one entry,
        // so drawData can read index 0 of any buffer.
        List<List<ResonanceEntry>> groupDatas = new ArrayList<>();
        List<ResonanceEntry> lastEntrys = new ArrayList<>();
        List<ResonanceDataSet> dataSets = mResonanceData.getDataSets();
        ResonanceDataSet mDayDataSet = dataSets.get(0);
        // -1001 marks that no entry has been seen yet; after that the direction is stored as 1
        // (DirRes > 0) or -1 (DirRes zero or negative).
        int mLastDirRes = -1001;
        for (int i = 0; i < mDayDataSet.getValues().size(); i++) {
            ResonanceEntry entry = (ResonanceEntry) mDayDataSet.getEntryForIndex(i);
            // Both DataD and DataW of every entry widen the shared range that initBuffers seeds
            // beforehand and pads afterwards.
            if (entry.getDataD() > mMaxValue) {
                mMaxValue = (float) entry.getDataD();
            }
            if (entry.getDataD() < mMinValue) {
                mMinValue = (float) entry.getDataD();
            }
            if (entry.getDataW() > mMaxValue) {
                mMaxValue = (float) entry.getDataW();
            }
            if (entry.getDataW() < mMinValue) {
                mMinValue = (float) entry.getDataW();
            }
            // A DirRes of exactly zero counts as not rising, so it groups with negative values.
            boolean isRaising = entry.getDirRes() > 0;
            if (mLastDirRes == -1001) {
                mLastDirRes = isRaising ? 1 : -1;
                lastEntrys.add(entry);
                continue;
            }
            if (mLastDirRes == (isRaising ? 1 : -1)) {
                lastEntrys.add(entry);
            } else {
                mLastDirRes = isRaising ? 1 : -1;
                // On a sign change the finished run is stored and the new run starts with that
                // run's last entry, so neighbouring bands share an edge with no gap. Example with
                // signs +,+,-,-,+ at indices 0..4: runs become [0,1], [1,2,3] and [3,4].
                groupDatas.add(lastEntrys);
//                添加衔接点
                ResonanceEntry linkEntry = lastEntrys.get(lastEntrys.size() - 1);
                lastEntrys = new ArrayList<>();
                lastEntrys.add(linkEntry);
                lastEntrys.add(entry);
            }
        }
        // Stores the final run; the list is empty only when the data set has no entries, and then
        // no buffer is made for it.
        if (!lastEntrys.isEmpty()) {
            groupDatas.add(lastEntrys);
        }

        // Each run is fed into a buffer sized to its entry count, and the array is replaced as a
        // whole, so runs from earlier data are dropped.
        mResonanceDayBuffers = new ResonanceBuffer[groupDatas.size()];
        for (int i = 0; i < groupDatas.size(); i++) {
            ResonanceBuffer buffer = new ResonanceBuffer(groupDatas.get(i).size());
            buffer.feed(groupDatas.get(i));
            mResonanceDayBuffers[i] = buffer;
        }

    }

    /**
     * 构造周线共振指数绘制所需Buffer
     */
    private void buildWeekDatas(ResonanceData mResonanceData) {
        List<List<ResonanceEntry>> groupDatas = new ArrayList<>();
        List<ResonanceEntry> lastEntrys = new ArrayList<>();
        List<ResonanceDataSet> dataSets = mResonanceData.getDataSets();
        // Same grouping and range scan as buildDayDatas, run on the second data set, so the data
        // must hold at least two sets.
        ResonanceDataSet mWeekDataSet = dataSets.get(1);
        int mLastDirRes = -1001;
        for (int i = 0; i < mWeekDataSet.getValues().size(); i++) {
            ResonanceEntry entry = (ResonanceEntry) mWeekDataSet.getEntryForIndex(i);
            if (entry.getDataD() > mMaxValue) {
                mMaxValue = (float) entry.getDataD();
            }
            if (entry.getDataD() < mMinValue) {
                mMinValue = (float) entry.getDataD();
            }
            if (entry.getDataW() > mMaxValue) {
                mMaxValue = (float) entry.getDataW();
            }
            if (entry.getDataW() < mMinValue) {
                mMinValue = (float) entry.getDataW();
            }
            boolean isRaising = entry.getDirRes() > 0;
            if (mLastDirRes == -1001) {
                mLastDirRes = isRaising ? 1 : -1;
                lastEntrys.add(entry);
                continue;
            }
            if (mLastDirRes == (isRaising ? 1 : -1)) {
                lastEntrys.add(entry);
            } else {
                mLastDirRes = isRaising ? 1 : -1;
                groupDatas.add(lastEntrys);
//                添加衔接点
                ResonanceEntry linkEntry = lastEntrys.get(lastEntrys.size() - 1);
                lastEntrys = new ArrayList<>();
                lastEntrys.add(linkEntry);
                lastEntrys.add(entry);
            }
        }
        if (!lastEntrys.isEmpty()) {
            groupDatas.add(lastEntrys);
        }
        mResonanceWeekBuffers = new ResonanceBuffer[groupDatas.size()];
        for (int i = 0; i < groupDatas.size(); i++) {
            ResonanceBuffer buffer = new ResonanceBuffer(groupDatas.get(i).size());
            buffer.feed(groupDatas.get(i));
            mResonanceWeekBuffers[i] = buffer;
        }
    }


    @Override
    public void drawData(Canvas c) {
        ChartData<?> mResonanceData = mChart.getResonanceData();
        // With no data both arrays are emptied, so nothing left from earlier data is painted.
        if (mResonanceData == null || mResonanceData.getDataSets() == null || mResonanceData.getDataSets().isEmpty()) {
            mResonanceDayBuffers = new ResonanceBuffer[0];
            mResonanceWeekBuffers = new ResonanceBuffer[0];
            return;
        }
        // One transformer, from the first data set's axis, maps both week and day bands, so they
        // share the same scale.
        Transformer trans = mChart.getTransformer(((ResonanceDataSet) mResonanceData.getDataSetByIndex(0)).getAxisDependency());
        float maxValue = mMaxValue;
        float minValue = mMinValue;
        float chartHeight = mViewPortHandler.getChartHeight();
        String print = "ChartHeight：" + chartHeight + "  all " + (maxValue - minValue) + ":" + maxValue;
//        绘制周线共振
        for (int i = 0; i < mResonanceWeekBuffers.length; i++) {
            Path mPath = new Path();
            List<ResonanceEntry> buffers = mResonanceWeekBuffers[i].getBuffers();
            ResonanceEntry beginPoint = buffers.get(0);
            int index = 0;
            // 跳过开头无数据的点
            for (int beginIndex = 1; (beginPoint.getDataW() == 0 && beginPoint.getDataD() == 0) || (Double.isNaN(beginPoint.getDataW()) && Double.isNaN(beginPoint.getDataD())); beginIndex++) {
                if (beginIndex < buffers.size()) {
                    beginPoint = buffers.get(beginIndex);
                    index = beginIndex;
                } else {
                    break;
                }
            }
            // The outline starts at the DataD value of the first entry that has data.
            float[] pixelV = new float[]{beginPoint.getXIndex(), (float) beginPoint.getDataD()};
            trans.pointValuesToPixel(pixelV);
            mPath.moveTo(pixelV[0], pixelV[1]);
            List<PathEntry> pathEntries = new ArrayList<>();
            // The forward pass traces the DataD edge left to right and the reverse pass traces
            // DataW right to left, so the outline encloses the area between the two curves.
            for (int i1 = index; i1 < buffers.size(); i1++) {
                ResonanceEntry entry = buffers.get(i1);
                pathEntries.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataD()));
            }
            for (int i1 = buffers.size() - 1; i1 >= index; i1--) {
                ResonanceEntry entry = buffers.get(i1);
                pathEntries.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataW()));
            }
            // Each point is converted on its own, since pointValuesToPixel overwrites the array in
            // place with pixel coordinates.
            for (PathEntry pathEntry : pathEntries) {
                float[] floats = new float[]{pathEntry.index, pathEntry.y};
                trans.pointValuesToPixel(floats);
                mPath.lineTo(floats[0], floats[1]);
            }
            // Joining back to the begin point's DataW and closing returns to the DataD start,
            // sealing the shape for FILL.
            float[] endPixelV = new float[]{beginPoint.getXIndex(), (float) beginPoint.getDataW()};
            trans.pointValuesToPixel(endPixelV);
            mPath.lineTo(endPixelV[0], endPixelV[1]);
            mPath.close();
            // Colour comes from the run's last entry, which always carries the run's
            // direction. Rising week bands are purple, all others blue.
            int dirColor = buffers.get(buffers.size() - 1).getDirRes() > 0 ? COLOR_PURPLE : COLOR_BLUE;
            mPaint.setColor(dirColor);
            c.drawPath(mPath, mPaint);
        }

//       绘制日线共振
        for (int i = 0; i < mResonanceDayBuffers.length; i++) {
            Path mPath = new Path();
            List<ResonanceEntry> buffers = mResonanceDayBuffers[i].getBuffers();
            ResonanceEntry beginPoint = buffers.get(0);
            int index = 0;
            // 跳过开头无数据的点
            for (int beginIndex = 1; (beginPoint.getDataW() == 0 && beginPoint.getDataD() == 0) || (Double.isNaN(beginPoint.getDataW()) && Double.isNaN(beginPoint.getDataD())); beginIndex++) {
                if (beginIndex < buffers.size()) {
                    beginPoint = buffers.get(beginIndex);
                    index = beginIndex;
                } else {
                    break;
                }
            }
            float[] pixelV = new float[]{beginPoint.getXIndex(), (float) beginPoint.getDataD()};
            trans.pointValuesToPixel(pixelV);
            mPath.moveTo(pixelV[0], pixelV[1]);
            List<PathEntry> pathEntries = new ArrayList<>();
            for (int i1 = index; i1 < buffers.size(); i1++) {
                ResonanceEntry entry = buffers.get(i1);
                pathEntries.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataD()));
            }
            // Unlike the week pass, this stops before the begin point; its DataW is reached by the
            // lineTo after the loop.
            for (int i1 = buffers.size() - 1; i1 > index; i1--) {
                ResonanceEntry entry = buffers.get(i1);
                pathEntries.add(new PathEntry(entry.getXIndex(), entry.getXIndex(), (float) entry.getDataW()));
            }
            for (PathEntry pathEntry : pathEntries) {
                float[] floats = new float[]{pathEntry.index, pathEntry.y};
                trans.pointValuesToPixel(floats);
                mPath.lineTo(floats[0], floats[1]);
            }

            float[] endPixelV = new float[]{beginPoint.getXIndex(), (float) beginPoint.getDataW()};
            trans.pointValuesToPixel(endPixelV);
            mPath.lineTo(endPixelV[0], endPixelV[1]);
            mPath.close();
            // Rising day runs are red and all others green, again judged by the run's last entry.
            int dirColor = buffers.get(buffers.size() - 1).getDirRes() > 0 ? COLOR_RED : COLOR_GREEN;
            mPaint.setColor(dirColor);
            c.drawPath(mPath, mPaint);
        }
    }

    /**
     * One outline point; drawData reads only index, used as the x value, and y, while x receives
     * the same XIndex as index.
     */
    class PathEntry {
        int index;
        float x;
        float y;

        public PathEntry(int index, float x, float y) {
            this.index = index;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Left empty: the bands carry no value labels.
     */
    @Override
    public void drawValues(Canvas c) {

    }

    @Override
    public void initBuffers() {
        // Rebuilds every run and the value range from the provider's current data, which drawData
        // then reads.
        ResonanceData mResonanceData = mChart.getResonanceData();
        if (mResonanceData == null || mResonanceData.getDataSets() == null || mResonanceData.getDataSets().isEmpty()) {
            mResonanceDayBuffers = new ResonanceBuffer[0];
            mResonanceWeekBuffers = new ResonanceBuffer[0];
            return;
        }
        // Starting with max 0 and min 100 lets the scans pull each end toward the data.
        mMaxValue = 0;
        mMinValue = 100;
        // Both builders widen the same range, so their order does not change the result.
        buildWeekDatas(mResonanceData);
        buildDayDatas(mResonanceData);
        // Pads the range by 5 on each side and clamps it to 0..100. Example: data spanning 12..93
        // gives 7..98; data spanning 3..97 gives 0..100.
        if (mMaxValue + 5 > 100) {
            mMaxValue = 100;
        } else {
            mMaxValue += 5f;
        }
        if (mMinValue - 5 < 0) {
            mMinValue = 0;
        } else {
            mMinValue = mMinValue - 5f;
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

    }
}
