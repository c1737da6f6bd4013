/*
 * Holds the detail of one evaluation record: the related user and planner objects, an id, time
 * text, content, reply text and several numeric scores and flags, read and written through plain
 * getters and setters. Nothing checks or links the values, so unset references stay null and unset
 * numbers stay zero.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateItemDetailDataModel implements Serializable {
	/**
	 * Fields are package-private, so other classes in this package can read and write them
	 * directly without going through the accessors.
	 */
	EvaluateUserInfoModel user_info;
	EvaluatePlannerInfoModel planner_info;
	String gradeCmn_id;
	String c_time;
	String content;
	/**
	 * Three independent float scores; nothing here bounds them or derives one from another, and
	 * star_num is stored on its own rather than computed from them.
	 */
	float score_1;
	float score_2;
	float score_3;
	int star_num;
	String reply;
	/**
	 * is_reply is an int kept apart from the reply text, and setting one does not update the
	 * other.
	 */
	int is_reply;
	int level;
	int relation_type;

	public String getC_time() {
		return c_time;
	}

	public String getContent() {
		return content;
	}

	public String getGradeCmn_id() {
		return gradeCmn_id;
	}

	public int getIs_reply() {
		return is_reply;
	}

	public int getLevel() {
		return level;
	}

	public EvaluatePlannerInfoModel getPlanner_info() {
		return planner_info;
	}

	public int getRelation_type() {
		return relation_type;
	}

	public String getReply() {
		return reply;
	}

	public float getScore_1() {
		return score_1;
	}

	public float getScore_2() {
		return score_2;
	}

	public float getScore_3() {
		return score_3;
	}

	public int getStar_num() {
		return star_num;
	}

	public EvaluateUserInfoModel getUser_info() {
		return user_info;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGradeCmn_id(String gradeCmn_id) {
		this.gradeCmn_id = gradeCmn_id;
	}

	public void setIs_reply(int is_reply) {
		this.is_reply = is_reply;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPlanner_info(EvaluatePlannerInfoModel planner_info) {
		this.planner_info = planner_info;
	}

	public void setRelation_type(int relation_type) {
		this.relation_type = relation_type;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setScore_1(float score_1) {
		this.score_1 = score_1;
	}

	public void setScore_2(float score_2) {
		this.score_2 = score_2;
	}

	public void setScore_3(float score_3) {
		this.score_3 = score_3;
	}

	public void setStar_num(int star_num) {
		this.star_num = star_num;
	}

	public void setUser_info(EvaluateUserInfoModel user_info) {
		this.user_info = user_info;
	}
}
