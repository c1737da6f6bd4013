/*
 * Builds the volume chart for the same intraday views, reusing AvgChartAdapter's axis layout,
 * counts and pre-close logic but producing bar data instead of lines. buildChartData takes bars
 * from the index line over the whole quote list and passes a true flag together with the open
 * price given to setOpenPrice. The open price stays 0 until it is set. setData selects the VOLUME
 * index without price adjustment.
 */
package com.sina.lcs.stock_chart.view.adapter;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.sina.lcs.stock_chart.index.IndexFactory;
import com.sina.lcs.stock_chart.index.IndexLine;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.ChartUtil;

import java.util.List;

public class AvgVolumnChartAdapter extends AvgChartAdapter {
    private float openPrice;

    public AvgVolumnChartAdapter() {
        // Pre-close starts at 0 with this constructor.
        super(0);
    }

    public AvgVolumnChartAdapter(double preClose) {
        super(preClose);
    }

    @Override
    public CombinedData buildChartData() {
        CombinedData combinedData = new CombinedData();
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return combinedData;
        }
        long testup0 = System.currentTimeMillis();
        IndexLine indexLine = IndexFactory.getIndexLine(getCurrentCategoryId(), getCurrentIndex());
        int total = quoteDatas.size();
        BarData barData = ChartUtil.newBarData(indexLine.getLines(getCurrentCategoryId(), getCurrentLineType(), getFqType()), indexLine.getData(getCurrentCategoryId(), getCurrentLineType(), getFqType()), true, openPrice, 0, total);

        barData.setHighlightEnabled(true);
        combinedData.setData(barData);
        long testup1 = System.currentTimeMillis();
        String msg = "AvgVolumnChartAdapter----buildChartData: " + (testup1 - testup0);
        return combinedData;
    }

    @Override
    public CombinedData buildChartData(int start, int end) {
        // The range is ignored, as in the parent, so the whole quote list is always built.
        return buildChartData();
    }

    @Override
    public void setData(List<QuoteData> dataList, CategoryInfo categoryInfo, LineType lineType) {
        setData(dataList, categoryInfo, lineType, "VOLUME", FQType.BFQ);
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }
}
