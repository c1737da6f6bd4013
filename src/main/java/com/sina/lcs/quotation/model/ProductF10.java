/*
 * Groups several data blocks in public fields that are read and written directly: a profile, a
 * main-index block, shareholder equity and two lists. Each nested bean is a static Serializable
 * class, so its objects stand on their own and go along with the outer object when it is
 * serialized.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class ProductF10 implements Serializable
{

    public CompanyProfileBean CompanyProfile;

    public FMainIndexBean FMainIndex;

    public ShareholderEquityBean ShareholderEquity;

    public List<DividendsDistributionBean> DividendsDistribution;

    public List<MainBusinessCompositionBean> MainBusinessComposition;

    public static class DividendsDistributionBean
            implements Serializable
    {
        public String ExRightDate;

        public String PlaceYear;

        public String ActTotalLotrt;
    }

    public static class ShareholderEquityBean
            implements Serializable
    {
        /**
         * The types are mixed. ToTalShrto and ToTalShamt are int, while ToTalShare and the ratios
         * are double, so a value that was never set reads 0 or 0.0, not null.
         */
        public String EndDate;

        public int ToTalShrto;

        public double Kavgsh;

        public double CircSkamt;

        public double OthoLderRto;

        public double HolderRto;

        public double ToTalShare;

        public String Top1Holder;

        public int ToTalShamt;
    }

    public static class MainBusinessCompositionBean
            implements Serializable
    {
        public double TcoreBizIncome;

        public String ClassName;
    }

    public static class CompanyProfileBean
            implements Serializable
    {

        public String ListDate;

        public String MajorBiz;

        public String CompName;

        public double IssPrice;

        public String Industry;

        public String OfficeAddr;

        public String CompIntro;
    }

    public static class FMainIndexBean implements Serializable
    {
        /**
         * Most figures here are Strings, while Nav and Pe are doubles. The String figures must be
         * parsed before any arithmetic.
         */
        public String Basiceps;

        public String BizTotinco;

        public String Tagrt;

        public String Npgrt;

        public String NetProfit;

        public String Naps;

        public double Nav;

        public double Pe;

        public String EndDate;
    }
}
