/*
 * Formats epoch-millisecond timestamps as date strings and parses one fixed date-time layout back
 * into milliseconds. Each call builds its own SimpleDateFormat with the default locale and time
 * zone, so nothing is shared between calls.
 */
package com.sina.licaishi_discover.util

import java.text.ParseException
import java.text.SimpleDateFormat

object DateFormatUtils {
    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    fun transToDate(time: Long?): String? {
        val formatter = SimpleDateFormat("yyyy.MM.dd")
        return formatter.format(time)
    }

    fun transToDate1(time: Long?): String? {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(time)
    }

    fun transToString(time: Long?): String? {
        val formatter = SimpleDateFormat("yy-MM-dd-HH-mm-ss")
        return formatter.format(time)
    }

    @Throws(ParseException::class)
    fun transToTimeStamp(date: String?): Long? {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // parse throws ParseException when the start of the text does not match the pattern, and
        // it ignores any text after a match.
        return formatter.parse(date).time
    }

    fun transToDate(time: Long?, formatePattern: String?): String? {
        val formatter = SimpleDateFormat(formatePattern)
        return formatter.format(time)
    }

    fun transToString(format: String?, time: Long?): String? {
        val formatter = SimpleDateFormat(format)
        return formatter.format(time)
    }
}
