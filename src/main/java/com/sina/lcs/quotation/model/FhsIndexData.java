/*
 * Index quote record that can be turned into the quote-service types Stock, HKIndex and USIndex.
 * toStock copies only identity fields, name, market, code as symbol, and exchange, while toHkIndex
 * and toUsIndex copy the same ten quote fields into the two index types. None of the three copies
 * preClose, instrument, marketOfInstrument or marketIndexItem, and each call builds a new object.
 */
package com.sina.lcs.quotation.model;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.HKIndex;
import com.sina.lcs.lcs_quote_service.model.USIndex;

import java.io.Serializable;

import org.joda.time.DateTime;

public class FhsIndexData implements Serializable {
    public String market;
    public String code;
    /**
     * Kept only on this record; none of the conversions below carry it over.
     */
    public String marketOfInstrument;//数字交易所
    public String instrument;
    public String exchange;

    public String name;
    public double price;
    public double upDrop;
    public double upDropPercent;
    public double open;
    public double high;
    public double low;
    public double volume;
    public double preClose;
    public DateTime date;

    public MarketIndexItem marketIndexItem;

    /**
     * Joins with no separator, so market "ab" and code "123" give "ab123"; a null market puts the
     * text "null" in front.
     */
    public String getMarketCode() {
        return this.market + this.code;
    }

    public Stock toStock() {
        Stock stock = new Stock();
        stock.name = this.name;
        stock.market = this.market;
        // code lands in symbol, as Stock is filled here with no code field.
        stock.symbol=this.code;
        stock.exchange=this.exchange;
        return stock;
    }

    public HKIndex toHkIndex(){
        HKIndex hkIndex = new HKIndex();
        hkIndex.code =    this.code       ;
        hkIndex.name =    this.name       ;
        hkIndex.price =   this.price      ;
        hkIndex.upDrop =  this.upDrop     ;
        hkIndex.upDropPercent =  this.upDropPercent;
        hkIndex.open =   this.open        ;
        hkIndex.high  =  this.high        ;
        hkIndex.low =    this.low         ;
        hkIndex.volume =  this.volume     ;
        // Copies the reference, so both objects hold the same DateTime instance; Joda DateTime is
        // immutable.
        hkIndex.date =   this.date        ;
        return  hkIndex;
    }
    public USIndex toUsIndex(){
        USIndex usIndex = new USIndex();
        usIndex.code =    this.code       ;
        usIndex.name =    this.name       ;
        usIndex.price =   this.price      ;
        usIndex.upDrop =  this.upDrop     ;
        usIndex.upDropPercent =  this.upDropPercent;
        usIndex.open =   this.open        ;
        usIndex.high  =  this.high        ;
        usIndex.low =    this.low         ;
        usIndex.volume =  this.volume     ;
        // Same ten fields as toHkIndex, so a change to one conversion usually needs the same
        // change to the other.
        usIndex.date =   this.date        ;
        return  usIndex;
    }

}
