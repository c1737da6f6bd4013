/*
 * Stores one risk-assessment result: text fields for the classification, description, notice and
 * ability, plus an int score and an int type. Each sits behind a plain getter and setter with no
 * checks.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 风险评估结果model
 *
 */

public class RiskAssessResultModel implements Serializable {

    /**
     * Fixed at 1, so Java serialization keeps accepting older streams after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String classification;
    private String desc;
    private String questionpoint;
    private String risk_notic;
    private String riskability;
    private String riskability_format;
    private int score;
    private int type;

    /**
     * Constants in an interface are implicitly public static final, so they are compile-time
     * values copied into calling code; changing one here needs those callers rebuilt.
     * WARNING_UNKNOWN is -1, outside the 4 to 6 range of the others.
     */
    public interface RiskType {
        int WARNING_PLAN = 4;
        int WARNING_PKG = 5;
        int WARNING_ASK = 6;
        int WARNING_UNKNOWN = -1;
    }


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
}
