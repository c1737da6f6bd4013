/*
 * Static helpers for an Android app, grouped by area. Time helpers are built on a large set of
 * shared static SimpleDateFormat patterns. formatTime is the main entry point: it calls
 * getCalendar, isToday and isCurrentYear, and all three parse the same string with the caller's
 * format. Network helpers read ConnectivityManager to label the connection type, and
 * getNetWorkType relies on getActiveNetworkInfo. Configuration is read from files in the APK
 * assets: getFrom calls getProperties, which calls loadConfig. The file also has display and unit
 * helpers, including a DisplayMetrics value cached in a static field after the first call.
 */
package com.sina.licaishi_library.stock.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p/>
 * 类描述: 通用函数类<br/>
 */
public class SinaUtils {

    /**
     * TAG
     */
    private static final String TAG = "MarketApp";


    /**
     * 手机号验证
     */
    private static String ChineseMobilePattern = "^(0|86|17951)?(13[0-9]|15[012356789]|17[0678]|18[0-9]|14[57])[0-9]{8}$";

    /**
     * 是否是debug模式
     */
    public static boolean isDebug = true;
    private static int StatusBarHight;
    /**
     * Filled lazily by getDisplayMetrics and then kept for the life of the process.
     */
    private static DisplayMetrics dMetrics;
    private static int DisplayMaxWidth;
    private static int DisplayWidth;
    /**
     * 默认时间
     */
    public static SimpleDateFormat SDF_NewsText = new SimpleDateFormat(
            "MM月dd日 HH:mm");
    /**
     * Locale.US keeps the English day and month names for this pattern and SDF_US_EX no matter
     * what locale the device uses. getCalendar falls back to this pattern when it is given a null
     * format.
     */
    public static SimpleDateFormat SDF_US = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    public static SimpleDateFormat SDF_US_EX = new SimpleDateFormat("MMM dd hh:mma z", Locale.US);

    public static SimpleDateFormat SDF_Hour = new SimpleDateFormat(" H");
    public static SimpleDateFormat SDF_Day = new SimpleDateFormat(" d日");
    public static SimpleDateFormat SDF_MM_DD = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat SDF_HH_MM = new SimpleDateFormat("HH:mm",
            Locale.US);
    public static SimpleDateFormat SDF_HH_MM_SS = new SimpleDateFormat(
            "HH:mm:ss");
    public static SimpleDateFormat SDF_MM_DD_HH_MM = new SimpleDateFormat(
            "MM-dd HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_CN = new SimpleDateFormat(
            "MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_MM_DD_HH_MM_SS = new SimpleDateFormat(
            "MM-dd HH:mm:ss");
    public static SimpleDateFormat SDF_YYYY = new SimpleDateFormat("yyyy");
    public static SimpleDateFormat SDF_YYYYMM = new SimpleDateFormat("yyyyMM");
    public static SimpleDateFormat SDF_YYYYMMDD = new SimpleDateFormat(
            "yyyyMMdd");
    public static SimpleDateFormat SDF_YYYY_MM_DD = new SimpleDateFormat(
            "yyyy-MM-dd");
    public static SimpleDateFormat SDF_YYYY_MM_DD_CN = new SimpleDateFormat(
            "yyyy年MM月dd日");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH = new SimpleDateFormat(
            "yyyy-MM-dd HH");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    public static SimpleDateFormat sDF_YYYY_MM_DD_HH_MM_CN = new SimpleDateFormat(
            "yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat SDF_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat SDF_WeiboStatus = new SimpleDateFormat(
            "EEE MMM dd HH:mm:ss Z yyyy", Locale.US);

    /**
     * 错误日志
     *
     * @param clazz
     * @param msg
     */
    public static void e(Class<?> clazz, String msg) {
        if (isDebug && msg != null && clazz != null) {
            try {
                String tag = clazz.getSimpleName();
            } catch (OutOfMemoryError e) {
                // which no log, do nothing;
            }

        }
    }

    /**
     * 空字符串处理
     *
     * @param str
     * @return
     */
    public static String filterNULL(String str) {
        // null, "", "null" and "NULL" (the check ignores case) all become "". Any other string is
        // returned unchanged.
        return (TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")) ? ""
                : str;
    }

    /**
     * 根据规则格式化时间
     *
     * @param format
     * @param date
     * @return
     */
    public static String formatTime(SimpleDateFormat format, String date) {
        // A null format or an empty date returns the input as it is. Nothing is parsed in that
        // case.
        if (format == null || TextUtils.isEmpty(date)) {
            return date;
        }
        Date nowTime = new Date();
        // currentLongTime is taken right away from the Calendar that getCalendar returns, which is
        // the format's own Calendar. It is read before the next parse on the same format can reset
        // it.
        Calendar calendar = getCalendar(format, date);
        Long currentLongTime = nowTime.getTime() - calendar.getTimeInMillis();
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = format.parse(date, pos);
        // A string the format cannot parse is returned unchanged. This check comes after
        // getCalendar, which leaves the calendar as it was when parsing fails.
        if (strtodate == null) {
            return date;
        }
        if (currentLongTime > 0) {
            // Example: 90 000 ms ago gives 90 seconds, which is not under 60. Then 90000/1000/60 =
            // 1 minute, so the result is "1分钟前". An age of 30 000 ms gives "30秒前".
            Long seconds = currentLongTime / 1000;
            if (seconds < 60) {
                return seconds + "秒前";
            } else if (seconds >= 60) {
                Long minutes = currentLongTime / 1000 / 60;
                if (minutes < 60) {
                    return minutes + "分钟前";
                } else {
                    // For ages of 60 minutes or more, the helpers decide the label: "今天 HH:mm" for
                    // today, MM-dd HH:mm for the current year, and yyyy-MM-dd HH:mm for other
                    // years.
                    try {
                        if (isToday(format, date)) {
                            return "今天 " + SDF_HH_MM.format(strtodate);
                        } else if (isCurrentYear(format, date)) {
                            return SDF_MM_DD_HH_MM.format(strtodate);
                        } else {
                            return SDF_YYYY_MM_DD_HH_MM.format(strtodate);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return date;
                    }
                }
            }
        }
        // This is reached when the age is zero or negative, meaning the time is now or in the
        // future. In that case it always uses MM-dd HH:mm.
        return SDF_MM_DD_HH_MM.format(strtodate);
    }

    public static String formatHHMMSStoHHMM(String time) {
        // Only 7- or 8-character strings have the trailing ":ss" cut. "09:30:15" becomes "09:30";
        // other lengths are returned as given.
        if (!TextUtils.isEmpty(time) && time.length() > 6 && time.length() < 9)
            return time.substring(0, time.length() - 3);
        else
            return time;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // Returns null if the system has no ConnectivityManager or if there is currently no active
        // network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * 获取app版本号
     *
     * @param context
     * @return
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_CONFIGURATIONS);
            // The version name is URL-encoded as UTF-8, so a space becomes "+" and non-ASCII
            // characters become %XX escapes. A missing package or an encoding error gives "".
            return URLEncoder.encode(packageInfo.versionName, "utf-8");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 日历函数
     *
     * @param format
     * @param date
     * @return
     */
    public static Calendar getCalendar(SimpleDateFormat format, String date) {
        if (format == null) {
            format = SDF_US;
        }
        // The Calendar returned belongs to the format object and is not a copy. A later parse or
        // format with the same object changes it.
        Calendar clnd = format.getCalendar();
        // If the date is null or cannot be parsed, the calendar keeps whatever time it last held.
        if (date != null) {
            ParsePosition pos = new ParsePosition(0);
            Date d = format.parse(date, pos);
            if (d != null) {
                clnd.setTime(d);
            }
        }
        return clnd;
    }

    public static DisplayMetrics getDisplayMetrics(Activity aty) {
        // Only the first call reads metrics from aty. Later calls return the cached object and
        // ignore their argument.
        if (dMetrics == null) {
            dMetrics = aty.getApplicationContext().getResources()
                    .getDisplayMetrics();
        }
        return dMetrics;
    }

    /**
     * 返回渠道号
     *
     * @param context
     * @return
     */
    public static String getFrom(Context context) {
        // Reads the FROM key from the asset file finaceConfig.properties. It gives "" if the file
        // or the key is missing.
        return getProperties(context, "finaceConfig.properties", "FROM");
    }

    public static String getLastNumbers(String data) {
        if (data != null) {
            // The greedy leading .* gives up characters from the end one at a time. The lookbehind
            // only accepts a digit run that starts after a non-digit or at the start of the
            // string, so group 1 is the whole last run of digits. For example, "ab12cd345" gives
            // "345", and a string with no digits gives "".
            Pattern pattern = Pattern.compile("^.*((?<!\\d)\\d+).*$");
            Matcher m = pattern.matcher(data);
            if (m.matches()) {
                return m.group(1);
            }
        }
        return "";
    }

    // 取字符串中startString和endString之间的字符串，返回的字符串不包含此两个字符串
    public static String getMiddleString(String data, String startString,
                                         String endString) {
        if (data != null && startString != null && endString != null) {
            // startString and endString are inserted as regular-expression text, so characters
            // such as '.' or '(' keep their regex meaning. The .+? needs at least one character
            // between the two markers. For example, with start "id=" and end ";", the data
            // "id=42;" gives "42".
            Pattern pattern = Pattern.compile("(?<=" + startString
                    + ").+?(?=" + endString + ")");
            Matcher m = pattern.matcher(data.toString());
            /****** 可能有多个符合规则的字符串 可用while来获取 ********/
            if (m.find()) {
                String result = m.group();
                return result;
            }
        }
        return null;
    }

    /**
     * 获取当前网络类型
     *
     * @param context
     * @return
     */
    public static String getNetWorkType(Context context) {
        NetworkInfo activeNetInfo = getActiveNetworkInfo(context);
        if (activeNetInfo != null) {
            int type = activeNetInfo.getType();
            int netSubtype = activeNetInfo.getSubtype();
            log(SinaUtils.class, "ActiveNetType=" + type + " netSubtype="
                    + netSubtype);
            // Wi-Fi gives "net_wifi". A mobile network gives "net_3g" only for the six listed
            // subtypes and "net_2g" for every other subtype. No network, or any other connection
            // type, gives "net_no".
            if (type == ConnectivityManager.TYPE_WIFI) {
                return "net_wifi";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                if (netSubtype == TelephonyManager.NETWORK_TYPE_UMTS
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSDPA // 3g
                        || netSubtype == TelephonyManager.NETWORK_TYPE_HSPA
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || netSubtype == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || netSubtype == TelephonyManager.NETWORK_TYPE_1xRTT) {
                    return "net_3g";
                } else {
                    return "net_2g";
                }

            }
        }
        return "net_no";
    }

    /**
     * 获取properties文件
     *
     * @param context
     * @param property
     * @param name
     * @return
     */
    public static String getProperties(Context context, String property,
                                       String name) {
        // loadConfig always returns a Properties object, possibly empty, so props is not null. A
        // missing key yields the "" default.
        Properties props = loadConfig(context, property);
        String value = props.getProperty(name, "");
        return value;
    }

    /**
     * 时间生成
     *
     * @param format
     * @param date
     * @return
     */
    public static String getTime(SimpleDateFormat format, Date date) {
        // A null format falls back to SDF_NewsText ("MM月dd日 HH:mm"). A null date gives "".
        if (format == null) {
            format = SDF_NewsText;
        }
        if (date != null) {
            return format.format(date);
        }
        return "";
    }

    private static boolean isCurrentYear(SimpleDateFormat format, String date) {
        // Uses the calendar from getCalendar, so an unparsable string is judged by that calendar's
        // previous time.
        Calendar clnd = getCalendar(format, date);
        Calendar today = Calendar.getInstance();
        return clnd.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    public static boolean isEmptyString(String string) {

        // Only null and "" count as empty. A string of spaces does not.
        return string == null || string.equalsIgnoreCase("");
    }

    /**
     * Compares today and the parsed date as yyyy-MM-dd strings in the default time zone.
     * formatTime only calls this after checking that the same string parses with this format.
     */
    private static boolean isToday(SimpleDateFormat format, String date) {
        Date today = new Date();
        String todayString = SDF_YYYY_MM_DD.format(today);
        Date paramDate = format.parse(date, new ParsePosition(0));
        String dateString = SDF_YYYY_MM_DD.format(paramDate);
        return (todayString != null && dateString != null && todayString
                .equalsIgnoreCase(dateString));
    }

    /**
     * wifi下判断
     *
     * @param cx
     * @return
     */
    public static boolean isWifiMode(Context cx) {
        // Looks at the Wi-Fi network itself rather than the active network. It returns true while
        // Wi-Fi is connected or connecting, even if another network is the active one.
        ConnectivityManager connectivityManager = (ConnectivityManager) cx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeInfo != null && activeInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * 获取properties
     *
     * @param context
     * @param file
     * @return
     */
    public static Properties loadConfig(Context context, String file) {
        // Any failure while opening or reading the asset is swallowed and gives an empty
        // Properties. The stream is closed in finally whether or not loading succeeded.
        Properties properties = new Properties();
        InputStream in = null;
        try {
            AssetManager am = context.getAssets();
            in = am.open(file);
            properties.load(in);
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return properties;
    }

    /**
     * 日志显示
     *
     * @param clazz
     * @param msg
     */
    public static void log(Class<?> clazz, String msg) {
        if (isDebug && clazz != null && msg != null) {
            String tag = clazz.getSimpleName();
        }
    }

    /**
     * sp转px
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so the result follows the system
        // text scale.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 10sp at scale 1.37 gives 13.7 + 0.5 = 14.2, which becomes 14, and at scale 1.33
        // it gives 13.8, which becomes 13.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 判断给定时间是否是今天
     *
     * @param ct
     * @return boolean
     */
    public static boolean isToday(long ct) {
        // ct is milliseconds since the epoch. Both dates are compared as yyyy-MM-dd strings in the
        // default time zone, so any time between midnight and midnight of the current day counts
        // as today.
        Date today = new Date();
        String todayString = SDF_YYYY_MM_DD.format(today);
        Date paramDate = new Date(ct);
        String dateString = SDF_YYYY_MM_DD.format(paramDate);
        return (todayString != null && dateString != null && todayString
                .equalsIgnoreCase(dateString));
    }

    /**
     * Uses the same rounding as the Context version, but the caller supplies the scale directly,
     * so it needs no Context.
     */
    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }
}
