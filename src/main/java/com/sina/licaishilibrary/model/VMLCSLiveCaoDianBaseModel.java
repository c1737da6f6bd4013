/*
 * Holds one entry of the list carried by VMLCSLiveCaoDianModel, with every value kept as a String,
 * including ids, sequence, status and times, and separate android and ios fields. It is a
 * Serializable bean with one getter and setter per field.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveCaoDianBaseModel implements Serializable {

	/**
	 * Fixed stream version; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 13242424242L;
	private String android;
	private String area_code;
	/**
	 * c_time and u_time stay raw strings, and nothing here parses or checks them.
	 */
	private String c_time;
	/**
	 * hot, sequence and status are strings, so comparing them as text differs from comparing
	 * numbers: "10" sorts before "9", so parse them first when ordering.
	 */
	private String hot;
	private String id;
	private String img;
	private String ios;
	/**
	 * A String here, while TalkTopicModel keeps relation_id as an int.
	 */
	private String relation_id;
	private String sequence;
	private String staff_uid;
	private String status;
	private String summary;
	private String tag;
	private String title;
	private String type;
	private String u_time;
	private String url;
	
	public String getAndroid() {
		return android;
	}
	public String getArea_code() {
		return area_code;
	}
	public String getC_time() {
		return c_time;
	}
	public String getHot() {
		return hot;
	}
	public String getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getIos() {
		return ios;
	}
	public String getRelation_id() {
		return relation_id;
	}
	public String getSequence() {
		return sequence;
	}
	public String getStaff_uid() {
		return staff_uid;
	}
	public String getStatus() {
		return status;
	}
	public String getSummary() {
		return summary;
	}
	public String getTag() {
		return tag;
	}
	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}
	public String getU_time() {
		return u_time;
	}
	public String getUrl() {
		return url;
	}
	public void setAndroid(String android) {
		this.android = android;
	}
	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}
	public void setC_time(String c_time) {
		this.c_time = c_time;
	}
	public void setHot(String hot) {
		this.hot = hot;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIos(String ios) {
		this.ios = ios;
	}
	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}
	public void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public void setStaff_uid(String staff_uid) {
		this.staff_uid = staff_uid;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setU_time(String u_time) {
		this.u_time = u_time;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
