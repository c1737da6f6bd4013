package com.sina.lcs.co_quote_service.util;

import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;

/**
 * The previous-day reference price of a quote: the settlement price where the instrument has one
 * (futures and spot deferred contracts), else the previous close.
 */
public class ProtoUtil {

    public static boolean hasPreSettlementOrClosePrice(StatisticsProto.Statistics statistics) {
        return hasPrice(statistics.hasPreSettlementPrice(), statistics.getPreSettlementPrice())
                || hasPrice(statistics.hasPreClosePrice(), statistics.getPreClosePrice());
    }

    public static double getPreSettlementOrClosePrice(StatisticsProto.Statistics statistics) {
        if (hasPrice(statistics.hasPreSettlementPrice(), statistics.getPreSettlementPrice())) {
            return statistics.getPreSettlementPrice();
        }
        return statistics.getPreClosePrice();
    }

    private static boolean hasPrice(boolean has, double price) {
        return has && price > 0;
    }
}
