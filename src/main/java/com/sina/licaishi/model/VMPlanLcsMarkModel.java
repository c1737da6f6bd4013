/*
 * Groups an MUserModel planner_info, an LCSMarkModel pln_info and a list of PlanLcsMarkModel
 * entries in pln_list, each set and read through plain accessors.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;
import java.util.List;

public class VMPlanLcsMarkModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private MUserModel planner_info;
	private LCSMarkModel pln_info;
	/**
	 * getPln_list returns this list object itself, not a copy, and returns null until setPln_list
	 * is called.
	 */
	private List<PlanLcsMarkModel> pln_list;

	public MUserModel getPlanner_info() {
		return planner_info;
	}

	public LCSMarkModel getPln_info() {
		return pln_info;
	}

	public List<PlanLcsMarkModel> getPln_list() {
		return pln_list;
	}

	public void setPlanner_info(MUserModel planner_info) {
		this.planner_info = planner_info;
	}

	public void setPln_info(LCSMarkModel pln_info) {
		this.pln_info = pln_info;
	}

	public void setPln_list(List<PlanLcsMarkModel> pln_list) {
		this.pln_list = pln_list;
	}


}
