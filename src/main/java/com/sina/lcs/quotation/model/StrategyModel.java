/*
 * Holds one strategy record and the stock entries in its pool as plain Serializable beans, with
 * one getter and one setter per field that store and return values unchanged. Field names are
 * snake_case, and the accessor names follow them. The only logic is subscribed(), which turns the
 * int flag into a boolean. PoolBean is nested and is also Serializable, so a StrategyModel and its
 * pool can be serialized together, provided the List implementations that are set are serializable
 * too.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class StrategyModel implements Serializable {

    private String id;
    /**
     * Int flag read by subscribed(). Any value above zero counts as subscribed; zero or a negative
     * value does not.
     */
    private int is_subscription;
    private String title;
    private String desc;
    /**
     * Kept as a String, so this class does no arithmetic on it. Callers parse or display it as
     * given.
     */
    private String income;
    private String last_buy_time;
    private String update_tag;
    /**
     * Both lists are stored and returned by reference, so later changes to a list are seen through
     * the model. Each stays null until it is set.
     */
    private List<String> tag;
    private List<PoolBean> pool;

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getIncome() {
        return income;
    }

    public int getIs_subscription() {
        return is_subscription;
    }

    public String getLast_buy_time() {
        return last_buy_time;
    }

    public List<PoolBean> getPool() {
        return pool;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_tag() {
        return update_tag;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setIs_subscription(int is_subscription) {
        this.is_subscription = is_subscription;
    }

    public void setLast_buy_time(String last_buy_time) {
        this.last_buy_time = last_buy_time;
    }

    public void setPool(List<PoolBean> pool) {
        this.pool = pool;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_tag(String update_tag) {
        this.update_tag = update_tag;
    }

    /**
     * One entry of the strategy's pool. Prices and times are plain strings. The two int fields are
     * flags with no boolean helper, unlike subscribed() on the outer class.
     */
    public static class PoolBean implements Serializable {

        private String symbol;
        private String market;
        private String name;
        private String reason;
        private String expect_buy_time;
        private String buy_time;
        private String buy_price;
        private String expect_sell_time;
        private String sell_time;
        private int is_user_stock;
        private int is_today_buy;

        public String getBuy_price() {
            return buy_price;
        }

        public String getBuy_time() {
            return buy_time;
        }

        public String getExpect_buy_time() {
            return expect_buy_time;
        }

        public String getExpect_sell_time() {
            return expect_sell_time;
        }

        public int getIs_today_buy() {
            return is_today_buy;
        }

        public int getIs_user_stock() {
            return is_user_stock;
        }

        public String getMarket() {
            return market;
        }

        public String getName() {
            return name;
        }

        public String getReason() {
            return reason;
        }

        public String getSell_time() {
            return sell_time;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setBuy_price(String buy_price) {
            this.buy_price = buy_price;
        }

        public void setBuy_time(String buy_time) {
            this.buy_time = buy_time;
        }

        public void setExpect_buy_time(String expect_buy_time) {
            this.expect_buy_time = expect_buy_time;
        }

        public void setExpect_sell_time(String expect_sell_time) {
            this.expect_sell_time = expect_sell_time;
        }

        public void setIs_today_buy(int is_today_buy) {
            this.is_today_buy = is_today_buy;
        }

        public void setIs_user_stock(int is_user_stock) {
            this.is_user_stock = is_user_stock;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSell_time(String sell_time) {
            this.sell_time = sell_time;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * Returns true for 1 or any larger value and false for 0. A freshly constructed model is
     * therefore unsubscribed.
     */
    public boolean subscribed() {
        return is_subscription > 0;
    }
}
