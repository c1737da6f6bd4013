/*
 * Holds a list of MCouPonModel entries in available_list, an int sub_lock and a single use_coupon,
 * each set and read through plain accessors.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouPonModel;

import java.io.Serializable;
import java.util.List;

public class VMCouponModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MCouPonModel> available_list;// 可用列表
	/**
	 * sub_lock is a primitive int and reads 0 when never set, so an unset value looks the same as
	 * an explicit 0.
	 */
	private int sub_lock;// 关闭
	private MCouPonModel use_coupon;//使用信息

	public List<MCouPonModel> getAvailable_list() {
		return available_list;
	}

	public int getSub_lock() {
		return sub_lock;
	}

	public MCouPonModel getUse_coupon() {
		return use_coupon;
	}

	public void setAvailable_list(List<MCouPonModel> available_list) {
		this.available_list = available_list;
	}

	public void setSub_lock(int sub_lock) {
		this.sub_lock = sub_lock;
	}

	public void setUse_coupon(MCouPonModel use_coupon) {
		this.use_coupon = use_coupon;
	}
}
