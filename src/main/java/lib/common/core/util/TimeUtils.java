package lib.common.core.util;

import org.joda.time.DateTime;

/**
 * Comparisons that include equal times; a null time is never after or before anything.
 */
public class TimeUtils {

    public static boolean isAfterOrEqual(DateTime time, DateTime other) {
        return time != null && other != null && !time.isBefore(other);
    }

    public static boolean isBeforeOrEqual(DateTime time, DateTime other) {
        return time != null && other != null && !time.isAfter(other);
    }
}
