/*
 * Serializable record of one comment in a plan discussion, carrying author identity, content, and
 * floor and reply counters. It nests: last_replays holds more instances of this class, so a
 * comment and its recent replies form a tree that a consumer walks by recursing into each entry's
 * list. Accessors store and return values as given, without checks or copies.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any change
 * to its members alters that value and leaves earlier serialized forms unreadable.
 */
public class MPlanTalkModel implements Serializable {

  private String   c_time;
  private String   cmn_id;
  private String   content;
  private String   floor_num;
  private String   image;
  private String   is_anonymous;
  /**
   * Reads 0, meaning ordinary user, when never set; u_type carries the same 1/0 split as a String
   * and can be null instead, so the two fields need not agree.
   */
  private int is_planner;// 1 计划员 0 用户
  /**
   * May be null or empty, and each element can hold its own last_replays, so recursion over it
   * must stop on null.
   */
  private List<MPlanTalkModel> last_replays;
  private String   name;
  private String   pln_id;
  private String   replay_id;
  /**
   * floor_num and replay_num are counts held as text, so sorting or summing them needs a numeric
   * parse first.
   */
  private String   replay_num;
  private String   u_type;// 1:计划员 0:普通用户
  private String   uid;

  public String getC_time() {
    return c_time;
  }

  public String getCmn_id() {
    return cmn_id;
  }

  public String getContent() {
    return content;
  }

  public String getFloor_num() {
    return floor_num;
  }

  public String getImage() {
    return image;
  }

  public String getIs_anonymous() {
    return is_anonymous;
  }

  public int getIs_planner() {
    return is_planner;
  }

  /**
   * Returns the stored list itself, so changes made through the result also show up in this
   * object.
   */
  public List<MPlanTalkModel> getLast_replays() {
    return last_replays;
  }

  public String getName() {
    return name;
  }

  public String getPln_id() {
    return pln_id;
  }

  public String getReplay_id() {
    return replay_id;
  }

  public String getReplay_num() {
    return replay_num;
  }

  public String getU_type() {
    return u_type;
  }

  public String getUid() {
    return uid;
  }

  public void setC_time(String c_time) {
    this.c_time = c_time;
  }

  public void setCmn_id(String cmn_id) {
    this.cmn_id = cmn_id;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setFloor_num(String floor_num) {
    this.floor_num = floor_num;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setIs_anonymous(String is_anonymous) {
    this.is_anonymous = is_anonymous;
  }

  public void setIs_planner(int is_planner) {
    this.is_planner = is_planner;
  }

  public void setLast_replays(List<MPlanTalkModel> last_replays) {
    this.last_replays = last_replays;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPln_id(String pln_id) {
    this.pln_id = pln_id;
  }

  public void setReplay_id(String replay_id) {
    this.replay_id = replay_id;
  }

  public void setReplay_num(String replay_num) {
    this.replay_num = replay_num;
  }

  public void setU_type(String u_type) {
    this.u_type = u_type;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

}
