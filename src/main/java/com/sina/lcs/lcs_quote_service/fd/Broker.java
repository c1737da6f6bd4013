/*
 * Holds one broker snapshot: id and time fields plus separate lists of buy-side and sell-side Data
 * rows.
 */
package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

public class Broker {

    public long id;
    public long time;
    public long tradingDay;

    public List<Data> buyDatas;

    public List<Data> sellDatas;

    public static class Data {
        public boolean isBuy;
        public String rowID;
        public String rowName;
    }
}
