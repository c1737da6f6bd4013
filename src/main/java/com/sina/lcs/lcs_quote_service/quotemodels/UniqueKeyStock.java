/*
 * Declares the accessor a quote model uses to expose its identifying stock key.
 */
package com.sina.lcs.lcs_quote_service.quotemodels;

/**
 * @Description: 唯一标记key
 */
public interface UniqueKeyStock {
    String getStockKey();
}
