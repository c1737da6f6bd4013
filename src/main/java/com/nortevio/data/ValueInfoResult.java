/*
 * Response envelope with capitalized fields, where isSuccess means Code equals 0.
 */
package com.nortevio.data;

public class ValueInfoResult<T> {

  public int Code;
  public String Msg;
  public T Data;

  public boolean isSuccess() {
    return Code == 0;
  }
}
