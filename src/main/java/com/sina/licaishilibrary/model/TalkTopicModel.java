/*
 * Holds one topic entry, with ids and flags as ints, text, image, url and timestamps as strings,
 * and a list of TopicKeywordModel. It is a Serializable bean with a getter and setter per field
 * and no logic.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class TalkTopicModel implements Serializable {

	/**
	 * Fixed stream version, so serialized instances stay readable after compatible field changes;
	 * changing it makes earlier serialized data fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as an int here, while the route and live models in this package hold area_code as a
	 * String, so values moving between them need conversion.
	 */
	private int area_code;

	private String c_time;

	private String click_num;

	private int id;

	private String img;

	private int is_top;

	private int relation_id;

	private int sequence;

	private String tag;

	private String type;

	private String staff_uid;

	private String u_time;

	private String url;

	private String title;

	private String summary;

	/**
	 * Null until setWords is called. The list passed in is stored by reference and serialized with
	 * the topic, so TopicKeywordModel must stay Serializable.
	 */
	private List<TopicKeywordModel> words;

	private int status;

	public int getArea_code() {
		return area_code;
	}

	public String getC_time() {
		return c_time;
	}

	public String getClick_num() {
		return click_num;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public int getIs_top() {
		return is_top;
	}

	public int getRelation_id() {
		return relation_id;
	}

	public int getSequence() {
		return sequence;
	}

	public String getStaff_uid() {
		return staff_uid;
	}

	public int getStatus() {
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

	public List<TopicKeywordModel> getWords() {
		return words;
	}

	public void setArea_code(int area_code) {
		this.area_code = area_code;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public void setRelation_id(int relation_id) {
		this.relation_id = relation_id;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public void setStaff_uid(String staff_uid) {
		this.staff_uid = staff_uid;
	}

	public void setStatus(int status) {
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

	public void setWords(List<TopicKeywordModel> words) {
		this.words = words;
	}

}
