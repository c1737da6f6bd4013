/*
 * Holds a plan's identifier, its status, and its current and target rates of return, with plain
 * getters and setters.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 计划详情
 **/
public class PlanInfoModel implements Serializable {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * without the accessors. Both rates are floats that default to 0.0.
     */
    float curr_ror;//当前收益率
    String pln_id;
    int status;
    float target_ror;//目标收益率
    public float getCurr_ror() {
        return curr_ror;
    }

    public String getPln_id() {
        return pln_id;
    }

    public int getStatus() {
        return status;
    }

    public float getTarget_ror() {
        return target_ror;
    }

    public void setCurr_ror(float curr_ror) {
        this.curr_ror = curr_ror;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTarget_ror(float target_ror) {
        this.target_ror = target_ror;
    }
}
