/*
 * Holds one page of MPkgModel entries with the num, page, pages and total counters and the
 * reference_time and sys_time strings, each kept and returned as given.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPkgModel;

import java.io.Serializable;
import java.util.List;

public class VMPkgModel implements Serializable {

	/**
	 * This explicit serialVersionUID must stay the same for VMPkgModel data serialized earlier to
	 * be read back. Changing it makes Java serialization reject that data.
	 */
	private static final long serialVersionUID = -1708672797276660004L;

	private List<MPkgModel> data;
	private int num;
	private int page;
	private int pages;
	private int total;
	private String reference_time;
	private String sys_time;

	public List<MPkgModel> getData() {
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

	public void setData(List<MPkgModel> data) {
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
