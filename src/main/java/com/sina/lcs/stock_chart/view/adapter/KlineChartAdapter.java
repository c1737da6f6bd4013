/*
 * Builds the main candlestick chart, with candles for the visible window of quotes plus the
 * current index's lines from IndexLine. It also supplies the window's x-axis labels and the
 * reference price that each bar's rise or fall is measured from. setRange or buildChartData(int,
 * int) sets the window, and there is no default end, so one of them must run before building or
 * labelling. The five-argument data methods record whether the KP index is selected before handing
 * off to BaseChartAdapter, and needNotifyChanged lets incremental updates redraw only when the
 * window reaches the trailing quote-price bars.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.ArrayList;
import java.util.List;

public class KlineChartAdapter extends BaseChartAdapter {
    /**
     * Shows candle values with two decimal places.
     */
    private DefaultValueFormatter candleDataValueFormatter = new DefaultValueFormatter(2);
    /**
     * Set only by the one-argument constructor and null otherwise.
     */
    private LineType period;
    private boolean isShowDK;
    private boolean isShowKP;
    private int startIndex;
    /**
     * -1 until a range is set; getEndIndex returns it unchanged.
     */
    private int endIndex=-1;

    public KlineChartAdapter() {
        super();
    }

    public KlineChartAdapter(LineType lineType) {
        super();
        period = lineType;
    }

    /**
     * isOpen is a bar position within the window, held as a float, and the result is the close of
     * the bar just before it in the full list: startIndex 20 and isOpen 3 read element 22. Returns
     * 0 when there is no list, and the bar's own open when the list is shorter than startIndex +
     * isOpen or both are 0.
     */
    private float getPreKLineClose(QuoteData currentData, float isOpen) {
        if(quoteDatas==null){
            return 0f;
        }
        int startIndex = getStartIndex();
        if(quoteDatas.size()>=startIndex+isOpen){
            if (startIndex == 0 && isOpen == 0) {
                return currentData.open;
            } else {
                return quoteDatas.get(startIndex + (int) isOpen - 1).close;//前收盘
            }
        }
        return currentData.open;
    }

    @Override
    public void addOrUpdateLastedData(List<QuoteData> quoteList,
                                      CategoryInfo categoryInfo,
                                      LineType lineLine,
                                      String indexName,
                                      FQType fqType) {
        String indexType;
        // Only the five-argument paths record isShowKP; calls through the longer BaseChartAdapter
        // overloads leave it unchanged.
        if(indexName.equals("KP")){
            indexType = "KP";
            isShowKP = true;
        }else {
            indexType = indexName;
            isShowKP = false;
        }
        super.addOrUpdateLastedData(quoteList, categoryInfo, lineLine, indexType, fqType);
    }

    @Override
    public CombinedData buildChartData() {
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return null;
        }
        int startIndex = getStartIndex();
        int endIndex = getEndIndex();

        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());

        String logMessage = "构建画布数据startIndex="+startIndex+",endIndex="+endIndex;
        // Candles and lines share the window; candles take highlights and lines do not.
        CandleData candleData = ChartUtil.newCandleData(this.quoteDatas,getCurrentLineType(), startIndex, endIndex);
        if (candleData != null) {
            candleData.setValueFormatter(candleDataValueFormatter);
            candleData.setHighlightEnabled(true);
        }

        LineData lineData = ChartUtil.newLineData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), startIndex, endIndex);
        lineData.setHighlightEnabled(false);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(candleData);
        combinedData.setData(lineData);
        return combinedData;
    }

    public int getEndIndex() {
        // Unlike IndexChartAdapter, this does not fall back to the quote count.
        return endIndex;
    }

    /**
     * index is the bar position within the window. For TD-market instruments the reference is the
     * bar's pre-settlement price if valid; for the latest bar without one it is the cached
     * previous price for the instrument, and otherwise the previous close. All other instruments
     * use getKLinePreClose.
     */
    public float getKLineParamForUpDown(QuoteData currentData,float index) {
        if(Stock.isTD(categoryInfo.getMarketOfInstrument())){
            if (MCommonStockInfo.IsValidPrice(currentData.getPreSettlement())){
                return (float)currentData.getPreSettlement();
            }else {
                if(isLatestIndex((int)index)){
                    Double price = GlobalCommonStockCache.getInstance().getPrePrice(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                    if (null!=price&&MCommonStockInfo.IsValidPrice(price.doubleValue())){
                        return price.floatValue();
                    }else{
                        return getKLinePreClose(currentData,index);
                    }
                }else{
                    return getKLinePreClose(currentData,index);
                }
            }
        }
        if(period==LineType.k1w || period==LineType.k1M){
            return getKLinePreClose(currentData,index);
        }
        return getKLinePreClose(currentData,index);
    }

    public float getKLinePreClose(QuoteData currentData,float index) {
        // Position 0 of the window uses its own open, since no earlier bar is read.
        if(0==index){
            return currentData.open;
        }else {
            return getPreKLineClose(currentData,index);
        }
    }

    public LineType getPeriod() {
        return period;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public List<String> getxValueLabels(){
        List<String> xVals = new ArrayList<>();
        boolean isDKChart = ChartUtil.isDkChart(getCurrentLineType());
        // Requires 0 <= startIndex <= endIndex <= quote count or subList throws, so the -1 default
        // cannot be used here.
        List<QuoteData> dataList = quoteDatas.subList(startIndex,endIndex);
        for (int i = 0; i < dataList.size(); i++) {
            String dateFormat;
            // Daily-type charts show dates only; intraday charts show date and time on the first
            // and last labels and only the time in between.
            if(isDKChart){
                dateFormat = "yyyy-MM-dd";
            }else{
                if (i==0||i==dataList.size()-1){
                    dateFormat = "yyyy-MM-dd HH:mm";
                }else{
                    dateFormat = "HH:mm";
                }
            }
            String xval = ChartUtil.buildCandleXVal(dataList.get(i), dateFormat);
            xVals.add(xval);
        }
        return xVals;
    }

    public boolean isLatestIndex(int index) {
        // True when window position index is the last quote, for example startIndex 40 and index 9
        // with 50 quotes.
        if (quoteDatas.size() == getStartIndex() + index + 1){
            return true;
        }
        return false;
    }

    public boolean isShowDK() {
        return isShowDK;
    }

    public boolean isShowKP() {
        return isShowKP;
    }

    @Override
    protected boolean needNotifyChanged() {
        //只有可见区间的末端覆盖到末尾的报价数据时才刷新
        int lastIndex=quoteDatas.size();
        int size = quoteDatas.size();
        // Same rule as IndexChartAdapter: redraw only when the exclusive window end reaches the
        // first trailing quote-price bar, for example an end of 8 or more when quotes 8 and 9 of
        // 10 are quote prices; an empty list or an end of -1 gives false.
        for (int i = size - 1; i >=0; i--) {
            if (quoteDatas.get(i).quotePrice){
                lastIndex=i+1;
            }else {
                break;
            }
        }
        if (lastIndex<=0||endIndex<lastIndex){
            return false;
        }
        return true;
    }

    @Override
    public void setData(List<QuoteData> quoteList,
                        CategoryInfo categoryInfo,
                        LineType lineLine,
                        String indexName,
                        FQType fqType) {
        String indexType;
        if(indexName.equals("KP")){
            indexType = "KP";
            isShowKP = true;
        }else {
            indexType = indexName;
            isShowKP = false;
        }
        super.setData(quoteList, categoryInfo, lineLine, indexType, fqType);
    }

    public void setRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Only stored here and read back through isShowDK.
     */
    public void setShowDK(boolean showDK) {
        isShowDK = showDK;
    }

    @Override
    public CombinedData buildChartData(int startIndex, int endIndex) {
        // Stores the window before building, so getters and needNotifyChanged see the same range.
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        return buildChartData();
    }


}
