package lib.common.util.helper;

import java.util.Locale;

/**
 * Market codes of the quote service: upper case, e.g. SH, SZ, HK, SGE. Plate (sector) indexes
 * sit in markets whose code contains BK; gold contracts (Au...) trade on the TD markets GOLD and
 * SGE.
 */
public class MarketHelper {

    public static String toQuoteMarket(String market) {
        return market == null ? null : market.toUpperCase(Locale.ROOT);
    }

    public static boolean isPlate(String market) {
        return market != null && market.toUpperCase(Locale.ROOT).contains("BK");
    }

    public static boolean isGold(String market, String code) {
        String m = toQuoteMarket(market);
        return ("GOLD".equals(m) || "SGE".equals(m))
                && code != null && code.toUpperCase(Locale.ROOT).contains("AU");
    }
}
