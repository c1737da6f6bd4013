/*
 * Mutable result holder with an error code and message, a stock code and a list of DataBean rows.
 * Each row pairs a tradingDay and idxTime with many numeric values. Nothing is computed: every
 * member is a plain field with a getter and setter. The only behaviour is in the defaults: most
 * double fields start as NaN, while flowPer, strength and every int field start at zero.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.List;

import org.joda.time.DateTime;

public class GkpResponse {

    private int errorCode;
    private String errorMsg;
    private String stockCode;
    /**
     * Null until setData is called; getData hands back the stored list itself, so changes to it
     * are seen here.
     */
    private List<DataBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row of values. Most unset doubles are NaN, so a missing number can be told apart from a
     * real zero.
     */
    public static class DataBean {

        /**
         * Int fields default to 0, so an unset int looks the same as a genuine zero.
         */
        private int idxTime;
        private int dirCh1;

        /**
         * Test with Double.isNaN: getMid() == Double.NaN is false even for an unset value, because
         * NaN compares unequal to everything, itself included.
         */
        private double mid = Double.NaN;
        private double sky = Double.NaN;
        private double peo = Double.NaN;
        private double gra = Double.NaN;

        private int dirCost2;
        /**
         * Unlike the neighbouring doubles, starts at 0.0 rather than NaN, so an unset value reads
         * as zero.
         */
        private double flowPer;
        private double weekK = Double.NaN;
        private int dirFlow3;
        private double capitalFlow = Double.NaN;
        private double weekD = Double.NaN;
        private double midCh = Double.NaN;
        private int dirCost3;
        private int dirCost1;
        private int dirCh2;
        private double lowCh = Double.NaN;
        private double dayK = Double.NaN;
        private double hsl = Double.NaN;
        private double dayD = Double.NaN;
        private int dirFlow2;

        private int dirRes1;
        private int dirCh4;
        private int dirCost4;
        private int dirCh3;
        private int dirCh5;
        private int dirFlow1;

        private double upCh = Double.NaN;
        private double upUpCh = Double.NaN;
        private int dirRes2;
        private double lowLowCh = Double.NaN;
        /**
         * Also starts at 0.0, not NaN.
         */
        private double strength;
        /**
         * Null until setTradingDay is called.
         */
        private DateTime tradingDay;

        public double getMid() {
            return mid;
        }

        /**
         * Setters accept NaN, which puts a field back in its unset state.
         */
        public void setMid(double mid) {
            this.mid = mid;
        }

        public double getSky() {
            return sky;
        }

        public void setSky(double sky) {
            this.sky = sky;
        }

        public double getPeo() {
            return peo;
        }

        public void setPeo(double peo) {
            this.peo = peo;
        }

        public double getGra() {
            return gra;
        }

        public void setGra(double gra) {
            this.gra = gra;
        }


        public int getIdxTime() {
            return idxTime;
        }

        public void setIdxTime(int idxTime) {
            this.idxTime = idxTime;
        }

        public int getDirCh1() {
            return dirCh1;
        }

        public void setDirCh1(int dirCh1) {
            this.dirCh1 = dirCh1;
        }


        public int getDirCost2() {
            return dirCost2;
        }

        public void setDirCost2(int dirCost2) {
            this.dirCost2 = dirCost2;
        }

        public double getFlowPer() {
            return flowPer;
        }

        public void setFlowPer(double flowPer) {
            this.flowPer = flowPer;
        }

        public double getWeekK() {
            return weekK;
        }

        public void setWeekK(double weekK) {
            this.weekK = weekK;
        }

        public int getDirFlow3() {
            return dirFlow3;
        }

        public void setDirFlow3(int dirFlow3) {
            this.dirFlow3 = dirFlow3;
        }

        public double getCapitalFlow() {
            return capitalFlow;
        }

        public void setCapitalFlow(double capitalFlow) {
            this.capitalFlow = capitalFlow;
        }

        public double getWeekD() {
            return weekD;
        }

        public void setWeekD(double weekD) {
            this.weekD = weekD;
        }

        public double getMidCh() {
            return midCh;
        }

        public void setMidCh(double midCh) {
            this.midCh = midCh;
        }

        public int getDirCost3() {
            return dirCost3;
        }

        public void setDirCost3(int dirCost3) {
            this.dirCost3 = dirCost3;
        }


        public int getDirCost1() {
            return dirCost1;
        }

        public void setDirCost1(int dirCost1) {
            this.dirCost1 = dirCost1;
        }

        public int getDirCh2() {
            return dirCh2;
        }

        public void setDirCh2(int dirCh2) {
            this.dirCh2 = dirCh2;
        }

        public double getLowCh() {
            return lowCh;
        }

        public void setLowCh(double lowCh) {
            this.lowCh = lowCh;
        }


        public double getDayK() {
            return dayK;
        }

        public void setDayK(double dayK) {
            this.dayK = dayK;
        }


        public double getHsl() {
            return hsl;
        }

        public void setHsl(double hsl) {
            this.hsl = hsl;
        }

        public double getDayD() {
            return dayD;
        }

        public void setDayD(double dayD) {
            this.dayD = dayD;
        }

        public int getDirFlow2() {
            return dirFlow2;
        }

        public void setDirFlow2(int dirFlow2) {
            this.dirFlow2 = dirFlow2;
        }

        public int getDirRes1() {
            return dirRes1;
        }

        public void setDirRes1(int dirRes1) {
            this.dirRes1 = dirRes1;
        }


        public int getDirCh4() {
            return dirCh4;
        }

        public void setDirCh4(int dirCh4) {
            this.dirCh4 = dirCh4;
        }

        public int getDirCost4() {
            return dirCost4;
        }

        public void setDirCost4(int dirCost4) {
            this.dirCost4 = dirCost4;
        }

        public int getDirCh3() {
            return dirCh3;
        }

        public void setDirCh3(int dirCh3) {
            this.dirCh3 = dirCh3;
        }

        public int getDirCh5() {
            return dirCh5;
        }

        public void setDirCh5(int dirCh5) {
            this.dirCh5 = dirCh5;
        }

        public int getDirFlow1() {
            return dirFlow1;
        }

        public void setDirFlow1(int dirFlow1) {
            this.dirFlow1 = dirFlow1;
        }


        public double getUpCh() {
            return upCh;
        }

        public void setUpCh(double upCh) {
            this.upCh = upCh;
        }

        public double getUpUpCh() {
            return upUpCh;
        }

        public void setUpUpCh(double upUpCh) {
            this.upUpCh = upUpCh;
        }

        public int getDirRes2() {
            return dirRes2;
        }

        public void setDirRes2(int dirRes2) {
            this.dirRes2 = dirRes2;
        }

        public double getLowLowCh() {
            return lowLowCh;
        }

        public void setLowLowCh(double lowLowCh) {
            this.lowLowCh = lowLowCh;
        }

        public double getStrength() {
            return strength;
        }

        public void setStrength(double strength) {
            this.strength = strength;
        }

        /**
         * Joda DateTime is immutable, so a caller cannot alter the stored day through the returned
         * object.
         */
        public DateTime getTradingDay() {
            return tradingDay;
        }

        public void setTradingDay(DateTime tradingDay) {
            this.tradingDay = tradingDay;
        }
    }
}
