/*
 * Holds a user's avatar review state (a switch, an image address, a review result and a flag) as
 * plain get/set pairs with no checks.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 用户修改头像审核结果
 */
public class UserModifyHeaderBean extends MBaseModel implements Serializable {

  /**
   * check_user : 1 //个人中心审核开关，0关1开
   * image ://用户修改头像图片地址
   * check_user_centre : 1 //个人中心头像审核状态 0待审核 1审核通过 2审核失败
   * is_audit_status : 0 //是否审核中 0否 不弹审核弹窗 1是 弹审核弹窗
   */

  private int check_user;
  private String image;
  private int check_user_centre;
  /**
   * The Javadoc and both accessors call this is_audit_status, but the field itself is status, and
   * that is the name that field-based serialization and parsing see.
   */
  private int status;

  public int getCheck_user() {
    return check_user;
  }

  public void setCheck_user(int check_user) {
    this.check_user = check_user;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public int getCheck_user_centre() {
    return check_user_centre;
  }

  public void setCheck_user_centre(int check_user_centre) {
    this.check_user_centre = check_user_centre;
  }

  public int getIs_audit_status() {
    return status;
  }

  public void setIs_audit_status(int is_audit_status) {
    this.status = is_audit_status;
  }
}
