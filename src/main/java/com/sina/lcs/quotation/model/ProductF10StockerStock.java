/*
 * Bundles a LiftingSaleSharesBean with two lists of the same ProductF10TenStocker type, all in
 * public fields.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class ProductF10StockerStock implements Serializable
{

    public LiftingSaleSharesBean LiftingSaleShares;

    public List<ProductF10TenStocker> LargestShareholder;

    public List<ProductF10TenStocker> MajorShareholdersCirculation;

    public static class ProductF10TenStocker implements Serializable
    {
        public double HolderRto;

        public String HolderSumChg;

        public String DateTim;

        /**
         * Rank is a String, so sorting holders by it puts "10" before "2" unless it is parsed
         * first; HolderRto is the only numeric field.
         */
        public String Rank;

        public String ShHolderName;
    }

    public static class LiftingSaleSharesBean implements Serializable
    {
        public String ListDate;

        public String LimEventType;

        public String NewListingRto;

        public String NewListingSkamt;

        public String Symbol;
    }
}
