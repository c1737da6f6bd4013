/*
 * Holds one ability within an industry, with ids, name and counts behind plain getters and setters
 * plus a public tag.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 能力+行业
 *
 */
public class MAbilityIndModel implements Serializable {

	/**
	 * The fixed id keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1465217605084825709L;
	// 能力id
	private int id;
	// 能力名字（eg炒股,总经理）
	private String name;
	// 行业id
	private int ind_id;
	// 当前行业下该能力下的观点数量
	private int ask_num;
	// 当前行业下该能力下的观点累计浏览量
	private int view_num;

	/**
	 * Unlike the other fields, tag is public, so it can be assigned without setTag.
	 */
	public String tag;

	public MAbilityIndModel() {
	};

	/**
	 * Fills only ind_id and name; id, ask_num and view_num stay 0 and tag stays null until set.
	 */
	public MAbilityIndModel(int ind_id,String  name){
		this.ind_id = ind_id ;
		this.name = name;
	}

	public int getAsk_num() {
		return ask_num;
	}

	public int getId() {
		return id;
	}

	public int getInd_id() {
		return ind_id;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return tag;
	}

	public int getView_num() {
		return view_num;
	}

	public void setAsk_num(int ask_num) {
		this.ask_num = ask_num;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInd_id(int ind_id) {
		this.ind_id = ind_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setView_num(int view_num) {
		this.view_num = view_num;
	}
}
