package com.pelrezo.framework.util;

/**
 * The period of a course as display text.
 */
public class CourseDateUtil {

    /** "yyyy-MM-dd至yyyy-MM-dd" of a course's start and end days; the type does not change it. */
    public static String formatPeriod(String type, String start, String end) {
        return TimeUtils.formatDate(start) + "至" + TimeUtils.formatDate(end);
    }
}
