/*
 * Holds int up and down counts with a string status.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveUpDownModel implements Serializable {

	private static final long serialVersionUID = 132136732145L;
	/**
	 * up and down read 0 until set, so a missing count shows as zero.
	 */
	private int down;
	private String status;
	private int up;
	public int getDown() {
		return down;
	}
	public String getStatus() {
		return status;
	}
	public int getUp() {
		return up;
	}
	public void setDown(int down) {
		this.down = down;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setUp(int up) {
		this.up = up;
	}

}
