/*
 * Serializable record of a strategy's name, return rate and days run, filled through setters and
 * read through getters.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class PlanLcsMarkModel implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * Kept as text, so any formatting such as a percent sign passes through uninterpreted.
     */
    private String curr_ror;   // 收益率
    private String name;       // 策略名称
    private int run_days;      // 运行天数
    
    public String getCurr_ror() {
        return curr_ror;
    }
    public String getName() {
        return name;
    }
    public int getRun_days() {
        return run_days;
    }
    
    public void setCurr_ror(String curr_ror) {
        this.curr_ror = curr_ror;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setRun_days(int run_days) {
        this.run_days = run_days;
    }
    
}
