/*
 * Holds one money record as private fields behind plain getters and setters, with no formatting,
 * parsing or checks on any value.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class RecordModel implements Serializable{

	private static final long serialVersionUID = 1L;
	/** 用户标识 */
	private String uid;
	/**
	 * c_time and u_time are text; this class neither parses nor orders them, so sorting records by
	 * time is up to the caller.
	 */
	private String c_time;
	private String u_time;
	/** 交易流水号 */
	private String order_no;
	/** 该次充值/提现金额 */
	private float money;
	/**
	 * type is a plain int with no allowed values defined here, and it reads 0 when never set.
	 */
	private int type;
	/** 备注 */
	private String remark;
	/** 平台方账号 */
	private String account_no;
	public String getAccount_no() {
		return account_no;
	}
	public String getC_time() {
		return c_time;
	}
	public float getMoney() {
		return money;
	}
	public String getOrder_no() {
		return order_no;
	}
	public String getRemark() {
		return remark;
	}
	public int getType() {
		return type;
	}
	public String getU_time() {
		return u_time;
	}
	public String getUid() {
		return uid;
	}
	public void setAccount_no(String account_no) {
		this.account_no = account_no;
	}
	public void setC_time(String c_time) {
		this.c_time = c_time;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setU_time(String u_time) {
		this.u_time = u_time;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

}
