/*
 * Formats a duration in seconds as mm:ss, or as hh:mm:ss from one hour up, zero-padding each field
 * to two digits. Fractional seconds are truncated by the int casts.
 */
package com.sina.licaishi_discover.sections.utils;

public final class TimeUtil {

    public static String formatTime(double pos) {
        String retStr = "";
        if (pos >= 60 * 60) {
            int nHour = (int) (pos / 3600);
            int nTemp = (int) (pos % 3600);
            if (nTemp >= 60) {
                int nMin = (int) (nTemp / 60);
                int nSec = (int) (nTemp % 60);
                retStr = "" + (nHour < 10 ? "0" + nHour : nHour) + ":" + (nMin < 10 ? "0" + nMin : nMin) + ":" + (nSec < 10 ? "0" + nSec : nSec);
            } else {
                // This branch covers under a minute past a whole hour: 3605 seconds gives
                // 01:00:05.
                retStr = "" + (nHour < 10 ? "0" + nHour : nHour) + ":" + (nTemp < 10 ? "00:0" + nTemp : "00:" + nTemp);
            }
        } else if (pos >= 60) {
            int nMin = (int) (pos / 60);
            int nSec = (int) (pos % 60);
            retStr = "" + (nMin < 10 ? "0" + nMin : nMin) + ":" + (nSec < 10 ? "0" + nSec : nSec);
        } else if (pos < 10) {
            // 7.9 seconds gives 00:07.
            retStr = "00:0" + (int) pos;
        } else {
            retStr = "00:" + (int) pos;
        }
        return retStr;
    }
}
