/*
 * Adds up/down percent, upDownType and turnover ratio to RankResult's fields.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class TurnoverRateRank extends RankResult implements Serializable {
    public double upDownPercent;
    public int upDownType;
    public double turnoverRatio;//换手率


}
