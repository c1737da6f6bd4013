/*
 * Serializable result of a risk assessment: text for the tolerance level, investor classification,
 * traits and suggested questions, an integer score, a numeric type, a notice and a formatted
 * tolerance string. It holds data only. The nested RiskType constants give named int codes, three
 * warning codes and -1 for unknown.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class RiskAssessResultModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String riskability;//风险可承受能力
    private String classification;//投资类型分类
    private String desc;//投资者特征
    private String questionpoint;//问题推荐
    private int score;//客户测评分数
    /**
     * Numeric form of the assessed tolerance, kept apart from the riskability text.
     */
    private int type;//测评风险承受能力，数字表示
    private String risk_notic;
    /**
     * Separate from riskability; neither is derived from the other in this class.
     */
    private String riskability_format;

    public String getClassification() {
        return classification;
    }

    public String getDesc() {
        return desc;
    }

    public String getQuestionpoint() {
        return questionpoint;
    }

    public String getRisk_notic() {
        return risk_notic;
    }

    public String getRiskability() {
        return riskability;
    }

    public String getRiskability_format() {
        return riskability_format;
    }

    public int getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setQuestionpoint(String questionpoint) {
        this.questionpoint = questionpoint;
    }

    public void setRisk_notic(String risk_notic) {
        this.risk_notic = risk_notic;
    }

    public void setRiskability(String riskability) {
        this.riskability = riskability;
    }

    public void setRiskability_format(String riskability_format) {
        this.riskability_format = riskability_format;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Used only as a constant holder: interface fields are implicitly public static final. Nothing
     * in this class maps type onto these codes, so a type value may fall outside them.
     */
    public interface RiskType {
        int WARNING_PLAN = 4;
        int WARNING_PKG = 5;
        int WARNING_ASK = 6;
        int WARNING_UNKNOWN = -1;
    }
}
