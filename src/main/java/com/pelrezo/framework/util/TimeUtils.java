package com.pelrezo.framework.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and times of the server ("yyyy-MM-dd HH:mm:ss", or a Unix time in seconds or
 * milliseconds) turned into display text and back. Text that does not parse gives an empty
 * result (0, "" or null) rather than an exception, except where a method says so.
 */
public class TimeUtils {
    /** "yyyy-MM-dd": a day. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** "HH:mm": a time of day. */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /** "yyyy-MM-dd HH:mm:ss": the server's date and time. */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat parseTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** "MM-dd HH:mm": a date and time shown in a list. */
    public static final SimpleDateFormat displayFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat displayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private static SimpleDateFormat pattern(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", or a Unix time (10 digits
     * are seconds, more are milliseconds); null when it is none of these.
     */
    public static Date parseDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        if (text.matches("\\d{9,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() <= 10 ? value * 1000L : value);
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = pattern(p);
                f.setLenient(false);
                return f.parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Milliseconds of a server time, 0 when it does not parse. */
    public static long parseTimeMillis(String time) {
        Date date = parseDate(time);
        return date == null ? 0L : date.getTime();
    }

    public static long toMillis(String time) {
        return parseTimeMillis(time);
    }

    /** Milliseconds as text, "" when the time does not parse. */
    public static String toMillisString(String time) {
        Date date = parseDate(time);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    /** Unix seconds as text, "" when the time does not parse. */
    public static String toTimestamp(String time) {
        Date date = parseDate(time);
        return date == null ? "" : String.valueOf(date.getTime() / 1000L);
    }

    public static String parseTime(String time) {
        return toTimestamp(time);
    }

    /** "yyyy-MM-dd" of a moment. */
    public static String formatDate(long millis) {
        return pattern("yyyy-MM-dd").format(new Date(millis));
    }

    /** "yyyy-MM-dd" of a server time, "" when it does not parse. */
    public static String formatDate(String time) {
        Date date = parseDate(time);
        return date == null ? "" : pattern("yyyy-MM-dd").format(date);
    }

    public static String formatStartDate(String time) {
        return formatDate(time);
    }

    public static String formatEndDate(String time) {
        return formatDate(time);
    }

    /**
     * How long ago a time was, seen from now: "刚刚" under a minute, "N分钟前" under an hour,
     * "N小时前" the same day, "昨天 HH:mm", "MM-dd HH:mm" the same year, else "yyyy-MM-dd". A
     * time in the future shows as "MM-dd HH:mm" (or with the year when another year).
     */
    static String relative(Date time, Date now) {
        long diff = now.getTime() - time.getTime();
        Calendar t = Calendar.getInstance();
        t.setTime(time);
        Calendar n = Calendar.getInstance();
        n.setTime(now);
        boolean sameYear = t.get(Calendar.YEAR) == n.get(Calendar.YEAR);
        boolean sameDay = sameYear && t.get(Calendar.DAY_OF_YEAR) == n.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0) {
            if (diff < MINUTE) {
                return "刚刚";
            }
            if (diff < HOUR) {
                return diff / MINUTE + "分钟前";
            }
            if (sameDay) {
                return diff / HOUR + "小时前";
            }
            Calendar yesterday = (Calendar) n.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (t.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && t.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                return "昨天 " + pattern("HH:mm").format(time);
            }
        }
        return pattern(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd").format(time);
    }

    private static String relative(String time, Date now) {
        Date date = parseDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return relative(date, now == null ? new Date() : now);
    }

    public static String formatTime(String time) {
        return relative(time, new Date());
    }

    /** Like {@link #formatTime(String)}, seen from nowTime (a server time) instead of now. */
    public static String formatTime(String time, String nowTime) {
        return relative(time, parseDate(nowTime));
    }

    public static String formatTime(String time, long nowMillis) {
        return relative(time, new Date(nowMillis));
    }

    public static String formatTimeText(String time, String nowTime) {
        return formatTime(time, nowTime);
    }

    public static String formatRelative(String time, String nowTime) {
        return formatTime(time, nowTime);
    }

    public static String formatTimeSince(String time, String nowTime) {
        return formatTime(time, nowTime);
    }

    public static String formatUpdateTime(String time) {
        return formatTime(time);
    }

    public static String newformatOtherTime(String time) {
        return formatTime(time);
    }

    public static String formatViewTime(Context context, String time) {
        return formatTime(time);
    }

    /** "yyyy-MM-dd HH:mm:ss" of a time in ms, the server's time format. */
    public static String formatTime(long millis) {
        return pattern("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    public static String formatTimestamp(long millis) {
        return relative(new Date(millis), new Date());
    }

    /** "N分钟" (or "N小时N分钟") from start to now, both server times; "" when either is missing. */
    public static String formatElapsedTime(String start, String now) {
        Date s = parseDate(start);
        Date n = parseDate(now);
        if (s == null || n == null) {
            return "";
        }
        long minutes = Math.max(0, (n.getTime() - s.getTime()) / MINUTE);
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    /** "MM-dd HH:mm-HH:mm" of a live show, the end's day added when it ends on another day. */
    public static String formatTimeRange(String begin, String end) {
        Date b = parseDate(begin);
        Date e = parseDate(end);
        if (b == null) {
            return "";
        }
        String text = pattern("MM-dd HH:mm").format(b);
        if (e == null) {
            return text;
        }
        boolean sameDay = pattern("yyyyMMdd").format(b).equals(pattern("yyyyMMdd").format(e));
        return text + "-" + pattern(sameDay ? "HH:mm" : "MM-dd HH:mm").format(e);
    }

    public static String formatLiveTime(String begin, String end) {
        return formatTimeRange(begin, end);
    }

    /** "mm:ss", or "HH:mm:ss" from one hour on, or "N天HH:mm:ss" from one day on. */
    public static String formatCountdown(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long days = seconds / 86400;
        long h = seconds % 86400 / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (days > 0) {
            return String.format(Locale.CHINA, "%d天%02d:%02d:%02d", days, h, m, s);
        }
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 1 when start is more than diffMillis after end, -1 when it is before end, else 0.
     */
    public static int compareDates(Date start, Date end, long diffMillis) {
        long delta = start.getTime() - end.getTime();
        if (delta > diffMillis) {
            return 1;
        }
        return delta < 0 ? -1 : 0;
    }

    /** -1, 0 or 1 as the first server time is before, equal to or after the second. */
    public static int compareTime(String first, String second) {
        long a = parseTimeMillis(first);
        long b = parseTimeMillis(second);
        return Long.compare(a, b);
    }

    /** Whole days from the first day to the second (negative when before); ParseException when either is no time. */
    public static int daysBetween(String from, String to) throws java.text.ParseException {
        Date a = parseDate(from);
        Date b = parseDate(to);
        if (a == null || b == null) {
            throw new java.text.ParseException(a == null ? from : to, 0);
        }
        long dayA = a.getTime() + Calendar.getInstance().getTimeZone().getOffset(a.getTime());
        long dayB = b.getTime() + Calendar.getInstance().getTimeZone().getOffset(b.getTime());
        return (int) (Math.floorDiv(dayB, DAY) - Math.floorDiv(dayA, DAY));
    }

    /** Today at the given hour, "yyyy-MM-dd HH:00:00". */
    public static String getTimeOfHour(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return pattern("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** "周一" ... "周日" of a server time; today's when it does not parse. */
    public static String getWeekday(String time) {
        Date date = parseDate(time);
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
