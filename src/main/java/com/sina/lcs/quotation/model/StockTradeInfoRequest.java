/*
 * Pairs a market with a security code for one request. The constructor takes both values, but the
 * setters can replace either one later, including with null, and nothing validates them.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class StockTradeInfoRequest implements Serializable {
  private String market;
  private String securityCode;
  public StockTradeInfoRequest(String market,String securityCode){
    this.market = market;
    this.securityCode = securityCode;
  }
  public String getMarket() {
    return market;
  }

  public String getSecurityCode() {
    return securityCode;
  }

  public void setMarket(String market) {
    this.market = market;
  }

  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }
}
