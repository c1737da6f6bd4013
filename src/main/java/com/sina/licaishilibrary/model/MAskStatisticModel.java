/*
 * Carries four string values, each passed through its getter and setter unchanged: a count, a
 * response time both as text and as a bare number, and a satisfaction figure.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 待回答问题个数信息
 */

public class MAskStatisticModel implements Serializable {

    /**
     * q_num : 2
     * resp_time : 7.5分钟
     * resp_time_num : 7.5
     * satisfaction_num : 100
     */

    private String q_num;

    private String resp_time;

    /**
     * Per the sample in the class comment, this is the number without resp_time's unit text, yet
     * it is still a String that callers must parse.
     */
    private String resp_time_num;

    private String satisfaction_num;

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getResp_time() {
        return resp_time;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }
}
