/*
 * Holds the quote list, the selected category, line type, index name and adjustment type behind
 * one stock chart, and keeps the matching IndexLine from IndexFactory in step with them. setData
 * replaces everything and always notifies. addOrUpdateLastedData refreshes the same series but is
 * ignored unless its category, line type and index match what setData last stored, so setData must
 * come first. Daily CBX, TDX, ZJLX and GKPGZ lines feed IndexLine from the separate gkp list
 * instead of the quotes, and daily ZJLX and GKPGZ skip the IndexLine update altogether. Subclasses
 * build the chart data and can stop the notify in addOrUpdateLastedData through needNotifyChanged.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChartAdapter extends ChartAdapter {
    /**
     * Placeholder index name until setData or setIndexName stores a real one; isValid only checks
     * it for null.
     */
    protected String indexName = "EMPTY";
    protected LineType lineType;
    protected CategoryInfo categoryInfo;
    protected List<QuoteData> quoteDatas;
    protected List<GkpResponse.DataBean> gkpDatas;
    private FQType fqType;
    private int perScreenNumber;
    private TimerAxis timerAxis;

    /**
     * Defaults are unadjusted prices (BFQ), 50 bars per screen and an empty quote list that later
     * calls refill in place.
     */
    public BaseChartAdapter() {
        super();
        fqType = FQType.BFQ;
        quoteDatas = new ArrayList<>();
        perScreenNumber = 50;
    }

    /**
     * True only when all three arguments equal the stored category id, line type and index; a null
     * category or index fails, and line types are compared by identity.
     */
    private boolean checkIsValid(String category,LineType lineType,String index) {
        if (category == null || !category.equals(getCurrentCategoryId())) {
            return false;
        }
        if (getCurrentLineType() != lineType) {
            return false;
        }
        if (index == null || !index.equals(getCurrentIndex())) {
            return false;
        }
        return true;
    }

    public void addOrUpdateLastedData(List<QuoteData> quoteList, CategoryInfo categoryInfo, LineType lineLine, String indexName, FQType fqType) {
        addOrUpdateLastedData(quoteList, categoryInfo, lineLine, indexName, fqType, new ArrayList<GkpResponse.DataBean>());
    }

    public CategoryInfo getCategoryInfo() {
        return this.categoryInfo;
    }

    /**
     * 必须是对应的保证正在显示的是该数据对应的
     */
    @Override
    public String getCurrentCategoryId() {
        return this.categoryInfo != null ? this.categoryInfo.id : "";
    }

    @Override
    public String getCurrentIndex() {
        return indexName;
    }

    @Override
    public LineType getCurrentLineType() {
        return lineType;
    }

    @Override
    public TimerAxis getCurrentTimerAxis() {
        return timerAxis;
    }

    /**
     * Returns the gkp beans for daily CBX, TDX, ZJLX and GKPGZ lines and the quotes otherwise,
     * which is why the return type is a raw List.
     */
    public List getData () {
        if (isGkpLine(lineType, indexName)) {
            return this.gkpDatas;
        }
        return this.quoteDatas;
    }

    /**
     * Counts quotes only, even when getData returns the gkp list.
     */
    public int getDataSize(){
        return quoteDatas == null ? 0 : quoteDatas.size();
    }

    @Override
    public int getDecimalDigits() {
        return this.categoryInfo.getDecimalDigits();
    }

    public FQType getFqType() {
        return fqType;
    }

    public int getPerScreenNumber() {
        return perScreenNumber;
    }

    /**
     * 是否是开盘啦的线
     */
    protected boolean isGkpLine (LineType lineType, String indexName) {
        // Example: "TDX" with LineType.k1d gives true, while "TDX" with k1w or "MACD" with k1d
        // gives false.
        boolean isGkpLine = "CBX".equals(indexName) || "TDX".equals(indexName) || "ZJLX".equals(indexName) || "GKPGZ".equals(indexName);
        boolean isOneDay = LineType.k1d == lineType;
        return isGkpLine && isOneDay;
    }

    /**
     *  是不是基于开盘啦基础上生成的线，比如资金流和共振
     */
    protected boolean isGkpSubLine (LineType lineType, String indexName) {
        // Covers daily ZJLX and GKPGZ only; for these the data methods skip the IndexLine update
        // and IndexChartAdapter skips the generic bar and line build.
        boolean isGkpLine = "ZJLX".equals(indexName) || "GKPGZ".equals(indexName);
        boolean isOneDay = LineType.k1d == lineType;
        return isGkpLine && isOneDay;
    }

    public boolean isValid() {
        return categoryInfo != null && categoryInfo.id != null && lineType != null && indexName != null;
    }

    public void setCategoryInfo(CategoryInfo categoryInfo) {
        this.categoryInfo=categoryInfo;
    }

    /**
     * 设置数据并通知UI更新
     */
    public void setData (List<QuoteData> quoteList, CategoryInfo categoryInfo, LineType lineLine, String indexName, FQType fqType) {
        setData(quoteList, categoryInfo, lineLine, indexName, fqType, new ArrayList<GkpResponse.DataBean>(), false);
    }

    public void setFqType(FQType fqType){
        this.fqType = fqType;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public void setPerScreenNumber(int perScreenNumber){
        this.perScreenNumber = perScreenNumber;
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    /**
     * Consulted only by addOrUpdateLastedData; setData notifies regardless.
     */
    protected boolean needNotifyChanged() {
        return true;
    }

    /**
     * Replaces the whole stored quote list with quoteList rather than appending, then passes it to
     * IndexLine as an update. The gkp list stored by setData is left as is, though IndexLine gets
     * gkpDataBeans for gkp lines. Null or empty input and any mismatch with the current category,
     * line type or index are dropped without notice.
     */
    public void addOrUpdateLastedData(List<QuoteData> quoteList, CategoryInfo categoryInfo, LineType lineLine, String indexName, FQType fqType, List<GkpResponse.DataBean> gkpDataBeans) {
        if (quoteList == null || quoteList.isEmpty()) {
            return;
        }
        if (!checkIsValid(categoryInfo.id, lineLine, indexName)) {
            return;
        }

        // Cleared and refilled in place so the list object held by this adapter stays the same.
        quoteDatas.clear();
        quoteDatas.addAll(quoteList);

        setCategoryInfo(categoryInfo);
        setLineType(lineLine);
        setIndexName(indexName);
        setFqType(fqType);

        if (!isGkpSubLine(lineLine, indexName)) {
            // Looked up after the setters run, so the factory key uses the newly stored category
            // id and index.
            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            indexLine.addOrUpdateLastedDatas(getCurrentCategoryId(), getCurrentLineType(), isGkpLine(lineLine, indexName) ? gkpDataBeans : quoteDatas, fqType);
        }

        if (needNotifyChanged()) {
            notifyDataSetChanged();
        }
    }

    /**
     * 两个渲染kline的原始数据尽量也在一起设置进去，保证界面能画出来
     * @param notifyChanged 未使用，总会通知UI更新
     */
    public void setData(List<QuoteData> quoteList, CategoryInfo categoryInfo, LineType lineLine, String indexName, FQType fqType, List<GkpResponse.DataBean> gkpDataBeans, boolean notifyChanged) {
        // quoteList must not be null, since addAll throws on null.
        quoteDatas.clear();
        quoteDatas.addAll(quoteList);
        // Stores the caller's list by reference.
        gkpDatas = gkpDataBeans;

        setCategoryInfo(categoryInfo);
        setLineType(lineLine);
        setIndexName(indexName);
        setFqType(fqType);

        if (!isGkpSubLine(lineLine, indexName)) {
            IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
            indexLine.setDatas(getCurrentCategoryId(), getCurrentLineType(), isGkpLine(lineLine, indexName) ? gkpDataBeans : quoteDatas, fqType);
        }
        notifyDataSetChanged();
    }
}
