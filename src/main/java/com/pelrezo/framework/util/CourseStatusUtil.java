package com.pelrezo.framework.util;

/**
 * The state of a course (or other dated service) at a given time: "预售中" before it starts,
 * "开课中" while it runs, "已结课" after it ends, "--" when a time does not parse.
 */
public class CourseStatusUtil {
    public static final String STATUS_PRESALE = "预售中";
    public static final String STATUS_RUNNING = "开课中";
    public static final String STATUS_ENDED = "已结课";
    public static final String STATUS_UNKNOWN = "--";

    public static String getStatus(String now, String start, String end) {
        long n = TimeUtils.parseTimeMillis(now);
        long s = TimeUtils.parseTimeMillis(start);
        long e = TimeUtils.parseTimeMillis(end);
        if (n == 0 || s == 0 || e == 0) {
            return STATUS_UNKNOWN;
        }
        if (n < s) {
            return STATUS_PRESALE;
        }
        return n <= e ? STATUS_RUNNING : STATUS_ENDED;
    }

    public static String getCourseStatus(String now, String start, String end) {
        return getStatus(now, start, end);
    }
}
