/*
 * Holds a nested response tree. The top level carries an integer code, the identify, msg and
 * sys_time strings, and a DataBean. The DataBean holds an update-time string and two lists of
 * groups, history and today. Each group has an id, name, description, publish date, a recommended
 * flag and its own list of stock rows with name, sid, preClose and riseRate. Every class only
 * stores values through getters and setters and has no logic. Fields keep Java defaults (0, false,
 * 0.0 or null) until a setter runs, so readers must expect a null data object, list or string.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class HotStocksForesightBean implements Serializable {

    /**
     * code and msg are returned exactly as set; nothing in this class checks or interprets them.
     */
    private int code;
    /**
     * data is null until setData runs, so calling getData().getToday() on a fresh instance throws
     * NullPointerException.
     */
    private DataBean data;
    private String identify;
    private String msg;
    private String sys_time;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getIdentify() {
        return identify;
    }

    public String getMsg() {
        return msg;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    /**
     * The setters store the caller's list reference itself, not a copy, so later edits to that
     * list show through getHistory and getToday.
     */
    public static class DataBean {

        private String u_time;
        /**
         * history and today may each be null or empty, and the two lists are never merged or
         * compared here.
         */
        private List<HistoryBean> history;
        private List<TodayBean> today;

        public List<HistoryBean> getHistory() {
            return history;
        }

        public List<TodayBean> getToday() {
            return today;
        }

        public String getU_time() {
            return u_time;
        }

        public void setHistory(List<HistoryBean> history) {
            this.history = history;
        }

        public void setToday(List<TodayBean> today) {
            this.today = today;
        }

        public void setU_time(String u_time) {
            this.u_time = u_time;
        }

        /**
         * HistoryBean and TodayBean declare the same six fields but are distinct types with
         * distinct row classes (StocksBeanX here, StocksBean there). A history list therefore
         * cannot be passed where a today list is expected without converting each element.
         */
        public static class HistoryBean {

            private String description;
            private int id;
            /**
             * The getter for this field is named isIsRecommended, so under JavaBean naming the
             * property is called isRecommended. Renaming either accessor changes that property
             * name.
             */
            private boolean isRecommended;
            private String name;
            private String publishDate;
            /**
             * stocks is null until setStocks runs and holds whatever list reference was passed.
             */
            private List<StocksBeanX> stocks;

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public List<StocksBeanX> getStocks() {
                return stocks;
            }

            public boolean isIsRecommended() {
                return isRecommended;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsRecommended(boolean isRecommended) {
                this.isRecommended = isRecommended;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public void setStocks(List<StocksBeanX> stocks) {
                this.stocks = stocks;
            }

            /**
             * Stock row for history groups.
             */
            public static class StocksBeanX {

                private String name;
                /**
                 * preClose and riseRate default to 0.0, so a value that was never set cannot be
                 * told apart from a real zero.
                 */
                private double preClose;
                private double riseRate;
                private String sid;

                public String getName() {
                    return name;
                }

                public double getPreClose() {
                    return preClose;
                }

                public double getRiseRate() {
                    return riseRate;
                }

                public String getSid() {
                    return sid;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPreClose(double preClose) {
                    this.preClose = preClose;
                }

                public void setRiseRate(double riseRate) {
                    this.riseRate = riseRate;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }
            }
        }

        /**
         * TodayBean repeats HistoryBean field for field. A field added to one class does not
         * appear in the other.
         */
        public static class TodayBean {

            private String description;
            private int id;
            /**
             * The same isIsRecommended/setIsRecommended pair as in HistoryBean yields a bean
             * property named isRecommended.
             */
            private boolean isRecommended;
            private String name;
            private String publishDate;
            private List<StocksBean> stocks;

            public String getDescription() {
                return description;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public List<StocksBean> getStocks() {
                return stocks;
            }

            public boolean isIsRecommended() {
                return isRecommended;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsRecommended(boolean isRecommended) {
                this.isRecommended = isRecommended;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public void setStocks(List<StocksBean> stocks) {
                this.stocks = stocks;
            }

            /**
             * StocksBean has the same layout as StocksBeanX but is a separate type, and its unset
             * doubles also read 0.0.
             */
            public static class StocksBean {

                private String name;
                private double preClose;
                private double riseRate;
                private String sid;

                public String getName() {
                    return name;
                }

                public double getPreClose() {
                    return preClose;
                }

                public double getRiseRate() {
                    return riseRate;
                }

                public String getSid() {
                    return sid;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPreClose(double preClose) {
                    this.preClose = preClose;
                }

                public void setRiseRate(double riseRate) {
                    this.riseRate = riseRate;
                }

                public void setSid(String sid) {
                    this.sid = sid;
                }
            }
        }
    }
}
