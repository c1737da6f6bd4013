package com.sina.lcs.quotation.model;

import java.io.Serializable;

/**
 * Holds fund figures as public double fields, plus the String Trad.
 */
public class ProductFunds implements Serializable
{


    public double BigFundIn;


    public double BigFundOut;


    public double MainIn;


    public double MainOut;


    public double MaxFundIn;


    public double MaxFundOut;


    public double MidFundIn;


    public double MidFundOut;


    public double MinFundIn;


    public double MinFundOut;


    /**
     * Net values are stored, not derived: with BigFundIn 5.0 and BigFundOut 3.0, NetBigFund stays
     * 0.0 until it is set.
     */
    public double NetBigFund;


    public double NetMainIn;


    public double NetMaxFund;


    public double NetMidFund;


    public double NetMinFund;


    public String Trad;


    public double Turnover;
}
