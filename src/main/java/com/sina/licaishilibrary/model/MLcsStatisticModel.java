package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Holds a planner's summary figures, counts and rates alike, all as Strings behind getters and
 * setters that do no conversion.
 */
public class MLcsStatisticModel implements Serializable {
    private String view_num;// 理财师头像视图数量
    /**
     * Text here but an int in MLcsModel.
     */
    private String q_num;// 理财师评论数量
    private String pln_max_ror;// 理财师最高收益率
    /**
     * Text here but a float in MLcsModel; Float.parseFloat("8.3") gives 8.3f, while an empty
     * string throws NumberFormatException, so check the value before copying it across.
     */
    private String pln_year_rate;// 理财师平均年化收益率
    private String evaluation_rate;// 评估达标率

    public String getEvaluation_rate() {
        return evaluation_rate;
    }

    public String getPln_max_ror() {
        return pln_max_ror;
    }

    public String getPln_year_rate() {
        return pln_year_rate;
    }

    public String getQ_num() {
        return q_num;
    }

    public String getView_num() {
        return view_num;
    }

    public void setEvaluation_rate(String evaluation_rate) {
        this.evaluation_rate = evaluation_rate;
    }

    public void setPln_max_ror(String pln_max_ror) {
        this.pln_max_ror = pln_max_ror;
    }

    public void setPln_year_rate(String pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public void setView_num(String view_num) {
        this.view_num = view_num;
    }
}
