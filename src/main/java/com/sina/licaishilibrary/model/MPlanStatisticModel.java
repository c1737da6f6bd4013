/*
 * Serializable holder of a simulated plan's trade statistics, read and written through getters and
 * setters. Counts are ints that default to 0, while the rate, year rate, maximum return and total
 * profit are Strings kept as received.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 仿真组合2.0
 * 交易统计实体
 */
public class MPlanStatisticModel implements Serializable {
    /**
     * The int counters read 0 when the source omits them, which cannot be told apart from a real
     * zero.
     */
    private int closed_num;
    /**
     * The rate and profit Strings are null when absent and must be parsed before any arithmetic or
     * comparison.
     */
    private String pln_max_ror;
    private int pln_profit_num;
    private String pln_success_rate;
    private String pln_total_profit;
    private String pln_year_rate;
    private int success_num;
    /**
     * The class derives nothing from these counts; any ratio between them must be computed by
     * callers.
     */
    private int total_num;

    public int getClosed_num() {
        return closed_num;
    }

    public String getPln_max_ror() {
        return pln_max_ror;
    }

    public int getPln_profit_num() {
        return pln_profit_num;
    }

    public String getPln_success_rate() {
        return pln_success_rate;
    }

    public String getPln_total_profit() {
        return pln_total_profit;
    }

    public String getPln_year_rate() {
        return pln_year_rate;
    }

    public int getSuccess_num() {
        return success_num;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setClosed_num(int closed_num) {
        this.closed_num = closed_num;
    }

    public void setPln_max_ror(String pln_max_ror) {
        this.pln_max_ror = pln_max_ror;
    }

    public void setPln_profit_num(int pln_profit_num) {
        this.pln_profit_num = pln_profit_num;
    }

    public void setPln_success_rate(String pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public void setPln_total_profit(String pln_total_profit) {
        this.pln_total_profit = pln_total_profit;
    }

    public void setPln_year_rate(String pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public void setSuccess_num(int success_num) {
        this.success_num = success_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }
}
