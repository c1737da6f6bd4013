/*
 * Draws a combined stock chart whose data comes from a BaseChartAdapter, and writes a row of
 * labels with the latest or highlighted value of each indicator. When the adapter reports a
 * change, an observer rebuilds CombinedData and passes it to rendererUI. If the view is attached,
 * rendererUI updates the axes and posts a single reusable runnable that calls setData and
 * invalidate; if not, it keeps the data until the view is attached or becomes visible. setData
 * passes the adapter's line type to the bar, line and candle sub-renderers. onDrawExtra builds the
 * label list, which is either drawn in place or handed to an OnDrawTopLabelsListener.
 */
package com.sina.lcs.stock_chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.listener.KlineChartGestureListener;
import com.sina.lcs.stock_chart.model.IndexLabel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.renderer.IndexBarRenderer;
import com.sina.lcs.stock_chart.renderer.IndexLabelRendererBase;
import com.sina.lcs.stock_chart.renderer.IndexLineChartRenderer;
import com.sina.lcs.stock_chart.renderer.KlineCandleStickRender;
import com.sina.lcs.stock_chart.view.adapter.BaseChartAdapter;
import com.sina.lcs.stock_chart.view.adapter.ChartAdapter;
import com.sina.lcs.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartView<T extends BaseChartAdapter> extends CombinedChart {

    /**
     * Number typeface. It is assigned only after the super constructor returns, so it is still
     * null while init() runs.
     */
    protected Typeface mTf;
    /**
     * Supplies the chart data, the current index name, the line type and the raw data beans. Most
     * methods dereference it without a check, so setChartAdapter must be called before data
     * arrives.
     */
    protected T adapter;
    private ChartViewDataObserver observer = new ChartViewDataObserver();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This runs after super(...), so any set-up in initChartView can use mTf.
        mTf = FontUtils.getInstance(context).getNumberTf();
        initChartView();

        String s = "display ChartView: " + (System.currentTimeMillis() - startTime);
    }

    protected abstract void initChartView();

    @Override
    protected void init() {
        // The draw order is set before super.init() so the base setup sees the order chosen by the
        // subclass. This runs during the base constructor, so initDrawOrder must not depend on
        // subclass instance fields.
        setDrawOrder(initDrawOrder());

        super.init();
    }

    protected CombinedChart.DrawOrder[] initDrawOrder() {
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Replays data that reached rendererUI while the view was detached.
        if (tempCombinedData != null) {
            rendererUI(tempCombinedData);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Data stored while the view was hidden is applied again when it becomes visible.
        if (visibility == VISIBLE) {
            if (tempCombinedData != null) {
                rendererUI(tempCombinedData);
            }
        }
    }

    @Override
    protected void onDrawExtra(Canvas canvas) {
        super.onDrawExtra(canvas);
        // The indices "KP" and "多空" get no top label row.
        if (!getAdapter().getCurrentIndex().equals("KP") && !getAdapter().getCurrentIndex().equals("多空")) {
            drawLineLabel(canvas);
        }
    }

    protected void drawLineLabel(Canvas canvas) {
        if (adapter == null || !adapter.isValid()) {
            return;
        }
        String currentIndex = getAdapter().getCurrentIndex();
        // The factory picks the label renderer for the current index; a null result means this
        // index has no labels.
        IndexLabelRendererBase indexLabelRendererBase = getIndexLabelRendererBase();
        if (indexLabelRendererBase == null) {
            return;
        }
        //获取到表格中的所有数据
        List<IDataSet> dataSetList = new ArrayList<>();
        if (getLineData() != null) {
            List<ILineDataSet> list = getLineData().getDataSets();
            if (list != null) {
                for (ILineDataSet lineDataSet: list) {
                    // For MA, the labels MA5, MA10 and MA20 are renamed from the configured
                    // periods. For example, a config of {7, 14, 28} turns "MA10" into "MA14". The
                    // rename changes the data set's own label.
                    if ("MA".equals(getAdapter().getCurrentIndex())) {
                        int[] value = IndexFactory.getIndexLine(getAdapter().getCategoryInfo().id, currentIndex)
                                .getIndexConfig().getIndexValues();
                        if ("MA5".equals(lineDataSet.getLabel())) {
                            lineDataSet.setLabel("MA" + value[0]);
                        } else if ("MA10".equals(lineDataSet.getLabel())) {
                            lineDataSet.setLabel("MA" + value[1]);
                        } else if ("MA20".equals(lineDataSet.getLabel())) {
                            lineDataSet.setLabel("MA" + value[2]);
                        }
                    }
                }
                dataSetList.addAll(list);
            }
        }
        if (getBarData() != null) {
            List<IBarDataSet> list = getBarData().getDataSets();
            if (list != null) {
                dataSetList.addAll(list);
            }
        }
        if (dataSetList.isEmpty()) return;
        int startIndex = 0;
        // startIndex is the offset of the visible window within the adapter's data. It is added to
        // displayIndex so arrow lookups read the matching data bean.
        if (getOnChartGestureListener() instanceof KlineChartGestureListener) {
            startIndex = ((KlineChartGestureListener) getOnChartGestureListener()).getStartIndex();
        }
        // 取所有数据集中最后一个点的最大 x 值
        int displayIndex = 0;
        float maxXValue = 0;
        // Finds the data set whose last entry has the largest x. For example, sets ending at x=120
        // with 50 entries and at x=119 with 40 entries give maxXValue 120 and displayIndex 49.
        // Empty sets are skipped.
        for (IDataSet iDataSet : dataSetList) {
            int entryCount = iDataSet.getEntryCount();
            if (entryCount == 0) continue;
            Entry entry = iDataSet.getEntryForIndex(entryCount - 1);
            float x = entry.getX();
            if (x > maxXValue) {
                maxXValue = x;
                displayIndex = entryCount - 1;
            }
        }

        if (mIndicesToHighlight != null) {
            // When several highlights qualify, the last one in the array wins.
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                float x = mIndicesToHighlight[i].getX();
                // 高亮点在当前屏幕点数范围内时，以高亮点为准
                if (x <= getRendererXAxis().getTransformer().getPerScreenNumber()) {
                    maxXValue = x;
                    displayIndex = mIndicesToHighlight[i].getDataIndex();
                }
            }
        }

        //绘制label的名称
        List<IndexLabel> indexLabels = new ArrayList<>();
        List<String> whetherDrawn = new ArrayList<>();
        for (int a = 0; a < dataSetList.size(); a++) {
            IDataSet iDataSet = dataSetList.get(a);
            // Labels end with ":" and also act as the key for deduplication below.
            String label = iDataSet.getLabel() + ":";
            if ("价格".equals(iDataSet.getLabel())) {
                continue;
            }
            IAxisValueFormatter leftAxisFormatter = getAxisLeft().getValueFormatter();
            if ("成交量".equals(iDataSet.getLabel())) {
                // 成交量同样使用左轴的格式化器
            }
            // Each data set looks up its own entry at maxXValue, so displayIndex is reset for each
            // set that has one. The arrow lookups therefore use the position in that set.
            List<Entry> entrys = iDataSet.getEntriesForXValue(maxXValue);
            if (entrys != null && !entrys.isEmpty()) {
                displayIndex = iDataSet.getEntryIndex(entrys.get(0));
            }
            Entry entry = entrys != null && !entrys.isEmpty() ? entrys.get(0) : null;
            // Skips sets with no entry at this x, and any later set with the same label, so each
            // label appears once.
            if (entry != null && !whetherDrawn.contains(label)) {
                whetherDrawn.add(label);
            } else {
                continue;
            }

            if(entry != null){
                // The loop position a is passed as the arrow type, so the order of data sets must
                // match the order of direction fields in the data bean.
                if (this.adapter.getCurrentIndex().equals("CBX")) {
                    entry.arrwoUp = getGKPCBXArrow(a,displayIndex+startIndex);
                }else if(this.adapter.getCurrentIndex().equals("ZJLX"))
                {
                    entry.arrwoUp = getGKPZJLLArrow(a,displayIndex+startIndex);
                }
                else if (this.adapter.getCurrentIndex().equals("TDX")){
                    entry.arrwoUp = getGKPTDXArrow(a,displayIndex+startIndex);
                }
            }

            float top = Float.NaN;
            if (entry != null) {
                top = entry.getY();
            }
            String text = "";
            // A missing entry, or a NaN y value, shows as "--" in place of a number.
            if (Float.isNaN(top)) {
                text = label + "--";
            } else {
                // For CBX, ZJLX and TDX, the value is followed by ↑ or ↓ taken from the direction
                // flag set above.
                if ("CBX".equals(currentIndex) || "ZJLX".equals(currentIndex)
                || "TDX".equals(currentIndex)) {
                    String gapStr = leftAxisFormatter.getFormattedValue(top, mAxisLeft);
                    if (entry == null || entry.arrwoUp) {
                        gapStr += "↑";
                    } else {
                        gapStr += "↓";
                    }
                    text = label+gapStr;
                }else {
                    text = label + leftAxisFormatter.getFormattedValue(top, mAxisLeft);
                }

            }
            if (this.adapter.getCurrentIndex().equals("ZJLX")) {
                // ZJLX
                indexLabels.add(new IndexLabel(text, Color.parseColor("#333333")));
            } else {
                indexLabels.add(new IndexLabel(text, iDataSet.getColor()));
            }
        }

        // ZJLX adds two more labels built from the raw data bean. A value of exactly 0 is treated
        // as no data and shows "--" with no arrow. For example, a value of 2.5 with a positive
        // direction flag shows "流量增幅2.5↑".
        if (currentIndex.equals("ZJLX")) {
            // ZJLX
                   String text1 = "流量增幅";
                   String text2 = "力度";
           boolean isEmpty1 = getGKPZJLXValue(0,displayIndex+startIndex) == 0;
            text1 += isEmpty1 ? "--" : getGKPZJLXValue(0,displayIndex+startIndex);
            if (!isEmpty1) {
                text1 += getGKPZJLLArrow(1,displayIndex+startIndex) ? "↑" : "↓";
            }
                   indexLabels.add(new IndexLabel(text1, Color.parseColor("#D3427D")));
                   boolean isEmpty2 = getGKPZJLXValue(1,displayIndex+startIndex) == 0;
            text2 += isEmpty2 ? "--" : getGKPZJLXValue(1,displayIndex+startIndex);
            if (!isEmpty2) {
                text2 += getGKPZJLLArrow(2,displayIndex+startIndex) ? "↑" : "↓";
            }
                   indexLabels.add(new IndexLabel(text2, Color.parseColor("#EFBF3D")));
               }

        // Headings are inserted at position 0, so they come before every value label.
        if ("CBX".equals(getAdapter().getCurrentIndex())) {
            indexLabels.add(0, new IndexLabel("成本线", Color.parseColor("#B3B3B3")));
        }
        if ("TDX".equals(getAdapter().getCurrentIndex())) {
            indexLabels.add(0, new IndexLabel("通道线", Color.parseColor("#000000")));
        }

        // The renderer is given the current view width before it lays out the labels.
        indexLabelRendererBase.setmViewWidth(getWidth());

        // 分时均价指标直接绘制在图表内，其余交给监听方绘制
        if (getAdapter().getCurrentLineType() == LineType.avg || getAdapter().getCurrentLineType() == LineType.avg5d) {
            if ("AVG".equals(getAdapter().getCurrentIndex())) {
                indexLabelRendererBase.drawData(canvas, indexLabels, getAdapter().getCurrentIndex());
                return;
            }
        }

        // With no listener set, the labels built here are not shown.
        if (onDrawTopLabelsListener != null) {
            onDrawTopLabelsListener.onDrawTopLabel(indexLabels, getAdapter().getCurrentIndex());
        }
    }

    protected abstract void updateAxis(CombinedData combinedData);

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        // mRenderer is assumed to be a CombinedChartRenderer. Each known sub-renderer receives the
        // current line type, and the bar renderer also receives the data's Hsl data. Other
        // renderer types are left as they are.
        CombinedChartRenderer combinedChartRenderer = (CombinedChartRenderer) mRenderer;
        LineType currentLineType = adapter.getCurrentLineType();
        for (DataRenderer dataRenderer : combinedChartRenderer.getSubRenderers()) {
            if (dataRenderer instanceof IndexBarRenderer) {
                IndexBarRenderer barRenderer = (IndexBarRenderer) dataRenderer;
                barRenderer.setHslData(data.getHslData());
                barRenderer.setLineType(currentLineType);
            } else if (dataRenderer instanceof IndexLineChartRenderer) {
                IndexLineChartRenderer lineChartRenderer = (IndexLineChartRenderer) dataRenderer;
                lineChartRenderer.setLineType(currentLineType);
            } else if (dataRenderer instanceof KlineCandleStickRender) {
                KlineCandleStickRender candleStickRender = (KlineCandleStickRender) dataRenderer;
                candleStickRender.setLineType(currentLineType);
            }
        }
    }

    /**
     * A renderer is looked up on every draw, keyed by the current index and bound to the left axis
     * and the viewport.
     */
    protected IndexLabelRendererBase getIndexLabelRendererBase() {
        return IndexLabelRendererBase.getIndexLabelRenderer(adapter.getCurrentIndex(), mAxisLeft, mViewPortHandler);
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * Holds data that arrived while the view was detached. It is cleared once rendererUI runs
     * while attached.
     */
    private CombinedData tempCombinedData;
    public void rendererUI(CombinedData combinedData) {
        if (isAttachedToWindow()) {
            tempCombinedData = null;
            if (combinedData != null) {
                // The axes are updated at once with the new data, but the data itself is applied
                // later by the posted runnable.
                updateAxis(combinedData);
            }

            int perScreenNumber = adapter.getPerScreenNumber();
            // A value of 0 or less leaves the transformers' current per-screen number unchanged.
            if (perScreenNumber > 0) {
                mLeftAxisTransformer.setPerScreenNumber(perScreenNumber);
                mRightAxisTransformer.setPerScreenNumber(perScreenNumber);
            }

            // The runnable is removed before its data is replaced, so only the latest data is
            // applied. A null input still cancels any pending update and then returns without
            // posting.
            removeCallbacks(runnable);
            runnable.combinedData = combinedData;
            if (combinedData == null) {
                return;
            }
            post(runnable);
        }else {
            tempCombinedData = combinedData;
        }


    }

    /**
     * One instance is reused for every update, and its combinedData field is overwritten on each
     * call to rendererUI.
     */
    private class UIRunnable implements Runnable {

        public CombinedData combinedData;

        @Override
        public void run() {
            setData(combinedData);
            invalidate();
        }
    }

    private ChartView<T>.UIRunnable runnable = new UIRunnable();

    /**
     * The old adapter is unregistered first so it no longer drives this view. notifyDataSetChanged
     * then triggers the observer at once, which builds and renders the first data set. A null
     * adapter would fail at registration.
     */
    public void setChartAdapter(T adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }

        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        adapter.notifyDataSetChanged();
    }

    private class ChartViewDataObserver extends ChartAdapter.AdapterDataObserver {
        @Override
        public void onChanged() {
            // Rebuilds the entire CombinedData from the adapter on every change notification.
            if (adapter != null) {
                CombinedData combinedData = adapter.buildChartData();
                rendererUI(combinedData);
            }
        }
    }
    private OnDrawTopLabelsListener onDrawTopLabelsListener;

    public void setOnDrawTopLabelsListener(OnDrawTopLabelsListener onDrawTopLabelsListener) {
        this.onDrawTopLabelsListener = onDrawTopLabelsListener;
    }

    public interface OnDrawTopLabelsListener {
        void onDrawTopLabel(List<IndexLabel> indexLabels, String currentIndex);
    }

    private long startTime = System.currentTimeMillis();

    /**
     * Reads one of four cost-direction fields of the data bean at position x. It returns true when
     * that field is positive. An out-of-range x, a null bean or a type outside 0 to 3 gives false.
     */
    private boolean getGKPCBXArrow(int type,int x){
        List<GkpResponse.DataBean> dataBeans = getAdapter().getData();
        if(dataBeans!=null&&dataBeans.size()>x){
            GkpResponse.DataBean dataBean = dataBeans.get(x);
            if(dataBean==null){
                return false;
            }

            if(type==0){
                return dataBean.getDirCost1()>0;
            }else if(type == 1){
                return dataBean.getDirCost2()>0;
            }else if(type == 2){
                return dataBean.getDirCost3()>0;
            }else if(type == 3){
                return dataBean.getDirCost4()>0;
            }
        }
        return false;

    }

    /**
     * Same lookup as the CBX arrow, but over five channel-direction fields, types 0 to 4.
     */
    private boolean getGKPTDXArrow(int type,int x){
        List<GkpResponse.DataBean> dataBeans = getAdapter().getData();
        if(dataBeans!=null&&dataBeans.size()>x){
            GkpResponse.DataBean dataBean = dataBeans.get(x);
            if(type==0){
                return dataBean.getDirCh1()>0;
            }else if(type==1){
                return dataBean.getDirCh2()>0;
            }else if(type==2){
                return dataBean.getDirCh3()>0;
            }else if(type==3){
                return dataBean.getDirCh4()>0;
            }else if(type==4){
                return dataBean.getDirCh5()>0;
            }
        }
        return false;
    }


    /**
     * Reads one of three flow-direction fields, types 0 to 2. The extra ZJLX labels use types 1
     * and 2, while the data-set labels use the loop position.
     */
    private boolean getGKPZJLLArrow(int type,int x){

        List<GkpResponse.DataBean> dataBeans = getAdapter().getData();
        if(dataBeans!=null&&dataBeans.size()>x){
            GkpResponse.DataBean dataBean = dataBeans.get(x);
            if(type==0){
               return dataBean.getDirFlow1()>0;
            }else if(type==1){
                return dataBean.getDirFlow2()>0;
            }else if(type==2){
                return dataBean.getDirFlow3()>0;
            }

        }
        return false;
    }


    // type 为 0 时取流量增幅，否则取力度
    private float getGKPZJLXValue(int type, int x){
        // An out-of-range x or a null bean returns 0, which the callers show as "--".
        List<GkpResponse.DataBean> dataBeans = getAdapter().getData();
        if(dataBeans!=null&&dataBeans.size()>x){
            GkpResponse.DataBean dataBean = dataBeans.get(x);
            if(dataBean==null){
                return 0f;
            }
            return type == 0 ? ((float) dataBean.getFlowPer()) : ((float) dataBean.getStrength());
        }else {
            return 0f;
        }
    }
}
