package com.sina.lcs.lcs_quote_service.astock.model;

import com.sina.lcs.lcs_quote_service.astock.AQuotePucket;

/**
 * The last subscription sent on the A-share quote connection (a packet whose JSON holds
 * "SubAry").
 */
public class ASubCache {
    public static volatile AQuotePucket lastQuote;
}
