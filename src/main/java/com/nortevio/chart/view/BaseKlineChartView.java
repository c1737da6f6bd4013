/*
 * Base class for K-line charts that show a technical index over a window of quote data. The window
 * is identified by market, contract code, line type and service type, and the same four values
 * always look up the data provider. updateChartView sets that identity and the window, then
 * computes the index over the full quote list and re-renders. Later calls reuse the same identity:
 * notifyHasLatestData, switchIndex, notifyIndexSettingChanged, and updateChart from gestures.
 * Re-rendering asks the subclass to update the left axis and build the combined data for
 * [startIndex, endIndex). While drawing, drawIndexLabel builds the coloured value captions for the
 * highlighted or last visible x index.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nortevio.chart.R;
import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.data.ColourLineEntry;
import com.nortevio.chart.base.data.CombinedData;
import com.nortevio.chart.base.data.DataSet;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.data.LineData;
import com.nortevio.chart.base.data.LineDataSet;
import com.nortevio.chart.base.formatter.ValueFormatter;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLabel;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.renderer.HighlightLabelRenderer;
import com.nortevio.chart.renderer.IndexLabelRendererBase;
import com.nortevio.chart.util.ChartUtil;

import lib.common.util.helper.CollectionUtils;
import common.android.ui.helper.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseKlineChartView extends CombinedChart implements KlineChartGestureListener.GestureObserver {

    public final static int SUBKLINE2 = 3;
    public final static int SUBKLINE1 = 2;
    public final static int MAINKLINE = 1;
    protected final String TAG = getClass().getSimpleName();

    protected final static String X_VALUE_PATTERN_HH_MM = "HH:mm";
    protected final static String X_VALUE_PATTERN_MK = "yyyy/MM/dd HH:mm";
    protected final static String X_VALUE_PATTERN_DK = "yyyy/MM/dd";

    protected String market;
    protected String contractCode;
    protected LineType lineType;
    /**
     * Name of the index currently shown. It also selects the index line, the label renderer and
     * the caption ordering.
     */
    protected String indexName = "EMPTY";
    /**
     * The visible window over the provider's quote list, treated as half-open: data sets include
     * index begin up to, but not including, end.
     */
    protected int startIndex;
    protected int endIndex;
    /**
     * Size of the button strip at the top. setMainLabelView and setSubLabelView fill these in, and
     * they are passed to the label renderer so captions can be laid out beside it.
     */
    protected float labelBtnWidth;
    protected float labelBarHeight;
    protected OnIndexLineCallback indexLineCallback;
    public boolean isExpand;
    protected KlineServiceType klineServiceType;
    protected Context context;
    /**
     * Orientation is read once at construction and is not refreshed afterwards.
     */
    protected boolean isPort = false;

    protected boolean drawBottomLabel = false;
    protected boolean drawIndexLabel = true;
    protected HighlightLabelRenderer highlightLabelRenderer;
    protected IndexLabelRendererBase indexLabelRenderer;
    protected int priceDecimalBitNum = 2;
    /**
     * When true and a callback is set, the callback supplies the index line instead of
     * IndexFactory.
     */
    protected boolean userSimple = false;

    public BaseKlineChartView(Context context) {
        this(context, null);
    }

    public BaseKlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseKlineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.isPort = DisplayHelper.isPortrait(context);
        highlightLabelRenderer = new HighlightLabelRenderer(this, null);
    }

    protected abstract boolean isValidLineData(IndexLineData indexLineData, int index);

    protected abstract void updateLeftAxis();

    /**
     * Returns true only when all four identity values match, so updates meant for another
     * instrument, period or service are ignored.
     */
    private boolean isValidState(String code, String contractCode, LineType lineType, KlineServiceType serviceType) {
        return TextUtils.equals(this.market, code)
                && TextUtils.equals(this.contractCode, contractCode)
                && this.lineType == lineType
                && this.klineServiceType == serviceType;
    }

    /**
     * Runs the index calculation over the whole quote list rather than the visible window. It does
     * nothing when the provider is empty or the index name is not known to IndexFactory.
     */
    private void computeIndexLineData() {
        QuoteDataProvider manager = getDataProvider();
        if (manager.isEmpty()) {
            return;
        }
        if (userSimple && indexLineCallback != null) {
            indexLineCallback.onIndexLine(indexName, market, contractCode).computeIndexData(manager.getQuoteDataList(), market, contractCode,
                    lineType, klineServiceType);
        } else {
            if (!IndexFactory.isValidIndexLine(indexName)) {
                return;
            }
            IndexLine indexLine = IndexFactory.getIndexLine(indexName);
            indexLine.computeIndexData(manager.getQuoteDataList(), market, contractCode, lineType, klineServiceType);
        }
    }

    protected final QuoteDataProvider getDataProvider() {
        return QuoteDataProviderFactory.getDataProvider(market, contractCode, lineType, klineServiceType);
    }

    protected abstract CombinedData buildChartData(int start, int end);

    /**
     * Advances the window only if it ended at n, the previous data size. The window keeps its
     * width and slides to the new end: start 40, end 100, n 100 and 103 items give delta 60, end
     * 103 and start 43.
     */
    public final void notifyHasLatestData(int n, String code, String contractCode, LineType lineType, KlineServiceType type) {
        boolean b = isValidState(code, contractCode, lineType, type) && endIndex == n;
        if (!b) {
            return;
        }
        int dataCount = getDataProvider().getDataSize();
        int delta = endIndex - startIndex;
        endIndex = dataCount;
        startIndex = dataCount - delta;
        computeIndexLineData();
        reRenderData();
    }

    public final void notifyIndexSettingChanged(String indexName) {
        boolean b = TextUtils.equals(this.indexName, indexName);
        if (!b) {
            return;
        }
        computeIndexLineData();
        reRenderData();
    }

    @Override
    public void onChartDraging() {
        // Drag and long press both stop the parent from intercepting later touch events, so
        // scrolling containers do not take the gesture.
        this.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onChartLongClick() {
        this.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @NonNull
    private LineDataSet newLineDataSetFromIndexData(IndexLineData lineData, int begin, int end, List<QuoteData> quoteDataList) {
        List<Entry> entryList = new ArrayList<>();
        int size = Math.min(end, lineData.data.length);
        for (int i = begin, index = 0; i < size; i++, index++) {
            if (isValidLineData(lineData, i)) {
                float yValue = lineData.data[i];
                // Each entry keeps the source quote and its absolute index alongside the
                // window-relative x.
                Entry entry = new ColourLineEntry(index, yValue, quoteDataList.get(i), i);
                entry.setDateTime(quoteDataList.get(i).getTime().getMillis());
                entryList.add(entry);
            }
        }
        // Coloured bar series use a per-point colour list without circles; other series use a
        // single colour and their own circle flag.
        return lineData.colourBar
                ? ChartUtil.newLineDataSet(entryList, YAxis.AxisDependency.LEFT, lineData.name, lineData.colors, false)
                : ChartUtil.newLineDataSet(entryList, YAxis.AxisDependency.LEFT, lineData.name, lineData.color, lineData.drawCircles);
    }

    /**
     * Returns an empty LineData when there is no index line or it has no series.
     */
    protected final LineData buildLineData(int begin, int end, IndexLine indexLine, List<QuoteData> quoteDataList) {
        List<IndexLineData> lines = indexLine == null ? null : indexLine.getLine(market, contractCode, lineType, klineServiceType);
        List<LineDataSet> lineDataSetList = new ArrayList<>();
        if (CollectionUtils.isEmpty(lines)) {
            return new LineData(lineDataSetList);
        }
        for (int i = 0, size = lines.size(); i < size; i++) {
            IndexLineData lineData = lines.get(i);
            // Series that are bar lines without colourBar are left out of the line data.
            if (lineData.barLine && !lineData.colourBar) {
                continue;
            }
            LineDataSet dataSet = newLineDataSetFromIndexData(lineData, begin, end, quoteDataList);
            lineDataSetList.add(dataSet);
        }
        LineData lineData = new LineData(lineDataSetList);
        // Highlighting is turned off on the index line data.
        lineData.setHighlightEnabled(false);
        return lineData;
    }

    /**
     * Any exception while building or setting data is logged and swallowed, and the previous chart
     * data stays in place.
     */
    protected void reRenderData() {
        try {
            QuoteDataProvider mgr = getDataProvider();
            if (mgr.isEmpty()) {
                return;
            }

            int begin = startIndex;
            int end = endIndex;

            updateLeftAxis();
            CombinedData chartData = buildChartData(begin, end);
            setData(chartData);
            postInvalidate();
        } catch (Exception e) {
            Log.e(TAG, "reRenderData failed", e);
        }
    }

    /**
     * Captions are drawn only when a callback-supplied line is in use or the index name is valid.
     */
    protected final void drawIndexLabel(Canvas canvas, int begin, int end) {
        if (!drawIndexLabel) {
            return;
        }
        if (!(userSimple && indexLineCallback != null) && !IndexFactory.isValidIndexLine(indexName)) {
            return;
        }

        List<DataSet> dataSets = new ArrayList<>();
        // Data set order decides caption order and which set gives the reference x. MACD puts
        // lines before bars, and all other indexes put bars first.
        if (TextUtils.equals("MACD", indexName)) {
            if (hasLineData()) {
                dataSets.addAll(getLineData().getDataSets());
            }
            if (hasBarData()) {
                dataSets.addAll(getBarData().getDataSets());
            }
        } else {
            if (hasBarData()) {
                dataSets.addAll(getBarData().getDataSets());
            }
            if (hasLineData()) {
                dataSets.addAll(getLineData().getDataSets());
            }
        }

        if (dataSets.isEmpty()) {
            return;
        }
        // The reference x falls back to the last window slot (end - 1 - begin) when the first data
        // set is empty; otherwise it is that set's last entry.
        int xIndex = end - 1 - begin;
        DataSet dataSet0 = dataSets.get(0);
        if (dataSet0.getEntryCount() != 0) {
            xIndex = dataSet0.getLastEntry().getXIndex(); // Last visible index
        }

        // A highlighted index replaces the reference x only while it lies within mDeltaX scaled by
        // the animator's x phase, so partly animated charts do not caption points that are not
        // drawn yet.
        for (int i = 0; mIndicesToHighlight != null && i < mIndicesToHighlight.length; i++) {
            int idx = mIndicesToHighlight[i].getXIndex();
            if (idx <= mDeltaX && idx <= mDeltaX * mAnimator.getPhaseX()) {
                xIndex = idx;
            }
        }

        List<IndexLabel> indexLabels = new ArrayList<>();
        ValueFormatter valueFormatter = indexLabelRenderer.getValueFormatter();
        boolean hasNeedRemarkMA = false;
        for (DataSet iDataSet : dataSets) {
            String label = iDataSet.getLabel();
            if (TextUtils.isEmpty(label)) {
                continue;
            }
            String remark = "";
            // The first MA-prefixed series keeps its full name, e.g. "MA5:". Later ones drop every
            // "MA" occurrence, so "MA10" shows as "10:".
            if (!hasNeedRemarkMA && label.startsWith("MA")) {
                hasNeedRemarkMA = true;
                remark = label + ":";
            } else if (label.startsWith("MA")) {
                remark = label.replace("MA", "") + ":";
            } else {
                // These series get no name prefix, only the value.
                switch (label) {
                    case "成交量":
                    case "BIAS":
                    case "OBV":
                    case "CCI":
                        break;
                    default:
                        remark = label + ":";
                        break;
                }
            }
            Entry entry = iDataSet.getEntryForXIndexWithNull(xIndex);
            float val = entry != null ? entry.getVal() : Float.NaN;
            String text;
            // A missing entry or a NaN value is shown as "--" after the prefix.
            if (Float.isNaN(val)) {
                text = remark + "--";
            } else {
                text = remark + valueFormatter.getFormattedValue(val, entry, mViewPortHandler);
            }
            indexLabels.add(new IndexLabel(text, iDataSet.getColor()));
        }

        indexLabelRenderer.drawData(context, canvas, indexLabels, labelBtnWidth, labelBarHeight, getWidth(), isExpand);
    }

    public final void resetChartView() {
        resetScaleX();
        setFullScreen(false);
    }

    /**
     * The identity fields and index name are stored before the empty check, so later notifications
     * still match this chart even if the provider has no data yet.
     */
    public final void updateChartView(int begin,
                                      int end,
                                      String symbol,
                                      LineType lineType,
                                      String code,
                                      String contractCode,
                                      KlineServiceType serviceType) {
        this.market = code;
        this.contractCode = contractCode;
        this.lineType = lineType;
        this.indexName = symbol;
        this.klineServiceType = serviceType;
        QuoteDataProvider dataManager = getDataProvider();
        if (dataManager.isEmpty()) {
            return;
        }
        // The label renderer depends on the index name, so it is rebuilt here and in switchIndex.
        indexLabelRenderer = IndexLabelRendererBase.getIndexLabelRenderer(indexName, mAxisLeft, mViewPortHandler, priceDecimalBitNum);
        this.startIndex = begin;
        this.endIndex = end;
        computeIndexLineData();
        reRenderData();
    }

    public final void switchIndex(String indexName, String code, String contractCode, LineType lineType, KlineServiceType type) {
        // Nothing happens unless the identity matches and the index name actually changes.
        boolean b = isValidState(code, contractCode, lineType, type) && !TextUtils.equals(this.indexName, indexName);
        if (!b) {
            return;
        }
        this.indexName = indexName;
        indexLabelRenderer = IndexLabelRendererBase.getIndexLabelRenderer(indexName, mAxisLeft, mViewPortHandler, priceDecimalBitNum);
        computeIndexLineData();
        reRenderData();
    }

    @Override
    public final void updateChart(int begin, int end, String source) {
        startIndex = begin;
        endIndex = end;
        // The source must be non-null. A drag leaves full screen, a scale enters it, and any other
        // source leaves that mode unchanged.
        if (source.equals("drag")) {
            setFullScreen(false);
        } else if (source.equals("scale")) {
            setFullScreen(true);
        }
        reRenderData();
    }


    public void setOnIndexLineCallback(OnIndexLineCallback indexLineCallback) {
        this.indexLineCallback = indexLineCallback;
    }

    @Override
    public int getPriceDecimalBitNum() {
        return priceDecimalBitNum;
    }


    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    public void setDrawBottomLabel(boolean drawBottomLabel) {
        this.drawBottomLabel = drawBottomLabel;
    }

    public void setDrawIndexLabel(boolean drawIndexLabel) {
        this.drawIndexLabel = drawIndexLabel;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setUserSimple(boolean userSimple) {
        this.userSimple = userSimple;
    }

    /**
     * The width adds the image button's width and left margin only when it is shown; its layout
     * params are cast to MarginLayoutParams.
     */
    public void setMainLabelView(View btnGroupLayout, View imgBtn) {
        if (btnGroupLayout != null) {
            int width = 0;
            if (imgBtn != null && imgBtn.isShown()) {
                width = imgBtn.getWidth() + ((ViewGroup.MarginLayoutParams) imgBtn.getLayoutParams()).leftMargin;
            }
            labelBtnWidth = width + btnGroupLayout.getMeasuredWidth();
            labelBarHeight = btnGroupLayout.getContext().getResources().getDimension(R.dimen.quote_main_kline_top_bar_height);
            // Only the top label strip is invalidated.
            invalidate(0, 0, getWidth(), (int) labelBarHeight);
        }
    }

    public void setSubLabelView(View btnGroupLayout) {
        if (btnGroupLayout != null) {
            labelBtnWidth = btnGroupLayout.getMeasuredWidth();
            labelBarHeight = btnGroupLayout.getContext().getResources().getDimension(R.dimen.quote_sub_kline_top_bar_height);
            invalidate(0, 0, getWidth(), (int) labelBarHeight);
        }
    }

    /**
     * Supplies the index line used when userSimple is on.
     */
    public interface OnIndexLineCallback {
        IndexLine onIndexLine(String indexName, String market, String contractCode);
    }
}
