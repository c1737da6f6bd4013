package support.common.base.util;

import org.joda.time.DateTime;

/**
 * Strict comparisons; a null time is never after or before anything.
 */
public class DateTimeUtils {

    public static boolean isAfter(DateTime time, DateTime other) {
        return time != null && other != null && time.isAfter(other);
    }

    public static boolean isBefore(DateTime time, DateTime other) {
        return time != null && other != null && time.isBefore(other);
    }
}
