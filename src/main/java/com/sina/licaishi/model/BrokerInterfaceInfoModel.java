/*
 * Serializable holder of nine BrokerURLModel entries: login, open, query, trade and transfer, plus
 * four h5_ variants, each with a plain getter and setter.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class BrokerInterfaceInfoModel implements Serializable{
    /**
     * These fields have no access modifier, so code in this package can read or write them
     * directly without the accessors; each stays null until set.
     */
    BrokerURLModel h5_login;
    BrokerURLModel h5_open;
    /**
     * Each h5_ entry is a separate field from its plain counterpart, so setting one never fills
     * the other; for example, setLogin leaves h5_login unchanged.
     */
    BrokerURLModel h5_trade_buy;
    BrokerURLModel h5_trade_sell;
    BrokerURLModel login;
    BrokerURLModel open;
    BrokerURLModel query;
    BrokerURLModel trade;
    BrokerURLModel transfer;

    public BrokerURLModel getH5_login() {
        return h5_login;
    }

    public void setH5_login(BrokerURLModel h5_login) {
        this.h5_login = h5_login;
    }

    public BrokerURLModel getH5_open() {
        return h5_open;
    }

    public void setH5_open(BrokerURLModel h5_open) {
        this.h5_open = h5_open;
    }

    public BrokerURLModel getH5_trade_buy() {
        return h5_trade_buy;
    }

    public void setH5_trade_buy(BrokerURLModel h5_trade_buy) {
        this.h5_trade_buy = h5_trade_buy;
    }

    public BrokerURLModel getH5_trade_sell() {
        return h5_trade_sell;
    }

    public void setH5_trade_sell(BrokerURLModel h5_trade_sell) {
        this.h5_trade_sell = h5_trade_sell;
    }

    public BrokerURLModel getLogin() {
        return login;
    }

    public void setLogin(BrokerURLModel login) {
        this.login = login;
    }

    public BrokerURLModel getOpen() {
        return open;
    }

    public void setOpen(BrokerURLModel open) {
        this.open = open;
    }

    public BrokerURLModel getQuery() {
        return query;
    }

    public void setQuery(BrokerURLModel query) {
        this.query = query;
    }

    public BrokerURLModel getTrade() {
        return trade;
    }

    public void setTrade(BrokerURLModel trade) {
        this.trade = trade;
    }

    public BrokerURLModel getTransfer() {
        return transfer;
    }

    public void setTransfer(BrokerURLModel transfer) {
        this.transfer = transfer;
    }
}
