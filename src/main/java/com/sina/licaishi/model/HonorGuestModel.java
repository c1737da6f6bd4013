/*
 * Holds one guest's profile text, image links and follow flag, stored and returned unchanged by
 * plain accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

//查询报名情况
public class HonorGuestModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class changes;
	 * change it only when old serialized data should be rejected.
	 */
	private static final long serialVersionUID = 1L;
	private String bimage;//大图
	private String image;//标准图
	private String image_photo;//直播视频背景图
	private String introduce;//介绍
	/**
	 * An int flag, so a guest whose flag was never set reads as 0, the not-followed value.
	 */
	private int is_collect;//是否关注， 1是，0是否
	private String p_name;//名字
	private String p_uid;//uid
	public String getBimage() {
		return bimage;
	}
	public String getImage() {
		return image;
	}
	public String getImage_photo() {
		return image_photo;
	}
	public String getIntroduce() {
		return introduce;
	}
	public int getIs_collect() {
		return is_collect;
	}
	public String getP_name() {
		return p_name;
	}
	public String getP_uid() {
		return p_uid;
	}
	public void setBimage(String bimage) {
		this.bimage = bimage;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setImage_photo(String image_photo) {
		this.image_photo = image_photo;
	}
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}
	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}
	public void setP_name(String p_name) {
		this.p_name = p_name;
	}
	public void setP_uid(String p_uid) {
		this.p_uid = p_uid;
	}
}
