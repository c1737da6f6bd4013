/*
 * Serializable summary for the top of an evaluation view: total counts by category, matching
 * rates, three average scores, purchase and comment flags and a name. Each field is stored and
 * returned as given by plain accessors. Nothing here computes one value from another, so totals,
 * rates and averages must be set consistently by whoever fills the object.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

//评价顶部
public class EvaluateDetailModel implements Serializable{
    /**
     * Four counts held independently; all_total is not the sum of the others unless the caller
     * sets it so.
     */
    int all_total,bad_total,good_total,medium_total;
    /**
     * Rates are not recomputed from the totals. For example, after setGood_total(3) and
     * setAll_total(4), good_rate keeps its old value until setGood_rate is called.
     */
    float bad_rate,good_rate,medium_rate;
    /**
     * Per the inline note, 0 means not purchased and 1 means purchased; the explicit 0 equals the
     * int default anyway.
     */
    int  is_buy=0;//0 未购买 1已购买
    /**
     * Starts at the int default 0, which per the inline note means not yet commented.
     */
    int   is_comment;//0 未评价 1已评价
    /**
     * Averages for the three sub-scores of an evaluation, stored as floats and not derived from
     * any item data here.
     */
    float score1_avg,score2_avg,score3_avg;
    String pp_name;

    public String getPp_name() {
        return pp_name;
    }

    public int getAll_total() {
        return all_total;
    }

    public float getBad_rate() {
        return bad_rate;
    }

    public int getBad_total() {
        return bad_total;
    }

    public float getGood_rate() {
        return good_rate;
    }

    public int getGood_total() {
        return good_total;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public float getMedium_rate() {
        return medium_rate;
    }

    public int getMedium_total() {
        return medium_total;
    }

    public float getScore1_avg() {
        return score1_avg;
    }

    public float getScore2_avg() {
        return score2_avg;
    }

    public float getScore3_avg() {
        return score3_avg;
    }

    public void setAll_total(int all_total) {
        this.all_total = all_total;
    }

    public void setBad_rate(float bad_rate) {
        this.bad_rate = bad_rate;
    }

    public void setBad_total(int bad_total) {
        this.bad_total = bad_total;
    }

    public void setGood_rate(float good_rate) {
        this.good_rate = good_rate;
    }

    public void setGood_total(int good_total) {
        this.good_total = good_total;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public void setMedium_rate(float medium_rate) {
        this.medium_rate = medium_rate;
    }

    public void setMedium_total(int medium_total) {
        this.medium_total = medium_total;
    }

    public void setPp_name(String pp_name) {
        this.pp_name = pp_name;
    }

    public void setScore1_avg(float score1_avg) {
        this.score1_avg = score1_avg;
    }

    public void setScore2_avg(float score2_avg) {
        this.score2_avg = score2_avg;
    }

    public void setScore3_avg(float score3_avg) {
        this.score3_avg = score3_avg;
    }
}
