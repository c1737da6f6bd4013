/*
 * Builds a live-session time label from a start timestamp and the current timestamp, each a date
 * part and a time part separated by a space.
 */
package com.sina.licaishicircle.util;

import java.util.Calendar;

public class LiveDateFormat {

    /**
     * 格式化为“今天/明天/某月某日 开始时间-当前时间”，解析失败时返回原时间
     */
    public static String getFormatTime(String time,String current_time){
        // Only the hour and minute of current_time are used, as the end of the range. It must hold
        // a space and a colon, or this indexing throws.
        String nowHour = current_time.split(" ")[1];
        String[] strings_2 = nowHour.split(":");
        String[] strings = time.split(" ");
        String beginTime = strings[0];
        String[] strings_1 = beginTime.split("-");
        String hour = null;
        if(strings.length>1){
            String ss = strings[1];
            String[] strings2 = ss.split(":");
            // A date part that does not split into three dash pieces yields only the range, such
            // as 19:30-20:15, with no day prefix.
            if(strings_1.length!=3){
                return strings2[0] + ":" + strings2[1]+"-"+strings_2[0]+":"+strings_2[1];
            }

            try {
                Calendar currentCalendar = Calendar.getInstance();
                int currentYear = currentCalendar.get(Calendar.YEAR);
                int currentMonth = currentCalendar.get(Calendar.MONTH) + 1;
                int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

                // parseInt turns 05 into 5. A non-numeric piece throws, is caught below, and the
                // method then returns time unchanged.
                Integer year = Integer.parseInt(strings_1[0]);
                Integer month = Integer.parseInt(strings_1[1]);
                Integer day = Integer.parseInt(strings_1[2]);

                if(strings2.length==0){
                    hour = "";
                }else {
                    hour = strings2[0] + ":" + strings2[1]+"-"+strings_2[0]+":"+strings_2[1];
                }

                if(currentYear == year.intValue() && currentMonth == month && currentDay == day){
                    hour = "今天 " + hour;
                    return hour;
                }else if(currentYear == year.intValue() && currentMonth == month &&day - currentDay == 1){
                    hour = "明天 " + hour;
                    return hour;

                }else {
                    hour = month + "月"+ day + "日 "+ hour;
                    return hour;
                }

            } catch (Exception e) {
            }

        }else{
            return null;
        }


        return time;
    }


}
