/*
 * Time helpers that turn a millisecond duration into Chinese hour/minute/second text and convert
 * date strings using the device's default time zone.
 */
package com.sina.lcs.lcs_integral_store.tools

import android.text.TextUtils

import java.text.ParseException
import java.text.SimpleDateFormat

object TimeUtils {
   /**
    * For 3725000 ms: secTime 3725, hour 1, 125 s left, minute 2, second 5, giving "01时2分5秒".
    * Leftover milliseconds are dropped.
    */
   fun formatTime(time:Long) : String {
       val secTime = time / 1000
       val hour = secTime / (60 * 60)
       val minute1 = secTime - hour * (60 * 60)
       val minute = minute1 / 60
       val second = minute1 - minute * 60

       val timeStr = StringBuilder()
       if (hour.toInt() > 0){
           timeStr.append((if (hour < 10) "0" else "") + hour + "时")
       }
       // A zero minute is left out even when hours are shown, so 3605000 ms gives "01时5秒".
       if (minute > 0) {
           timeStr.append(minute.toString() + "分")
       }
       timeStr.append(second.toString() + "秒")
       return timeStr.toString()
    }


   fun getCurDate():String {
       val timeMillis = System.currentTimeMillis()
       val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
       return  simpleDateFormat.format(timeMillis)
   }


   /**
    * Returns 0 for empty text and for text that does not match the pattern, so the caller cannot
    * tell either case apart from the epoch.
    */
   fun getTimestamp(str:String):Long {
        if (TextUtils.isEmpty(str)) {
            return 0
        }
        val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            val data = simpleDateFormat.parse(str)
            val timestamp = data.time
            return timestamp
        } catch (e:ParseException) {
            e.printStackTrace()
        }

        return 0
      }
}
