/*
 * Wraps one risk-assessment page: the caption, rask_tip and title strings plus the list of
 * RiskAssessModel questions, each set and read through plain accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class RiskAssessWrapperModel implements Serializable {
    /**
     * question_list : []
     * caption : #测评标题#
     * rask_tip : #提示文字#
     * title : #风险测评#
     */

    private static final long serialVersionUID = 1L;
    private String caption;
    private String rask_tip;
    private String title;
    /**
     * getQuestion_list returns this same list object, not a copy, so changes made through it show
     * up here. It stays null until setQuestion_list is called.
     */
    private List<RiskAssessModel> question_list;

    public String getCaption() {
        return caption;
    }

    public List<RiskAssessModel> getQuestion_list() {
        return question_list;
    }

    public String getRask_tip() {
        return rask_tip;
    }

    public String getTitle() {
        return title;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setQuestion_list(List<RiskAssessModel> question_list) {
        this.question_list = question_list;
    }

    public void setRask_tip(String rask_tip) {
        this.rask_tip = rask_tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
