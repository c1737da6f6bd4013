/*
 * Formats the current date, or the date 24 hours earlier, as yyyy-MM-dd strings in the device's
 * default time zone.
 */
package com.sina.lcs.quotation.optional;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述： 日期类处理
 */
public class DateUtil {
    /**
     * 得到当前日期
     *
     * @return 当前日期
     */
    public static String getCurDate() {
        long currTime = System.currentTimeMillis();
        // A new formatter is created on each call, because SimpleDateFormat instances are not safe
        // to share across threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currTime);
        return dateString;
    }

    /**
     * 得到昨天的日期
     */
    public static String getYesterday() {
        // 1000*60*60*24 is 86,400,000 ms, which fits in an int. Subtracting it from the long
        // timestamp goes back exactly 24 hours.
        Date date2 = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = sdf2.format(date2);

        return dateString;
    }

}
