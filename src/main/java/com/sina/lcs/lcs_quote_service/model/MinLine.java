/*
 * Intraday minute line for one security: totals plus a list of price points. The list starts
 * empty, so points can be appended without a null check.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class MinLine {

    public String code;//代码

    public String market;

    public double totalVolume;//总成交股数

    public double totalAmount;//总成交金额

    public List<Data> datas = new ArrayList<>();

    public String getMarketCode(){
        return market + code;
    }

    public static class Data {

        public String time; //时间

        public double price; //价格

        public double avgPrice; // 今日均价

        public double volume;// 今日同期量比

        public DateTime getDateTime() {
            // Parses time as HH:mm, so "09:30" gives hour 9 and minute 30; any other form throws,
            // and the result carries no trading date from this record.
            return DateTimeFormat.forPattern("HH:mm").parseDateTime(time);
        }
    }

}
