/*
 * Groups four medal results, one each for day, week, month and total, each a date string with an
 * int rank. The four nested classes have identical fields but are distinct types, so one cannot be
 * passed where another is expected and code handling all four repeats itself per type. Every
 * holder starts null until its setter is called.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MMedalsModel implements Serializable{

    /**
     * day : {"date":"","rank":3}
     * week : {"date":"","rank":3}
     * month : {"date":"","rank":3}
     * total : {"date":"","rank":3}
     */

    private DayBean day;
    private MonthBean month;
    private TotalBean total;
    private WeekBean week;

    public DayBean getDay() {
        return day;
    }

    public MonthBean getMonth() {
        return month;
    }

    public TotalBean getTotal() {
        return total;
    }

    public WeekBean getWeek() {
        return week;
    }

    public void setDay(DayBean day) {
        this.day = day;
    }

    public void setMonth(MonthBean month) {
        this.month = month;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    /**
     * Static nested, so it holds no reference to an enclosing MMedalsModel; it can be created on
     * its own and serializes without pulling in an outer instance.
     */
    public static class DayBean implements Serializable {
        /**
         * date :
         * rank : 3
         */

        private String date;
        /**
         * int, so a missing rank reads 0 rather than null.
         */
        private int rank;

        public String getDate() {
            return date;
        }

        public int getRank() {
            return rank;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }

    /**
     * Same shape and rules as DayBean, as are MonthBean and TotalBean.
     */
    public static class WeekBean implements Serializable {

        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public int getRank() {
            return rank;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
    public static class MonthBean implements Serializable {

        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public int getRank() {
            return rank;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
    public static class TotalBean implements Serializable {

        private String date;
        private int rank;

        public String getDate() {
            return date;
        }

        public int getRank() {
            return rank;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
