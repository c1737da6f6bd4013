/*
 * Stores a stock's identity and status in tab_fd_stock_new, keyed by market and symbol, with three
 * embedded parts whose columns carry the dyna_, static_ and statis_ prefixes. fromStock,
 * updateData and toStock convert only the top-level fields, so the embedded parts must be filled
 * through their own methods.
 */
package com.sina.lcs.lcs_quote_service.db.model;

import android.text.TextUtils;

import androidx.room.Embedded;
import androidx.room.Entity;

import com.sina.lcs.lcs_quote_service.fd.Stock;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "tab_fd_stock_new", primaryKeys = {"market", "symbol"})
public class MStock {
    @NotNull
    public String market;//市场 非空 大写 market (SH, SZ, HK, NYSE, NASDAQ等)
    public String ei;//交易所标识  (HK, US, CN)
    public String exchange;//交易所
    @NotNull
    public String symbol;//股票代码
    public int status;// 股票渠道状态码( 1正常, 2超时, 3异常)
    public String name;//普通话名称
    public String enName;//英文名称
    public String level;//股票状态（正常 ST）
    public String loanPercent;// 当前贷款比例

    // Each prefix keeps same-named fields of the embedded classes in separate columns.
    @Embedded(prefix = "dyna_")
    public MDynaQuotation mDynaQuotation;
    @Embedded(prefix = "static_")
    public MStatic mStatic;
    @Embedded(prefix = "statis_")
    public MStatistics mStatistics;


    // When stock.icon is present, its level replaces the level copied from stock.level, and
    // loanPercent is taken from the icon; without an icon, loanPercent keeps its old value.
    public void updateData(Stock stock) {
        if (stock == null) {
            return;
        }
        this.name = stock.name;
        this.enName = stock.enName;
        this.symbol = stock.symbol;
        this.exchange = stock.exchange;
        this.market = stock.market;
        this.ei = stock.ei;
        this.status = stock.status;
        this.level = stock.level;
        if (stock.icon != null) {
            this.loanPercent = stock.icon.loanPercent;
            this.level = stock.icon.level;
        }
    }

    // Builds a new MStock with the embedded parts left null; a null stock throws a
    // NullPointerException.
    public static MStock fromStock(Stock stock) {
        MStock mStock = new MStock();
        mStock.name = stock.name;
        mStock.enName = stock.enName;
        mStock.symbol = stock.symbol;
        mStock.exchange = stock.exchange;
        mStock.market = stock.market;
        mStock.ei = stock.ei;
        mStock.status = stock.status;
        mStock.level = stock.level;
        if (stock.icon != null) {
            mStock.loanPercent = stock.icon.loanPercent;
            mStock.level = stock.icon.level;
        }

        return mStock;
    }

    // An Icon is rebuilt only when loanPercent is non-empty, so a stock saved from an icon with an
    // empty loanPercent comes back with no icon, and level then sits on the stock alone.
    public Stock toStock() {
        Stock stock = new Stock();
        stock.name = this.name;
        stock.enName = this.enName;
        stock.symbol = this.symbol;
        stock.exchange = this.exchange;
        stock.market = this.market;
        stock.ei = this.ei;
        stock.status = this.status;
        stock.level = this.level;
        if (!TextUtils.isEmpty(loanPercent)) {
            Stock.Icon icon = new Stock.Icon();
            icon.level = this.level;
            icon.loanPercent = this.loanPercent;
            stock.icon = icon;
        }
        return stock;
    }

}
