/*
 * Serializable share payload for one stock trade. It holds the user's name and icon, the stock's
 * name and code, the cost and sell prices, the amount earned and a match title, on top of
 * ShareTurnNewPageModel's fields. Every field except targetApp is a String, so prices and earnings
 * stay as display text with no parsing or arithmetic.
 */
package com.sina.licaishi.lcs_share.model;

import java.io.Serializable;

public class LcsFadeTradeMoneyModel extends ShareTurnNewPageModel implements Serializable {
    /**
     * Defaults to 0 and is stored unchecked by setTargetApp.
     */
    private int targetApp = 0;
    private String userName = "";
    private String userIcon = "";
    private String stockName = "";
    private String stockCode = "";
    /**
     * Prices and earnings keep whatever text is given. A setter called with null replaces the
     * empty default with null.
     */
    private String costPrice = "";
    private String sellPrice = "";
    private String earnMoney = "";
    private String matchTitle = "";

    public String getCostPrice() {
        return this.costPrice;
    }

    public String getEarnMoney() {
        return this.earnMoney;
    }

    public String getMatchTitle() {
        return this.matchTitle;
    }

    public String getSellPrice() {
        return this.sellPrice;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockName() {
        return this.stockName;
    }

    public int getTargetApp() {
        return this.targetApp;
    }

    public String getUserIcon() {
        return this.userIcon;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setEarnMoney(String earnMoney) {
        this.earnMoney = earnMoney;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTargetApp(int targetApp) {
        this.targetApp = targetApp;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
