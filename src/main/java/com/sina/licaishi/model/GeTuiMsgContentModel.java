/*
 * Carries one push message as a flat set of fields, grouped by the comments into sections for
 * plans, reminders, strategy signals, reports and replies; nothing links the sections, so any mix
 * of fields may be set. Unset fields keep Java defaults: null for text, 0 for int and 0.0f for
 * float. The fields have no access modifier, so classes in this package can read or write them
 * directly as well as through the accessors, which store and return values unchanged without
 * checks. Serializable lets a whole message travel through Java serialization.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * 个推推送对应model
 */
public class GeTuiMsgContentModel implements Serializable {

	/**
	 * If never set this reads 0, so code that branches on it needs a case for 0 alongside its real
	 * codes.
	 */
	int type;
	String title;
	String summary;
	String image;

	/**
	 * Stock code kept exactly as given; nothing here checks or normalises its format.
	 */
	String symbol;// 股票代码
	// 理财计划消息用
	int cur_status;// 0：建仓；1：调仓；2：平仓
	/**
	 * Plan names live in three independent fields (name, plan_name and pln_name); each has its own
	 * accessors, so setting one leaves the others null.
	 */
	String name;// 计划名称
	String industry;//行业
	int ind_id;//行业id
	String stock_name;//股票名字
	String start_time;//开始时间
	String end_time;//结束时间
	/**
	 * Kept as text like the other profit and loss figures; parse before comparing, since
	 * Float.parseFloat throws NumberFormatException on empty text and NullPointerException on
	 * null.
	 */
	String min_profit;//最小收益
	String stop_loss;//止损
	String score_reason;
	String score;
	String coupon_id;// 优惠券id
	int coupon_type;// 优惠券类型
	/**
	 * Face value as a float, returned exactly as stored; 0.0f is also what an unset coupon
	 * reports, so a zero value cannot be told from a missing one.
	 */
	float coupon_price;//面值
	String profit_ratio;// 组合收益率
	String plan_name;//计划名字
	float price;// 现价
	String profit;//当日盈亏
	/**
	 * A String, unlike the int cur_status above, and its listed codes are numbered differently
	 * from cur_status, so compare it as text, e.g. "2".equals(sub_type), and keep the two code
	 * tables apart.
	 */
	String sub_type;// 交易类型 1 建仓，2 平仓，3 调仓
	String single_ratio;// 证券百分比
	String pln_name;// 计划名称
	String total_price;// 成交总额
	String deal_price;// 成交均价
	String deal_amount;// 成交股数
	/**
	 * An estimated time in text form; nothing here parses it, so whatever format the sender uses
	 * passes through unchanged.
	 */
	String day;//预计时间
	String reason;//交易理由
	String time;//时间（调仓用）
	String prev_weight;
	/**
	 * wgt_before and wgt_after are stored apart from prev_weight on the line above; no setter
	 * fills another, so a reader of one sees null if only a different one was set.
	 */
	String wgt_before; // 调仓前仓位
	String wgt_after; // 调仓后仓位
	String content;//内容（回复用）

	// 系统提醒用
	String pln_id;
	/**
	 * Each c_ field is stored apart from its unprefixed partner below, so c_curr_ror and curr_ror
	 * can hold different values and neither accessor falls back to the other.
	 */
	String c_curr_ror;// 在现有组合标准下，当前组合总收益率
	String c_single_ratio;// 在现有组合标准下，当前持仓仓位占比
	String c_today_ror;// 在现有组合标准下，组合当日收益率
	String c_profit_ratio;// 在现有组合标准下，投资仓位收益率
	String c_target_ror;
	String target_ror;// 建仓标准：组合总收益率
	/**
	 * Both this and target_ror are text, so compare them as numbers: as strings,
	 * "10.5".compareTo("9.1") is negative and would rank 10.5 below 9.1.
	 */
	String curr_ror;// 当前组合总收益率，跟target_ror做比较
	String today_ror;// 组合当日收益率
	String curr_weight;// 投资仓位收益率

	// 策略信号
	int u_type;
	/**
	 * Identifiers in this section are Strings, so leading zeros and non-numeric ids survive
	 * intact.
	 */
	String q_id;
	String uid;
	String u_name;
	String u_image;
	int trans_type;
	/**
	 * An int defaulting to 0, read and written only through getStatus() and setStatus(int); it is
	 * separate from cur_status and trans_type.
	 */
	int status;

	// 日报/策略点评
	String response_time;

	/**
	 * Kept apart from type, so a message can carry both codes; setType and setType2 never affect
	 * each other.
	 */
	int type2;// 1：投顾 2：责任人

	String add_content;// 媒体提问内容

    /**
     * Compare with equals, not ==, since the value is a String and identical text may be a
     * different object.
     */
    String from;     //qytt:企业微头条  ucapp:用户帖子

	/**
	 * pkg_name and package_title are two distinct text fields with separate accessors, and pkg_id,
	 * three lines down, identifies the package on its own.
	 */
	String pkg_name;
	String package_title;	// 更新包名
	String view_title;
	String pkg_id;
	String p_uid;
	/**
	 * cmn_type and comment_type, two lines down, are two independent int codes, both 0 when unset.
	 */
	int cmn_type;
	String cmn_id;
	int comment_type;
	String company;
	String planner_name;
	String planner_image;
	//推送
	String charge_time;//会话预计时间
	String answer_content;

	/**
	 * buy_count and sell_count are ints defaulting to 0, so an absent count and a true zero look
	 * the same.
	 */
	int buy_count;// 订单购买次数

	int sell_count;// 卖出次数

	String e_time;// 卖出时间

	/**
	 * Order number as text, so long values keep every digit instead of being bounded by int or
	 * float range.
	 */
	String order_no; //订单号

	/**
	 * The r_ fields form a separate record for a single reply, kept apart from content, company
	 * and the planner fields above, so both sets can be filled at once.
	 */
	String r_cmn_id;
	String r_name;
	String r_content;
	String r_image;
	String r_company;//单人回复用
	String from_id;

	public int getType2() {
		return type2;
	}

	public void setType2(int type2) {
		this.type2 = type2;
	}

	public String getCoupon_id() {
		return coupon_id;
	}


	public int getCoupon_type() {
		return coupon_type;
	}

	public float getCoupon_price() {
		return coupon_price;
	}

	public String getQ_id() {
		return q_id;
	}

	public String getResponse_time() {
		return response_time;
	}

	public void setResponse_time(String response_time) {
		this.response_time = response_time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getPln_name() {
		return pln_name;
	}

	public void setPln_name(String pln_name) {
		this.pln_name = pln_name;
	}

	public void setQ_id(String q_id) {
		this.q_id = q_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Returns the int code from the plan section; 0 is both a listed code and the default for an
	 * unset field, so a 0 does not prove the sender set it.
	 */
	public int getCur_status() {
		return cur_status;
	}
	public int getInd_id() {
		return ind_id;
	}

	public void setInd_id(int ind_id) {
		this.ind_id = ind_id;
	}

	public void setCur_status(int cur_status) {
		this.cur_status = cur_status;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getStock_name() {
		return stock_name;
	}

	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getMin_profit() {
		return min_profit;
	}

	public void setMin_profit(String min_profit) {
		this.min_profit = min_profit;
	}

	public String getStop_loss() {
		return stop_loss;
	}

	public void setStop_loss(String stop_loss) {
		this.stop_loss = stop_loss;
	}

	public String getScore_reason() {
		return score_reason;
	}

	public void setScore_reason(String score_reason) {
		this.score_reason = score_reason;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getCharge_time() {
        return charge_time;
    }

    public void setCharge_time(String charge_time) {
        this.charge_time = charge_time;
    }

    public String getProfit_ratio() {
		return profit_ratio;
	}

	public void setProfit_ratio(String profit_ratio) {
		this.profit_ratio = profit_ratio;
	}

	public String getPlan_name() {
		return plan_name;
	}

	public void setPlan_name(String plan_name) {
		this.plan_name = plan_name;
	}


	public String getSummary() {
		return summary;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getSub_type() {
		return sub_type;
	}

	public void setSub_type(String sub_type) {
		this.sub_type = sub_type;
	}

	public String getSingle_ratio() {
		return single_ratio;
	}

	public void setSingle_ratio(String single_ratio) {
		this.single_ratio = single_ratio;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getDeal_price() {
		return deal_price;
	}

	public void setDeal_price(String deal_price) {
		this.deal_price = deal_price;
	}

	public String getDeal_amount() {
		return deal_amount;
	}

	public void setDeal_amount(String deal_amount) {
		this.deal_amount = deal_amount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPrev_weight() {
		return prev_weight;
	}

	public void setPrev_weight(String prev_weight) {
		this.prev_weight = prev_weight;
	}

	public String getWgt_before() {
		return wgt_before;
	}

	public void setWgt_before(String wgt_before) {
		this.wgt_before = wgt_before;
	}

	public String getWgt_after() {
		return wgt_after;
	}

	public void setWgt_after(String wgt_after) {
		this.wgt_after = wgt_after;
	}

	public String getC_curr_ror() {
		return c_curr_ror;
	}

	public String getC_single_ratio() {
		return c_single_ratio;
	}

	public String getC_today_ror() {
		return c_today_ror;
	}

	public String getC_profit_ratio() {
		return c_profit_ratio;
	}

	public String getC_target_ror() {
		return c_target_ror;
	}

	public void setC_curr_ror(String c_curr_ror) {
		this.c_curr_ror = c_curr_ror;
	}

	public void setC_profit_ratio(String c_profit_ratio) {
		this.c_profit_ratio = c_profit_ratio;
	}

	public void setC_single_ratio(String c_single_ratio) {
		this.c_single_ratio = c_single_ratio;
	}

	public void setC_today_ror(String c_today_ror) {
		this.c_today_ror = c_today_ror;
	}

	public void setC_target_ror(String c_target_ror) {
		this.c_target_ror = c_target_ror;
	}

	public String getTarget_ror() {
		return target_ror;
	}

	public String getCurr_ror() {
		return curr_ror;
	}

	public String getToday_ror() {
		return today_ror;
	}

	public String getCurr_weight() {
		return curr_weight;
	}

	public void setCurr_weight(String curr_weight) {
		this.curr_weight = curr_weight;
	}

	public void setCurr_ror(String curr_ror) {
		this.curr_ror = curr_ror;
	}

	public void setTarget_ror(String target_ror) {
		this.target_ror = target_ror;
	}

	public void setToday_ror(String today_ror) {
		this.today_ror = today_ror;
	}


	public String getPkg_name() {
		return pkg_name;
	}

	public String getPackage_title() {
		return package_title;
	}

	public String getView_title() {
		return view_title;
	}

	public String getP_uid() {
		return p_uid;
	}

	public int getCmn_type() {
		return cmn_type;
	}

	public String getCmn_id() {
		return cmn_id;
	}

	public void setPkg_name(String pkg_name) {
		this.pkg_name = pkg_name;
	}

	public void setPackage_title(String package_title) {
		this.package_title = package_title;
	}

	public void setView_title(String view_title) {
		this.view_title = view_title;
	}

	public void setP_uid(String p_uid) {
		this.p_uid = p_uid;
	}

	public void setCmn_type(int cmn_type) {
		this.cmn_type = cmn_type;
	}

	public void setCmn_id(String cmn_id) {
		this.cmn_id = cmn_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public void setCoupon_type(int coupon_type) {
		this.coupon_type = coupon_type;
	}

	public void setCoupon_price(float coupon_price) {
		this.coupon_price = coupon_price;
	}

	public void setE_time(String e_time) {
		this.e_time = e_time;
	}

	public void setSell_count(int sell_count) {
		this.sell_count = sell_count;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public void setBuy_count(int buy_count) {
		this.buy_count = buy_count;
	}

	public int getBuy_count() {
		return buy_count;
	}


	public String getE_time() {
		return e_time;
	}

	public int getSell_count() {
		return sell_count;
	}

	public String getOrder_no() {
		return order_no;
	}

	public int getComment_type() {
		return comment_type;
	}

	public void setComment_type(int comment_type) {
		this.comment_type = comment_type;
	}

	public String getR_cmn_id() {
		return r_cmn_id;
	}

	public void setR_cmn_id(String r_cmn_id) {
		this.r_cmn_id = r_cmn_id;
	}

	public String getR_name() {
		return r_name;
	}

	public void setR_name(String r_name) {
		this.r_name = r_name;
	}

	public String getR_content() {
		return r_content;
	}

	public void setR_content(String r_content) {
		this.r_content = r_content;
	}

	public String getR_image() {
		return r_image;
	}

	public void setR_image(String r_image) {
		this.r_image = r_image;
	}

	public String getR_company() {
		return r_company;
	}

	public void setR_company(String r_company) {
		this.r_company = r_company;
	}

	public String getFrom_id() {
		return from_id;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getU_name() {
		return u_name;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public String getPlanner_name() {
		return planner_name;
	}

	public void setPlanner_name(String planner_name) {
		this.planner_name = planner_name;
	}

	public String getPlanner_image() {
		return planner_image;
	}

	public void setPlanner_image(String planner_image) {
		this.planner_image = planner_image;
	}

	public String getAdd_content() {
		return add_content;
	}

	public void setAdd_content(String add_content) {
		this.add_content = add_content;
	}

	public String getPln_id() {
		return pln_id;
	}

	public void setPln_id(String pln_id) {
		this.pln_id = pln_id;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setU_type(int u_type) {
		this.u_type = u_type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

    public String getPkg_id() {
        return pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public int getU_type() {
		return u_type;
	}

	public String getUid() {
		return uid;
	}

	public int getTrans_type() {
		return trans_type;
	}

	public void setTrans_type(int trans_type) {
		this.trans_type = trans_type;
	}

	public int getStatus() {
		return status;
	}

	public String getU_image() {
		return u_image;
	}

	public void setU_image(String u_image) {
		this.u_image = u_image;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
