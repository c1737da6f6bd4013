/*
 * Serializable bean holding a name, status, symbol, two prices, a stock count and several text
 * strings, each with a plain getter and setter and no checks.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class AboutModel implements Serializable {

    private String name;
    private String status;
    /**
     * The field and setter parameter keep the capital S, while the accessors are getSymbol and
     * setSymbol.
     */
    private String Symbol;
    /**
     * Both prices are boxed Double, so they read back null until set, and unboxing a null into a
     * double throws NullPointerException.
     */
    private Double price;
    private Double price_zuo;
    private String add_stock;
    /**
     * stocknum is a primitive int, so it reads 0 when never set.
     */
    private int stocknum;
    private String up_down;
    private String left_txt;
    private String right_txt;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getSymbol() {
        return Symbol;
    }

    public Double getPrice() {
        return price;
    }

    public Double getPrice_zuo() {
        return price_zuo;
    }

    public String getAdd_stock() {
        return add_stock;
    }

    public int getStocknum() {
        return stocknum;
    }

    public String getUp_down() {
        return up_down;
    }

    public String getLeft_txt() {
        return left_txt;
    }

    public String getRight_txt() {
        return right_txt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSymbol(String Symbol) {
        this.Symbol = Symbol;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPrice_zuo(Double price_zuo) {
        this.price_zuo = price_zuo;
    }

    public void setAdd_stock(String add_stock) {
        this.add_stock = add_stock;
    }

    public void setStocknum(int stocknum) {
        this.stocknum = stocknum;
    }

    public void setUp_down(String up_down) {
        this.up_down = up_down;
    }

    public void setLeft_txt(String left_txt) {
        this.left_txt = left_txt;
    }

    public void setRight_txt(String right_txt) {
        this.right_txt = right_txt;
    }

}
