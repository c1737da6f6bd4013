/*
 * Maps market codes through the common library's MarketHelper.
 */
package common.lib.util.helper;

import lib.common.util.helper.MarketHelper;

public class MarketUtils {

    public static String getMarketCode(String market) {
        // Returns the quote-side market code for the given market.
        return MarketHelper.toQuoteMarket(market);
    }

    public static boolean isPlate(String market) {
        return MarketHelper.isPlate(market);
    }
}
