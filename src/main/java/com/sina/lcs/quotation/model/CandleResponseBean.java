/*
 * Holds one K-line response: the bars of the security named by OriSecurityCode and
 * OriSecurityName, plus four lists of DataBean entries in data, dySimInst, gnSimInst and
 * hySimInst. Each DataBean carries SimRatio, a security code and name, a list of SimSectionBean
 * time spans and a list of SimKlineBean bars. SimKlineBean and OriKlineBean have the same seven
 * fields but are separate types. Nothing here validates, sorts or links the values; every accessor
 * reads or writes its field directly, so list getters hand out the stored list itself.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class CandleResponseBean implements Serializable {

    /**
     * Stored as received; the bean gives no meaning to any value, so 0 is only the default when
     * the key is absent.
     */
    private int errorCode;
    /**
     * Period arrives as an int code and is neither checked nor converted here.
     */
    private int Period;
    private String OriSecurityCode;
    private String OriSecurityName;
    /**
     * Four lists share DataBean; any of them stays null when the payload leaves it out, since
     * nothing here creates an empty list in its place.
     */
    private List<DataBean> data;
    private List<DataBean> dySimInst;
    private List<DataBean> gnSimInst;
    private List<DataBean> hySimInst;
    /**
     * Bars of the security in OriSecurityCode and OriSecurityName, in the same shape as the bars
     * inside each DataBean but typed as OriKlineBean.
     */
    private List<OriKlineBean> OriKline;

    /**
     * These accessors sit above the errorMsg declaration; field order in Java has no effect on
     * them.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Null until set by the payload or by setErrorMsg.
     */
    private String errorMsg;

    /**
     * Returns the stored list, not a copy, so changes made through it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public List<DataBean> getDySimInst() {
        return dySimInst;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<DataBean> getGnSimInst() {
        return gnSimInst;
    }

    public List<DataBean> getHySimInst() {
        return hySimInst;
    }

    public List<OriKlineBean> getOriKline() {
        return OriKline;
    }

    public String getOriSecurityCode() {
        return OriSecurityCode;
    }

    public String getOriSecurityName() {
        return OriSecurityName;
    }

    public int getPeriod() {
        return Period;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show up here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDySimInst(List<DataBean> dySimInst) {
        this.dySimInst = dySimInst;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setGnSimInst(List<DataBean> gnSimInst) {
        this.gnSimInst = gnSimInst;
    }

    public void setHySimInst(List<DataBean> hySimInst) {
        this.hySimInst = hySimInst;
    }

    public void setOriKline(List<OriKlineBean> OriKline) {
        this.OriKline = OriKline;
    }

    public void setOriSecurityCode(String OriSecurityCode) {
        this.OriSecurityCode = OriSecurityCode;
    }

    public void setOriSecurityName(String OriSecurityName) {
        this.OriSecurityName = OriSecurityName;
    }

    public void setPeriod(int Period) {
        this.Period = Period;
    }

    /**
     * One entry of the four lists: a ratio, a security code and name, the time spans in SimSection
     * and the bars in SimKline.
     */
    public static class DataBean {

        /**
         * Plain double with no range check; the bean keeps whatever value it is given.
         */
        private double SimRatio;
        private String SimSecurityCode;
        private String SimSecurityName;
        /**
         * Spans and bars are kept in two separate lists; nothing here ties a span to positions in
         * SimKline.
         */
        private List<SimSectionBean> SimSection;
        private List<SimKlineBean> SimKline;

        public double getSimRatio() {
            return SimRatio;
        }

        public String getSimSecurityCode() {
            return SimSecurityCode;
        }

        public String getSimSecurityName() {
            return SimSecurityName;
        }

        public List<SimKlineBean> getSimKline() {
            return SimKline;
        }

        public List<SimSectionBean> getSimSection() {
            return SimSection;
        }

        public void setSimKline(List<SimKlineBean> SimKline) {
            this.SimKline = SimKline;
        }

        public void setSimRatio(double SimRatio) {
            this.SimRatio = SimRatio;
        }

        public void setSimSection(List<SimSectionBean> SimSection) {
            this.SimSection = SimSection;
        }

        public void setSimSecurityCode(String SimSecurityCode) {
            this.SimSecurityCode = SimSecurityCode;
        }

        public void setSimSecurityName(String SimSecurityName) {
            this.SimSecurityName = SimSecurityName;
        }

    }

    /**
     * One time span given twice over: as begin and end K-line times and as begin and end trading
     * days, all kept as strings with no parsing.
     */
    public static class SimSectionBean {
        private String BeginKlineTime;
        private String EndKlineTime;
        private String BeginTradingDay;
        private String EndTradingDay;

        public String getBeginKlineTime() {
            return BeginKlineTime;
        }

        /**
         * Assigns through the bare field name, which works because the parameter name differs from
         * the field only in letter case.
         */
        public void setBeginKlineTime(String beginKlineTime) {
            BeginKlineTime = beginKlineTime;
        }

        public String getEndKlineTime() {
            return EndKlineTime;
        }

        public void setEndKlineTime(String endKlineTime) {
            EndKlineTime = endKlineTime;
        }

        public String getBeginTradingDay() {
            return BeginTradingDay;
        }

        public void setBeginTradingDay(String beginTradingDay) {
            BeginTradingDay = beginTradingDay;
        }

        public String getEndTradingDay() {
            return EndTradingDay;
        }

        public void setEndTradingDay(String endTradingDay) {
            EndTradingDay = endTradingDay;
        }
    }

    /**
     * One bar with five double prices, an int KlineTime and a string TradingDay; no check ties the
     * prices to each other, such as HiPri being at least LoPri.
     */
    public static class SimKlineBean {

        private double PreClPri;
        private double HiPri;
        private double ClPri;
        private double OpPri;
        private double LoPri;
        /**
         * KlineTime is an int here while SimSectionBean holds K-line times as strings, so
         * comparing a bar with a span needs a conversion.
         */
        private int KlineTime;
        private String TradingDay;

        public double getClPri() {
            return ClPri;
        }

        public double getHiPri() {
            return HiPri;
        }

        public int getKlineTime() {
            return KlineTime;
        }

        public double getLoPri() {
            return LoPri;
        }

        public double getOpPri() {
            return OpPri;
        }

        public double getPreClPri() {
            return PreClPri;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setClPri(double ClPri) {
            this.ClPri = ClPri;
        }

        public void setHiPri(double HiPri) {
            this.HiPri = HiPri;
        }

        public void setKlineTime(int KlineTime) {
            this.KlineTime = KlineTime;
        }

        public void setLoPri(double LoPri) {
            this.LoPri = LoPri;
        }

        public void setOpPri(double OpPri) {
            this.OpPri = OpPri;
        }

        public void setPreClPri(double PreClPri) {
            this.PreClPri = PreClPri;
        }

        public void setTradingDay(String TradingDay) {
            this.TradingDay = TradingDay;
        }
    }

    /**
     * Same seven fields and accessors as SimKlineBean in a separate type, so a bar of one type
     * cannot be passed where the other is expected without copying each field.
     */
    public static class OriKlineBean {

        private double PreClPri;
        private double HiPri;
        private double ClPri;
        private double OpPri;
        private double LoPri;
        /**
         * As in SimKlineBean, an int time next to a string trading day.
         */
        private int KlineTime;
        private String TradingDay;

        public double getClPri() {
            return ClPri;
        }

        public double getHiPri() {
            return HiPri;
        }

        public int getKlineTime() {
            return KlineTime;
        }

        public double getLoPri() {
            return LoPri;
        }

        public double getOpPri() {
            return OpPri;
        }

        public double getPreClPri() {
            return PreClPri;
        }

        public String getTradingDay() {
            return TradingDay;
        }

        public void setClPri(double ClPri) {
            this.ClPri = ClPri;
        }

        public void setHiPri(double HiPri) {
            this.HiPri = HiPri;
        }

        public void setKlineTime(int KlineTime) {
            this.KlineTime = KlineTime;
        }

        public void setLoPri(double LoPri) {
            this.LoPri = LoPri;
        }

        public void setOpPri(double OpPri) {
            this.OpPri = OpPri;
        }

        public void setPreClPri(double PreClPri) {
            this.PreClPri = PreClPri;
        }

        public void setTradingDay(String TradingDay) {
            this.TradingDay = TradingDay;
        }
    }
}
