/*
 * Holds grading switches and display texts for two products, a package and a plan, each with a
 * flag, a status and a title string; getters and setters store and return values unchanged.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MGrageInfoModel implements Serializable {
    private static final long serialVersionUID = 1250160235054637L;
    /**
     * Flags are strings, so test them in the form "1".equals(grade_pkg); that form also yields
     * false instead of throwing when the field is null.
     */
    private String grade_pkg;//套餐是否打分 0：否，，1：是
    private String grade_pkg_status;//0：套餐可选择是否打分， 1：打分
    private String grade_plan;//计划是否打分  0：否，，1：是
    private String grade_plan_status;//0：计划可选择是否打分， 1：打分

    /**
     * Each title goes with the flags above for the same product: pkg with the grade_pkg fields,
     * plan with the grade_plan fields.
     */
    private String pkg_grade_percent_title;//套餐打分文案
    private String plan_grade_percent_title;//计划打分文案

    public String getGrade_pkg() {
        return grade_pkg;
    }

    public String getGrade_pkg_status() {
        return grade_pkg_status;
    }

    public String getGrade_plan() {
        return grade_plan;
    }

    public String getGrade_plan_status() {
        return grade_plan_status;
    }

    public String getPkg_grade_percent_title() {
        return pkg_grade_percent_title;
    }

    public String getPlan_grade_percent_title() {
        return plan_grade_percent_title;
    }

    public void setGrade_pkg(String grade_pkg) {
        this.grade_pkg = grade_pkg;
    }

    public void setGrade_pkg_status(String grade_pkg_status) {
        this.grade_pkg_status = grade_pkg_status;
    }

    public void setGrade_plan(String grade_plan) {
        this.grade_plan = grade_plan;
    }

    public void setGrade_plan_status(String grade_plan_status) {
        this.grade_plan_status = grade_plan_status;
    }

    public void setPkg_grade_percent_title(String pkg_grade_percent_title) {
        this.pkg_grade_percent_title = pkg_grade_percent_title;
    }

    public void setPlan_grade_percent_title(String plan_grade_percent_title) {
        this.plan_grade_percent_title = plan_grade_percent_title;
    }
}
