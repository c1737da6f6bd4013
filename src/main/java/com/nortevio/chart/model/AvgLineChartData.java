package com.nortevio.chart.model;

import java.util.List;

/**
 * Minute-chart lines with the previous close that the side axes are centred on, and the quotes
 * they were built from.
 */
public class AvgLineChartData<T extends DataEntry> extends LineChartData<T> {
    private float prePrice;
    private List<QuoteData> quoteDataList;

    public AvgLineChartData(List<Line<T>> lines, int decimalDigits, float prePrice) {
        super(lines, decimalDigits);
        this.prePrice = prePrice;
    }

    public float getPrePrice() {
        return prePrice;
    }

    public List<QuoteData> getQuoteDataList() {
        return quoteDataList;
    }

    public void setQuoteDataList(List<QuoteData> quoteDataList) {
        this.quoteDataList = quoteDataList;
    }
}
