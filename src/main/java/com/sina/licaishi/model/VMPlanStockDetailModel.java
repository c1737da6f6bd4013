/*
 * Holds a list of MPlanerDynamicModel entries together with the plan_money and user_money strings,
 * each stored and returned unchanged.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanerDynamicModel;

import java.io.Serializable;
import java.util.List;

public class VMPlanStockDetailModel implements Serializable {


	private static final long serialVersionUID = 1L;
	private List<MPlanerDynamicModel> data;
	/**
	 * plan_money and user_money are Strings, so they must be parsed before any arithmetic, and
	 * they are null when never set.
	 */
	private String plan_money;
	private String user_money;

	public List<MPlanerDynamicModel> getData() {
		return data;
	}

	public String getPlan_money() {
		return plan_money;
	}

	public String getUser_money() {
		return user_money;
	}

	public void setData(List<MPlanerDynamicModel> data) {
		this.data = data;
	}

	public void setPlan_money(String plan_money) {
		this.plan_money = plan_money;
	}

	public void setUser_money(String user_money) {
		this.user_money = user_money;
	}

}
