/*
 * Asks the common library's MarketHelper whether a market code denotes a plate.
 */
package common.lib.base.util;

import lib.common.util.helper.MarketHelper;

public class PlateUtils {

    public static boolean isPlate(String market) {
        return MarketHelper.isPlate(market);
    }
}
