/*
 * Holds one user's profile, statistics, pricing and related content as a flat Java bean: private
 * fields, most with a getter and setter, plus two nested beans for sub-objects. Almost every
 * accessor stores or returns its field directly with no checks, so any value, null included, goes
 * in and comes out unchanged. The exception is getP_uid, which replaces an empty p_uid with s_uid
 * and writes that back into the field, so its result depends on the order in which p_uid, s_uid
 * and getP_uid are used. The class and both nested beans implement Serializable, so a whole
 * instance can be written with Java object serialization.
 */
package com.sina.licaishilibrary.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 综合模型
 */

public class MUserModel implements Serializable{

    /**
     * Pins the stream class version. Java serialization compares this value when reading, and a
     * mismatch makes deserializing earlier data throw InvalidClassException. Keep it unchanged
     * when adding or removing fields if instances written before must still load. Without an
     * explicit value the runtime computes one from the class shape, so any member change would
     * break reading.
     */
    private static final long serialVersionUID = -6608442755351830451L;
    /**
     * Identifiers are held as String rather than numbers, so no parsing or range check happens
     * here, and a value never set stays null.
     */
    private String uid;  //ID
    private String p_uid;//派发代表的账号该字段为此账号id
    private String s_uid;//派发代表的账号该字段为此账号id
    private String w_uid;//派发代表的账号该字段为此账号id
    private String group_id;  //分组ID
    private String auth_id;   //认证分组ID
    private String position_id; //职务ID
    private String name;
    private String bimage;//大尺寸头像
    private String image;//小尺寸头像
    private String position; //职务
    private String department; //部门
    private String company; //公司
    private String summary; //简介
    private String profit_loss_ratio; //盈亏之比
    private String best_choice; //最爱推荐
    private String activity; //活跃度
    private String location; //期货公司
    private String loss_control; //风控指标
    private String evaluation_rate; //好评率
    private String status; //状态 1.正常 2.隐藏
    private String u_time; //更新时间
    /**
     * Primitive int fields such as this default to 0 when never set, while the String fields
     * default to null, so a 0 here cannot be told apart from a value that was never supplied.
     */
    private int online; //是否在线 0.离线,1.在线
    private String is_plan;
    private String is_live;
    /**
     * is_online, online and on_line are three independent fields, two ints and a String. Setting
     * one never changes the others, so a reader must use the same field its source wrote.
     */
    private int is_online;
    private String is_price;
    private int is_new;
    /**
     * is_new and is_open are ints, while is_plan, is_live and is_price are Strings. Checking a
     * flag therefore needs an int comparison for the first group and a text comparison such as
     * equals for the second; == on the Strings compares references, not text.
     */
    private int is_open;
    //爱问
    private int ask_num;
    private int volid;
    private int tui;
    //计划学院推荐的文章数量
    private int related_num;
    //计划学院推荐的视频数量
    private int related_v_num;
    //计划学院推荐的提问数量
    private int related_ask_num;

    private String compare_market;
    private String sys_time;  //服务器时间
    private String q_score_num; // "1300" ，               //问题总指
    private String resp_time;  //"35.6%",                  //平均响应时长
    private String resp_time_num;  //35.6,                //平均响应时长数字值
    private String last_answer_time;  //"12-08 13:42",      //最后响应回复时间
    /**
     * These counts and their limit are Strings, so comparing them needs numeric parsing first.
     * Compared as text, "60" sorts after "500" because '6' is greater than '5'.
     */
    private String hold_q_num;    //0,      //持有中的问题数量
    private String hold_q_num_limit;  //"500",   //持有中问题最大支持数量
    private String q_num;   //50,                         //历史总问题数量
    private String influence;   //'影响力',
    private int is_attention;    //是否关注  1已关注，2未关注
    /**
     * The year and success rates are floats, but pln_week_rate holds text. Arithmetic on the
     * weekly figure needs parsing, and an unset float reads as 0.0f, so a zero rate and a missing
     * rate look the same.
     */
    private float pln_year_rate;    //计划年涨幅
    private float pln_success_rate;    //计划成功率
    private String pln_week_rate;     //"34% ",               //计划周收益率
    private String total_success_rate_trade;
    private String total_trade_num;
    private String vio_cnt;//违规次数
    private String satisfaction; //用户满意
    private String satisfaction_num; //满意度
    private TalkTopModel route;//置顶文章，置顶视频，置顶提问，用户签名集合

    /**
     * Both nested beans are static classes, so each instance carries no hidden reference to the
     * enclosing MUserModel and can be created, stored or serialized on its own.
     */
    private FreeCircleInfoBean free_circle_info;

    private int pln_num;  //计划方案数

    private String certification;
    private String cert_id;
    private String cert_number;//证书号

    private String coupon_num;
    /**
     * discount and is_discount are plain ints, and nothing in this class links them to
     * answer_price, old_answer_price or discount_answer_price. No discounted price is computed
     * here.
     */
    private int discount;
    private int is_discount;
    private String discount_q_num;
    private String discount_q_num_limit;
    /**
     * The prices are primitive floats, so an unset price reads as 0.0f rather than null. A zero
     * price and a price never supplied cannot be distinguished through these getters.
     */
    private float old_answer_price;
    private float answer_price;//提问单价
    private float unlock_price;//解锁方案单价
    /**
     * List fields are stored and returned by reference. A getter hands back the same list object
     * the setter received, so adding to or clearing it through the getter changes this model. A
     * list that was never set is null, not empty, so check before iterating.
     */
    private List<MAskModel> answer_info; //问题集合
    private List<MPlanerModel> plan_info; //精选计划
    private MPartnerInfoModel partner_info; //crm 形象
    private NeiRongHaoBean neironghao; //新增内荣耀数据
    private PlanInfoModel new_plan_info; //固定的第一个计划
    private List<MPkgModel> pkg_info; //最新课程
    private List<MSilkModel> silk_info; //点滴经验
    private MBulletinModel bulletin;
    private List<MCourseModel> course_info;

    /**
     * ability_tags and ability_industrys share the element type MAbilityIndModel but are separate
     * lists, and nothing here keeps them in step.
     */
    private List<MAbilityIndModel> ability_tags;
    private List<MAbilityIndModel> ability_industrys;

    private RiskAssessResultModel risk_info;

    private PlanGradeRankModel from_top;//粉丝收藏榜拍榜实体类


    private MUserExtModel planner_ext_info;//用户具备的能力实体类
    private MViewStateModel view_stat;//计划浏览以及是否online判断类
    /**
     * view_num is a plain int kept apart from view_stat. This class never derives one from the
     * other, so an update must set whichever field its readers use.
     */
    private int view_num;
    private MGrageInfoModel grade_info;//计划信息实体类
    private EvaluateDataModel grade_page;//老版本的评价数据，对应 h5_user_evaluate
    private MPlanStatisticModel plan_stat_info;
    private String unlock_num;
    private float avg_curr_ror;
    /**
     * discount_answer_price, discount_s_time and discount_e_time are text, and nothing here
     * converts them. Code comparing them with answer_price or with a time must parse them first.
     */
    private String discount_answer_price;
    private String discount_e_time;
    private String discount_s_time;
    private String on_line;

    public FreeCircleInfoBean getFree_circle_info() {
        return free_circle_info;
    }

    /**
     * Setters accept null and store it. After setFree_circle_info(null), getFree_circle_info
     * returns null, so readers must check before dereferencing.
     */
    public void setFree_circle_info(FreeCircleInfoBean free_circle_info) {
        this.free_circle_info = free_circle_info;
    }

    public TalkTopModel getRoute() {
        return route;
    }

    public void setRoute(TalkTopModel route) {
        this.route = route;
    }

    public int getRelated_num() {
        return related_num;
    }

    public void setRelated_num(int related_num) {
        this.related_num = related_num;
    }

    public int getRelated_v_num() {
        return related_v_num;
    }

    public void setRelated_v_num(int related_v_num) {
        this.related_v_num = related_v_num;
    }

    public int getRelated_ask_num() {
        return related_ask_num;
    }

    public void setRelated_ask_num(int related_ask_num) {
        this.related_ask_num = related_ask_num;
    }

    public PlanGradeRankModel getFrom_top() {
        return from_top;
    }

    public void setFrom_top(PlanGradeRankModel from_top) {
        this.from_top = from_top;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getCompare_market() {
        return compare_market;
    }

    public void setCompare_market(String compare_market) {
        this.compare_market = compare_market;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBimage() {
        return bimage;
    }

    public void setBimage(String bimage) {
        this.bimage = bimage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getProfit_loss_ratio() {
        return profit_loss_ratio;
    }

    public void setProfit_loss_ratio(String profit_loss_ratio) {
        this.profit_loss_ratio = profit_loss_ratio;
    }

    public String getBest_choice() {
        return best_choice;
    }

    public void setBest_choice(String best_choice) {
        this.best_choice = best_choice;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLoss_control() {
        return loss_control;
    }

    public void setLoss_control(String loss_control) {
        this.loss_control = loss_control;
    }

    public String getEvaluation_rate() {
        return evaluation_rate;
    }

    public void setEvaluation_rate(String evaluation_rate) {
        this.evaluation_rate = evaluation_rate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getQ_score_num() {
        return q_score_num;
    }

    public void setQ_score_num(String q_score_num) {
        this.q_score_num = q_score_num;
    }

    public String getResp_time() {
        return resp_time;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public String getLast_answer_time() {
        return last_answer_time;
    }

    public void setLast_answer_time(String last_answer_time) {
        this.last_answer_time = last_answer_time;
    }

    public String getHold_q_num() {
        return hold_q_num;
    }

    public void setHold_q_num(String hold_q_num) {
        this.hold_q_num = hold_q_num;
    }

    public String getHold_q_num_limit() {
        return hold_q_num_limit;
    }

    public void setHold_q_num_limit(String hold_q_num_limit) {
        this.hold_q_num_limit = hold_q_num_limit;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getInfluence() {
        return influence;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public int getIs_attention() {
        return is_attention;
    }

    public void setIs_attention(int is_attention) {
        this.is_attention = is_attention;
    }

    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public float getPln_success_rate() {
        return pln_success_rate;
    }

    public void setPln_success_rate(float pln_success_rate) {
        this.pln_success_rate = pln_success_rate;
    }

    public String getVio_cnt() {
        return vio_cnt;
    }

    public void setVio_cnt(String vio_cnt) {
        this.vio_cnt = vio_cnt;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public String getCert_id() {
        return cert_id;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public String getCertification() {
        return certification;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public String getCert_number() {
        return cert_number;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    /**
     * ind_id and the other fields read by the accessors from here to getRank are declared further
     * down. Java resolves field names across the whole class body, so declaration order does not
     * matter to these methods.
     */
    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }


    public int getAsk_num() {
        return ask_num;
    }

    public void setAsk_num(int ask_num) {
        this.ask_num = ask_num;
    }

    public int getPln_num() {
        return pln_num;
    }

    public void setPln_num(int pln_num) {
        this.pln_num = pln_num;
    }

    public String getPln_week_rate() {
        return pln_week_rate;
    }

    public void setPln_week_rate(String pln_week_rate) {
        this.pln_week_rate = pln_week_rate;
    }

    public String getTotal_success_rate_trade() {
        return total_success_rate_trade;
    }

    public void setTotal_success_rate_trade(String total_success_rate_trade) {
        this.total_success_rate_trade = total_success_rate_trade;
    }

    public String getTotal_trade_num() {
        return total_trade_num;
    }

    public void setTotal_trade_num(String total_trade_num) {
        this.total_trade_num = total_trade_num;
    }

    public List<MAskModel> getAnswer_info() {
        return answer_info;
    }

    public void setAnswer_info(List<MAskModel> answer_info) {
        this.answer_info = answer_info;
    }

    public List<MPkgModel> getPkg_info() {
        return pkg_info;
    }

    public void setPkg_info(List<MPkgModel> pkg_info) {
        this.pkg_info = pkg_info;
    }

    public List<MCourseModel> getCourse_info() {
        return course_info;
    }

    public void setCourse_info(List<MCourseModel> course_info) {
        this.course_info = course_info;
    }

    public List<MSilkModel> getSilk_info() {
        return silk_info;
    }

    public void setSilk_info(List<MSilkModel> silk_info) {
        this.silk_info = silk_info;
    }

    public MBulletinModel getBulletin() {
        return bulletin;
    }

    public void setBulletin(MBulletinModel bulletin) {
        this.bulletin = bulletin;
    }

    public List<MPlanerModel> getPlan_info() {
        return plan_info;
    }

    public void setPlan_info(List<MPlanerModel> plan_info) {
        this.plan_info = plan_info;
    }

    public NeiRongHaoBean getNeironghao() {
        return neironghao;
    }

    public void setNeironghao(NeiRongHaoBean neironghao) {
        this.neironghao = neironghao;
    }

    public PlanInfoModel getNew_plan_info() {
        return new_plan_info;
    }

    public void setNew_plan_info(PlanInfoModel new_plan_info) {
        this.new_plan_info = new_plan_info;
    }

    /**
     * Holds two int counts under the same names as the outer tui and volid fields. The outer pair
     * has no accessors in this class, so values read through getNeironghao come only from this
     * bean. No code here copies between the two pairs.
     */
    public static class NeiRongHaoBean implements Serializable{
        private int tui;
        private int volid;

        public int getTui() {
            return tui;
        }

        public void setTui(int tui) {
            this.tui = tui;
        }

        public int getVolid() {
            return volid;
        }

        public void setVolid(int volid) {
            this.volid = volid;
        }
    }

    public String getAuth_id() {
        return auth_id;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public float getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(float answer_price) {
        this.answer_price = answer_price;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getRank_change() {
        return rank_change;
    }

    public void setRank_change(int rank_change) {
        this.rank_change = rank_change;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Default Java serialization matches fields by name, not position. Moving these declarations
     * is harmless, but renaming one drops its value when reading instances written under the old
     * name.
     */
    private int ind_id;  //行业ID
    private String ind_name;  //行业名
    private String city;  //城市
    private String city_id;  //城市代码
    private String province;  //省份
    private String province_id;  //省份代码
    private String company_name;  //公司名
    private String company_id;  //公司ID
    private String position_name;  //职位名
    private String tags;  //作者标签
    private int rank;  //排名
    private int rank_change;//排名变化

    public String getIs_live() {
        return is_live;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public String getIs_plan() {
        return is_plan;
    }

    public void setIs_plan(String is_plan) {
        this.is_plan = is_plan;
    }

    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public MViewStateModel getView_stat() {
        return view_stat;
    }

    public void setView_stat(MViewStateModel view_stat) {
        this.view_stat = view_stat;
    }

    public int getView_num() {
        return view_num;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }

    public String getCoupon_num() {
        return coupon_num;
    }

    public void setCoupon_num(String coupon_num) {
        this.coupon_num = coupon_num;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public String getDiscount_q_num() {
        return discount_q_num;
    }

    public void setDiscount_q_num(String discount_q_num) {
        this.discount_q_num = discount_q_num;
    }

    public String getDiscount_q_num_limit() {
        return discount_q_num_limit;
    }

    public void setDiscount_q_num_limit(String discount_q_num_limit) {
        this.discount_q_num_limit = discount_q_num_limit;
    }

    public float getOld_answer_price() {
        return old_answer_price;
    }

    public void setOld_answer_price(float old_answer_price) {
        this.old_answer_price = old_answer_price;
    }

    public MUserExtModel getPlanner_ext_info() {
        return planner_ext_info;
    }

    public void setPlanner_ext_info(MUserExtModel planner_ext_info) {
        this.planner_ext_info = planner_ext_info;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public MGrageInfoModel getGrade_info() {
        return grade_info;
    }

    public void setGrade_info(MGrageInfoModel grade_info) {
        this.grade_info = grade_info;
    }

    public float getUnlock_price() {
        return unlock_price;
    }

    public void setUnlock_price(float unlock_price) {
        this.unlock_price = unlock_price;
    }

    /**
     * Returns p_uid, or s_uid when p_uid is null or zero-length, the two cases TextUtils.isEmpty
     * treats as empty. Example: with p_uid null and s_uid "123", the call returns "123" and leaves
     * p_uid as "123". A later setS_uid("456") does not change p_uid, so the next call still
     * returns "123". If both are empty, the call returns s_uid's value and repeats the check on
     * the next call.
     */
    public String getP_uid() {
        // 没有 p_uid 时退回使用 s_uid
        if (TextUtils.isEmpty(p_uid)) {
            // The fallback is written into the field itself, not just returned. After this runs,
            // later changes to s_uid no longer show through getP_uid until p_uid is set again, and
            // a serialized instance carries the copied value.
            p_uid = s_uid;
        }
        return p_uid;
    }

    /**
     * Setting null or an empty string here re-enables the fallback, so the next getP_uid returns
     * whatever s_uid holds at that moment.
     */
    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getW_uid() {
        return w_uid;
    }

    public void setW_uid(String w_uid) {
        this.w_uid = w_uid;
    }

    public List<MAbilityIndModel> getAbility_tags() {
        return ability_tags;
    }

    public void setAbility_tags(List<MAbilityIndModel> ability_tags) {
        this.ability_tags = ability_tags;
    }

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public float getAvg_curr_ror() {
        return avg_curr_ror;
    }

    public void setAvg_curr_ror(float avg_curr_ror) {
        this.avg_curr_ror = avg_curr_ror;
    }

    public String getDiscount_answer_price() {
        return discount_answer_price;
    }

    public void setDiscount_answer_price(String discount_answer_price) {
        this.discount_answer_price = discount_answer_price;
    }

    public String getDiscount_e_time() {
        return discount_e_time;
    }

    public void setDiscount_e_time(String discount_e_time) {
        this.discount_e_time = discount_e_time;
    }

    public String getDiscount_s_time() {
        return discount_s_time;
    }

    public void setDiscount_s_time(String discount_s_time) {
        this.discount_s_time = discount_s_time;
    }

    public String getOn_line() {
        return on_line;
    }

    public void setOn_line(String on_line) {
        this.on_line = on_line;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public MPlanStatisticModel getPlan_stat_info() {
        return plan_stat_info;
    }

    public void setPlan_stat_info(MPlanStatisticModel plan_stat_info) {
        this.plan_stat_info = plan_stat_info;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    /**
     * p_name is independent of p_uid. The s_uid fallback in getP_uid never touches it, so the name
     * returned need not belong to the id returned.
     */
    private String p_name;

    public EvaluateDataModel getGrade_page() {
        return grade_page;
    }

    public void setGrade_page(EvaluateDataModel grade_page) {
        this.grade_page = grade_page;
    }

    /**
     * Static accessor for the constant. It reports the value declared in this class and is
     * unaffected by any instance or by deserialized data.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Every field in this nested record is a String, including counts such as user_num and
     * comment_num and the time c_time. Nothing is parsed or validated on set, and numeric use
     * needs conversion by the reader.
     */
    public static class FreeCircleInfoBean implements Serializable{
        private String id;
        private String relation_id;
        private String title;
        private String image;
        private String summary;
        private String type;
        private String status;
        private String c_time;
        /**
         * This p_uid is separate from the outer class's p_uid. Its getter has no s_uid fallback
         * and returns null when the field was never set.
         */
        private String p_uid;
        private String partner_id;
        private String user_num;
        private String comment_num;
        private String u_type;
        private String authority;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRelation_id() {
            return relation_id;
        }

        public void setRelation_id(String relation_id) {
            this.relation_id = relation_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public String getUser_num() {
            return user_num;
        }

        public void setUser_num(String user_num) {
            this.user_num = user_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public void setComment_num(String comment_num) {
            this.comment_num = comment_num;
        }

        public String getU_type() {
            return u_type;
        }

        public void setU_type(String u_type) {
            this.u_type = u_type;
        }

        public String getAuthority() {
            return authority;
        }

        public void setAuthority(String authority) {
            this.authority = authority;
        }
    }
}
