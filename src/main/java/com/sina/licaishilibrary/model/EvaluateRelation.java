/*
 * Describes one related item of an evaluation as seven string fields with plain accessors,
 * covering its id, name, type, summary, image and time.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class EvaluateRelation implements Serializable {
	/**
	 * All values are kept as raw text, and nothing here parses c_time into a date.
	 */
	String c_time;
	String image;
	String p_uid;
	String relation_id;
	String relation_name;
	/**
	 * relation_type is a String here, while EvaluateItemDetailDataModel keeps its relation_type as
	 * an int, so comparing the two needs a conversion.
	 */
	String relation_type;
	String summary;

	public String getC_time() {
		return c_time;
	}

	public String getImage() {
		return image;
	}

	public String getP_uid() {
		return p_uid;
	}

	public String getRelation_id() {
		return relation_id;
	}

	public String getRelation_name() {
		return relation_name;
	}

	public String getRelation_type() {
		return relation_type;
	}

	public String getSummary() {
		return summary;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setP_uid(String p_uid) {
		this.p_uid = p_uid;
	}

	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}

	public void setRelation_name(String relation_name) {
		this.relation_name = relation_name;
	}

	public void setRelation_type(String relation_type) {
		this.relation_type = relation_type;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
