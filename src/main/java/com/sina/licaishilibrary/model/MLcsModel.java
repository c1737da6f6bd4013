/*
 * Describes one financial planner: identity and contact details, certification and company,
 * follower and member counts, return rate, and nested question-and-answer, service and ability
 * data. One shared instance lives in a static field: updateUserModel replaces it and getInstance
 * hands it out, so code reading the planner elsewhere sees whatever object was last passed in. All
 * data fields are public and also have getters and setters, which read and write the same storage
 * with no checks or copying.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class MLcsModel implements Serializable {
    private static final long serialVersionUID = 3267355687432323245L;
    /**
     * Static, so it is not part of Java serialization: a deserialized MLcsModel is a separate
     * object and becomes the shared instance only if passed to updateUserModel.
     */
    private static MLcsModel instance;

    /**
     * Returns null until updateUserModel has been called, and afterwards the same object each
     * time, so setter calls made through it are seen by every holder.
     */
    public static MLcsModel getInstance() {
        return instance;
    }

    /**
     * Replaces the reference only; the previous object is neither cleared nor merged, and passing
     * null makes getInstance return null again.
     */
    public static synchronized void updateUserModel(MLcsModel model) {
        instance = model;
    }

    public String s_uid;// 理财师id
    /**
     * An int here, while MLcsAskInfoModel and MLcsStatisticModel keep q_num as text; moving a
     * value between them needs Integer.parseInt or String.valueOf.
     */
    public int q_num;// 理财师问答未回答数量
    public String phone;// 理财师手机号
    public String name;// 理财师名称
    public String certification_name;// 认证名称
    public String attention_num;// 关注人数
    public String image;// 理财师图片
    public String summary;// 摘要
    public String influence;// 话题影响力
    public int v_num;//理财师vip用户人数
    public int total_v_num;//理财师拥有会员数量
    /**
     * Reads 0 when unset, which by the note here means no jump.
     */
    public int card_page;//0 ：不跳转，1：跳转
    public String u_time;
    public String guide;// 用户引导
    public String auth_id;// 用戶认证id
    public String position_id;
    public String ind_id;// 行业id
    public String company_id;// 所属公司id
    public String activity;// 理财师活动
    public String email;// 理财师email
    /**
     * Held as a float, while MLcsStatisticModel keeps pln_year_rate as a String;
     * Float.parseFloat("12.5") gives 12.5f, and parsing null throws NullPointerException.
     */
    public float pln_year_rate;//理财师平均收益率
    public int is_card_open;// 互动卡状态 0：关闭，无头像；1：开启，带头像
    public String cert_id;// 认证
    public String cert_number;
    public String company_name;// 所属公司名称
    public String position_name;// 认证文字
    public String department;// 部门
    public String location;// 地址
    /**
     * For Java serialization of an MLcsModel to succeed, this list and its elements must be
     * serializable too, as MLcsServiceInfoModel and MLcsAskInfoModel already declare themselves.
     */
    public List<MAbilityIndModel> ability_info;// 六维图
    public MLcsServiceInfoModel service_info;//该理财师所拥有的服务
    public MLcsAskInfoModel ask_info;//问答信息

    public List<MAbilityIndModel> getAbility_info() {
        return ability_info;
    }

    public String getActivity() {
        return activity;
    }

    public MLcsAskInfoModel getAsk_info() {
        return ask_info;
    }

    public String getAttention_num() {
        return attention_num;
    }

    public String getAuth_id() {
        return auth_id;
    }

    public int getCard_page() {
        return card_page;
    }

    public String getCert_id() {
        return cert_id;
    }

    public String getCert_number() {
        return cert_number;
    }

    public String getCertification_name() {
        return certification_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getEmail() {
        return email;
    }

    public String getGuide() {
        return guide;
    }

    public String getImage() {
        return image;
    }

    public String getInd_id() {
        return ind_id;
    }

    public String getInfluence() {
        return influence;
    }

    public int getIs_card_open() {
        return is_card_open;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public float getPln_year_rate() {
        return pln_year_rate;
    }

    public String getPosition_id() {
        return position_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public int getQ_num() {
        return q_num;
    }

    public String getS_uid() {
        return s_uid;
    }

    public MLcsServiceInfoModel getService_info() {
        return service_info;
    }

    public String getSummary() {
        return summary;
    }

    public int getTotal_v_num() {
        return total_v_num;
    }

    public String getU_time() {
        return u_time;
    }

    public int getV_num() {
        return v_num;
    }

    /**
     * Stores the given list reference, not a copy, so later edits to the caller's list change this
     * model too.
     */
    public void setAbility_info(List<MAbilityIndModel> ability_info) {
        this.ability_info = ability_info;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    /**
     * Replaces the nested object by reference; if this is the shared instance from getInstance,
     * every holder sees the new object at once.
     */
    public void setAsk_info(MLcsAskInfoModel ask_info) {
        this.ask_info = ask_info;
    }

    public void setAttention_num(String attention_num) {
        this.attention_num = attention_num;
    }

    public void setAuth_id(String auth_id) {
        this.auth_id = auth_id;
    }

    public void setCard_page(int card_page) {
        this.card_page = card_page;
    }

    public void setCert_id(String cert_id) {
        this.cert_id = cert_id;
    }

    public void setCert_number(String cert_number) {
        this.cert_number = cert_number;
    }

    public void setCertification_name(String certification_name) {
        this.certification_name = certification_name;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInd_id(String ind_id) {
        this.ind_id = ind_id;
    }

    public void setInfluence(String influence) {
        this.influence = influence;
    }

    public void setIs_card_open(int is_card_open) {
        this.is_card_open = is_card_open;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPln_year_rate(float pln_year_rate) {
        this.pln_year_rate = pln_year_rate;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public void setQ_num(int q_num) {
        this.q_num = q_num;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public void setService_info(MLcsServiceInfoModel service_info) {
        this.service_info = service_info;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotal_v_num(int total_v_num) {
        this.total_v_num = total_v_num;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setV_num(int v_num) {
        this.v_num = v_num;
    }
}
