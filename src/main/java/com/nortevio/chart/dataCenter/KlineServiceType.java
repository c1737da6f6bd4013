package com.nortevio.chart.dataCenter;

/**
 * The quote server's K-line services: unadjusted, adjusted after (后复权) and adjusted before
 * (前复权) corporate actions. type is the service name sent to the server and used in cache keys.
 */
public enum KlineServiceType {
    KLINE("KLINE"),
    KLINEA("KLINEA"),
    KLINEB("KLINEB");

    public final String type;

    KlineServiceType(String type) {
        this.type = type;
    }
}
