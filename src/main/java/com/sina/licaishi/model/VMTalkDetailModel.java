/*
 * Holds one page of MTalkModel entries in data plus a separate MTalkModel in parent_cmn. It also
 * keeps int paging counters, the int flags able_replay and is_admin_user, and the string cur_uid.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MTalkModel;

import java.io.Serializable;
import java.util.List;

public class VMTalkDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * able_replay and is_admin_user are int flags that read 0 when never set, so an unset flag
	 * looks the same as an explicit 0.
	 */
	private int able_replay;
	private String cur_uid;
	private List<MTalkModel> data;
	private int is_admin_user;
	private int num;
	private int page;
	private int pages;
	/**
	 * parent_cmn is held apart from the data list, and nothing here ties the two together, so
	 * either one can be null or empty on its own.
	 */
	private MTalkModel parent_cmn;
	private int total;


	public int getAble_replay() {
		return able_replay;
	}

	public String getCur_uid() {
		return cur_uid;
	}

	public List<MTalkModel> getData() {
		return data;
	}

	public int getIs_admin_user() {
		return is_admin_user;
	}

	public int getNum() {
		return num;
	}

	public int getPage() {
		return page;
	}

	public int getPages() {
		return pages;
	}

	public MTalkModel getParent_cmn() {
		return parent_cmn;
	}

	public int getTotal() {
		return total;
	}

	public void setAble_replay(int able_replay) {
		this.able_replay = able_replay;
	}

	public void setCur_uid(String cur_uid) {
		this.cur_uid = cur_uid;
	}

	public void setData(List<MTalkModel> data) {
		this.data = data;
	}

	public void setIs_admin_user(int is_admin_user) {
		this.is_admin_user = is_admin_user;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setParent_cmn(MTalkModel parent_cmn) {
		this.parent_cmn = parent_cmn;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
