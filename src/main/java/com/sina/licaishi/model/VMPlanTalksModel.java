/*
 * Holds one page of MPlanTalkModel entries with the int counters num, page and pages and a total
 * kept as a String.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanTalkModel;

import java.io.Serializable;
import java.util.List;

public class VMPlanTalksModel implements Serializable {

	private static final long serialVersionUID = 1751769189809962896L;

	private List<MPlanTalkModel> data;
	private int num;
	private int page;
	private int pages;
	/**
	 * total is a String while the other counters are ints, so it must be parsed before it can be
	 * compared with num, page or pages.
	 */
	private String total;

	public List<MPlanTalkModel> getData() {
		return data;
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

	public String getTotal() {
		return total;
	}

	public void setData(List<MPlanTalkModel> data) {
		this.data = data;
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

	public void setTotal(String total) {
		this.total = total;
	}

}
