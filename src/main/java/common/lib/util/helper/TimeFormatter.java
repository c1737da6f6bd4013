/*
 * Formats epoch milliseconds with a pattern through the common library's DateHelper.
 */
package common.lib.util.helper;

import lib.common.util.helper.DateHelper;

public class TimeFormatter {

    public static String format(String pattern, long millis) {
        return DateHelper.format(pattern, millis);
    }
}
