/*
 * Serializable base record for a package listing, holding ids, texts, prices, times, counters and
 * status codes. Fields are public and also have getters and setters; MPkgModel extends it and
 * overrides several accessors that work on these same fields. Most counters are kept as Strings as
 * received, while comment_num and hot_num are ints. The two status codes, post_stat and status,
 * are separate fields with their own value tables.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MPkgBaseModel implements Serializable {
	/**
	 * An explicit UID keeps serialized instances readable after compatible field changes;
	 * subclasses that declare none get a JVM-computed UID of their own.
	 */
	private static final long serialVersionUID = 8894012414789725766L;

	public String id;// 解读id
	public String title;// 解读标题
	public String summary;// 解读摘要
	public String image;// 解读图片
	public String operate_time;// 操作时间
	/**
	 * Price and counter fields here are Strings, so parse them before comparing or summing; they
	 * are null when the source omits them.
	 */
	public String subscription_price;// 订阅价格
	public String sub_num;// 订阅人数（虚）
	public String c_time;// 创建时间
	// 组合解读专有(start)
	public String against_num;// 反对数
	public String view_num;// 点击数
	/**
	 * Held as a String, so codes must be compared as text such as "20", not as numbers.
	 */
	public String post_stat;// 状态 1 审核中 5 审核不通过 10 审核通过 15 抓取流程中
	// 16 抓取流程完成 20 已发布 90 审核不通过
	// (不知道状态怎么办，就都当成不通过)
	public String collect_num;// 收藏数
	public String praise_num;// 点赞数
	public String g_id;
	public String u_time;// 更新时间
	/**
	 * Defaults to 0 when the source omits it.
	 */
	public int limit_month;//订阅月数，理财师切换时会有折扣
	/**
	 * An int, so an unset value reads as 0, which is not one of the listed codes.
	 */
	public int status; // 投顾解读列表及详情用 1=等待开奖 2=进行中 4=已成功 5=未成功 6=未开放 7=已失败
	/**
	 * Defaults to 0, which by the table beside it means the user has not voted.
	 */
	public int vote_result;//投票结果，-1：反对，0：尚未参与，1：支持

	/**
	 * Has no getter or setter, so it is reached only through the public field.
	 */
	public int hot_num;
	public int comment_num;

	public String getAgainst_num() {
		return against_num;
	}

	public String getC_time() {
		return c_time;
	}

	public String getCollect_num() {
		return collect_num;
	}

	public int getComment_num() {
		return comment_num;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getLimit_month() {
		return limit_month;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public String getPost_stat() {
		return post_stat;
	}

	public String getPraise_num() {
		return praise_num;
	}

	public int getStatus() {
		return status;
	}

	public String getSub_num() {
		return sub_num;
	}

	public String getSubscription_price() {
		return subscription_price;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}

	public String getU_time() {
		return u_time;
	}

	public String getView_num() {
		return view_num;
	}

	public int getVote_result() {
		return vote_result;
	}

	public void setAgainst_num(String against_num) {
		this.against_num = against_num;
	}

	public void setC_time(String c_time) {
		this.c_time = c_time;
	}

	public void setCollect_num(String collect_num) {
		this.collect_num = collect_num;
	}

	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLimit_month(int limit_month) {
		this.limit_month = limit_month;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public void setPost_stat(String post_stat) {
		this.post_stat = post_stat;
	}

	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSub_num(String sub_num) {
		this.sub_num = sub_num;
	}

	public void setSubscription_price(String subscription_price) {
		this.subscription_price = subscription_price;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setU_time(String u_time) {
		this.u_time = u_time;
	}

	public void setView_num(String view_num) {
		this.view_num = view_num;
	}

	public void setVote_result(int vote_result) {
		this.vote_result = vote_result;
	}

}
