/*
 * Serializable profit holder for one plan, with day_profit and total_profit keyed by an int
 * pln_id; MPlanerModel keeps one as its profit field.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 计划盈亏信息
 */
public class MProfitModel implements Serializable {
  private static final long serialVersionUID = 1L;
  private float day_profit;
  /**
   * An int here, whereas MPlanerDynamicModel stores pln_id as a String.
   */
  private int pln_id;
  private float total_profit;
  public float getDay_profit() {
    return day_profit;
  }
  public int getPln_id() {
    return pln_id;
  }
  public float getTotal_profit() {
    return total_profit;
  }
  public void setDay_profit(float day_profit) {
    this.day_profit = day_profit;
  }
  public void setPln_id(int pln_id) {
    this.pln_id = pln_id;
  }
  public void setTotal_profit(float total_profit) {
    this.total_profit = total_profit;
  }
}
