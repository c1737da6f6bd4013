/*
 * Renders the main candlestick pane of a K-line chart. buildChartData cuts a window out of the
 * provider's quote list and turns it into candle entries plus index line data sets, and
 * onDrawExtra then paints extra overlays on top of them. The four overlay renderers share the
 * left-axis transformer, and which of them runs depends on indexName and on whether the user has
 * permission for that index. When a touch highlight is shown, the view draws price and time labels
 * and passes the touched bar position to an optional listener; drags are passed to the same
 * listener.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.chart.base.charts.BarLineChartBase;
import com.nortevio.chart.base.charts.CombinedChart;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.data.CandleData;
import com.nortevio.chart.base.data.CandleDataSet;
import com.nortevio.chart.base.data.CandleEntry;
import com.nortevio.chart.base.data.CombinedData;
import com.nortevio.chart.base.data.LineData;
import com.nortevio.chart.base.data.LineDataSet;
import com.nortevio.chart.base.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.base.renderer.YAxisRenderer;
import com.nortevio.chart.base.utils.Transformer;
import com.nortevio.chart.base.utils.Utils;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataProvider.GoldBsProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.listener.ICyqListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.nortevio.chart.renderer.BdwRenderer;
import com.nortevio.chart.renderer.DkqsRenderer;
import com.nortevio.chart.renderer.GoldBsRenderer;
import com.nortevio.chart.renderer.MagicTdRenderer;
import com.nortevio.chart.renderer.MainKlineBottomRender;
import com.nortevio.chart.util.IndexHelper;
import com.nortevio.chart.widget.KlineInfoView;
import com.nortevio.chart.widget.KlineTopInfoView;
import com.nortevio.data.quote.GoldBsData;

import lib.common.util.helper.CollectionUtils;
import helper.android.view.binding.TextHelper;
import lib.common.util.helper.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class MainKlineChartView extends BaseKlineChartView {
    private static final String X_VALUE_PATTERN_DK = "yyyy/MM/dd";
    private static final String X_VALUE_PATTERN_MK = "yyyy/MM/dd HH:mm";
    private final GoldBsRenderer goldBsRenderer;
    protected MagicTdRenderer magicTdRenderer;
    private final BdwRenderer bdwRenderer;
    private final DkqsRenderer dkqsRenderer;
    /**
     * Built with 0 digits; updateLeftAxis swaps in a copy whose digit count comes from the
     * avg-line provider.
     */
    private final DefaultYAxisValueFormatter leftAxisValueFormatter = new DefaultYAxisValueFormatter(0);
    /**
     * Last entry the crosshair was drawn for, set by drawHighlightLabel or setCandleEntry; null
     * until then.
     */
    private CandleEntry candleEntry;
    private MainKlineBottomRender klineBottomRender;
    protected KlineTopInfoView klineTopInfoView = null;
    /**
     * Defaults to false, so the bottom signal view stays hidden until
     * canShowAndDrawMagicData(true) is called.
     */
    private boolean canShowAndDraw;
    public ICyqListener cyqListener;

    public MainKlineChartView(Context context) {
        this(context, null);
    }

    public MainKlineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainKlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // disable hardware acceleration
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Fetched for the LEFT dependency despite its name, matching the candle data set's axis,
        // so every overlay maps prices the same way the candles do.
        Transformer rightTransformer = getTransformer(YAxis.AxisDependency.LEFT);
        goldBsRenderer = new GoldBsRenderer(context, rightTransformer);
        magicTdRenderer = new MagicTdRenderer(context, rightTransformer);
        bdwRenderer = new BdwRenderer(context, rightTransformer);
        dkqsRenderer = new DkqsRenderer(context, rightTransformer);
    }

    @Override
    protected CombinedData buildChartData(int startIndex, int visibleRange) {
        List<QuoteData> quoteDataList = getDataProvider().getQuoteDataList();
        // Candles are built first because their x labels seed the CombinedData that both data sets
        // share.
        CandleData candleData = buildCandleData(quoteDataList, startIndex, visibleRange);
        CombinedData combinedData = new CombinedData(candleData.getXVals());
        IndexLine indexLine;
        // The index line comes from the callback only when userSimple is set and a callback
        // exists; otherwise the factory resolves it by name alone.
        if (userSimple && indexLineCallback != null) {
            indexLine = indexLineCallback.onIndexLine(indexName, market, contractCode);
        } else {
            indexLine = IndexFactory.getIndexLine(indexName);
        }
        LineData lineData = buildLineData(startIndex, visibleRange, indexLine, quoteDataList);
        combinedData.setData(candleData);
        combinedData.setData(lineData);
        // Restyles this one index only when the user has permission for it: U2 is filled toward
        // U1, L1 is filled toward L2, all bands get width 1, and one more set is dashed 10 on, 10
        // off; any label not found is skipped.
        if (TextUtils.equals("\u9ec4\u91d1\u901a\u9053", indexName) && hasPermission(indexName)) {
            LineDataSet lineDataSet4 = lineData.getDataSetByLabel("U1", false);
            if (lineDataSet4 != null) {
                lineDataSet4.setLineWidth(1);
            }
            LineDataSet lineDataSet5 = lineData.getDataSetByLabel("U2", false);
            if (lineDataSet5 != null) {
                lineDataSet5.setLineWidth(1);
                lineDataSet5.setDrawFilled(true);
                lineDataSet5.setDrawFilledToLineLabel("U1");
                lineDataSet5.setFillColor(Color.parseColor("#d2efd5"));
            }

            LineDataSet lineDataSet6 = lineData.getDataSetByLabel("L1", false);
            if (lineDataSet6 != null) {
                lineDataSet6.setLineWidth(1);
                lineDataSet6.setDrawFilled(true);
                lineDataSet6.setDrawFilledToLineLabel("L2");
                lineDataSet6.setFillColor(Color.parseColor("#fecfd2"));
            }

            LineDataSet lineDataSet7 = lineData.getDataSetByLabel("L2", false);
            LineDataSet lineDataSet = lineData.getDataSetByLabel("\u8d8b\u52bf\u7ebf", false);
            if (lineDataSet != null) {
                lineDataSet.setLineWidth(1);
                lineDataSet.enableDashedLine(10, 10, 0);
            }
            if (lineDataSet7 != null) {
                lineDataSet7.setLineWidth(1);
            }
            // lineData was already set above and has been changed in place; it is handed to
            // combinedData again after the restyling.
            combinedData.setData(lineData);
        }
        return combinedData;
    }

    private CandleData buildCandleData(List<QuoteData> values, int startIndex, int visibleRange) {
        List<QuoteData> data;

        // The second argument of subList is an exclusive end index, so visibleRange acts as the
        // end position, not a count: startIndex 10 and visibleRange 70 give 60 quotes. Values
        // outside the list throw IndexOutOfBoundsException.
        data = values.subList(startIndex, visibleRange);

        List<CandleEntry> candleEntryList = new ArrayList<>(); // 蜡烛图的值
        List<String> xAxisValues = new ArrayList<>(); // x轴坐标的值
        int quoteCount = CollectionUtils.size(data);
        for (int i = 0; i < quoteCount; i++) {
            QuoteData quoteData = data.get(i);
            // The x index i is relative to the slice, so entry 0 holds the quote at startIndex.
            CandleEntry candleEntry = new CandleEntry(i, quoteData.getHigh(), quoteData.getLow(), quoteData.getOpen(), quoteData.getClose(),
                    quoteData.getTime().getMillis(), quoteData, quoteData.getVolume(), quoteData.getAmount());
            candleEntryList.add(candleEntry);

            // Only the first and last bars get x labels, and blank strings keep the list aligned
            // with the entries. With 60 quotes, positions 0 and 59 are labelled and 58 are blank;
            // with a single quote, one label is written. When LineType.isRZYJN(lineType) holds,
            // the label shows the date only; otherwise it also shows hours and minutes.
            if (LineType.isRZYJN(lineType)) {
                if (i == 0 || i == quoteCount - 1) {
                    xAxisValues.add(quoteData.getTime().toString(X_VALUE_PATTERN_DK));
                } else {
                    xAxisValues.add("");
                }
            } else {
                if (i == 0 || i == quoteCount - 1) {
                    xAxisValues.add(quoteData.getTime().toString(X_VALUE_PATTERN_MK));
                } else {
                    xAxisValues.add("");
                }
            }
        }

        CandleDataSet candleDataSet = buildCandleDataSetFromEntries(candleEntryList);
        CandleData result = new CandleData(xAxisValues, candleDataSet);
        result.setHighlightEnabled(true);
        return result;
    }

    private CandleDataSet buildCandleDataSetFromEntries(List<CandleEntry> candleEntryList) {
        // Colours are read from the global theme each time data is built, so a theme change shows
        // on the next rebuild.
        ThemeConfig.Kline klineTheme = ThemeConfig.themeConfig.kline;

        CandleDataSet candleDataSet = new CandleDataSet(candleEntryList, "CandleData");
        candleDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        candleDataSet.setShadowWidth(1f);
        candleDataSet.setDecreasingColor(klineTheme.candle_decreasing_color);
        candleDataSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setIncreasingColor(klineTheme.candle_increasing_color);
        candleDataSet.setIncreasingPaintStyle(Paint.Style.FILL);
        candleDataSet.setHighLightColor(klineTheme.high_light_color);
        candleDataSet.setImmobileColor(klineTheme.candle_immobile_color);
        return candleDataSet;
    }

    protected float calculateLabelIndexHeight() {
        // A 10 px gap below the viewport's top offset, plus the height of "A" in the left-axis
        // font, gives the vertical offset passed to KlineInfoView.
        float offsetTop = 10 + mViewPortHandler.offsetTop();
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTypeface(mAxisLeft.getTypeface());
        labelPaint.setTextSize(mAxisLeft.getTextSize());
        return offsetTop + Utils.calcTextHeight(labelPaint, "A");
    }

    @Override
    protected void init() {
        // CANDLE before LINE puts the index lines on top of the candles.
        setDrawOrder(new CombinedChart.DrawOrder[]{CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE});
        super.init();

        // The marker's offset is worked out once here, from the viewport offset and left-axis font
        // at init time.
        setMarkerView(new KlineInfoView(this, calculateLabelIndexHeight()));
    }

    @Override
    protected boolean isValidLineData(IndexLineData lineData, int idx) {
        float val = lineData.data[idx];
        // NaN and exactly 0 both count as gaps, so a point whose value is 0 is treated as missing
        // data.
        return !Float.isNaN(val) && val != 0;
    }

    @Override
    protected void onDrawExtra(Canvas canvas) {
        // With no data set, none of the overlays or labels are drawn.
        if (mDataNotSet) {
            return;
        }
        // VIP overlays come first and index labels last, so the label text lands above the
        // overlays.
        drawVipIndex(canvas, startIndex, endIndex);
        drawMainBottomLabel(canvas, startIndex, endIndex);
        drawIndexLabel(canvas, startIndex, endIndex);
    }

    private void drawMainBottomLabel(Canvas canvas, int startIndex, int endIndex) {
        if (klineBottomRender == null) {
            return;
        }

        // The flag is read on every draw; when it is false, the signal view is hidden again.
        if (canShowAndDraw) {
            klineBottomRender.drawMagicalData(canvas, getDataProvider().getQuoteDataList(), startIndex, endIndex);
        } else {
            klineBottomRender.hideSignalView();
        }
    }

    protected void drawVipIndex(Canvas canvas, int startIndex, int endIndex) {
        // Returns early unless the name is a VIP index and the user holds the matching permission.
        if (!IndexHelper.isVipIndex(indexName) || !hasPermission(indexName)) {
            return;
        }
        // VIP names not listed here draw nothing. Gold BS points come from their own provider,
        // keyed by market, contract and line type; the other three overlays work from the quote
        // list.
        switch (indexName) {
            case "\u9ec4\u91d1BS\u70b9":
                List<GoldBsData> goldBsDataList = GoldBsProviderFactory.getDataProvider(market, contractCode, lineType).getGoldBsList();
                goldBsRenderer.drawGoldBsData(canvas, getDataProvider().getQuoteDataList(), goldBsDataList, startIndex, endIndex);
                break;
            case "\u795e\u5947\u4e5d\u8f6c":
                magicTdRenderer.drawMagicTdData(canvas, getDataProvider().getQuoteDataList(), startIndex, endIndex);
                break;
            case "\u6ce2\u6bb5\u738b":
                bdwRenderer.drawBdwData(canvas, getDataProvider().getQuoteDataList(), startIndex, endIndex);
                break;
            case "\u84dd\u7c89\u5f69\u5e26":
                dkqsRenderer.drawDkqsData(canvas, getDataProvider().getQuoteDataList(), startIndex, endIndex, true);
                break;
        }
    }

    private boolean hasPermission(String indexName) {
        // The permission is checked under the function name mapped from the index name, not under
        // the index name itself.
        return UserPermissionHelper.hasPermission(context, IndexHelper.getFuncNameByIndexName(indexName));
    }

    protected final QuoteDataProvider getAvgDataProvider() {
        // Price precision is taken from the avg-line provider for the same market and contract,
        // not from the K-line provider.
        return QuoteDataProviderFactory.getDataProvider(market, contractCode, LineType.avg, klineServiceType);
    }

    @Override
    public void drawHighlightLabel(Canvas canvas, CandleEntry e, float baseX, float pointY) {
        this.candleEntry = e;
        //高亮十字线时，左侧y值高亮
        String yValue = TextHelper.format("%.0" + getAvgDataProvider().getPriceDecimalBitNum() + "f", e.getClose());
        highlightLabelRenderer.drawLeftOrRightHighlightLabel(canvas, baseX, pointY, yValue);
        //显示底部x轴坐标数值
        if (drawBottomLabel) {
            // Line types where LineType.isRZYJN holds show the full date; others show month, day
            // and time without the year.
            String xValue = DateHelper.format(LineType.isRZYJN(lineType) ? X_VALUE_PATTERN_DK : "MM/dd HH:mm", e.getDateTime());
            highlightLabelRenderer.drawBottomHighlightLabel(canvas, baseX, Float.NaN, xValue, getHeight());
        }

    }

    @Override
    protected void updateLeftAxis() {
        // Re-applied whenever the left axis updates, so the axis labels follow the current
        // contract's price precision.
        getAxisLeft().setValueFormatter(leftAxisValueFormatter.withDigits(getAvgDataProvider().getPriceDecimalBitNum()));
    }

    public void setAxisRendererLeft(YAxisRenderer mAxisRendererLeft) {
        this.mAxisRendererLeft = mAxisRendererLeft;
    }

    public CandleEntry getCandleEntry() {
        return candleEntry;
    }

    public String getIndexName() {
        return indexName;
    }

    public MainKlineBottomRender getKlineBottomRender() {
        return klineBottomRender;
    }

    public void setMainKlineBottomRender(MainKlineBottomRender mainKlineBottomRender) {
        this.klineBottomRender = mainKlineBottomRender;
    }

    public void setCandleEntry(CandleEntry candleEntry) {
        this.candleEntry = candleEntry;
    }

    public LineType getLineType() {
        return lineType;
    }

    public KlineTopInfoView getKlineTopInfoView() {
        return klineTopInfoView;
    }

    public void setKlineTopInfoView(KlineTopInfoView klineTopInfoView) {
        this.klineTopInfoView = klineTopInfoView;
    }

    @Override
    public void showHighlight(MotionEvent event, BarLineChartBase chart) {
        super.showHighlight(event, chart);

        if (cyqListener != null) {
            // The highlight is worked out again from the raw touch point. With no hit, endIndex is
            // sent; otherwise the absolute quote index plus one is sent, so startIndex 100 and
            // xIndex 5 give 106.
            Highlight highlight = getHighlightByTouchPoint(event.getX(), event.getY());
            if (highlight == null) {
                cyqListener.showHighlight(endIndex);
            } else {
                int i = startIndex + highlight.getXIndex() + 1;
                cyqListener.showHighlight(i);
            }

        }
    }

    @Override
    public void onChartDraging() {
        super.onChartDraging();
        // The listener is notified after the base class has handled the drag.
        if (cyqListener != null) {
            cyqListener.dragMainKlineView();
        }
    }

    public void setCyqListener(ICyqListener cyqListener) {
        this.cyqListener = cyqListener;
    }

    /**
     * Only stores the flag; no redraw is requested here, so the change shows on the next draw.
     */
    public void canShowAndDrawMagicData(boolean canShowSignals) {
        this.canShowAndDraw = canShowSignals;
    }

}
