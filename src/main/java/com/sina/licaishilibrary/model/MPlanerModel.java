/*
 * Serializable view of one investment plan built on MPlanBaseModel: the base supplies core plan
 * data, and this class adds planner profile fields (the p_ prefix), panic-buy and privilege state,
 * refund and risk codes, counters, partner details and links to related objects. The no-argument
 * constructor leaves every added field at its default, while the copy constructor lifts core
 * fields out of an existing MPlanBaseModel so a base object can be promoted to this type. Nested
 * objects are stored by reference, and transaction_info's plan_info is again of this type, so the
 * object graph can contain cycles. Accessors store and return values unchanged.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MPlanerModel extends MPlanBaseModel implements Serializable {

    /**
     * Fixed at 1L, so earlier serialized instances keep deserializing while this value is
     * unchanged; a newly added field simply comes back at its default when an older stream is
     * read.
     */
    private static final long serialVersionUID = 1L;
    private String alert_message;// 恢复交易警告
    private float avg_weight;
    /**
     * bug_status, use_code and user_values are marked as used during panic buying; when the
     * producer does not set them they hold 0.
     */
    private int bug_status;// 抢购时使用
    private String c_time;// 创建时间
    private int comment_count;// 评论数
    private String freeze_time;// 冻结时间
    /**
     * 1 means access and 0 means none; an unset value is also 0, so a model built without this
     * field reads as having no privilege.
     */
    private int have_privilege;// 是否购买,"0" 无权限,"1" 有权限
    private String history_success_ratio;
    /**
     * Marked as used by personal and private plans; for other plans it can stay 0, which should
     * not be taken as a real starting value of zero.
     */
    private float init_value;// 初始资产 个人计划和私有计划使用
    private int is_highlight;// 是否使用高亮（新）
    private String is_star;
    private float max_follower_amt;
    private float min_follower_amt;
    /**
     * A whole nested plan of this same type, paired with new_pln_id. It can carry its own
     * new_plan_info, so following the chain needs a null stop.
     */
    private MPlanerModel new_plan_info;
    private String new_pln_id;// 被替换的新计划id
    private String operate_time;// 控制台操作时间
    /**
     * Selection conditions as string keys and values; the getter hands out this same map, so edits
     * through it change this object.
     */
    private Map<String, String> opt_style_selected;// 选股条件
    private List<MAbilityIndModel> p_ability_industrys;
    private String p_activity;// 交易活跃度
    private String p_company_name;// 公司名称
    private String p_image;// 头像
    private String p_influence;// 影响力
    private String p_name;// 姓名
    private int p_pln_num;// 累计计划数
    private float p_pln_success_rate;// 计划成功率
    private float p_pln_year_rate;// 计划年回报率
    private String p_position;// 职位
    private String p_q_num;// 提问数量
    private String p_resp_time;// 响应时间
    private String p_satisfaction;// 满意度
    private String p_uid;// 计划员ID
    private MPlanStatusModel panic_buy_info;// 抢购信息
    private String panic_buy_time;// 限时抢购倒计时
    private String partner_id;// 合伙人ID(合伙人计划才有)
    /**
     * partner_id and partner_info are marked as present only for partner plans, so they can be
     * null elsewhere and callers must check before dereferencing partner_info.
     */
    private MPartnerInfoModel partner_info;// 合伙人信息(合伙人计划才有)
    private int performance_promise;// 业绩承诺 1:是 0:否
    private String plan_style;// 计划风格
    private MUserModel planner_ext_info;
    private MRank planner_rank;
    /**
     * Codes run from 1 to 4, from highest to lowest risk; 0 means the field was never set and
     * matches no level.
     */
    private int pln_risk_level;// 1高风险 2高 3中 4低
    /**
     * Held as an int while new_pln_id is a String, so comparing a previous id with a replacement
     * id needs a conversion.
     */
    private int prev_pln_id;
    /**
     * Valid codes are 1 to 5 as listed; the default 0 from an unset field matches none of them.
     */
    private int prev_pln_status;// 1正常收益2暂停收益 3,申请开通中 4,排队中 5,其他
    private String prev_ror;
    private float privilege_price;// 特权价格
    /**
     * Only 1 marks a refund application in progress, so the default 0 reads as not flagged.
     */
    private int process_refund;// 1是申请退款中
    private MProfitModel profit;// 累计收益
    private String profit_loss_ratio;// 平均盈亏比
    private String rbl_name;
    private int reader_count;// 阅读数
    private String real_end_time;// 计划真实结束时间
    private String real_pay_price;// 真实支付价格
    private RiskAssessResultModel risk_info;// 风险等级信息
    private String show_icon;
    private String sub_title;// 计划副标题(合伙人计划才有)
    private int subscription_count;// 订阅人数
    private String sys_time;// 系统时间
    /**
     * An int kept separately from the String panic_buy_time; nothing in this class derives one
     * from the other.
     */
    private int time_left;// 抢购剩余时间
    /**
     * title and sub_title are marked as partner-plan only and can be null for other plans.
     */
    private String title;// 计划标题(合伙人计划才有)
    /**
     * Held as text while avg_weight is a float, so the two weights cannot be compared without
     * parsing.
     */
    private String total_weight;// 总仓位
    /**
     * Its plan_info field is typed MPlanerModel, so this plan and its trade can point at each
     * other, and recursion over both links needs a visited check.
     */
    private MPlanerDynamicModel transaction_info;
    private int universe_type;// 1非实盘
    private int use_code;// 抢购时使用
    private int user_values;// 抢购时使用
    private MVoteModel vote;// 调仓投票
    private float warrant_value;// 保证金

    /**
     * Leaves every field declared in this class at its Java default: 0 for numbers, and null for
     * strings, lists, maps and nested models.
     */
    public MPlanerModel() {
        super();
    }

    /**
     * Copies core fields from base one at a time so an MPlanBaseModel can be promoted to this
     * type. base must not be null, or the first read throws NullPointerException. Fields declared
     * in this class stay at their defaults. Assignment copies references, not contents, so any
     * mutable object among these fields is shared with base, and changes made through either
     * object show in both. A field added to MPlanBaseModel needs its own line here, or promoted
     * objects will lack it.
     */
    public MPlanerModel(MPlanBaseModel base) {
        // super() runs first, so whatever the base no-argument constructor sets is then
        // overwritten for each field copied below.
        super();
        this.g_id = base.g_id;
        this.pln_id = base.pln_id;
        this.name = base.name;
        this.status = base.status;
        this.industry_name = base.industry_name;
        this.operate_style = base.operate_style;
        this.curr_ror = base.curr_ror;
        this.hs300 = base.hs300;
        this.target_ror = base.target_ror;
        this.history_year_ror = base.history_year_ror;
        this.invest_days = base.invest_days;
        this.stop_loss = base.stop_loss;
        this.run_days = base.run_days;
        this.start_date = base.start_date;
        this.end_date = base.end_date;
        this.market_value = base.market_value;
        this.available_value = base.available_value;
        this.trans_winning = base.trans_winning;
        this.weight = base.weight;
        this.asset_list = base.asset_list;
        this.delegate_list = base.delegate_list;
        this.planner_info = base.planner_info;
        this.image = base.image;
        this.number = base.number;
        this.summary = base.summary;
        this.is_unread_comment = base.is_unread_comment;
        this.ind_id = base.ind_id;
        this.subscription_price = base.subscription_price;
        this.day_profit = base.day_profit;
        this.min_profit = base.min_profit;
        this.max_profit = base.max_profit;
    }

    public String getAlert_message() {
        return alert_message;
    }

    public float getAvg_weight() {
        return avg_weight;
    }

    public int getBug_status() {
        return bug_status;
    }

    public String getC_time() {
        return c_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getFreeze_time() {
        return freeze_time;
    }

    public int getHave_privilege() {
        return have_privilege;
    }

    public String getHistory_success_ratio() {
        return history_success_ratio;
    }

    public float getInit_value() {
        return init_value;
    }

    public int getIs_highlight() {
        return is_highlight;
    }

    public String getIs_star() {
        return is_star;
    }

    public float getMax_follower_amt() {
        return max_follower_amt;
    }

    public float getMin_follower_amt() {
        return min_follower_amt;
    }

    /**
     * Returns the nested object itself, not a copy.
     */
    public MPlanerModel getNew_plan_info() {
        return new_plan_info;
    }

    public String getNew_pln_id() {
        return new_pln_id;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public Map<String, String> getOpt_style_selected() {
        return opt_style_selected;
    }

    /**
     * Returns the stored list, which can be null if the producer omitted it.
     */
    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    public String getP_activity() {
        return p_activity;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public String getP_image() {
        return p_image;
    }

    public String getP_influence() {
        return p_influence;
    }

    public String getP_name() {
        return p_name;
    }

    public int getP_pln_num() {
        return p_pln_num;
    }

    public float getP_pln_success_rate() {
        return p_pln_success_rate;
    }

    /**
     * p_pln_success_rate and p_pln_year_rate are floats with no range check, so whether they are
     * fractions or percentages depends entirely on whoever sets them.
     */
    public float getP_pln_year_rate() {
        return p_pln_year_rate;
    }

    public String getP_position() {
        return p_position;
    }

    public String getP_q_num() {
        return p_q_num;
    }

    public String getP_resp_time() {
        return p_resp_time;
    }

    public String getP_satisfaction() {
        return p_satisfaction;
    }

    public String getP_uid() {
        return p_uid;
    }

    /**
     * Returns the shared MPlanStatusModel, so setting a value on the result also changes this
     * plan's panic-buy state.
     */
    public MPlanStatusModel getPanic_buy_info() {
        return panic_buy_info;
    }

    public String getPanic_buy_time() {
        return panic_buy_time;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public int getPerformance_promise() {
        return performance_promise;
    }

    public String getPlan_style() {
        return plan_style;
    }

    public MUserModel getPlanner_ext_info() {
        return planner_ext_info;
    }

    public MRank getPlanner_rank() {
        return planner_rank;
    }

    public int getPln_risk_level() {
        return pln_risk_level;
    }

    public int getPrev_pln_id() {
        return prev_pln_id;
    }

    public int getPrev_pln_status() {
        return prev_pln_status;
    }

    public String getPrev_ror() {
        return prev_ror;
    }

    public float getPrivilege_price() {
        return privilege_price;
    }

    public int getProcess_refund() {
        return process_refund;
    }

    /**
     * Returns the MProfitModel holding the plan's day and total profit; it is null when never set.
     */
    public MProfitModel getProfit() {
        return profit;
    }

    public String getProfit_loss_ratio() {
        return profit_loss_ratio;
    }

    public String getRbl_name() {
        return rbl_name;
    }

    public int getReader_count() {
        return reader_count;
    }

    public String getReal_end_time() {
        return real_end_time;
    }

    public String getReal_pay_price() {
        return real_pay_price;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public String getShow_icon() {
        return show_icon;
    }

    public String getSub_title() {
        return sub_title;
    }

    public int getSubscription_count() {
        return subscription_count;
    }

    /**
     * Returned as text exactly as given, so comparing it with panic_buy_time or real_end_time
     * needs parsing first.
     */
    public String getSys_time() {
        return sys_time;
    }

    public int getTime_left() {
        return time_left;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_weight() {
        return total_weight;
    }

    public MPlanerDynamicModel getTransaction_info() {
        return transaction_info;
    }

    public int getUniverse_type() {
        return universe_type;
    }

    public int getUse_code() {
        return use_code;
    }

    public int getUser_values() {
        return user_values;
    }

    public MVoteModel getVote() {
        return vote;
    }

    public float getWarrant_value() {
        return warrant_value;
    }

    public void setAlert_message(String alert_message) {
        this.alert_message = alert_message;
    }

    public void setAvg_weight(float avg_weight) {
        this.avg_weight = avg_weight;
    }

    public void setBug_status(int bug_status) {
        this.bug_status = bug_status;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setFreeze_time(String freeze_time) {
        this.freeze_time = freeze_time;
    }

    public void setHave_privilege(int have_privilege) {
        this.have_privilege = have_privilege;
    }

    public void setHistory_success_ratio(String history_success_ratio) {
        this.history_success_ratio = history_success_ratio;
    }

    public void setInit_value(float init_value) {
        this.init_value = init_value;
    }

    public void setIs_highlight(int is_highlight) {
        this.is_highlight = is_highlight;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public void setMax_follower_amt(float max_follower_amt) {
        this.max_follower_amt = max_follower_amt;
    }

    public void setMin_follower_amt(float min_follower_amt) {
        this.min_follower_amt = min_follower_amt;
    }

    /**
     * Stores the reference as is; passing this object itself would make any walk along
     * new_plan_info loop forever.
     */
    public void setNew_plan_info(MPlanerModel new_plan_info) {
        this.new_plan_info = new_plan_info;
    }

    public void setNew_pln_id(String new_pln_id) {
        this.new_pln_id = new_pln_id;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    /**
     * Keeps the caller's map itself, so any later change the caller makes to it shows up here.
     */
    public void setOpt_style_selected(Map<String, String> opt_style_selected) {
        this.opt_style_selected = opt_style_selected;
    }

    public void setP_ability_industrys(List<MAbilityIndModel> p_ability_industrys) {
        this.p_ability_industrys = p_ability_industrys;
    }

    public void setP_activity(String p_activity) {
        this.p_activity = p_activity;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public void setP_influence(String p_influence) {
        this.p_influence = p_influence;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public void setP_pln_num(int p_pln_num) {
        this.p_pln_num = p_pln_num;
    }

    public void setP_pln_success_rate(float p_pln_success_rate) {
        this.p_pln_success_rate = p_pln_success_rate;
    }

    public void setP_pln_year_rate(float p_pln_year_rate) {
        this.p_pln_year_rate = p_pln_year_rate;
    }

    public void setP_position(String p_position) {
        this.p_position = p_position;
    }

    public void setP_q_num(String p_q_num) {
        this.p_q_num = p_q_num;
    }

    public void setP_resp_time(String p_resp_time) {
        this.p_resp_time = p_resp_time;
    }

    public void setP_satisfaction(String p_satisfaction) {
        this.p_satisfaction = p_satisfaction;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPanic_buy_info(MPlanStatusModel panic_buy_info) {
        this.panic_buy_info = panic_buy_info;
    }

    public void setPanic_buy_time(String panic_buy_time) {
        this.panic_buy_time = panic_buy_time;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public void setPerformance_promise(int performance_promise) {
        this.performance_promise = performance_promise;
    }

    public void setPlan_style(String plan_style) {
        this.plan_style = plan_style;
    }

    public void setPlanner_ext_info(MUserModel planner_ext_info) {
        this.planner_ext_info = planner_ext_info;
    }

    public void setPlanner_rank(MRank planner_rank) {
        this.planner_rank = planner_rank;
    }

    /**
     * No range check: values outside 1 to 4 are stored as given, so readers that map codes to
     * labels need a fallback.
     */
    public void setPln_risk_level(int pln_risk_level) {
        this.pln_risk_level = pln_risk_level;
    }

    public void setPrev_pln_id(int prev_pln_id) {
        this.prev_pln_id = prev_pln_id;
    }

    public void setPrev_pln_status(int prev_pln_status) {
        this.prev_pln_status = prev_pln_status;
    }

    public void setPrev_ror(String prev_ror) {
        this.prev_ror = prev_ror;
    }

    public void setPrivilege_price(float privilege_price) {
        this.privilege_price = privilege_price;
    }

    public void setProcess_refund(int process_refund) {
        this.process_refund = process_refund;
    }

    public void setProfit(MProfitModel profit) {
        this.profit = profit;
    }

    public void setProfit_loss_ratio(String profit_loss_ratio) {
        this.profit_loss_ratio = profit_loss_ratio;
    }

    public void setRbl_name(String rbl_name) {
        this.rbl_name = rbl_name;
    }

    public void setReader_count(int reader_count) {
        this.reader_count = reader_count;
    }

    public void setReal_end_time(String real_end_time) {
        this.real_end_time = real_end_time;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public void setShow_icon(String show_icon) {
        this.show_icon = show_icon;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setSubscription_count(int subscription_count) {
        this.subscription_count = subscription_count;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setTime_left(int time_left) {
        this.time_left = time_left;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_weight(String total_weight) {
        this.total_weight = total_weight;
    }

    /**
     * Stores the reference as is; passing a trade whose plan_info is this object creates a cycle,
     * which Java serialization restores but recursive walks must handle.
     */
    public void setTransaction_info(MPlanerDynamicModel transaction_info) {
        this.transaction_info = transaction_info;
    }

    public void setUniverse_type(int universe_type) {
        this.universe_type = universe_type;
    }

    public void setUse_code(int use_code) {
        this.use_code = use_code;
    }

    public void setUser_values(int user_values) {
        this.user_values = user_values;
    }

    public void setVote(MVoteModel vote) {
        this.vote = vote;
    }

    /**
     * Float storage keeps only about seven significant digits, so large amounts can lose precision
     * in their low digits.
     */
    public void setWarrant_value(float warrant_value) {
        this.warrant_value = warrant_value;
    }
}
