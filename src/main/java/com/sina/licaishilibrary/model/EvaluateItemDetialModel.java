/*
 * Pairs one EvaluateItemDetailDataModel with an int code, a message and a time string; getData
 * returns null until setData is called.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateItemDetialModel implements Serializable {
	int code;
	String msg;
	EvaluateItemDetailDataModel data;
	String sys_time;

	public int getCode() {
		return code;
	}

	public EvaluateItemDetailDataModel getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public String getSys_time() {
		return sys_time;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(EvaluateItemDetailDataModel data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}
}
