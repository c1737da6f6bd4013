/*
 * Static helpers that format dates and numbers as strings. getDate rewrites a dash-separated
 * year-month-day as dot-separated, getWeekStart and getWeekEnd give the Monday and Sunday of the
 * current week in that dotted form, and the last two methods turn numeric strings into percent
 * text or a ratio.
 */
package com.sina.licaishi.ui.fragment.kotlin;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class NumberUtils {
    public static String getDate(String date) {
        SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outSDF = new SimpleDateFormat("yyyy.MM.dd");
        Date inParsed = null;
        try {
            inParsed = inSDF.parse(date);
            return outSDF.format(inParsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    // Input that cannot be parsed is returned unchanged after the stack trace is printed.
    return date;
    }
    public static String getWeekEnd(){
        Calendar curr = new GregorianCalendar();
        // Because Monday is the first day of the week, setting DAY_OF_WEEK to Sunday moves to the
        // end of the current week rather than to the Sunday before.
        curr.setFirstDayOfWeek(Calendar.MONDAY);
        curr.set(Calendar.HOUR_OF_DAY, 23);
        curr.set(Calendar.MINUTE,59);
        curr.set(Calendar.SECOND,59);

        curr.set(Calendar.DAY_OF_WEEK,
                Calendar.SUNDAY);
        Date last = (Date) curr.getTime().clone();
        SimpleDateFormat outSDF = new SimpleDateFormat("yyyy.MM.dd");
        return outSDF.format(last);
    }
    public static String getWeekStart(){
        Calendar curr = new GregorianCalendar();
        curr.setFirstDayOfWeek(Calendar.MONDAY);
        curr.set(Calendar.HOUR_OF_DAY, 0);
        curr.set(Calendar.MINUTE,0);
        curr.set(Calendar.SECOND,0);

        curr.set(Calendar.DAY_OF_WEEK,
                Calendar.MONDAY);
        Date first = (Date) curr.getTime().clone();
        SimpleDateFormat outSDF = new SimpleDateFormat("yyyy.MM.dd");
        return outSDF.format(first);
    }

    public static String string2TwoPercnt(String stringNum){
        StringBuilder sb = new StringBuilder();
        if(TextUtils.isEmpty(stringNum))return "0.00%";
        // Input without a decimal point is not scaled, so "5" gives "5.00%"; input with one is
        // multiplied by 100 and cut to two decimals, so "0.5" becomes 50.0 and then "50.00%".
        if(!stringNum.contains(".")) return stringNum+".00%";
        String[] s = String.valueOf(Double.valueOf(stringNum) * 100).split("\\.");
        sb.append(s[0]).append(".");
        if(s[1] == null) return sb.append("00%").toString();
        char[] ss = s[1].toCharArray();
        if(ss.length < 2) return sb.append(ss[0]).append("0%").toString();
        else
        return sb.append(ss[0]).append(ss[1]).append("%").toString();
    }

    public static String upDownPercent(String currentPrice, String closePrice) {
        if(TextUtils.isEmpty(currentPrice) || TextUtils.isEmpty(closePrice)) return "0.00";
        Double keyPoint = Double.valueOf(currentPrice) * 100;
        Double dValue = (Double.valueOf(closePrice) * 100 - keyPoint);
        // Returns the absolute gap between close and current as a fraction of current, not as a
        // percent, because the factors of 100 cancel: current "10" and close "12" give 200 / 1000,
        // which is "0.2". A current of 0 gives "Infinity" or "NaN" from double division.
        return String.valueOf(Math.abs(dValue) / keyPoint);
    }
}
