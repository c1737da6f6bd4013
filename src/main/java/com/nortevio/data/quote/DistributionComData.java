/*
 * Serializable record of a market-wide breakdown for one trading day and time. It holds counts
 * named up, down, flat, total and suspension, matching Pre counts, two profit rates, and a Detail
 * list of sections. Each DetailBean names a section, its count and a list of InstInfoBean entries,
 * each holding an instrument code and market. All state lives in private fields reached through
 * plain getters and setters, with no checks or derived values.
 */
package com.nortevio.data.quote;

import java.io.Serializable;
import java.util.List;

public class DistributionComData implements Serializable {

    /**
     * Field names are capitalized to match incoming keys one to one. Renaming or adding a field
     * changes the Java serialized form, and since no serialVersionUID is declared, older
     * serialized copies then fail to read.
     */
    private int TradingDay;
    private int Time;
    private String Market;
    private int UpNum;
    private int DownNum;
    private int FlatNum;
    private int PreUpNum;
    private int PreDownNum;
    private int PreFlatNum;
    private int TotalNum;
    private int SuspensionNum;
    private double ProfitRate;
    private double PreProfitRate;
    /**
     * Null until set. The list and all its elements must be Serializable for the object to
     * serialize, and DetailBean and InstInfoBean both are.
     */
    private List<DetailBean> Detail;

    public int getTradingDay() {
        return TradingDay;
    }

    public int getTime() {
        return Time;
    }

    public String getMarket() {
        return Market;
    }

    public int getUpNum() {
        return UpNum;
    }

    public int getDownNum() {
        return DownNum;
    }

    public int getFlatNum() {
        return FlatNum;
    }

    public int getPreUpNum() {
        return PreUpNum;
    }

    public int getPreDownNum() {
        return PreDownNum;
    }

    public int getPreFlatNum() {
        return PreFlatNum;
    }

    public int getTotalNum() {
        return TotalNum;
    }

    public int getSuspensionNum() {
        return SuspensionNum;
    }

    public double getProfitRate() {
        return ProfitRate;
    }

    public double getPreProfitRate() {
        return PreProfitRate;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public List<DetailBean> getDetail() {
        return Detail;
    }

    public void setTradingDay(int TradingDay) {
        this.TradingDay = TradingDay;
    }

    public void setTime(int Time) {
        this.Time = Time;
    }

    public void setMarket(String Market) {
        this.Market = Market;
    }

    public void setUpNum(int UpNum) {
        this.UpNum = UpNum;
    }

    public void setDownNum(int DownNum) {
        this.DownNum = DownNum;
    }

    public void setFlatNum(int FlatNum) {
        this.FlatNum = FlatNum;
    }

    public void setPreUpNum(int PreUpNum) {
        this.PreUpNum = PreUpNum;
    }

    public void setPreDownNum(int PreDownNum) {
        this.PreDownNum = PreDownNum;
    }

    public void setPreFlatNum(int PreFlatNum) {
        this.PreFlatNum = PreFlatNum;
    }

    public void setTotalNum(int TotalNum) {
        this.TotalNum = TotalNum;
    }

    public void setSuspensionNum(int SuspensionNum) {
        this.SuspensionNum = SuspensionNum;
    }

    public void setProfitRate(double ProfitRate) {
        this.ProfitRate = ProfitRate;
    }

    public void setPreProfitRate(double PreProfitRate) {
        this.PreProfitRate = PreProfitRate;
    }

    /**
     * Keeps the given reference without copying it.
     */
    public void setDetail(List<DetailBean> Detail) {
        this.Detail = Detail;
    }

    /**
     * Output is labelled PublishComData. DetailBean has no toString of its own, so Detail entries
     * print as class name and hash.
     */
    @Override
    public String toString() {
        return "PublishComData{" +
                "TradingDay=" + TradingDay +
                ", Time=" + Time +
                ", Market='" + Market + '\'' +
                ", UpNum=" + UpNum +
                ", DownNum=" + DownNum +
                ", FlatNum=" + FlatNum +
                ", PreUpNum=" + PreUpNum +
                ", PreDownNum=" + PreDownNum +
                ", PreFlatNum=" + PreFlatNum +
                ", TotalNum=" + TotalNum +
                ", SuspensionNum=" + SuspensionNum +
                ", ProfitRate=" + ProfitRate +
                ", PreProfitRate=" + PreProfitRate +
                ", Detail=" + Detail +
                '}';
    }

    /**
     * Static nested, so it can be created without an enclosing DistributionComData.
     */
    public static class DetailBean implements Serializable {

        private String Section;
        private int SectionNum;
        private List<InstInfoBean> InstInfo;

        public String getSection() {
            return Section;
        }

        public int getSectionNum() {
            return SectionNum;
        }

        public List<InstInfoBean> getInstInfo() {
            return InstInfo;
        }

        public void setSection(String Section) {
            this.Section = Section;
        }

        public void setSectionNum(int SectionNum) {
            this.SectionNum = SectionNum;
        }

        public void setInstInfo(List<InstInfoBean> InstInfo) {
            this.InstInfo = InstInfo;
        }

        /**
         * One instrument within a section, identified by its code and market.
         */
        public static class InstInfoBean implements Serializable{

            private String InstCode;
            private String InstMarket;

            public String getInstCode() {
                return InstCode;
            }

            public String getInstMarket() {
                return InstMarket;
            }

            public void setInstCode(String InstCode) {
                this.InstCode = InstCode;
            }

            public void setInstMarket(String InstMarket) {
                this.InstMarket = InstMarket;
            }
        }
    }
}
