/*
 * Holds one ask record as a Serializable bean: the ask itself, answer-side fields, profile fields
 * and nested user, partner, risk and page-setting models. Nothing is computed or checked here.
 * Every accessor reads or writes its field directly, and most counts, times, prices and flags
 * arrive as strings that callers parse themselves. A few members are public fields with no
 * accessors, and a few private fields have only getters. toString prints a fixed subset of the
 * fields for logging.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves every reference field null,
 * every int 0 and price 0.0 until a setter or a direct field write fills them.
 */
public class MAskModel implements Serializable {

    /**
     * Pinned so that data written by Java serialization still reads back after compatible edits
     * such as adding a field; changing this number makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 3565443015857630999L;

    /**
     * 提问状态（1：待回答；2：已回答；3：已过期；4:已退款）
     */
    private int status;

    // 实时数据
    private int hasUnReadMessage;

    /**
     * id and q_id are separate strings with separate accessors; nothing in the class copies one
     * into the other or checks that they agree.
     */
    private String id;

    private String q_id;

    private String uid;

    private String p_uid;

    /**
     * Held as an int, unlike the other identifiers here, so an unset value reads as 0 rather than
     * null and cannot be told apart from a real 0.
     */
    private int ind_id;

    private String q_add_id;

    private String content;

    /**
     * Public with no accessors, like summary and is_paid, so callers read and assign it directly;
     * none of the three appears in toString.
     */
    public String content_pay;

    public String summary;

    /**
     * A String rather than a boolean, so a check must compare text and decide for itself how null
     * or an unexpected value counts.
     */
    public String is_paid;

    /**
     * Has a getter but no setter, so from outside the class only code that writes fields directly,
     * such as reflection-based parsing or Java deserialization, can give it a value.
     */
    private String title;

    private String tags;

    /**
     * The flags held as String include is_anonymous, is_score, is_price, is_discount, is_blind,
     * is_top and is_private, while is_grab, is_confirm and is_change_grab are ints, so the two
     * groups need different comparisons (equals versus ==).
     */
    private String is_anonymous;

    private String is_score;

    private String no_answer_info;

    private String no_answer_puid;

    private int is_grab;

    /**
     * A primitive float, so an unset price reads as 0.0 and looks the same as a real zero;
     * subscription_price below stays null instead.
     */
    private float price;

    /**
     * A boxed Double with a getter but no setter; it is null until filled, and unboxing it in
     * arithmetic while null throws NullPointerException.
     */
    private Double subscription_price;

    private String is_price;

    private String is_discount;

    private int is_confirm;

    private String is_blind;

    /**
     * The one count kept as an int; other counts here such as q_num, grab_num, same_ask_num and
     * a_unlock_num are strings and must be parsed before any arithmetic.
     */
    private int answer_num;

    private String answer_limit;

    private String answer_price;

    private String answer_time;

    private String is_top;

    /**
     * Times such as end_time, c_time, u_time, grab_u_time, a_c_time and sys_time are raw strings;
     * the class never parses or compares them, so any ordering or expiry check happens in callers.
     */
    private String end_time;

    private String grab_num;

    private String grab_u_time;

    private int is_change_grab;

    private String q_num;

    private String c_time;

    private String u_time;

    /**
     * A String even when it holds a number, so callers parse it and handle null;
     * MAskStatisticModel keeps fields of the same names as strings too.
     */
    private String resp_time_num;

    private String satisfaction_num;

    private String same_ask_num;

    private String a_id;

    private String a_summary;

    /**
     * a_has_lock, a_summary_lock, unlock and unlock_time are independent strings; setting one does
     * not update the others.
     */
    private String a_has_lock;

    private String a_summary_lock;

    private String unlock_time;

    private String a_score;

    private String a_score_reason;

    private String a_unlock_num;

    private String a_c_time;

    private String a_content;

    /**
     * Private with accessors, unlike the public content_pay field; the two hold distinct values.
     */
    private String a_content_pay;

    private String unlock;

    private String is_private;

    /**
     * Stored next to a_c_time but not derived from it, so updating one leaves the other unchanged;
     * resp_time_fmt and resp_time behave the same way.
     */
    private String a_c_time_fmt;

    private String ind_name;

    private String wb_name;

    private String p_position_name;

    private String sys_time;

    private String p_company_name;

    private String p_name;

    private String p_resp_time;

    /**
     * An int, while a_id is a String; they are separate fields and the class keeps no link between
     * them.
     */
    private int answer_id;
    private String p_activity;

    private String p_satisfaction;

    private String p_influence;

    private String p_image;

    private String p_q_num;

    /**
     * The getter returns and the setter stores the list reference itself, so a caller that edits
     * the returned list edits this model too; null means no list was set.
     */
    private List<MAbilityIndModel> p_ability_industrys;

    private String u_name;

    private String u_image;

    private String real_pay_price;

    private String resp_time;

    private String resp_time_fmt;

    /**
     * Same element type as p_ability_industrys but a separate list, held by reference in the same
     * way; toString prints both through the list's own toString.
     */
    private List<MAbilityIndModel> ability_industrys;

    /**
     * planner_info and user_info share the MUserModel type. For Java serialization of this object
     * to succeed, each non-null nested model and list element must itself be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private MUserModel planner_info;

    private MUserModel user_info;

    private MPartnerInfoModel partner_info;

    public MUserModel getUser_info() {
        return user_info;
    }

    public void setUser_info(MUserModel user_info) {
        this.user_info = user_info;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }

    /**
     * 风险评测对应的结果
     */
    private RiskAssessResultModel risk_info;

    /**
     * Returns null until setRisk_info or a direct field write supplies a value.
     */
    public RiskAssessResultModel getRisk_info() {
        return risk_info;
    }

    public void setRisk_info(RiskAssessResultModel risk_info) {
        this.risk_info = risk_info;
    }

    public String getNo_answer_puid() {
        return no_answer_puid;
    }

    public void setNo_answer_puid(String no_answer_puid) {
        this.no_answer_puid = no_answer_puid;
    }

    public int getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(int answer_id) {
        this.answer_id = answer_id;
    }

    public String getResp_time() {
        return resp_time;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    public String getResp_time_fmt() {
        return resp_time_fmt;
    }

    public void setResp_time_fmt(String resp_time_fmt) {
        this.resp_time_fmt = resp_time_fmt;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int; the range named in the field comment is not enforced here.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    /**
     * Returns the stored string with no parsing or formatting, unlike price, which is held as a
     * float.
     */
    public String getReal_pay_price() {
        return real_pay_price;
    }

    public void setReal_pay_price(String real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public int getHasUnReadMessage() {
        return hasUnReadMessage;
    }

    public void setHasUnReadMessage(int hasUnReadMessage) {
        this.hasUnReadMessage = hasUnReadMessage;
    }

    public String getQ_num() {
        return q_num;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public String getSame_ask_num() {
        return same_ask_num;
    }

    public void setSame_ask_num(String same_ask_num) {
        this.same_ask_num = same_ask_num;
    }

    public int getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(int answer_num) {
        this.answer_num = answer_num;
    }

    public String getAnswer_limit() {
        return answer_limit;
    }

    public void setAnswer_limit(String answer_limit) {
        this.answer_limit = answer_limit;
    }

    public String getAnswer_price() {
        return answer_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public int getIs_grab() {
        return is_grab;
    }

    public void setIs_grab(int is_grab) {
        this.is_grab = is_grab;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public int getInd_id() {
        return ind_id;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public String getQ_add_id() {
        return q_add_id;
    }

    public void setQ_add_id(String q_add_id) {
        this.q_add_id = q_add_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(String is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public String getIs_score() {
        return is_score;
    }

    public void setIs_score(String is_score) {
        this.is_score = is_score;
    }

    public String getNo_answer_info() {
        return no_answer_info;
    }

    public void setNo_answer_info(String no_answer_info) {
        this.no_answer_info = no_answer_info;
    }

    public String getIs_price() {
        return is_price;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Double getSubscription_price() {
        return subscription_price;
    }

    public String getIs_blind() {
        return is_blind;
    }

    public void setIs_blind(String is_blind) {
        this.is_blind = is_blind;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public void setAnswer_time(String answer_time) {
        this.answer_time = answer_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getA_id() {
        return a_id;
    }

    public void setA_id(String a_id) {
        this.a_id = a_id;
    }

    public String getA_summary() {
        return a_summary;
    }

    public void setA_summary(String a_summary) {
        this.a_summary = a_summary;
    }

    public String getA_has_lock() {
        return a_has_lock;
    }

    public void setA_has_lock(String a_has_lock) {
        this.a_has_lock = a_has_lock;
    }

    public String getA_summary_lock() {
        return a_summary_lock;
    }

    public void setA_summary_lock(String a_summary_lock) {
        this.a_summary_lock = a_summary_lock;
    }

    public String getUnlock_time() {
        return unlock_time;
    }

    public void setUnlock_time(String unlock_time) {
        this.unlock_time = unlock_time;
    }

    public String getA_score() {
        return a_score;
    }

    public void setA_score(String a_score) {
        this.a_score = a_score;
    }

    public String getA_score_reason() {
        return a_score_reason;
    }

    public void setA_score_reason(String a_score_reason) {
        this.a_score_reason = a_score_reason;
    }

    public String getA_unlock_num() {
        return a_unlock_num;
    }

    public void setA_unlock_num(String a_unlock_num) {
        this.a_unlock_num = a_unlock_num;
    }

    public String getA_c_time() {
        return a_c_time;
    }

    public void setA_c_time(String a_c_time) {
        this.a_c_time = a_c_time;
    }

    public String getA_content() {
        return a_content;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public String getA_content_pay() {
        return a_content_pay;
    }

    public void setA_content_pay(String a_content_pay) {
        this.a_content_pay = a_content_pay;
    }

    public String getUnlock() {
        return unlock;
    }

    public void setUnlock(String unlock) {
        this.unlock = unlock;
    }

    public String getA_c_time_fmt() {
        return a_c_time_fmt;
    }

    public void setA_c_time_fmt(String a_c_time_fmt) {
        this.a_c_time_fmt = a_c_time_fmt;
    }

    public String getWb_name() {
        return wb_name;
    }

    public void setWb_name(String wb_name) {
        this.wb_name = wb_name;
    }

    public String getP_position_name() {
        return p_position_name;
    }

    public void setP_position_name(String p_position_name) {
        this.p_position_name = p_position_name;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_image() {
        return u_image;
    }

    public void setU_image(String u_image) {
        this.u_image = u_image;
    }

    public String getP_company_name() {
        return p_company_name;
    }

    public void setP_company_name(String p_company_name) {
        this.p_company_name = p_company_name;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_resp_time() {
        return p_resp_time;
    }

    public void setP_resp_time(String p_resp_time) {
        this.p_resp_time = p_resp_time;
    }

    public String getP_activity() {
        return p_activity;
    }

    public void setP_activity(String p_activity) {
        this.p_activity = p_activity;
    }

    public String getP_satisfaction() {
        return p_satisfaction;
    }

    public void setP_satisfaction(String p_satisfaction) {
        this.p_satisfaction = p_satisfaction;
    }

    public String getP_influence() {
        return p_influence;
    }

    public void setP_influence(String p_influence) {
        this.p_influence = p_influence;
    }

    public String getP_image() {
        return p_image;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public String getP_q_num() {
        return p_q_num;
    }

    public void setP_q_num(String p_q_num) {
        this.p_q_num = p_q_num;
    }

    public List<MAbilityIndModel> getP_ability_industrys() {
        return p_ability_industrys;
    }

    public void setP_ability_industrys(List<MAbilityIndModel> p_ability_industrys) {
        this.p_ability_industrys = p_ability_industrys;
    }

    public List<MAbilityIndModel> getAbility_industrys() {
        return ability_industrys;
    }

    public void setAbility_industrys(List<MAbilityIndModel> ability_industrys) {
        this.ability_industrys = ability_industrys;
    }

    public String getGrab_u_time() {
        return grab_u_time;
    }

    public void setGrab_u_time(String grab_u_time) {
        this.grab_u_time = grab_u_time;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getGrab_num() {
        return grab_num;
    }

    public void setGrab_num(String grab_num) {
        this.grab_num = grab_num;
    }

    public int getIs_change_grab() {
        return is_change_grab;
    }

    public void setIs_change_grab(int is_change_grab) {
        this.is_change_grab = is_change_grab;
    }

    public int getIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(int is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public String getIs_private() {
        return is_private;
    }

    public void setIs_private(String is_private) {
        this.is_private = is_private;
    }

    public String getInd_name() {
        return ind_name;
    }

    public void setInd_name(String ind_name) {
        this.ind_name = ind_name;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    @Override
    public String toString() {
        // Concatenates a fixed subset of fields. Strings are wrapped in single quotes and a null
        // one prints as 'null', and lists print through their own toString. Fields such as title,
        // summary, content_pay, answer_num, the nested user, partner and risk models and
        // PageSetting are left out, so a new field appears here only if it is added by hand.
        return "AskModel{ability_industrys=" + ability_industrys + ", id='" + id + "', q_id='" + q_id + "', uid='" + uid
                + "', p_uid='" + p_uid + "', ind_id=" + ind_id + ", q_add_id='" + q_add_id + "', content='" + content
                + "', tags='" + tags + "', is_anonymous='" + is_anonymous + "', is_score='" + is_score
                + "', no_answer_info='" + no_answer_info + "', no_answer_puid='" + no_answer_puid + "', status="
                + status + ", is_price='" + is_price + "', price=" + price + ", is_blind='" + is_blind
                + "', answer_time='" + answer_time + "', end_time='" + end_time + "', c_time='" + c_time + "', u_time='"
                + u_time + "', a_id='" + a_id + "', a_summary='" + a_summary + "', a_has_lock='" + a_has_lock
                + "', a_summary_lock='" + a_summary_lock + "', unlock_time='" + unlock_time + "', a_score='" + a_score
                + "', a_score_reason='" + a_score_reason + "', a_unlock_num='" + a_unlock_num + "', a_c_time='"
                + a_c_time + "', a_content='" + a_content + "', a_content_pay='" + a_content_pay + "', unlock='"
                + unlock + "', wb_name='" + wb_name + "', ind_name='" + ind_name + "', p_position_name='"
                + p_position_name + "', hasUnReadMessage=" + hasUnReadMessage + ", sys_time='" + sys_time
                + "', p_company_name='" + p_company_name + "', p_name='" + p_name + "', p_resp_time='" + p_resp_time
                + "', p_activity='" + p_activity + "', p_satisfaction='" + p_satisfaction + "', p_influence='"
                + p_influence + "', p_image='" + p_image + "', p_q_num='" + p_q_num + "', p_ability_industrys="
                + p_ability_industrys + "}";
    }

    /**
     * A public field with no accessors, declared after the methods; callers read and assign it
     * directly, and it is not part of toString.
     */
    public PageSettingModel PageSetting; // 分享的数据

}
