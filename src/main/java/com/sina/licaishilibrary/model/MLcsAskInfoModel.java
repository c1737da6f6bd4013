/*
 * Describes a planner's question-and-answer offer as seen by one user: prices, discount window and
 * quota, card holdings and limits, and satisfaction and response statistics. Every field is a
 * private value behind a getter and setter that store and return it unchanged, with no parsing or
 * range checks. Apart from satisfaction, every field is a String, so counts, prices and times
 * arrive as text and must be converted by the caller before any arithmetic or comparison. An unset
 * String reads null, while satisfaction reads 0.0.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLcsAskInfoModel implements Serializable {
    /**
     * Fixed id for Java serialization; keeping it unchanged lets objects written before a
     * compatible field change still be read back.
     */
    private static final long serialVersionUID = 761234578634367880L;
    private String satisfaction_num;// string  满意人数
    private String discount;// string  折扣
    /**
     * Compare with hold_q_num only after parsing both: as text "10" sorts before "9", so a string
     * comparison would treat 10 held cards as under a limit of 9.
     */
    private String hold_q_num_limit;// string  最多可持有专属提问次数（已提问未会话）
    private String unlock_price;// string  互动卡解锁提问价格
    private String hold_q_num;// string  用户已持有互动卡数量
    /**
     * The only numeric field here; this class puts no bound on its range.
     */
    private double satisfaction;// 满意度
    private String q_num;// string  属于该理财师的互动卡数量
    private String answer_price;// string  提问页展现--回答服务费用
    private String discount_e_time;// string  折扣结束时间
    private String s_uid;// string  理财师id
    /**
     * Start and end times are separate strings, with is_discount kept beside them; this class does
     * not check whether the current time falls inside the window.
     */
    private String discount_s_time;// string  折扣开始时间
    private String is_open;// string  是否开通了问答服务
    private String discount_q_num;// string  折扣可使用次数
    private String last_answer_time;// string  最近回答耗时 如25min 17s
    /**
     * Pairs with discount_q_num the same way hold_q_num pairs with hold_q_num_limit: parse both
     * before comparing.
     */
    private String discount_q_num_limit;// string  最多可使用折扣次数
    private String q_score_num;// string  提出优质问题用户评价
    private String resp_time_num;// string  超过所有理财师的理财师占比
    private String resp_time;// string  响应时间
    private String unlock_num;// string  可解锁理财师的互动卡种类数量
    /**
     * Flags are text; "1".equals(is_price) is false for null as well as for "0".
     */
    private String is_price;//是否付费回答 0:否，1:是
    private String is_discount;//折扣是否有效 0:否，1:是

    public String getAnswer_price() {
        return answer_price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getDiscount_e_time() {
        return discount_e_time;
    }

    public String getDiscount_q_num() {
        return discount_q_num;
    }

    public String getDiscount_q_num_limit() {
        return discount_q_num_limit;
    }

    public String getDiscount_s_time() {
        return discount_s_time;
    }

    public String getHold_q_num() {
        return hold_q_num;
    }

    public String getHold_q_num_limit() {
        return hold_q_num_limit;
    }

    public String getIs_discount() {
        return is_discount;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getIs_price() {
        return is_price;
    }

    public String getLast_answer_time() {
        return last_answer_time;
    }

    public String getQ_num() {
        return q_num;
    }

    public String getQ_score_num() {
        return q_score_num;
    }

    public String getResp_time() {
        return resp_time;
    }

    public String getResp_time_num() {
        return resp_time_num;
    }

    public String getS_uid() {
        return s_uid;
    }

    /**
     * Returns 0.0 when the value was never set, the same as a real zero rating.
     */
    public double getSatisfaction() {
        return satisfaction;
    }

    public String getSatisfaction_num() {
        return satisfaction_num;
    }

    public String getUnlock_num() {
        return unlock_num;
    }

    public String getUnlock_price() {
        return unlock_price;
    }

    public void setAnswer_price(String answer_price) {
        this.answer_price = answer_price;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscount_e_time(String discount_e_time) {
        this.discount_e_time = discount_e_time;
    }

    public void setDiscount_q_num(String discount_q_num) {
        this.discount_q_num = discount_q_num;
    }

    public void setDiscount_q_num_limit(String discount_q_num_limit) {
        this.discount_q_num_limit = discount_q_num_limit;
    }

    public void setDiscount_s_time(String discount_s_time) {
        this.discount_s_time = discount_s_time;
    }

    public void setHold_q_num(String hold_q_num) {
        this.hold_q_num = hold_q_num;
    }

    public void setHold_q_num_limit(String hold_q_num_limit) {
        this.hold_q_num_limit = hold_q_num_limit;
    }

    public void setIs_discount(String is_discount) {
        this.is_discount = is_discount;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setIs_price(String is_price) {
        this.is_price = is_price;
    }

    public void setLast_answer_time(String last_answer_time) {
        this.last_answer_time = last_answer_time;
    }

    public void setQ_num(String q_num) {
        this.q_num = q_num;
    }

    public void setQ_score_num(String q_score_num) {
        this.q_score_num = q_score_num;
    }

    public void setResp_time(String resp_time) {
        this.resp_time = resp_time;
    }

    public void setResp_time_num(String resp_time_num) {
        this.resp_time_num = resp_time_num;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public void setSatisfaction(double satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setSatisfaction_num(String satisfaction_num) {
        this.satisfaction_num = satisfaction_num;
    }

    public void setUnlock_num(String unlock_num) {
        this.unlock_num = unlock_num;
    }

    public void setUnlock_price(String unlock_price) {
        this.unlock_price = unlock_price;
    }
}
