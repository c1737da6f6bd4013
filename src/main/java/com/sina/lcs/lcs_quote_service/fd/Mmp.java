/*
 * Holds a timestamped set of sell-side and buy-side entries, each with a price, volume, name and
 * buy flag.
 */
package com.sina.lcs.lcs_quote_service.fd;

import java.util.List;

public class Mmp {
    public long time;
    public List<Data> sellDatas;
    public List<Data> buyDatas;

    public static class Data {
        /** 买 */
        public boolean isBuy;
        /** 价格 */
        public double price;
        /** 量 */
        public long volume;
        /** 名字 */
        public String name;
    }
}
