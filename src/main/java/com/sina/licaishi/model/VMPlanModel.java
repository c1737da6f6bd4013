/*
 * Holds one page of plans with its paging counts. The fields total, page, num and pages have only
 * getters, so only code inside this class or a reflective mapper can set them. The data list alone
 * can also be replaced through setData.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanerModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of plans (PlannerRelationMsgModel's plan_list): the paging numbers and the plans.
 */
public class VMPlanModel implements Serializable {
    private int total;
    private int page;
    private int num;
    private int pages;
    private List<MPlanerModel> data;

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getNum() {
        return num;
    }

    public int getPages() {
        return pages;
    }

    public List<MPlanerModel> getData() {
        return data;
    }

    public void setData(List<MPlanerModel> data) {
        this.data = data;
    }
}
