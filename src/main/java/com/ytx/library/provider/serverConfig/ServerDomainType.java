package com.ytx.library.provider.serverConfig;

/**
 * The chart's quote servers: history quotes (K-lines, minutes, statistics), the paid value-added
 * quotes, and the value-added data host that the quote token is sent to.
 */
public enum ServerDomainType {
    CHART_BASE_QUOTE("http://chart-quote.example/"),
    CHART_VIP_QUOTE("http://chart-vip-quote.example/"),
    CHART_VALUED_QUOTE("http://chart-valued-quote.example/");

    final String url;

    ServerDomainType(String url) {
        this.url = url;
    }
}
