/*
 * Defines a chart data source that loads quote series per LineType, QueryType and FQType and
 * accepts live price updates, along with listener types for results and price changes.
 */
package com.sina.lcs.stock_chart.dataProvider;

import com.sina.lcs.stock_chart.model.FQType;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QueryType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.List;

/**
 * 数据源
 */
public interface DataProvider {

    void loadData(LineType lineType, QueryType queryType, FQType fqType);

    void updateQuotePrice(QuoteData quoteData);

    interface DataProviderListener {
        /**
         * Callbacks echo the request's LineType, QueryType and FQType so a listener can match each
         * result or error to its request.
         */
        void onReceiverData(List<QuoteData> quoteDataList, String msg, LineType lineType, QueryType queryType, FQType fqType);

        void onError(String message, LineType lineType, QueryType queryType, FQType fqType);

        void clearData(LineType lineType, FQType fqType);
    }

    interface QuotePriceListener {
        void onQuotePriceChanged(QuoteData quoteData);
    }

}
