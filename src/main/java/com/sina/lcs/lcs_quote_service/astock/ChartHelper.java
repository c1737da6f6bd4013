/*
 * Chart helpers: one maps a timestamp to the latest listed trading minute within session
 * intervals, the other tests quote lists for emptiness.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteData;
import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ChartHelper {

    public static DateTime getLastTradeTime(long time, String intervals) {
        if (TextUtils.isEmpty(intervals)) return null;

        // Takes seconds. Stepping back one second before zeroing the seconds maps an exact
        // boundary to the previous minute, so 570 and 600 both give 540.
        DateTime d = new DateTime(time * 1000).minusSeconds(1).withSecondOfMinute(0);
        // 把 intervals（"开始-结束;开始-结束"，单位秒）转成每 60 秒一个点的时间列表，
        // 然后在时间列表里找是否包含上面的时间
        long currentTime = d.getMillis() / 1000;
        String[] arr = intervals.split(";");
        List<Long> times = new ArrayList<>(arr.length);
        long firstTime = 0, lastTime = 0;
        // Only the first interval's start is listed. Each interval then adds start+60,
        // start+120... up to the first value reaching its end, so "0-180;300-420" gives
        // 0,60,120,180,360,420.
        for (int i = 0, len = arr.length; i < len; ++i) {
            String[] p = arr[i].split("-");
            long s = Long.valueOf(p[0].trim());
            long e = Long.valueOf(p[1].trim());
            if (i == 0) {
                times.add(0, s);
                firstTime = s;
            }
            if (i == len - 1)
                lastTime = e;
            while (s < e) {
                s += 60;
                times.add(s);
            }
        }
        // 不包含时，往前找一个小于或等的值
        if (times.contains(currentTime)) {
            return d;
        } else {
            // Steps back by whole minutes, staying above firstTime: for 300 with that list, 300
            // and 240 miss and 180 is returned.
            for (long t = Math.min(currentTime, lastTime); t > firstTime; t -= 60) {
                if (times.contains(t)) {
                    return new DateTime(t * 1000);
                }
            }
        }
        return null;
    }

    public static boolean listEmpty(AQuoteDataList list) {
        return null == list || null == list.data || list.data.isEmpty();
    }
}
