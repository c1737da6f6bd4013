/*
 * Holds a list of MTalkModel with int counters page, pages, num and is_sub_plan, a String total
 * and can_grade, and package and plan models, as a Serializable bean with no logic.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMTalkModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String can_grade;

    /**
     * Serializing this object also writes each list element, package_info and plan_info, so
     * MTalkModel, MPkgModel and MPlanerModel must be Serializable.
     */
    private List<MTalkModel> data;
    private int is_sub_plan;

    /**
     * num, page, pages and is_sub_plan read 0 until set, while total and can_grade are strings
     * that need parsing before arithmetic.
     */
    private int num;
    private MPkgModel package_info;

    private int page;
    private int pages;
    private MPlanerModel plan_info;
    private String total;

    public String getCan_grade() {
        return can_grade;
    }

    public List<MTalkModel> getData() {
        return data;
    }

    public int getIs_sub_plan() {
        return is_sub_plan;
    }

    public int getNum() {
        return num;
    }

    public MPkgModel getPackage_info() {
        return package_info;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public MPlanerModel getPlan_info() {
        return plan_info;
    }

    public String getTotal() {
        return total;
    }

    public void setCan_grade(String can_grade) {
        this.can_grade = can_grade;
    }

    public void setData(List<MTalkModel> data) {
        this.data = data;
    }

    public void setIs_sub_plan(int is_sub_plan) {
        this.is_sub_plan = is_sub_plan;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPackage_info(MPkgModel package_info) {
        this.package_info = package_info;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPlan_info(MPlanerModel plan_info) {
        this.plan_info = plan_info;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
