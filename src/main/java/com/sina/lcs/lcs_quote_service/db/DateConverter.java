/*
 * Converts Joda DateTime values to and from epoch milliseconds so Room can store them in a
 * nullable long column; null maps to null in both directions.
 */
package com.sina.lcs.lcs_quote_service.db;

import androidx.room.TypeConverter;

import org.joda.time.DateTime;

public class DateConverter {

    @TypeConverter
    public static Long fromDate(DateTime value) {
        return value == null ? null : value.getMillis();
    }

    @TypeConverter
    public static DateTime toDate(Long value) {
        return value == null ? null : new DateTime(value);
    }
}
