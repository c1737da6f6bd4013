/*
 * Extends RankResult with up/down percent, upDownType, and turnover, price-earnings and price-book
 * ratios.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

public class UpDownRank extends RankResult implements Serializable {
    public double upDownPercent;
    public int upDownType;
    public double turnoverRatio;//换手率
    public double peRatio;//市盈率
    public double pbRatio;//市净率


}
