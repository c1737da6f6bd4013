/*
 * Holds coin, balance and integral values as strings, so callers must parse them before any
 * arithmetic.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class CoinsModel implements Serializable{

    private String coin;
    private String balance;
    private String integral;

    public String getCoin() {
        return coin;
    }

    public String getBalance() {
        return balance;
    }

    /**
     * The accessors are spelled Intergal while the field is integral, so mapping by field name and
     * mapping by accessor name see different keys.
     */
    public String getIntergal() {
        return integral;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setIntergal(String integal) {
        this.integral = integal;
    }
}
