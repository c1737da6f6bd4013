/*
 * A serializable response model for the landing page: a list of recommended stocks and a list of
 * the user's own stocks. The fragment fills the beans first from the server and later overwrites
 * their display fields from live quotes.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import java.io.Serializable;
import java.util.List;

public class AILandingPageModel implements Serializable {
    /**
     * These lists have no initializer and are null until set. The fragment guards user_stock
     * against null when collecting symbols.
     */
    private List<StockStarBean> stock_star;
    private List<UserStockBean> user_stock;

    public List<StockStarBean> getStock_star() {
        return stock_star;
    }

    public List<UserStockBean> getUser_stock() {
        return user_stock;
    }

    public void setStock_star(List<StockStarBean> stock_star) {
        this.stock_star = stock_star;
    }

    public void setUser_stock(List<UserStockBean> user_stock) {
        this.user_stock = user_stock;
    }

    /**
     * One recommended stock. Every field starts as an empty string, so getters never return null
     * unless a setter passed one.
     */
    public static class StockStarBean implements Serializable{
        /**
         * symbol : 用于行情接口订阅
         * stockName : 用户看到的股票名称
         * stockCode : 用户看到的股票代码
         */

        private String symbol="";
        private String prompt="";
        /**
         * Holds the percent text from DataHelper.calculatePercent once a quote arrives.
         */
        private String stockRate="";
        private String stockName="";
        /**
         * Written from the quote id with all letters removed.
         */
        private String stockCode="";
        private String rateText="";

        public String getPrompt() {
            return prompt;
        }

        public String getRateText() {
            return rateText;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockRate() {
            return stockRate;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setRateText(String rateText) {
            this.rateText = rateText;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockRate(String stockRate) {
            this.stockRate = stockRate;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    /**
     * One of the user's own stocks. Every field starts empty, and later quotes overwrite price,
     * rate, name, code and state_code.
     */
    public static class UserStockBean implements Serializable{
        /**
         * symbol : 用于行情接口订阅
         * stockPrice : 用户看到的股票行情
         * stockRate : 用户看到的涨跌幅
         * stockName : 用户看到的股票名称
         * stockCode : 用户看到的股票代码
         */

        private String symbol="";
        private String prompt="";
        /**
         * Set to the last price formatted to 2 decimals.
         */
        private String stockPrice="";
        private String stockRate="";
        private String stockName="";
        private String stockCode="";
        /**
         * Receives the quote's Status value as it arrives.
         */
        private String state_code="";

        public String getPrompt() {
            return prompt;
        }

        public String getState_code() {
            return state_code;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockPrice() {
            return stockPrice;
        }

        public String getStockRate() {
            return stockRate;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setState_code(String state_code) {
            this.state_code = state_code;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockPrice(String stockPrice) {
            this.stockPrice = stockPrice;
        }

        public void setStockRate(String stockRate) {
            this.stockRate = stockRate;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }
}
