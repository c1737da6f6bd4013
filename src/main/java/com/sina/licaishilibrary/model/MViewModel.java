/*
 * Extends the base viewpoint record with planner profile details, package statistics, subscription
 * state, nested package, partner, grade and risk models, two industry lists and a sequence value.
 * The added fields are private behind plain getters and setters, while the inherited public fields
 * stay directly reachable. A copy constructor promotes a base instance by copying its fields one
 * by one, and the added fields keep their defaults until they are set. Equality and hashing come
 * unchanged from the base class, so only v_id decides whether two instances are equal.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MViewModel extends MViewBaseModel implements Serializable {
    /**
     * Each class in a Serializable hierarchy has its own serialVersionUID. This one is matched
     * against the stream for this subclass only, separately from the base class's value.
     */
    private static final long serialVersionUID = -1224016122045054437L;
    /**
     * planner is public and planner_info is private, and nothing here links them. Setting one
     * leaves the other untouched, and the copy constructor sets neither.
     */
    public MUserModel planner;//投顾
    private MUserModel planner_info;
    /**
     * is_online and is_pay are String flags while is_praise and is_secret are ints, so callers
     * must compare them in different ways.
     */
    private String is_online;//是否在线
    private String is_pay;
    private int is_praise;//是否点赞
    private String p_position_name;// 投顾岗位名称
    private String click;
    private String p_time_first;//第一次发表的时间
    private int pkg_against_num;
    private int pkg_collect_num;
    private int pkg_comment_num;
    private int pkg_praise_num;
    private int pkg_sub_num;
    /**
     * The explicit 0 matches the int default, so it changes nothing at construction. This field is
     * also left out of toString.
     */
    private int pkg_view_num = 0;    //套餐总浏览量

    private int is_secret;//交易是否保密 1 不保密
    private String p_company_name;//COMMENT '投顾公司',
    private String p_name;//COMMENT '投顾姓名',
    private String p_resp_time;//COMMENT '平均回复时间 s',
    private String p_activity;//COMMENT '活跃度',
    private String p_satisfaction;//COMMENT '客户满意',
    private String p_influence;//COMMENT '影响力',
    private String p_image;//COMMENT '投顾头像 url',
    private String p_q_num;//提问数量
    private int pkg_limit_month;
    private String pkg_is_sub;//自己有没有订阅

    private String ind_name;
    private String pkg_subscription_price;
    private String pub_ratio;

    /**
     * p_ability_industrys and ability_industrys are separate lists of the same element type. The
     * getters return the stored reference, so a caller that modifies the returned list modifies
     * this model's list.
     */
    private List<MAbilityIndModel> p_ability_industrys;

    private MPartnerInfoModel partner_info;//合伙人信息
    private String p_time_fmt;// 发表时间
    private List<MAbilityIndModel> ability_industrys;
    private MPkgModel package_info;

    private MGrageInfoModel p_grade_info;//等级信息

    private RiskAssessResultModel risk_info;

    /**
     * sequence is set only through setSequence here. It takes no part in equals, hashCode or
     * toString, so two models with different sequences but the same v_id still compare equal.
     */
    private int sequence;

    /**
     * Besides pkg_view_num, no field in either class has an initializer, so every other field
     * starts as null, 0 or false.
     */
    public MViewModel() {
    }

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public String getClick() {
        return click;
    }

    public String getInd_name() {
        return ind_name;
    }

    public String getIs_online() {
        return is_online;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public int getIs_secret() {
        return is_secret;
    }

    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    public String getP_activity() {
        return p_activity;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public MGrageInfoModel getP_grade_info() {
        return p_grade_info;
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

    public String getP_position_name() {
        return p_position_name;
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

    public String getP_time_first() {
        return p_time_first;
    }

    public String getP_time_fmt() {
        return p_time_fmt;
    }

    public MPkgModel getPackage_info() {
        return package_info;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public int getPkg_against_num() {
        return pkg_against_num;
    }

    public int getPkg_collect_num() {
        return pkg_collect_num;
    }

    public int getPkg_comment_num() {
        return pkg_comment_num;
    }

    public String getPkg_is_sub() {
        return pkg_is_sub;
    }

    public int getPkg_limit_month() {
        return pkg_limit_month;
    }

    /**
     * This override behaves the same as the base accessor. pkg_name is the inherited field, not a
     * new one, so either version returns the same value.
     */
    @Override
    public String getPkg_name(){
        return pkg_name;
    }

    public int getPkg_praise_num() {
        return pkg_praise_num;
    }

    public int getPkg_sub_num() {
        return pkg_sub_num;
    }

    public String getPkg_subscription_price() {
        return pkg_subscription_price;
    }

    public int getPkg_view_num() {
        return pkg_view_num;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public String getPub_ratio() {
        return pub_ratio;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public int getSequence() {
        return sequence;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public void setIs_online(String is_online) {
        this.is_online = is_online;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_secret(int is_secret) {
        this.is_secret = is_secret;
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

    public void setP_grade_info(MGrageInfoModel p_grade_info) {
        this.p_grade_info = p_grade_info;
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

    public void setP_position_name(String p_position_name) {
        this.p_position_name = p_position_name;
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

    public void setP_time_first(String p_time_first) {
        this.p_time_first = p_time_first;
    }

    public void setP_time_fmt(String p_time_fmt) {
        this.p_time_fmt = p_time_fmt;
    }

    public void setPackage_info(MPkgModel package_info) {
        this.package_info = package_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public void setPkg_against_num(int pkg_against_num) {
        this.pkg_against_num = pkg_against_num;
    }

    public void setPkg_collect_num(int pkg_collect_num) {
        this.pkg_collect_num = pkg_collect_num;
    }

    public void setPkg_comment_num(int pkg_comment_num) {
        this.pkg_comment_num = pkg_comment_num;
    }

    public void setPkg_is_sub(String pkg_is_sub) {
        this.pkg_is_sub = pkg_is_sub;
    }

    public void setPkg_limit_month(int pkg_limit_month) {
        this.pkg_limit_month = pkg_limit_month;
    }

    /**
     * Writes the same inherited pkg_name field as the base setter, since this class holds no
     * separate copy of it.
     */
    @Override
    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setPkg_praise_num(int pkg_praise_num) {
        this.pkg_praise_num = pkg_praise_num;
    }

    public void setPkg_sub_num(int pkg_sub_num) {
        this.pkg_sub_num = pkg_sub_num;
    }

    public void setPkg_subscription_price(String pkg_subscription_price) {
        this.pkg_subscription_price = pkg_subscription_price;
    }

    public void setPkg_view_num(int pkg_view_num) {
        this.pkg_view_num = pkg_view_num;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setPub_ratio(String pub_ratio) {
        this.pub_ratio = pub_ratio;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Builds a debug string from a subset of fields, leaving out content, media, planner and the
     * nested models; the two industry lists are rendered through their own toString. comment_num,
     * praise_num and is_praise are wrapped in quotes like strings, so an is_praise of 1 prints as
     * is_praise='1'.
     */
    @Override
    public String toString() {
        return "MViewModel{" +
                "id='" + id + '\'' +
                ", v_id='" + v_id + '\'' +
                ", title='" + title + '\'' +
                ", p_uid='" + p_uid + '\'' +
                ", pkg_id='" + pkg_id + '\'' +
                ", summary='" + summary + '\'' +
                ", tags='" + tags + '\'' +
                ", image='" + image + '\'' +
                ", ind_id=" + ind_id +
                ", ind_name='" + ind_name + '\'' +
                ", price='" + price + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", praise_num='" + praise_num + '\'' +
                ", quote_id='" + quote_id + '\'' +
                ", quote_title='" + quote_title + '\'' +
                ", p_time='" + p_time + '\'' +
                ", pkg_name='" + pkg_name + '\'' +
                ", is_praise='" + is_praise + '\'' +
                ", is_online='" + is_online + '\'' +
                ", p_position_name='" + p_position_name + '\'' +
                ", click='" + click + '\'' +
                ", p_time_first='" + p_time_first + '\'' +
                ", view_num=" + view_num +
                ", p_company_name='" + p_company_name + '\'' +
                ", p_name='" + p_name + '\'' +
                ", p_resp_time='" + p_resp_time + '\'' +
                ", p_activity='" + p_activity + '\'' +
                ", p_satisfaction='" + p_satisfaction + '\'' +
                ", p_influence='" + p_influence + '\'' +
                ", p_image='" + p_image + '\'' +
                ", p_q_num='" + p_q_num + '\'' +
                ", pkg_collect_num=" + pkg_collect_num +
                ", pkg_sub_num=" + pkg_sub_num +
                ", pkg_limit_month=" + pkg_limit_month +
                ", pkg_is_sub='" + pkg_is_sub + '\'' +
                ", subscription_price=" + subscription_price +
                ", p_ability_industrys=" + p_ability_industrys +
                ", ability_industrys=" + ability_industrys +
                '}';
    }

    /**
     * Promotes a base record by reading the public fields of the given instance one by one, so a
     * null argument throws NullPointerException at the first read. The added fields keep their
     * defaults. Because equals compares classes, the copy equals its source only when the source
     * is itself an MViewModel.
     */
    public MViewModel(MViewBaseModel mViewBaseModel) {
        this.id = mViewBaseModel.id;
        this.v_id = mViewBaseModel.v_id;
        this.title = mViewBaseModel.title;
        this.p_uid = mViewBaseModel.p_uid;
        this.pkg_id = mViewBaseModel.pkg_id;
        this.summary = mViewBaseModel.summary;
        this.image = mViewBaseModel.image;
        this.ind_id = mViewBaseModel.ind_id;
        this.quote_id = mViewBaseModel.quote_id;
        this.quote_title = mViewBaseModel.quote_title;
        this.tags = mViewBaseModel.tags;
        this.praise_num = mViewBaseModel.praise_num;
        this.against_num = mViewBaseModel.against_num;
        this.sub_num = mViewBaseModel.sub_num;
        this.collect_num = mViewBaseModel.collect_num;
        this.comment_num = mViewBaseModel.comment_num;
        this.view_num = mViewBaseModel.view_num;
        this.p_time = mViewBaseModel.p_time;
        this.subscription_price = mViewBaseModel.subscription_price;
        this.price = mViewBaseModel.price;
        this.c_time = mViewBaseModel.c_time;
        this.pkg_name = mViewBaseModel.pkg_name;
        this.status = mViewBaseModel.status;
        this.source = mViewBaseModel.source;
        this.type = mViewBaseModel.type;
        // The upload state is copied as well, so a record that is still being published keeps its
        // flag and progress after promotion.
        this.upload_progress = mViewBaseModel.upload_progress;
        this.isUpLoading = mViewBaseModel.isUpLoading;
        this.media_url = mViewBaseModel.media_url;
        this.media_image = mViewBaseModel.media_image;
        this.media_data = mViewBaseModel.media_data;
        this.content = mViewBaseModel.content;
        this.content_pay = mViewBaseModel.content_pay;
        this.share_wb = mViewBaseModel.share_wb;
    }
}
