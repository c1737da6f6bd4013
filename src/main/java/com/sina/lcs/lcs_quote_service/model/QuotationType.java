/*
 * Two kinds of quote: an individual stock or an index.
 */
package com.sina.lcs.lcs_quote_service.model;

public enum QuotationType {

    INDIVIDUAL, //个股

    INDEX
}
