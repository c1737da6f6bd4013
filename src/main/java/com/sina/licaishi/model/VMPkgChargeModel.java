/*
 * Holds one pkg's charge options in charge_attrs, together with its id, title, image, end_time,
 * sys_time and a nested PlannerVipModel, all stored and returned unchanged.
 */
package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

public class VMPkgChargeModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<PkgChargeModel> charge_attrs;
	/**
	 * end_time and sys_time are Strings, so they must be parsed before they can be compared as
	 * times.
	 */
	private String end_time;
	private String image;
	private String pkg_id;
	private PlannerVipModel planner_vip;
	private String sys_time;
	private String title;

	/**
	 * Returns the stored list itself, so adding to or removing from it changes this object.
	 */
	public List<PkgChargeModel> getCharge_attrs() {
		return charge_attrs;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getImage() {
		return image;
	}

	public String getPkg_id() {
		return pkg_id;
	}

	public PlannerVipModel getPlanner_vip() {
		return planner_vip;
	}

	public String getSys_time() {
		return sys_time;
	}

	public String getTitle() {
		return title;
	}

	public void setCharge_attrs(List<PkgChargeModel> charge_attrs) {
		this.charge_attrs = charge_attrs;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPkg_id(String pkg_id) {
		this.pkg_id = pkg_id;
	}

	public void setPlanner_vip(PlannerVipModel planner_vip) {
		this.planner_vip = planner_vip;
	}

	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Holds is_user_vip as an int that reads 0 until set, plus the service_id and url strings,
	 * each returned as given.
	 */
	public class PlannerVipModel implements Serializable{
		private int is_user_vip;
		private String service_id;
		private String url;

		public int getIs_user_vip() {
			return is_user_vip;
		}

		public String getService_id() {
			return service_id;
		}

		public String getUrl() {
			return url;
		}

		public void setIs_user_vip(int is_user_vip) {
			this.is_user_vip = is_user_vip;
		}

		public void setService_id(String service_id) {
			this.service_id = service_id;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
