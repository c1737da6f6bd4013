/*
 * Holds one question with its option list and two answer strings, exposed under accessor names
 * (Qno, Qtitle, Qitem) that differ from the field names number, title and answers.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class RiskAssessModel implements Serializable{

	private static final long serialVersionUID = 1L;
	/** id */
	private String number;//题目NO
	/** 题目 */
	private String title;//题目title
	/**
	 * qanswer and myanswer are separate strings, and nothing in this class compares them or checks
	 * them against the answers list.
	 */
	private String qanswer;
	private String myanswer;//我的答案
	private List<RiskAssessQuesModel> answers;//回答列表
	public String getMyanswer() {
		return myanswer;
	}
	public String getQanswer() {
		return qanswer;
	}
	public List<RiskAssessQuesModel> getQitem() {
		return answers;
	}
	public String getQno() {
		return number;
	}
	public String getQtitle() {
		return title;
	}
	public void setMyanswer(String myanswer) {
		this.myanswer = myanswer;
	}
	public void setQanswer(String qanswer) {
		this.qanswer = qanswer;
	}
	public void setQitem(List<RiskAssessQuesModel> answers) {
		this.answers = answers;
	}
	public void setQno(String number) {
		this.number = number;
	}
	public void setQtitle(String title) {
		this.title = title;
	}

}
