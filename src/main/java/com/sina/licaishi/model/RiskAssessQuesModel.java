/*
 * Holds one option as two strings, itemtitle and itemvalue, read and written through plain
 * accessors that neither copy nor check them, and both read null until set.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class RiskAssessQuesModel implements Serializable{

	private static final long serialVersionUID = 1L;
	private String itemtitle;//选择项标题
	private String itemvalue;
	public String getItemtitle() {
		return itemtitle;
	}
	public String getItemvalue() {
		return itemvalue;
	}
	public void setItemtitle(String itemtitle) {
		this.itemtitle = itemtitle;
	}
	public void setItemvalue(String itemvalue) {
		this.itemvalue = itemvalue;
	}

}
