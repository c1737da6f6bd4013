/*
 * Formats epoch milliseconds with a pattern through the common library's DateHelper.
 */
package common.base.ui.util;

import lib.common.util.helper.DateHelper;

public class DateFormatter {

    public static String format(String pattern, long millis) {
        return DateHelper.format(pattern, millis);
    }
}
