package com.pelrezo.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time of day of a live show and parsing of its server times.
 */
public class SugarDateHelper {
    /** "HH:mm". */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    public static Date parseDate(String time) {
        return TimeUtils.parseDate(time);
    }
}
