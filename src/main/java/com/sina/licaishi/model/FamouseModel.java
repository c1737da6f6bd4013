/*
 * Plain serializable holder of four properties, stored and returned unchanged by matching
 * accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class FamouseModel  implements Serializable {
	private String index; // 用户id
	private String relation_id; // 名称
	private List<String> speechList;
	private String type; // 类型 链接 目前：htm

	public String getIndex() {
		return index;
	}

	public String getRelation_id() {
		return relation_id;
	}

	/**
	 * Returns the same list object that setSpeechList stored, with no copy, so a change made
	 * through either reference shows through the other.
	 */
	public List<String> getSpeechList() {
		return speechList;
	}

	public String getType() {
		return type;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}

	public void setSpeechList(List<String> speechList) {
		this.speechList = speechList;
	}

	public void setType(String type) {
		this.type = type;
	}
}
