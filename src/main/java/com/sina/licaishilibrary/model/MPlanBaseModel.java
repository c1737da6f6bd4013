/*
 * Serializable record for a simulated trading plan, holding identity, pricing, profit figures, run
 * dates, a planner object and asset and delegate lists, mostly as public fields with getters and
 * setters. The status code is turned into display resources by two static helpers, one choosing a
 * background drawable and one parsing a string resource as HTML. The instance helpers pass the
 * object's own status to those static helpers, so both always agree for a given plan. Codes 5, 6,
 * 7 and any value without its own case, including 1, share the grey drawable and the grey stop
 * text.
 */
package com.sina.licaishilibrary.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.sina.licaishilibrary.R;

import java.io.Serializable;
import java.util.List;

/**
 * 仿真组合
 * 仿真组合2.0
 */
public class MPlanBaseModel implements Serializable {
	/**
	 * A fixed UID keeps earlier serialized streams readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	public String g_id;// 组合id
	/**
	 * Although the comment beside it describes a subscription flag, the value is a float, so a
	 * check for the unsubscribed state means testing for 0.
	 */
	public float subscription_price;// 是否已订阅:0=未订阅,其他=已订阅
	public int number;//评论数或者订阅人数
	public String image;// 组合图片地址
	/**
	 * Only codes 2, 3 and 4 get their own drawable and text; 1 falls to the default grey case in
	 * both helpers.
	 */
	public int status;//组合状态 1招募中,2即将开始（已开奖。未满），3进行中，4已结束（已开奖，已满）
	public String name;// 名称p_name
	public String summary;// 描述
	public String pln_id;//组合ID（仿真组合模式不同时id也不同，此id为仿真组合id）
	public float max_profit;// 今日最大盈利 --------------
	public float min_profit;// 今日最小盈利 --------------
	public int ind_id;//1证券，2期货，3融资融券，4外汇，5黄金
	public int is_unread_comment;//是否有未读评论:0=没有(或未申请过)，1=有
	/**
	 * Serializing the plan also serializes this object when it is non-null, so its class must be
	 * Serializable for writeObject to succeed.
	 */
	public MUserModel planner_info;//理财师信息
	public float available_value;//可用资金
	public String operate_style;//操作风格
	public float weight;//仓位

	public float stop_loss;//---------------------------保留
	public float pln_total_profit;//---------------------保留
	public String trans_winning;//--------------------保留
	public float history_year_ror;//------------------保留
	public float target_ror;//------------------------保留
	public float hs300;//----------------------------保留
	public float day_profit;//-----------------------------保留
	public float curr_ror;//-----------------------------保留
	public String industry_name;//----------------保留
	public float market_value;//-------------保留
	public float transaction_cost_commission;//------保留

	public int run_days;//天数
	public int invest_days;
	public String start_date;//开始日期
	public String end_date;//结束日期

	/**
	 * Kept as a String, unlike the float available_value, so parse it before arithmetic.
	 */
	public String total_available_amount;//总可用资金

	/**
	 * Serializing the plan writes each list element too, so both the list implementation and its
	 * elements must be Serializable when the list is non-null.
	 */
	public List<MStockAssetModel> asset_list;

	public List<MStockDelegateModel> delegate_list;

	/**
	 * A public no-argument constructor leaves every field at its default: 0 for numbers, null for
	 * Strings, objects and lists.
	 */
	public MPlanBaseModel(){
	}

	/**
	 * Returns a drawable resource id for the current status; for example status 3 yields
	 * tag_red_light_bg.
	 */
	public int get_status_color(){
		return get_status_color(status);
	}

	/**
	 * Needs a Context only to resolve the string resource; passing null throws when the static
	 * helper calls getString.
	 */
	public Spanned get_status_text(Context context){
		return get_status_text(context,status);
	}

	/**
	 * For example status 4 returns tag_purple_bg, while status 1 or 9 both reach the default
	 * branch and return tag_grey_bg, the same as 5 to 7.
	 */
	public static int get_status_color(int status){
		switch (status){
			case 2:
				return R.drawable.tag_yellow_ff9b2f_bg;
			case 3:
				return R.drawable.tag_red_light_bg;
			case 4:
				return R.drawable.tag_purple_bg;
			case 5:
			case 6:
			case 7:
				return R.drawable.tag_grey_bg;
			default:
				return R.drawable.tag_grey_bg;
		}
	}

	/**
	 * Html.fromHtml turns markup inside the string resource into spans, so any color tags in the
	 * resource survive into the returned Spanned.
	 */
	public static Spanned get_status_text(Context context, int status){
		switch (status){
			case 2:
				return Html.fromHtml(context.getString(R.string.tv_plan_going_to_run_yellow));
			case 3:
				return Html.fromHtml(context.getString(R.string.msg_plan_running_red));
			case 4:
				return Html.fromHtml(context.getString(R.string.tv_plan_finished_purple));
			case 5:
			case 6:
			case 7:
				return Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
			default:
				return Html.fromHtml(context.getString(R.string.tv_plan_stop_gray));
		}
	}

	public float getAvailable_value() {
		return available_value;
	}

	public float getCurr_ror() {
		return curr_ror;
	}

	public float getDay_profit() {
		return day_profit;
	}

	public String getEnd_date() {
		return end_date;
	}

	public float getHistory_year_ror() {
		return history_year_ror;
	}

	public float getHs300() {
		return hs300;
	}

	public String getImage() {
		return image;
	}

	public int getInd_id() {
		return ind_id;
	}

	public String getIndustry_name() {
		return industry_name;
	}

	public int getInvest_days() {
		return invest_days;
	}

	public float getMarket_value() {
		return market_value;
	}

	public float getMax_profit() {
		return max_profit;
	}

	public float getMin_profit() {
		return min_profit;
	}

	public String getName() {
		return name;
	}

	public int getNumber() {
		return number;
	}

	public String getOperate_style() {
		return operate_style;
	}

	public MUserModel getPlanner_info() {
		return planner_info;
	}

	public String getPln_id() {
		return pln_id;
	}

	public float getPln_total_profit() {
		return pln_total_profit;
	}

	public int getRun_days() {
		return run_days;
	}

	public String getStart_date() {
		return start_date;
	}

	public int getStatus() {
		return status;
	}

	public float getStop_loss() {
		return stop_loss;
	}

	public float getSubscription_price() {
		return subscription_price;
	}

	public String getSummary() {
		return summary;
	}

	public float getTarget_ror() {
		return target_ror;
	}

	public String getTrans_winning() {
		return trans_winning;
	}

	public float getWeight() {
		return weight;
	}

	public void setAvailable_value(float available_value) {
		this.available_value = available_value;
	}

	public void setCurr_ror(float curr_ror) {
		this.curr_ror = curr_ror;
	}

	public void setDay_profit(float day_profit) {
		this.day_profit = day_profit;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setHistory_year_ror(float history_year_ror) {
		this.history_year_ror = history_year_ror;
	}

	public void setHs300(float hs300) {
		this.hs300 = hs300;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setInd_id(int ind_id) {
		this.ind_id = ind_id;
	}

	public void setIndustry_name(String industry_name) {
		this.industry_name = industry_name;
	}

	public void setInvest_days(int invest_days) {
		this.invest_days = invest_days;
	}

	public void setMarket_value(float market_value) {
		this.market_value = market_value;
	}

	public void setMax_profit(float max_profit) {
		this.max_profit = max_profit;
	}

	public void setMin_profit(float min_profit) {
		this.min_profit = min_profit;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setOperate_style(String operate_style) {
		this.operate_style = operate_style;
	}

	public void setPlanner_info(MUserModel planner_info) {
		this.planner_info = planner_info;
	}

	public void setPln_id(String pln_id) {
		this.pln_id = pln_id;
	}

	public void setPln_total_profit(float pln_total_profit) {
		this.pln_total_profit = pln_total_profit;
	}

	public void setRun_days(int run_days) {
		this.run_days = run_days;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStop_loss(float stop_loss) {
		this.stop_loss = stop_loss;
	}

	public void setSubscription_price(float subscription_price) {
		this.subscription_price = subscription_price;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTarget_ror(float target_ror) {
		this.target_ror = target_ror;
	}

	public void setTrans_winning(String trans_winning) {
		this.trans_winning = trans_winning;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}
}
