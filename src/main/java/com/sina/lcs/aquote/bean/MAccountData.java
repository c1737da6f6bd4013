/*
 * Account snapshot bean with balances, profits, rates and ranks, a list of holdings (HoldInfoBean)
 * and one SuccInfoBean record. It uses plain getters and setters and does no checks. Unset numbers
 * read as 0 and unset references as null. The class and both nested beans implement Serializable,
 * so the whole object graph can go into a Bundle or Intent extra as one value.
 */
package com.sina.lcs.aquote.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or changing
 * fields makes data serialized under the old shape fail to read back.
 */
public class MAccountData implements Serializable {

    /**
     * The rank fields are ints and the money and rate fields are doubles. Both kinds read as 0
     * when missing, which cannot be told apart from a real zero.
     */
    private int all_rank;
    private double asset;
    private double available_money;
    private double cur_profit;
    private int cur_rank;
    private double day_rate;
    private double freeze_money;
    /**
     * Declared as the List interface. Serialization works only if the list placed here is itself
     * Serializable, such as an ArrayList.
     */
    private List<HoldInfoBean> hold_info;
    private double init_money;
    private double rate;
    private double succ;
    private SuccInfoBean succ_info;
    private double total_profit;
    /**
     * Unlike the other rate fields this one is a String, so callers must parse it before doing any
     * math with it.
     */
    private String trans_rate;
    private double value;
    private int week_rank;
    private double week_rate;
    private double yesterday_money;

    public int getAll_rank() {
        return all_rank;
    }

    public double getAsset() {
        return asset;
    }

    public double getAvailable_money() {
        return available_money;
    }

    public double getCur_profit() {
        return cur_profit;
    }

    public int getCur_rank() {
        return cur_rank;
    }

    public double getDay_rate() {
        return day_rate;
    }

    public double getFreeze_money() {
        return freeze_money;
    }

    public List<HoldInfoBean> getHold_info() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this object. It is null when no list was set.
        return hold_info;
    }

    public double getInit_money() {
        return init_money;
    }

    public double getRate() {
        return rate;
    }

    public double getSucc() {
        return succ;
    }

    public SuccInfoBean getSucc_info() {
        return succ_info;
    }

    public double getTotal_profit() {
        return total_profit;
    }

    public String getTrans_rate() {
        return trans_rate;
    }

    public double getValue() {
        return value;
    }

    public int getWeek_rank() {
        return week_rank;
    }

    public double getWeek_rate() {
        return week_rate;
    }

    public double getYesterday_money() {
        return yesterday_money;
    }

    public void setAll_rank(int all_rank) {
        this.all_rank = all_rank;
    }

    public void setAsset(double asset) {
        this.asset = asset;
    }

    public void setAvailable_money(double available_money) {
        this.available_money = available_money;
    }

    public void setCur_profit(double cur_profit) {
        this.cur_profit = cur_profit;
    }

    public void setCur_rank(int cur_rank) {
        this.cur_rank = cur_rank;
    }

    public void setDay_rate(double day_rate) {
        this.day_rate = day_rate;
    }

    public void setFreeze_money(double freeze_money) {
        this.freeze_money = freeze_money;
    }

    public void setHold_info(List<HoldInfoBean> hold_info) {
        // Keeps the caller's list reference as it is; no copy is made and null is accepted.
        this.hold_info = hold_info;
    }

    public void setInit_money(double init_money) {
        this.init_money = init_money;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setSucc(double succ) {
        this.succ = succ;
    }

    public void setSucc_info(SuccInfoBean succ_info) {
        this.succ_info = succ_info;
    }

    public void setTotal_profit(double total_profit) {
        this.total_profit = total_profit;
    }

    public void setTrans_rate(String trans_rate) {
        this.trans_rate = trans_rate;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setWeek_rank(int week_rank) {
        this.week_rank = week_rank;
    }

    public void setWeek_rate(double week_rate) {
        this.week_rate = week_rate;
    }

    public void setYesterday_money(double yesterday_money) {
        this.yesterday_money = yesterday_money;
    }

    /**
     * Static nested class, so it can be serialized without an outer MAccountData instance.
     */
    public static class SuccInfoBean implements Serializable {

        private double cost;
        private String name;
        /**
         * profit is an int while cost and sale are doubles, so any fractional profit cannot be
         * stored here.
         */
        private int profit;
        private double sale;
        private String symbol;

        public double getCost() {
            return cost;
        }

        public String getName() {
            return name;
        }

        public int getProfit() {
            return profit;
        }

        public double getSale() {
            return sale;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfit(int profit) {
            this.profit = profit;
        }

        public void setSale(double sale) {
            this.sale = sale;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * One holding row, serialized together with the parent's hold_info list.
     */
    public static class HoldInfoBean implements Serializable {

        /**
         * available and hold are int counts; price, cost, value, riseRate and riseValue are
         * doubles.
         */
        private int available;
        private double cost;
        private int hold;
        private String name;
        private double price;
        private double riseRate;
        private double riseValue;
        private String symbol;
        private double value;
        /**
         * Defaults to false. It is exposed through isOpen and setOpen instead of a get/set pair.
         */
        private boolean isOpen;

        public int getAvailable() {
            return available;
        }

        public double getCost() {
            return cost;
        }

        public int getHold() {
            return hold;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getRiseRate() {
            return riseRate;
        }

        public double getRiseValue() {
            return riseValue;
        }

        public String getSymbol() {
            return symbol;
        }

        public double getValue() {
            return value;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public void setHold(int hold) {
            this.hold = hold;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setRiseRate(double riseRate) {
            this.riseRate = riseRate;
        }

        public void setRiseValue(double riseValue) {
            this.riseValue = riseValue;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }
}
