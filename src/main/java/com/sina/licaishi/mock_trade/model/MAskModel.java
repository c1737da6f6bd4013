/*
 * Carries one question-and-answer record: the question, the asker, the p_-prefixed profile fields,
 * the answer with its lock and unlock state, pricing and grab details. The class has no logic
 * beyond accessors and a debug toString; every getter returns its field as stored and every setter
 * stores its argument unchanged. Most values are kept as strings even when they hold numbers or
 * flags, so callers parse or compare them themselves. Instances are Java-serializable, which also
 * requires every non-null nested model and list they hold to be serializable.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * 问答问题
 */
public class MAskModel implements Serializable {
    /**
     * Fixed stream ID, so bytes written before a compatible change such as adding a field still
     * deserialize; changing a field's type while keeping this ID makes reading older data fail.
     */
    private static final long serialVersionUID = 3565443015857630999L;

    private String id;
    private String q_id;
    private String uid;
    private String p_uid;
    /**
     * Kept as int, so a record that never had it set reads 0 rather than null; ind_name holds the
     * matching text separately and nothing here keeps the two in step.
     */
    private int ind_id;
    private String q_add_id;
    private String q_num;
    private String content;
    private String tags;
    /**
     * This and the other is_ flags declared as String must be compared with equals, since == on
     * strings compares references; is_grab, is_change_grab and is_confirm are ints instead and are
     * compared numerically.
     */
    private String is_anonymous;
    private String is_score;
    private String no_answer_info;
    private String no_answer_puid;
    /**
     * Primitive int, so an unset status and a real status of 0 look the same; nothing in this
     * class interprets the value.
     */
    private int status;
    private String is_price;
    /**
     * The only float amount here; real_pay_price and answer_price are Strings and
     * subscription_price is a nullable Double, so each needs its own conversion, and float
     * rounding applies to this one.
     */
    private float price;
    private String is_blind;
    /**
     * These timestamps are stored as plain text with no parsing or validation, so their format is
     * whatever was set.
     */
    private String answer_time;
    private String end_time;
    private String c_time;
    private String u_time;
    private String a_id;
    private String a_summary;
    private String a_has_lock;
    private String a_summary_lock;
    private String unlock_time;
    private String a_score;
    private String a_score_reason;
    private String a_unlock_num;
    private String a_c_time;
    /**
     * Stored separately from a_c_time; setting one does not update the other.
     */
    private String a_c_time_fmt;
    private String a_content;
    private String unlock;
    /**
     * Held by reference and written along with this object during Java serialization, so when
     * non-null its class must implement Serializable or writeObject throws
     * NotSerializableException.
     */
    private RiskAssessResultModel risk_info;

    /**
     * Same serialization rule as risk_info: a non-null value must be serializable.
     */
    private MPartnerInfoModel partner_info;

    private String wb_name;
    private String ind_name;//行业
    private String p_position_name;//职位描述

    private int hasUnReadMessage;
    private String sys_time;

    private String p_company_name;
    private String p_name;
    private String p_resp_time;
    private String p_activity;
    private String p_satisfaction;
    private String p_influence;
    private String p_image;
    private String p_q_num;
    private String a_content_pay;
    private String is_discount;//是否为折扣价格 0，没有优惠；1，表示有优惠
    private String real_pay_price;//实际支付金额，考虑了折扣情况
    /**
     * Boxed Double rather than double: it is null until assigned, and unboxing null into a double
     * throws NullPointerException, so callers test it for null first.
     */
    private Double subscription_price;//原价
    private String is_top;
    private String is_private;

    private String resp_time_fmt;
    private String grab_u_time;
    private int is_change_grab;
    private int is_confirm;
    private String same_ask_num;//相似提问的人数
    /**
     * Public with no accessor, so it is read and written directly; it still takes part in
     * serialization but is left out of toString.
     */
    public String is_paid;

    private int is_grab;// 是否为抢答
    private String grab_num;// 抢答人数
    /**
     * An int, unlike the String a_id; the two are independent fields and nothing here keeps them
     * consistent.
     */
    private int answer_id;//消息id
    private int answer_num;//回答排序号
    private String answer_price;//回答的理财师对应的原价
    private String answer_limit;//回答限制
    private String satisfaction_num;
    /**
     * Both lists hold MAbilityIndModel and are stored and handed out by reference, never copied;
     * either is null until set.
     */
    private List<MAbilityIndModel> p_ability_industrys;
    private List<MAbilityIndModel> ability_industrys;
    /**
     * Public and separate from the private a_content_pay and a_summary: writing content_pay or
     * summary leaves those untouched, and the reverse.
     */
    public String content_pay;
    public String summary;

    /**
     * Getters below only return the field they name; lists and nested models come back by
     * reference, so changes made through them show in this object.
     */
    public String getA_c_time() {
        return a_c_time;
    }

    public String getA_c_time_fmt() {
        return a_c_time_fmt;
    }

    public String getA_content() {
        return a_content;
    }

    public String getA_content_pay() {
        return a_content_pay;
    }

    public String getA_has_lock() {
        return a_has_lock;
    }

    public String getA_id() {
        return a_id;
    }

    public String getA_score() {
        return a_score;
    }

    public String getA_score_reason() {
        return a_score_reason;
    }

    public String getA_summary() {
        return a_summary;
    }

    public String getA_summary_lock() {
        return a_summary_lock;
    }

    public String getA_unlock_num() {
        return a_unlock_num;
    }

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public String getAnswer_limit() {
        return answer_limit;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGrab_num() {
        return grab_num;
    }

    public String getGrab_u_time() {
        return grab_u_time;
    }

    public int getHasUnReadMessage() {
        return hasUnReadMessage;
    }

    public String getId() {
        return id;
    }

    public int getInd_id() {
        return ind_id;
    }

    public String getInd_name() {
        return ind_name;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public String getIs_blind() {
        return is_blind;
    }

    public int getIs_change_grab() {
        return is_change_grab;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public String getIs_price() {
        return is_price;
    }

    public String getIs_private() {
        return is_private;
    }

    public String getIs_score() {
        return is_score;
    }

    public String getIs_top() {
        return is_top;
    }

    public String getNo_answer_info() {
        return no_answer_info;
    }

    public String getNo_answer_puid() {
        return no_answer_puid;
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

    public String getP_uid() {
        return p_uid;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    /**
     * Returns 0.0f when price was never set, which cannot be told apart from a real zero price.
     */
    public float getPrice() {
        return price;
    }

    public String getQ_add_id() {
        return q_add_id;
    }

    public String getQ_id() {
        return q_id;
    }

    public String getQ_num() {
        return q_num;
    }

    public String getReal_pay_price() {
        return real_pay_price;
    }

    public String getResp_time_fmt() {
        return resp_time_fmt;
    }

    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public String getSame_ask_num() {
        return same_ask_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public int getStatus() {
        return status;
    }

    /**
     * May return null; unboxing the result without a check throws NullPointerException.
     */
    public Double getSubscription_price() {
        return subscription_price;
    }

    public String getSys_time() {
        return sys_time;
    }

    public String getTags() {
        return tags;
    }

    /**
     * Reads title, which is declared further down among the setters and starts as null like
     * u_image and u_name.
     */
    public String getTitle() {
        return title;
    }

    public String getU_image() {
        return u_image;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_time() {
        return u_time;
    }

    public String getUid() {
        return uid;
    }

    public String getUnlock() {
        return unlock;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public String getWb_name() {
        return wb_name;
    }

    /**
     * Setters store the argument as given: no null checks, trimming, range checks or defensive
     * copies of lists.
     */
    public void setA_c_time(String a_c_time) {
        this.a_c_time = a_c_time;
    }

    public void setA_c_time_fmt(String a_c_time_fmt) {
        this.a_c_time_fmt = a_c_time_fmt;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public void setA_content_pay(String a_content_pay) {
        this.a_content_pay = a_content_pay;
    }

    public void setA_has_lock(String a_has_lock) {
        this.a_has_lock = a_has_lock;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public void setA_score(String a_score) {
        this.a_score = a_score;
    }

    public void setA_score_reason(String a_score_reason) {
        this.a_score_reason = a_score_reason;
    }

    public void setA_summary(String a_summary) {
        this.a_summary = a_summary;
    }

    public void setA_summary_lock(String a_summary_lock) {
        this.a_summary_lock = a_summary_lock;
    }

    public void setA_unlock_num(String a_unlock_num) {
        this.a_unlock_num = a_unlock_num;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getAbility_industrys.
     */
    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public void setAnswer_limit(String answer_limit) {
        this.answer_limit = answer_limit;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGrab_num(String grab_num) {
        this.grab_num = grab_num;
    }

    public void setGrab_u_time(String grab_u_time) {
        this.grab_u_time = grab_u_time;
    }

    public void setHasUnReadMessage(int hasUnReadMessage) {
        this.hasUnReadMessage = hasUnReadMessage;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public void setIs_blind(String is_blind) {
        this.is_blind = is_blind;
    }

    public void setIs_change_grab(int is_change_grab) {
        this.is_change_grab = is_change_grab;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public void setIs_score(String is_score) {
        this.is_score = is_score;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public void setNo_answer_info(String no_answer_info) {
        this.no_answer_info = no_answer_info;
    }

    public void setNo_answer_puid(String no_answer_puid) {
        this.no_answer_puid = no_answer_puid;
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

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setQ_add_id(String q_add_id) {
        this.q_add_id = q_add_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public void setResp_time_fmt(String resp_time_fmt) {
        this.resp_time_fmt = resp_time_fmt;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public void setSame_ask_num(String same_ask_num) {
        this.same_ask_num = same_ask_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * Declared after most methods; Java allows fields anywhere in the class body, so this
     * placement has no effect on behavior.
     */
    private String title;

    private String u_image;

    private String u_name;

    public void setU_image(String u_image) {
        this.u_image = u_image;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    /**
     * Debug text only: String fields appear in single quotes, numbers and lists bare, and a null
     * field prints as null rather than throwing, because string concatenation turns null into
     * "null". It covers ability_industrys, the question and answer fields and the p_ fields
     * through p_ability_industrys, but not risk_info, partner_info, a_c_time_fmt, the discount and
     * grab fields, answer_id, answer_num, the public fields or title, u_image and u_name; a new
     * field appears only if added here by hand.
     */
    @Override
    public String toString() {
        // Example: a fresh model with only id set to "7" yields text beginning
        // AskModel{ability_industrys=null, id='7', q_id='null', and later ind_id=0 and price=0.0,
        // since unset strings print quoted null and unset numbers print their zero.
        return "AskModel{" + "ability_industrys=" + ability_industrys + ", id='" + id + '\'' + ", q_id='" + q_id + '\''
                + ", uid='" + uid + '\'' + ", p_uid='" + p_uid + '\'' + ", ind_id=" + ind_id + ", q_add_id='"
                + q_add_id + '\'' + ", content='" + content + '\'' + ", tags='" + tags + '\'' + ", is_anonymous='"
                + is_anonymous + '\'' + ", is_score='" + is_score + '\'' + ", no_answer_info='" + no_answer_info + '\''
                + ", no_answer_puid='" + no_answer_puid + '\'' + ", status=" + status + ", is_price='" + is_price + '\''
                + ", price=" + price + ", is_blind='" + is_blind + '\'' + ", answer_time='" + answer_time + '\''
                + ", end_time='" + end_time + '\'' + ", c_time='" + c_time + '\'' + ", u_time='" + u_time + '\''
                + ", a_id='" + a_id + '\'' + ", a_summary='" + a_summary + '\'' + ", a_has_lock='" + a_has_lock + '\''
                + ", a_summary_lock='" + a_summary_lock + '\'' + ", unlock_time='" + unlock_time + '\'' + ", a_score='"
                + a_score + '\'' + ", a_score_reason='" + a_score_reason + '\'' + ", a_unlock_num='" + a_unlock_num
                + '\'' + ", a_c_time='" + a_c_time + '\'' + ", a_content='" + a_content + '\'' + ", a_content_pay='"
                + a_content_pay + '\'' + ", unlock='" + unlock + '\'' + ", wb_name='" + wb_name + '\''
                + ", ind_name='" + ind_name + '\'' + ", p_position_name='" + p_position_name + '\''
                + ", hasUnReadMessage=" + hasUnReadMessage + ", sys_time='" + sys_time + '\'' + ", p_company_name='"
                + p_company_name + '\'' + ", p_name='" + p_name + '\'' + ", p_resp_time='" + p_resp_time + '\''
                + ", p_activity='" + p_activity + '\'' + ", p_satisfaction='" + p_satisfaction + '\''
                + ", p_influence='" + p_influence + '\'' + ", p_image='" + p_image + '\'' + ", p_q_num='" + p_q_num
                + '\'' + ", p_ability_industrys=" + p_ability_industrys + '}';
    }
}
