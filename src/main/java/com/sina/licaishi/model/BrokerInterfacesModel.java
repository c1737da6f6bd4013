/*
 * Serializable holder of nine broker entries kept as plain strings, each with a getter and setter.
 * The names match BrokerInterfaceInfoModel except that binding appears and h5_open does not.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

    public class BrokerInterfacesModel implements Serializable {


        /**
         * Package-private fields let same-package code bypass the accessors; all are null until
         * set.
         */
        String binding;
        /**
         * These are strings, not the BrokerURLModel objects used in BrokerInterfaceInfoModel, and
         * nothing in this class converts between the two.
         */
        String h5_login;
        String h5_trade_buy;
        String h5_trade_sell;
        String login;
        String open;
        String query;
        String trade;
        String transfer;

        /**
         * binding has no counterpart field in BrokerInterfaceInfoModel.
         */
        public String getBinding() {
            return binding;
        }

        public void setBinding(String binding) {
            this.binding = binding;
        }

        public String getH5_login() {
            return h5_login;
        }

        public void setH5_login(String h5_login) {
            this.h5_login = h5_login;
        }

        public String getH5_trade_buy() {
            return h5_trade_buy;
        }

        public void setH5_trade_buy(String h5_trade_buy) {
            this.h5_trade_buy = h5_trade_buy;
        }

        public String getH5_trade_sell() {
            return h5_trade_sell;
        }

        public void setH5_trade_sell(String h5_trade_sell) {
            this.h5_trade_sell = h5_trade_sell;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getOpen() {
            return open;
        }

        public void setOpen(String open) {
            this.open = open;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public String getTrade() {
            return trade;
        }

        public void setTrade(String trade) {
            this.trade = trade;
        }

        public String getTransfer() {
            return transfer;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }
    }
