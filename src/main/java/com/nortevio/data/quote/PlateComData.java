/*
 * Serializable result holding min and max bounds for capital inflow and up-down next to an Items
 * list. Each ItemsBean carries category, name, code, market, up-down, capital inflow, market value
 * and two ratios named PED and PES. The type only stores and prints values and computes no bounds
 * from Items, so bounds and items must be set or deserialized together.
 */
package com.nortevio.data.quote;

import java.io.Serializable;
import java.util.List;

public class PlateComData implements Serializable {

    /**
     * Bounds use long for capital inflow and double for up-down, matching the types of the
     * CapitalInflow and UpDown fields in ItemsBean.
     */
    private long CapitalInflowMax;
    private long CapitalInflowMin;
    private double UpDownMax;
    private double UpDownMin;
    /**
     * Null until set or filled, so callers should check it before iterating.
     */
    private List<ItemsBean> Items;

    public long getCapitalInflowMax() {
        return CapitalInflowMax;
    }

    public long getCapitalInflowMin() {
        return CapitalInflowMin;
    }

    public double getUpDownMax() {
        return UpDownMax;
    }

    public double getUpDownMin() {
        return UpDownMin;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    /**
     * Takes an int that is widened into the long field, so values outside the int range cannot be
     * set through this method.
     */
    public void setCapitalInflowMax(int CapitalInflowMax) {
        this.CapitalInflowMax = CapitalInflowMax;
    }

    public void setCapitalInflowMin(long CapitalInflowMin) {
        this.CapitalInflowMin = CapitalInflowMin;
    }

    public void setUpDownMax(double UpDownMax) {
        this.UpDownMax = UpDownMax;
    }

    public void setUpDownMin(double UpDownMin) {
        this.UpDownMin = UpDownMin;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Items prints through each ItemsBean's toString.
     */
    @Override
    public String toString() {
        return "PlateComData{" +
                "CapitalInflowMax=" + CapitalInflowMax +
                ", CapitalInflowMin=" + CapitalInflowMin +
                ", UpDownMax=" + UpDownMax +
                ", UpDownMin=" + UpDownMin +
                ", Items=" + Items +
                '}';
    }

    /**
     * Not static, so every ItemsBean needs an enclosing PlateComData to be created. Java
     * serialization of an item also writes that enclosing object.
     */
    public class ItemsBean implements Serializable{

        private int Category;
        private String Name;
        private String Code;
        private String Market;
        private double UpDown;
        private long CapitalInflow;
        private double MarketValue;
        private double PED;
        private double PES;

        public int getCategory() {
            return Category;
        }

        public String getName() {
            return Name;
        }

        public String getCode() {
            return Code;
        }

        public String getMarket() {
            return Market;
        }

        public double getUpDown() {
            return UpDown;
        }

        public long getCapitalInflow() {
            return CapitalInflow;
        }

        public double getMarketValue() {
            return MarketValue;
        }

        public double getPED() {
            return PED;
        }

        public double getPES() {
            return PES;
        }

        public void setCategory(int Category) {
            this.Category = Category;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setMarket(String Market) {
            this.Market = Market;
        }

        public void setUpDown(double UpDown) {
            this.UpDown = UpDown;
        }

        public void setCapitalInflow(long CapitalInflow) {
            this.CapitalInflow = CapitalInflow;
        }

        public void setMarketValue(double MarketValue) {
            this.MarketValue = MarketValue;
        }

        public void setPED(double PED) {
            this.PED = PED;
        }

        public void setPES(double PES) {
            this.PES = PES;
        }

        /**
         * Market is left out of this text.
         */
        @Override
        public String toString() {
            return "ItemsBean{" +
                    "Category=" + Category +
                    ", Name='" + Name + '\'' +
                    ", Code='" + Code + '\'' +
                    ", UpDown=" + UpDown +
                    ", CapitalInflow=" + CapitalInflow +
                    ", MarketValue=" + MarketValue +
                    ", PED=" + PED +
                    ", PES=" + PES +
                    '}';
        }
    }
}
