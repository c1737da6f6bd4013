/*
 * Wraps one security code for a request. The field keeps the capitalised name SecurityCode, which
 * is the key a field-name serializer such as Gson emits.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class SimilarKLineRequestBean implements Serializable {

  private String SecurityCode;

  public SimilarKLineRequestBean(String securityCode) {
    SecurityCode = securityCode;
  }

  public String getSecurityCode() {
    return SecurityCode;
  }

  public void setSecurityCode(String SecurityCode) {
    this.SecurityCode = SecurityCode;
  }

}
