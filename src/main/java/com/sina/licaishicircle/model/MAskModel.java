/*
 * Flat, all-public set of fields describing one question-and-answer entry, together with its
 * planner, pricing, limited-time discount and response statistics. It has no methods, so every
 * value is set and read directly. Nothing checks that related fields agree; for example,
 * discount_q_num is not kept within discount_q_num_limit. It nests another instance of itself
 * through answer_info and also carries MGradeInfoModel, MPlannerExtInfoModel and MFromIdInfoModel.
 */
package com.sina.licaishicircle.model;

/**
 * 约聊model
 */
public class MAskModel extends MBaseModel {

    /**
     * 问题id
     */
    public String q_id;
    /**
     * Kept beside q_id. The class does not tie the two together, so code must use whichever one
     * the data actually fills.
     */
    public String id;
    /**
     * 用户uid
     */
    public String uid;
    /**
     * 问题内容
     */
    public String content;
    /**
     * 创建时间
     */
    public String c_time;
    /**
     * 用户头像
     */
    public String image;
    /**
     * 证书id
     */
    public String cert_id;
    /**
     * 证书编号
     */
    public String cert_number;
    /**
     * 公司id
     */
    public String company_id;
    /**
     * 职位id
     */
    public int position_id;
    /**
     * 行业id
     */
    public int ind_id;
    /**
     * 证书名字
     */
    public String cert_name;
    /**
     * 公司的名字
     */
    public String company_name;
    /**
     * 职位名字
     */
    public String position_name;
    /**
     * 行业名字
     */
    public String ind_name;
    /**
     * 公司简介
     */
    public String summary;
    /**
     * 限定数量的价格
     */
    public float price;
    public String group_c_time;
    /**
     * 已售的约聊数量
     */
    public int hold_q_num;
    /**
     * 约聊的上限
     */
    public int hold_q_num_limit;
    /**
     * 是否做了限时折扣
     */
    public int is_discount;
    /**
     * 限时折扣的金额
     */
    public int discount;
    /**
     * An int beside the float price. Nothing here derives it from price and discount, so each
     * value is read exactly as stored.
     */
    public int discount_price;
    /**
     * 限时折扣卖出的数量
     */
    public int discount_q_num;
    /**
     * 限时活动数量的上限
     */
    public int discount_q_num_limit;
    /**
     * 是否处于限时折扣阶段
     */
    public int discounting_status;
    /**
     * 限时折扣的开始时间
     */
    public String discount_s_time;
    /**
     * 限时折扣结束时间
     */
    public String discount_e_time;
    /**
     * 规划师升级
     */
    public MGradeInfoModel grade_info;
    /**
     * 投顾昵称
     */
    public String p_name;
    /**
     * 投顾头像
     */
    public String p_image;
    public String p_uid;

    /**
     * 约聊秒答
     */
    //约聊的总价格
    public int unlock_price;
    //约聊校时间已经卖出的数量
    public int unlock_num;

    //当前问答已讲答的数量
    public int answer_num;

    /**七天内返回数量*/
    public int q_num;
    /**七天内返回占比*/
    public int satisfaction;
    public int satisfaction_num;



    //回答的详细内容
    public MAskModel answer_info;
    //残留的问题
    public int q_add_id;
    //打标的id
    public String auth_id;

    //头像状态
    public int is_open;
    public int is_price;

    /**
     * answer_time, resp_time and last_answer_time are all raw strings; resp_time_num is the only
     * numeric timing field.
     */
    public String answer_time;

    /**
     * 当前充足率
     */
    public int q_score_num;

    /**
     * 回复了几次
     */
    public int answer_id;

    //回复时间
    public String resp_time;

    //平均回复的时间
    public int resp_time_num;

    //最后回复时间
    public String last_answer_time;

    /**
     * 扩展信息
     */
    public MPlannerExtInfoModel ext_info;

    public MFromIdInfoModel from_id_info;
}
