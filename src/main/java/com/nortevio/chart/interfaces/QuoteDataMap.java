package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.QuoteData;

/**
 * Picks the value an index is computed from (close, high, low, ...) out of a quote.
 */
public interface QuoteDataMap {
    float map(QuoteData quoteData);
}
