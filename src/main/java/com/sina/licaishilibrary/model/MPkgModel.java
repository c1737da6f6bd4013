/*
 * Extends the package base record with a planner's profile fields, sale, visibility and payment
 * flags, and nested grade, planner, risk and partner objects. The overridden accessors read and
 * write the inherited public fields directly, so the base and subclass views of a counter always
 * agree. New fields are private and reached only through getters and setters. Most flags and times
 * are Strings holding codes such as "0" and "1" and must be compared as text, while is_sale_stopt
 * is an int. toString prints a subset of the fields under the label PkgModel.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.Arrays;

public class MPkgModel extends MPkgBaseModel implements Serializable {

	private String pkg_id;// 组合id
	private String p_uid;// 理财师uid
	
	/**
	 * A String flag, so test it against "1" rather than treating it as a boolean; it is null when
	 * absent.
	 */
	private String is_sub;// 是否订阅 0=false 1=true
	private String tags;// 标签 战法2.0
	private String v_id;//视频id
	private String name;// 组合名称
	private String p_name;// 有牛资料域名字
	private String company;// 有牛资料域 公司
	private String p_img;// 有牛资料域 图片
	private String p_position;// 有牛资料域 职位
	/**
	 * The array is stored and returned by reference, so changing its elements through a getter
	 * result also changes this model.
	 */
	private String[] p_tags;// 有牛资料域 标签

	/**
	 * An int flag defaulting to 0, so an unset value reads as on sale.
	 */
	private int is_sale_stopt; // 是否停售。 0正常在售， 1停售

	private String is_col;// 0收藏 1未收藏
	private String count_down;// 组合开通倒计时的text;
	private String new_time;//组合开通时间
	private String end_time;// 组合结束时间
	/**
	 * Code values are Strings and compared as text; the three codes listed beside the field are
	 * the only ones described.
	 */
	private String view_time;// 1=仅当日可见 2=有时间限制 必须是参加过仿真比赛的选手才可见 3=该组合需指定用户才可见 
	private String sys_time;// 系统初始化时间
	
	/**
	 * A String code, so compare it with "0" as text.
	 */
	private String is_paid;//收费是否上线,0是未上线
	private String pub_ratio;//理财师上传比赛拆分比例 分成设置比例
	private String p_company_name;//理财师所属公司（不在有牛资料域的）
	private String is_prize_today;
	
	/**
	 * Serializing this model also serializes each non-null nested object, so their classes must
	 * implement Serializable or writeObject throws NotSerializableException.
	 */
	private MGrageInfoModel p_grade_info;	// 战法2.0评级信息体
	private MUserModel planner_info;		// 仿真组合详情新增p_info字段
	private RiskAssessResultModel 	risk_info;
	private String can_grade;	//0:都可以 1：可评论，不可评级
	
	private String real_pay_price;	//组合原价

	private String tj_planner;	
	
	/**
	 * MPartnerInfoModel implements Serializable, so this field can take part in serialization of
	 * the whole model.
	 */
	private MPartnerInfoModel partner_info; // 合作机构属性
	private String update_time; //组合更新时间
	/**
	 * Returns the inherited public field unchanged; the override exists alongside the base getter,
	 * and both read the same value.
	 */
	@Override
	public String getAgainst_num() {
		return against_num;
	}
	public String getCan_grade() {
		return can_grade;
	}
	@Override
	public int getComment_num() {
		return comment_num;
	}
	public String getCompany() {
		return company;
	}
	public String getCount_down() {
		return count_down;
	}
	public String getEnd_time() {
		return end_time;
	}
	public String getIs_col() {
		return is_col;
	}
	public String getIs_paid() {
		return is_paid;
	}
	public int getIs_sale_stopt() {
		return is_sale_stopt;
	}
	public String getIs_sub() {
		return is_sub;
	}
	public String getName() {
		return name;
	}
	public String getNew_time() {
		return new_time;
	}
	public String getP_company_name() {
		return p_company_name;
	}
	public MGrageInfoModel getP_grade_info() {
		return p_grade_info;
	}
	public String getP_img() {
		return p_img;
	}
	public String getP_name() {
		return p_name;
	}
	public String getP_position() {
		return p_position;
	}
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getP_tags() {
		return p_tags;
	}
	public String getP_uid() {
		return p_uid;
	}
	public MPartnerInfoModel getPartner_info() {
		return partner_info;
	}
	public String getPkg_id() {
		return pkg_id;
	}
	public MUserModel getPlanner_info() {
		return planner_info;
	}
	@Override
	public String getPraise_num() {
		return praise_num;
	}
	public String getPub_ratio() {
		return pub_ratio;
	}
	public String getReal_pay_price() {
		return real_pay_price;
	}
	public RiskAssessResultModel getRisk_info() {
		return risk_info;
	}
	@Override
	public String getSub_num() {
		return sub_num;
	}
	@Override
	public String getSummary() {
		return summary;
	}
	public String getSys_time() {
		return sys_time;
	}
	public String getTags() {
		return tags;
	}
	public String getTj_planner() {
		return tj_planner;
	}
	public String getUpdate_time() {
		return update_time;
	}
	public String getV_id() {
		return v_id;
	}
	public String getView_time() {
		return view_time;
	}
	@Override
	public void setAgainst_num(String against_num) {
		this.against_num = against_num;
	}
	public void setCan_grade(String can_grade) {
		this.can_grade = can_grade;
	}
	@Override
	public void setComment_num(int comment_num) {
		this.comment_num = comment_num;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setCount_down(String count_down) {
		this.count_down = count_down;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public void setIs_col(String is_col) {
		this.is_col = is_col;
	}
	public void setIs_paid(String is_paid) {
		this.is_paid = is_paid;
	}
	public void setIs_sale_stopt(int is_sale_stopt) {
		this.is_sale_stopt = is_sale_stopt;
	}
	public void setIs_sub(String is_sub) {
		this.is_sub = is_sub;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setNew_time(String new_time) {
		this.new_time = new_time;
	}
	public void setP_company_name(String p_company_name) {
		this.p_company_name = p_company_name;
	}
	public void setP_grade_info(MGrageInfoModel p_grade_info) {
		this.p_grade_info = p_grade_info;
	}
	public void setP_img(String p_img) {
		this.p_img = p_img;
	}
	public void setP_name(String p_name) {
		this.p_name = p_name;
	}
	public void setP_position(String p_position) {
		this.p_position = p_position;
	}
	/**
	 * Stores the caller's array reference, so later changes the caller makes to that array show up
	 * here.
	 */
	public void setP_tags(String[] p_tags) {
		this.p_tags = p_tags;
	}
	public void setP_uid(String p_uid) {
		this.p_uid = p_uid;
	}
	public void setPartner_info(MPartnerInfoModel partner_info) {
		this.partner_info = partner_info;
	}
	public void setPkg_id(String pkg_id) {
		this.pkg_id = pkg_id;
	}
	public void setPlanner_info(MUserModel planner_info) {
		this.planner_info = planner_info;
	}
	@Override
	public void setPraise_num(String praise_num) {
		this.praise_num = praise_num;
	}
	public void setPub_ratio(String pub_ratio) {
		this.pub_ratio = pub_ratio;
	}
	public void setReal_pay_price(String real_pay_price) {
		this.real_pay_price = real_pay_price;
	}
	public void setRisk_info(RiskAssessResultModel risk_info) {
		this.risk_info = risk_info;
	}
	@Override
	public void setSub_num(String sub_num) {
		this.sub_num = sub_num;
	}
	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public void setSys_time(String sys_time) {
		this.sys_time = sys_time;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public void setTj_planner(String tj_planner) {
		this.tj_planner = tj_planner;
	}
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
	public void setV_id(String v_id) {
		this.v_id = v_id;
	}
	public void setView_time(String view_time) {
		this.view_time = view_time;
	}
	@Override
	public String toString() {
		// Arrays.toString prints "null" for a missing tag array. The output leaves out
		// operate_time, post_stat, g_id, limit_month, status, vote_result, hot_num, is_sale_stopt,
		// can_grade, real_pay_price, tj_planner, update_time, is_prize_today and the nested grade,
		// planner, risk and partner objects.
		return "PkgModel{" +
				"id='" + id + '\'' +
				", pkg_id='" + pkg_id + '\'' +
				", p_uid='" + p_uid + '\'' +
				", title='" + title + '\'' +
				", summary='" + summary + '\'' +
				", image='" + image + '\'' +
				", sub_num='" + sub_num + '\'' +
				", is_sub='" + is_sub + '\'' +
				", tags='" + tags + '\'' +
				", view_num='" + view_num + '\'' +
				", collect_num='" + collect_num + '\'' +
				", v_id='" + v_id + '\'' +
				", c_time='" + c_time + '\'' +
				", u_time='" + u_time + '\'' +
				", name='" + name + '\'' +
				", p_name='" + p_name + '\'' +
				", company='" + company + '\'' +
				", p_img='" + p_img + '\'' +
				", p_position='" + p_position + '\'' +
				", p_tags=" + Arrays.toString(p_tags) +
				", subscription_price='" + subscription_price + '\'' +
				", is_col='" + is_col + '\'' +
				", count_down='" + count_down + '\'' +
				", new_time='" + new_time + '\'' +
				", end_time='" + end_time + '\'' +
				", view_time='" + view_time + '\'' +
				", sys_time='" + sys_time + '\'' +
				", is_paid='" + is_paid + '\'' +
				", pub_ratio='" + pub_ratio + '\'' +
				", comment_num=" + comment_num +
				", p_company_name='" + p_company_name + '\'' +
				", praise_num='" + praise_num + '\'' +
				", against_num='" + against_num + '\'' + '}';
	}
	
	
	
	

}
