/*
 * Holds one list of stocks with its type, keeping each stock's symbol, name, code, price, change
 * and rate as strings with getters only.
 */
package com.sina.lcs.quotation.model;

import java.util.List;

/**
 * Yesterday's limit-up (or other) list: the list's type and its stocks.
 */
public class YDayLimitBean {
    private String type;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String symbol;
        private String name;
        private String code;
        /**
         * Price, chg and rate are kept as text, so any number must be parsed by the reader.
         */
        private String price;
        private String chg;
        private String rate;

        public String getSymbol() {
            return symbol;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getPrice() {
            return price;
        }

        public String getChg() {
            return chg;
        }

        public String getRate() {
            return rate;
        }
    }
}
