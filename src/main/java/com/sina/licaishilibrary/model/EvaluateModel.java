/*
 * Has the same envelope shape as EvaluateItemDetialModel (int code, message and time string) but
 * wraps an EvaluateDataModel, which stays null until setData runs.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateModel implements Serializable {
	int code;
	String msg;
	EvaluateDataModel data;
	String sys_time;

	public int getCode() {
		return code;
	}

	public EvaluateDataModel getData() {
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

	public void setData(EvaluateDataModel data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}
}
