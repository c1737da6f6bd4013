/*
 * Exposes public fields with no accessors; all_success is an int rather than a boolean and
 * defaults to 0.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

public class StockAddModel implements Serializable {
  public int all_success;
  public String symbol;
  public String message;
  public List<MGroupModel> group_list;

}
