/*
 * Models one list snapshot: three lists of NBrokerTradeModel, buy, buy_long and sell, plus a tdate
 * string. Each NBrokerTradeModel holds String totals and prices with company_code and
 * company_name. Through data, it also holds the NStockModel rows behind it, so a reader goes from
 * list to broker entry to stock rows. Neither level computes or cross-checks anything; values are
 * stored and returned by reference as they were set.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class NWinnerListModel  implements Serializable{

    private List<NBrokerTradeModel> buy;

    private List<NBrokerTradeModel> buy_long;

    private List<NBrokerTradeModel> sell;

    /**
     * A single date string for all three lists. Below this level, only the tdate inside each
     * NStockModel row carries a date.
     */
    private String tdate;

    public List<NBrokerTradeModel> getBuy() {
        return this.buy;
    }

    public List<NBrokerTradeModel> getBuy_long() {
        return this.buy_long;
    }

    public List<NBrokerTradeModel> getSell() {
        return this.sell;
    }

    public String getTdate() {
        return this.tdate;
    }

    public void setBuy(List<NBrokerTradeModel> buy) {
        this.buy = buy;
    }

    public void setBuy_long(List<NBrokerTradeModel> buy_long) {
        this.buy_long = buy_long;
    }

    public void setSell(List<NBrokerTradeModel> sell) {
        this.sell = sell;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    /**
     * Static nested, so it holds no reference to an enclosing NWinnerListModel and can be created,
     * stored and serialized on its own.
     */
    public static class NBrokerTradeModel implements Serializable
    {

        /**
         * all_buy, all_net and all_sell are independent Strings, and all_net is not computed from
         * the other two. With all_buy "5" and all_sell "3", all_net still reads whatever was set,
         * or null.
         */
        private String all_buy;
        private String all_net;
        private String all_sell;
        private String buy_price;
        private String buy_unit;
        private String company_code;
        private String company_name;
        private List<NStockModel> data;
        private String sell_price;
        private String sell_unit;
        /**
         * Stored separately from data, so it can differ from data.size(). With data holding 3
         * rows, it still reads 0 if it was never set.
         */
        private int stock_num;
        private String type;

        public String getAll_buy() {
            return this.all_buy;
        }

        public String getAll_net() {
            return this.all_net;
        }

        public String getAll_sell() {
            return this.all_sell;
        }

        public String getBuy_price() {
            return this.buy_price;
        }

        public String getBuy_unit() {
            return this.buy_unit;
        }

        public String getCompany_code() {
            return this.company_code;
        }

        public String getCompany_name() {
            return this.company_name;
        }

        public List<NStockModel> getData() {
            return this.data;
        }

        public String getSell_price() {
            return this.sell_price;
        }

        public String getSell_unit() {
            return this.sell_unit;
        }

        public int getStock_num() {
            return this.stock_num;
        }

        public String getType() {
            return this.type;
        }

        public void setAll_buy(String all_buy) {
            this.all_buy = all_buy;
        }

        public void setAll_net(String all_net) {
            this.all_net = all_net;
        }

        public void setAll_sell(String all_sell) {
            this.all_sell = all_sell;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public void setBuy_unit(String buy_unit) {
            this.buy_unit = buy_unit;
        }

        public void setCompany_code(String company_code) {
            this.company_code = company_code;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public void setData(List<NStockModel> data) {
            this.data = data;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public void setSell_unit(String sell_unit) {
            this.sell_unit = sell_unit;
        }

        public void setStock_num(int stock_num) {
            this.stock_num = stock_num;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
