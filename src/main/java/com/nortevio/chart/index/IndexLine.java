/*
 * Calculates index lines from quotes for a series identified by market, code, line type and
 * service type, returns the computed lines, and updates or clears them as new quotes arrive.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.List;

public interface IndexLine extends Index {

    void computeIndexData(List<QuoteData> quotes, String market, String code, LineType lineType, KlineServiceType
            klineServiceType);

    void updateLatestQuotePrice(String market, String code, LineType lineType, KlineServiceType klineServiceType, List<QuoteData> quotes);

    void updateLatest(String market, String code, LineType lineType, KlineServiceType klineServiceType, List<QuoteData> quotes);

    List<IndexLineData> getLine(String market, String code, LineType lineType, KlineServiceType klineServiceType);

    void clearLatestQuotePrice();

    /**
     * Tells whether lines already exist for this series, so a caller can skip recomputing them.
     */
    boolean isComputed(String market, String code, LineType lineType, KlineServiceType klineServiceType);

    void clear();
}
