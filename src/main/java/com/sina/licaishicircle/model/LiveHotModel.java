/*
 * Holds the data for a ranking-and-statistics response: a trading-day flag, a RankingBean with
 * four lists of HotRankingBean entries, and a StatusBean with four integer counters. Both nested
 * beans split their data the same way, into all-time, day, month and week, so a caller can pick a
 * list and its matching count by the same period. Every member is a plain getter or setter, so
 * nothing is computed or checked, and unset fields stay null or zero.
 */
package com.sina.licaishicircle.model;

import java.util.List;

public class LiveHotModel extends MBaseModel {

    /**
     * 是否交易日
     */
    private String isTradeDay;
    /**
     * 财神榜
     */
    private RankingBean ranking;
    /**
     * 统计数据
     */
    private StatusBean status;

    public String getIsTradeDay() {
        return isTradeDay;
    }

    public RankingBean getRanking() {
        return ranking;
    }

    public StatusBean getStatus() {
        return status;
    }

    public void setIsTradeDay(String isTradeDay) {
        this.isTradeDay = isTradeDay;
    }

    public void setRanking(RankingBean ranking) {
        this.ranking = ranking;
    }

    public void setStatus(StatusBean status) {
        this.status = status;
    }

    public static class RankingBean extends MBaseModel {
        /**
         * The capitalized field names match the capitalized accessors below. Each getter returns
         * the stored list reference as it is, so an unset period comes back as null, not an empty
         * list.
         */
        private List<HotRankingBean> All;
        private List<HotRankingBean> Day;
        private List<HotRankingBean> Month;
        private List<HotRankingBean> Week;

        public List<HotRankingBean> getAll() {
            return All;
        }

        public List<HotRankingBean> getDay() {
            return Day;
        }

        public List<HotRankingBean> getMonth() {
            return Month;
        }

        public List<HotRankingBean> getWeek() {
            return Week;
        }

        public void setAll(List<HotRankingBean> All) {
            this.All = All;
        }

        public void setDay(List<HotRankingBean> Day) {
            this.Day = Day;
        }

        public void setMonth(List<HotRankingBean> Month) {
            this.Month = Month;
        }

        public void setWeek(List<HotRankingBean> Week) {
            this.Week = Week;
        }

    }

    public static class StatusBean extends MBaseModel {

        /**
         * Counters are primitive ints, so an unset period reads as 0 rather than null.
         */
        private int all;
        private int day;
        private int month;
        private int week;

        public int getAll() {
            return all;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getWeek() {
            return week;
        }

        public void setAll(int all) {
            this.all = all;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
