package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MAskModel;
import com.sina.licaishilibrary.model.MPkgBaseModel;
import com.sina.licaishilibrary.model.MPlanBaseModel;
import com.sina.licaishilibrary.model.MUserModel;
import com.sina.licaishilibrary.model.MViewBaseModel;

import java.io.Serializable;

public class ExperienceCardModel implements Serializable{
	/**
	 * There is no explicit serialVersionUID, so the JVM derives it from the class shape, and
	 * adding or removing a member changes it. Primitive fields (type, price, relation_price,
	 * efficient) read 0 when never set.
	 */
	private String id;//体验卡编号
	private String staff_uid;//员工id
	private String relation_p_uid;//活动关联发帖人user id
	private MUserModel relation_p_info;//活动关联发帖人信息
	/**
	 * ask_info, plan_info, package_info and view_info are independent references. Nothing here
	 * limits how many are set, and each stays null until its setter runs.
	 */
	private MAskModel ask_info;//定制服务信息 ？
	private MPlanBaseModel plan_info;//计划信息
	private MPkgBaseModel package_info;
	private MViewBaseModel view_info;
	/**
	 * Status is a String, so test it against "1", not the int 1. It is null when never set.
	 */
	private String status;// 状态：0失效；1生效
	/**
	 * The three amounts are separate Strings, and no setter recalculates another. With total "100"
	 * and used "30", the caller must set the remainder to "70" itself, since setting amount_used
	 * leaves amount_remainder unchanged.
	 */
	private String amount_total;// 总共金额
	private String amount_used;// 已使用金额
	private String amount_remainder;//剩余金额
	/**
	 * Type reads 0 when never set, which lies outside the codes listed here.
	 */
	private int type;// 1用户体验卡；2活动；3兑换码；4会员卡； 5 代金卡；6赠送；7无忧送
	private String relation_id;// 兑换码/活动id
	private String title;// 标题
	private String summary;//简述
	private float price;// 价值
	private String expire_time;// 失效时间
	private String u_time;// 修改时间
	private String c_time;// 创建时间
	private float relation_price;//活动上帖人购价
	private long efficient;//计划或策略的时长

	
	public void setStaff_uid(String staff_uid) {
		this.staff_uid = staff_uid;
	}
	public void setView_info(MViewBaseModel view_info) {
		this.view_info = view_info;
	}
	public void setAsk_info(MAskModel ask_info) {
		this.ask_info = ask_info;
	}
	public void setRelation_p_uid(String relation_p_uid) {
		this.relation_p_uid = relation_p_uid;
	}
	public MViewBaseModel getView_info() {
		return view_info;
	}
	public String getRelation_p_uid() {
		return relation_p_uid;
	}
	public String getStaff_uid() {
		return staff_uid;
	}
	public MAskModel getAsk_info() {
		return ask_info;
	}
	public MUserModel getRelation_p_info() {
		return relation_p_info;
	}

	public MPlanBaseModel getPlan_info() {
		return plan_info;
	}

	public void setPlan_info(MPlanBaseModel plan_info) {
		this.plan_info = plan_info;
	}

	public MPkgBaseModel getPackage_info() {
		return package_info;
	}

	public void setPackage_info(MPkgBaseModel package_info) {
		this.package_info = package_info;
	}

	public void setRelation_p_info(MUserModel relation_p_info) {
		this.relation_p_info = relation_p_info;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @return the amount_total
	 */
	public String getAmount_total() {
		return amount_total;
	}

	/**
	 * @return the amount_used
	 */
	public String getAmount_used() {
		return amount_used;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return the relation_id
	 */
	public String getRelation_id() {
		return relation_id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the price
	 */
	public float getPrice() {
		return price;
	}

	/**
	 * @return the expire_time
	 */
	public String getExpire_time() {
		return expire_time;
	}

	/**
	 * @return the u_time
	 */
	public String getU_time() {
		return u_time;
	}

	/**
	 * @return the c_time
	 */
	public String getC_time() {
		return c_time;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @param amount_total the amount_total to set
	 */
	public void setAmount_total(String amount_total) {
		this.amount_total = amount_total;
	}

	/**
	 * @param amount_used the amount_used to set
	 */
	public void setAmount_used(String amount_used) {
		this.amount_used = amount_used;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @param relation_id the relation_id to set
	 */
	public void setRelation_id(String relation_id) {
		this.relation_id = relation_id;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param price the price to set
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * @param expire_time the expire_time to set
	 */
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	/**
	 * @param u_time the u_time to set
	 */
	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	/**
	 * @param c_time the c_time to set
	 */
	public void setC_time(String c_time) {
		this.c_time = c_time;
	}
	public String getAmount_remainder() {
		return amount_remainder;
	}
	public void setAmount_remainder(String amount_remainder) {
		this.amount_remainder = amount_remainder;
	}
	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}
	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	public float getRelation_price() {
		return relation_price;
	}

	public void setRelation_price(float relation_price) {
		this.relation_price = relation_price;
	}
	public long getEfficient() {
		return efficient;
	}
	public void setEfficient(long efficient) {
		this.efficient = efficient;
	}
}
