/*
 * Holds two pairs of int values, one for packages and one for plans, each made up of a grade and a
 * status. Every member is a plain getter or setter, so no value is checked and unset fields read
 * as 0.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 问答的打标信息
 */
public class MGradeInfoModel extends MBaseModel implements Serializable {
    /**
     * Kept private behind accessors, unlike most neighbouring models here, which expose public
     * fields.
     */
    private int grade_pkg;
    private int grade_pkg_status;
    private int grade_plan;
    private int grade_plan_status;

    public int getGrade_pkg() {
        return grade_pkg;
    }

    public void setGrade_pkg(int grade_pkg) {
        this.grade_pkg = grade_pkg;
    }

    public int getGrade_pkg_status() {
        return grade_pkg_status;
    }

    public void setGrade_pkg_status(int grade_pkg_status) {
        this.grade_pkg_status = grade_pkg_status;
    }

    public int getGrade_plan() {
        return grade_plan;
    }

    public void setGrade_plan(int grade_plan) {
        this.grade_plan = grade_plan;
    }

    public int getGrade_plan_status() {
        return grade_plan_status;
    }

    public void setGrade_plan_status(int grade_plan_status) {
        this.grade_plan_status = grade_plan_status;
    }
}
