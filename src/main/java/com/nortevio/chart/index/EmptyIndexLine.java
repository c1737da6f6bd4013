package com.nortevio.chart.index;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * The index of a chart that shows no index ("EMPTY"): it computes no line, so the chart draws its
 * bars or candles alone.
 */
public class EmptyIndexLine extends BaseIndexLine {

    public EmptyIndexLine() {
        super(null);
    }

    @Override
    protected int[] getLineColors() {
        return new int[0];
    }

    @Override
    public void computeIndexData(List<QuoteData> quotes, String market, String code, LineType lineType,
                                 KlineServiceType klineServiceType) {
        this.market = market;
        this.contractCode = code;
        this.lineType = lineType;
        this.klineServiceType = klineServiceType;
        this.indexData = new ArrayList<>();
    }

    @Override
    protected void computeIndexData(List<QuoteData> quoteDatas, int start, int end) {
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> quoteDatas, int start, int end) {
    }
}
