/*
 * Holds one risk-assessment result as plain strings, each filled through its setter and read back
 * through the matching getter with no checks or conversion. It is Serializable with a fixed
 * serialVersionUID, so an instance can be passed or stored whole.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class RiskAssessResultModel implements Serializable {
    /**
     * desc : #用户类型#
     * risk_notic : #用户风险承受能力说明#
     * riskability : #风险承受能力数值#
     * riskability_format : #格式化后的风险承受能力#
     * questionpoint : 0
     * classification : 0
     */

    private static final long serialVersionUID = 1L;
    /**
     * Every field is a String, even questionpoint and classification, whose sample values above
     * are 0, so callers compare or parse them as text. Any field left unset stays null.
     */
    private String desc;

    private String risk_notic;
    /**
     * riskability and riskability_format are stored on their own, and setting one never updates
     * the other, so whoever fills this object must set both to keep them in step.
     */
    private String riskability;
    private String riskability_format;
    private String questionpoint;
    private String classification;

    /**
     * 风险测评评测类型
     * @return
     */
    public String getClassification() {
        return classification;
    }
    /**
     * 风险测评评测类型
     */
    public void setClassification(String classification) {
        this.classification = classification;
    }

    /**
     * 用户类型
     * @return
     */
    public String getDesc() {
        return desc;
    }
    /**
     * 测评分值
     * @return
     */
    public String getQuestionpoint() {
        return questionpoint;
    }
    /**
     * 用户类型
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 用户风险承受能力说明
     * @return
     */
    public String getRisk_notic() {
        return risk_notic;
    }

    /**
     * 用户风险承受能力说明
     */
    public void setRisk_notic(String risk_notic) {
        this.risk_notic = risk_notic;
    }

    /**
     * 风险承受能力数值
     * @return
     */
    public String getRiskability() {
        return riskability;
    }

    /**
     * 风险承受能力数值
     */
    public void setRiskability(String riskability) {
        this.riskability = riskability;
    }
    /**
     * 格式化后的风险承受能力数值
     * @return
     */
    public String getRiskability_format() {
        return riskability_format;
    }
    /**
     * 格式化后的风险承受能力数值
     */
    public void setRiskability_format(String riskability_format) {
        this.riskability_format = riskability_format;
    }

    /**
     * 测评分值
     */
    public void setQuestionpoint(String questionpoint) {
        this.questionpoint = questionpoint;
    }


}
