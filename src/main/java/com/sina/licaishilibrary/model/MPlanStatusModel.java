/*
 * Serializable holder for one set of buy-status values, which MPlanerModel keeps as panic_buy_info
 * and labels as panic-buy information. Each getter returns its field as stored and each setter
 * stores its argument without validation, so consumers read exactly what the producer supplied.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPlanStatusModel implements Serializable {
  /**
   * Fixed at 1L, so earlier serialized instances keep deserializing while this value stays the
   * same; changing it makes them fail with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;
  /**
   * The only int field: it reads as 0 when never set, while every other field reads as null.
   */
  private int buy_status;
  private String c_time;
  private String day_end;
  /**
   * Limits and times such as max, day_max, start_time and end_time are held as text, so any
   * comparison or arithmetic needs the caller to parse them and to handle null.
   */
  private String day_max;
  private String day_start;
  private String end_time;
  private String id;
  private String is_stop;
  private String max;
  private String privilege_id;
  private String relation_id;
  private String start_time;
  private String type;
  public int getBuy_status() {
    return buy_status;
  }
  public String getC_time() {
    return c_time;
  }
  public String getDay_end() {
    return day_end;
  }
  public String getDay_max() {
    return day_max;
  }
  public String getDay_start() {
    return day_start;
  }
  public String getEnd_time() {
    return end_time;
  }
  public String getId() {
    return id;
  }
  public String getIs_stop() {
    return is_stop;
  }
  public String getMax() {
    return max;
  }
  public String getPrivilege_id() {
    return privilege_id;
  }
  public String getRelation_id() {
    return relation_id;
  }
  public String getStart_time() {
    return start_time;
  }
  public String getType() {
    return type;
  }
  public void setBuy_status(int buy_status) {
    this.buy_status = buy_status;
  }
  public void setC_time(String c_time) {
    this.c_time = c_time;
  }
  public void setDay_end(String day_end) {
    this.day_end = day_end;
  }
  public void setDay_max(String day_max) {
    this.day_max = day_max;
  }
  public void setDay_start(String day_start) {
    this.day_start = day_start;
  }
  public void setEnd_time(String end_time) {
    this.end_time = end_time;
  }
  public void setId(String id) {
    this.id = id;
  }
  public void setIs_stop(String is_stop) {
    this.is_stop = is_stop;
  }
  public void setMax(String max) {
    this.max = max;
  }
  public void setPrivilege_id(String privilege_id) {
    this.privilege_id = privilege_id;
  }
  public void setRelation_id(String relation_id) {
    this.relation_id = relation_id;
  }
  public void setStart_time(String start_time) {
    this.start_time = start_time;
  }
  public void setType(String type) {
    this.type = type;
  }

}
