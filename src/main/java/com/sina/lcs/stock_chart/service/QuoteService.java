package com.sina.lcs.stock_chart.service;

/**
 * The quote server's interface of the stock chart. Its host is looked up by this name in
 * {@link ServerConfig}; the chart reads its quotes through the other services and the quote
 * sockets, so it declares no call.
 */
public interface QuoteService {
}
