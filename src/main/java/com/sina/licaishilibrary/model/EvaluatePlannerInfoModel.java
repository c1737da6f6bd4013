/*
 * Holds a planner's name and p_uid as two strings, both null until their setters run.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluatePlannerInfoModel implements Serializable {
	String name, p_uid;

	public String getName() {
		return name;
	}

	public String getP_uid() {
		return p_uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setP_uid(String p_uid) {
		this.p_uid = p_uid;
	}
}
