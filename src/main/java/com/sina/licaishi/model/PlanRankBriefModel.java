/*
 * Serializable pairing of an int type with a list of user models; the static accessor exposes the
 * fixed serialization version id.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

public class PlanRankBriefModel implements Serializable{

	private static final long serialVersionUID = -6608442755351999451L;
	
	private int type;
	
	/**
	 * Null until setData is called.
	 */
	private List<MUserModel> data;

	public List<MUserModel> getData() {
		return data;
	}

	public int getType() {
		return type;
	}

	public void setData(List<MUserModel> data) {
		this.data = data;
	}

	public void setType(int type) {
		this.type = type;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
