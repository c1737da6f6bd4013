/*
 * Holds a list of MViewModel with int paging counters and total and two string times, as a
 * Serializable bean.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMViewMode implements Serializable {

	/**
	 * Fixed stream version; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = -6317484141013151064L;
	private List<MViewModel> data;
	private int num;
	private int page;
	private int pages;
	/**
	 * reference_time and sys_time are kept as raw strings.
	 */
	private String reference_time;
	private String sys_time;
	/**
	 * An int here, unlike the String total in VMTalkModel, so it defaults to 0 when unset.
	 */
	private int total;
	public List<MViewModel> getData() {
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
	public String getReference_time() {
		return reference_time;
	}
	public String getSys_time() {
		return sys_time;
	}
	public int getTotal() {
		return total;
	}
	public void setData(List<MViewModel> data) {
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
	public void setReference_time(String reference_time) {
		this.reference_time = reference_time;
	}
	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}
	public void setTotal(int total) {
		this.total = total;
	}

}
