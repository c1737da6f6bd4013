/*
 * Amplitude ranking entry: the RankResult fields plus a public amplitude value.
 */
package com.sina.lcs.lcs_quote_service.model;

import java.io.Serializable;

/**
 * 振幅排行
 */
public class AmplitudeRank extends RankResult implements Serializable {
    public double amplitude;
}
