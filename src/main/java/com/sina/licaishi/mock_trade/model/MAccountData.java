/*
 * Serializable holder for an account snapshot. It keeps money figures, profits, rates and rankings
 * as plain values, and a transfer ratio as text. Nested beans hold match flags, a single success
 * record, a holdings list, a banner list and a match income list. Each field has a getter and
 * setter with no logic, so values are exactly what a setter or deserializer stored. Numbers
 * default to 0 and references to null when never set. Every nested class is static and
 * Serializable, so it can be created and serialized without an outer instance.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;
import java.util.List;

public class MAccountData implements Serializable {
    private double asset;//总资产
    private double available_money;//可用资金
    private double freeze_money;//冻结资金
    /**
     * From here to value the class fixes no unit, scale or relation between figures. It does not
     * check, for example, that asset equals available_money plus freeze_money.
     */
    private double init_money;
    private double total_profit;
    private double cur_profit;
    /**
     * Rates are plain doubles. Whether 0.05 means five percent is settled by whoever fills and
     * displays them, not here.
     */
    private double rate;
    private double day_rate;
    private double week_rate;
    private double yesterday_money;
    private double succ;
    /**
     * Rankings are ints, so an absent rank reads as 0 rather than null.
     */
    private int cur_rank;
    private int all_rank;
    private int week_rank;
    private double value;
    /**
     * Kept as text, unlike the double rates, so callers must parse it and handle null themselves.
     */
    private String trans_rate;//调仓比例
    /**
     * Each nested reference below may be null when the data carries no such section.
     */
    private MatchInfoBean match_info;
    private SuccInfoBean succ_info;
    private List<NBanner> banner;
    private List<HoldInfoBean> hold_info;
    /**
     * The accessor pair for this field is named getMatchIncome and setMatchIncome. Tools that bind
     * by field name see match_income, while tools that follow JavaBeans getters see matchIncome.
     */
    private MatchIncome match_income;

    public double getAsset() {
        return asset;
    }

    public void setAsset(double asset) {
        this.asset = asset;
    }

    public double getAvailable_money() {
        return available_money;
    }

    public void setAvailable_money(double available_money) {
        this.available_money = available_money;
    }

    public double getFreeze_money() {
        return freeze_money;
    }

    public void setFreeze_money(double freeze_money) {
        this.freeze_money = freeze_money;
    }


    public int getWeek_rank() {
        return week_rank;
    }

    public void setWeek_rank(int week_rank) {
        this.week_rank = week_rank;
    }

    public MatchInfoBean getMatch_info() {
        return match_info;
    }

    public void setMatch_info(MatchInfoBean match_info) {
        this.match_info = match_info;
    }

    public SuccInfoBean getSucc_info() {
        return succ_info;
    }

    public void setSucc_info(SuccInfoBean succ_info) {
        this.succ_info = succ_info;
    }

    public List<NBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<NBanner> banner) {
        this.banner = banner;
    }

    public List<HoldInfoBean> getHold_info() {
        return hold_info;
    }

    public void setHold_info(List<HoldInfoBean> hold_info) {
        this.hold_info = hold_info;
    }

    public double getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(double total_profit) {
        this.total_profit = total_profit;
    }

    public String getTrans_rate() {
        return trans_rate;
    }

    public void setTrans_rate(String trans_rate) {
        this.trans_rate = trans_rate;
    }

    public double getDay_rate() {
        return day_rate;
    }

    public void setDay_rate(double day_rate) {
        this.day_rate = day_rate;
    }

    public double getWeek_rate() {
        return week_rate;
    }

    public void setWeek_rate(double week_rate) {
        this.week_rate = week_rate;
    }

    public double getYesterday_money() {
        return yesterday_money;
    }

    public void setYesterday_money(double yesterday_money) {
        this.yesterday_money = yesterday_money;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getSucc() {
        return succ;
    }

    public void setSucc(double succ) {
        this.succ = succ;
    }

    /**
     * Named in camelCase while the backing field is match_income; see the field for the
     * consequence.
     */
    public MatchIncome getMatchIncome() {
        return match_income;
    }

    public void setMatchIncome(MatchIncome matchIncome) {
        this.match_income = matchIncome;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getInit_money() {
        return init_money;
    }

    public void setInit_money(double init_money) {
        this.init_money = init_money;
    }

    public double getCur_profit() {
        return cur_profit;
    }

    public void setCur_profit(double cur_profit) {
        this.cur_profit = cur_profit;
    }

    public int getCur_rank() {
        return cur_rank;
    }

    public void setCur_rank(int cur_rank) {
        this.cur_rank = cur_rank;
    }

    public int getAll_rank() {
        return all_rank;
    }

    public void setAll_rank(int all_rank) {
        this.all_rank = all_rank;
    }

    /**
     * Flags are ints rather than booleans, so callers compare against a value such as 1. This
     * class gives no meaning to any particular value.
     */
    public static class MatchInfoBean implements Serializable {

        private int is_firstweek;
        private int is_firstday;
        private String url;
        private int is_end;

        public int getIs_firstweek() {
            return is_firstweek;
        }

        public void setIs_firstweek(int is_firstweek) {
            this.is_firstweek = is_firstweek;
        }

        public int getIs_firstday() {
            return is_firstday;
        }

        public void setIs_firstday(int is_firstday) {
            this.is_firstday = is_firstday;
        }

        /**
         * May be null; the class does no format check on the stored text.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }


    }

    /**
     * Single success record with figures and the stock identity. Profit is stored on its own, so
     * nothing here makes it equal sale minus cost.
     */
    public static class SuccInfoBean implements Serializable {
        private double profit;
        private double cost;
        private double sale;
        private String symbol;
        private String name;


        public double getSale() {
            return sale;
        }

        public void setSale(double sale) {
            this.sale = sale;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        /**
         * symbol and name are separate strings, and nothing keeps them consistent with each other.
         */
        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One holding row. Field names mix camelCase and underscore style, so any mapping by field
     * name must use these exact spellings.
     */
    public static class HoldInfoBean implements Serializable {

        //持仓数
        private int hold;
        //可用数量
        private int available;
        //现价
        private double price;
        //参考成本价
        private double cost;
        //参考盈亏
        private double riseValue;
        //参考盈亏比例
        private double riseRate;
        //市值
        private double value;
        //昨收
        private double close_price;
        //股票名称
        private String name;
        //股票代码
        private String symbol;
        //是否展开
        private boolean isOpen;

        /**
         * Under JavaBeans naming this pair forms a boolean property called open, not isOpen. The
         * flag defaults to false and, not being transient, is serialized with the data fields.
         */
        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        /**
         * Nothing here keeps available at or below hold; each is stored as given.
         */
        public int getHold() {
            return hold;
        }

        public void setHold(int hold) {
            this.hold = hold;
        }

        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        /**
         * riseValue and riseRate are stored, not computed from price, cost and hold, so they can
         * differ from what those fields imply.
         */
        public double getRiseValue() {
            return riseValue;
        }

        public void setRiseValue(double riseValue) {
            this.riseValue = riseValue;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getRiseRate() {
            return riseRate;
        }

        public void setRiseRate(double riseRate) {
            this.riseRate = riseRate;
        }

        public double getClose_price() {
            return close_price;
        }

        public void setClose_price(double close_price) {
            this.close_price = close_price;
        }
    }

    /**
     * total is stored separately from the list and is not derived from list.size(). It may read 20
     * while list holds 10 entries, and list may be null while total is nonzero.
     */
    public static class MatchIncome implements Serializable {

        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Every field is a String, including money and rank, so numeric use needs parsing and a
         * null or non-numeric value must be handled by the caller.
         */
        public static class ListBean implements Serializable {

            private String u_time;
            private String c_time;
            private String money;
            /**
             * Held as raw text; no JSON parsing happens in this class.
             */
            private String relation_json;
            private String reason;
            private String rank;
            private String match_uid;
            private String relation_id;

            public String getU_time() {
                return u_time;
            }

            public void setU_time(String u_time) {
                this.u_time = u_time;
            }

            /**
             * Times are kept as text in whatever form the producer supplies; no date type or
             * format is enforced here.
             */
            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getRelation_json() {
                return relation_json;
            }

            public void setRelation_json(String relation_json) {
                this.relation_json = relation_json;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getMatch_uid() {
                return match_uid;
            }

            public void setMatch_uid(String match_uid) {
                this.match_uid = match_uid;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }
        }
    }
}
