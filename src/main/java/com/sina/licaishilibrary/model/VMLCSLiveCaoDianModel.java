/*
 * Wraps a list of VMLCSLiveCaoDianBaseModel entries with a total count kept as a String.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class VMLCSLiveCaoDianModel implements Serializable {

	private static final long serialVersionUID = 423443242317L;
	private List<VMLCSLiveCaoDianBaseModel> data;
	/**
	 * A String, so it must be parsed before any arithmetic.
	 */
	private String total;
	
	public List<VMLCSLiveCaoDianBaseModel> getData() {
		return data;
	}

	public String getTotal() {
		return total;
	}

	public void setData(List<VMLCSLiveCaoDianBaseModel> data) {
		this.data = data;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
