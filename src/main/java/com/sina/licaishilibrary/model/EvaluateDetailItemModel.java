/*
 * Serializable model for one evaluation item: who wrote it, star count and three sub-scores, text
 * and time, reply state and text, and nested planner, user and relation objects. Every field has a
 * plain getter and setter. The fields have package access, so same-package code can bypass the
 * accessors.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

//评价子项
public class EvaluateDetailItemModel implements Serializable{
    String p_uid;
    String uid;
    /**
     * star_num and the three scores are independent ints; no setter checks ranges or keeps them
     * consistent with each other.
     */
    int star_num;
    String content;
    int level;
    /**
     * Nested objects stay null until set; getters return them as stored, so callers must check for
     * null.
     */
    EvaluatePlannerInfoModel planner_info;
    int score_1,score_2,score_3;
    /**
     * is_reply and reply are stored separately, so setting one never changes the other; setReply
     * with text leaves is_reply as it was.
     */
    int is_reply;
    /**
     * Five String fields declared on one line; each has its own getter and setter below.
     */
    String c_time,image,gradeCmn_id,name,p_name;
    EvaluateUserInfoModel user_info;
    /**
     * Same EvaluateRelation type as the relation_info held by EvaluateDataModel, but this one
     * belongs to the single item.
     */
    EvaluateRelation relation_info;
    String reply;

    public String getC_time() {
        return c_time;
    }

    public String getContent() {
        return content;
    }

    public String getGradeCmn_id() {
        return gradeCmn_id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_reply() {
        return is_reply;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getP_name() {
        return p_name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public EvaluatePlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public EvaluateRelation getRelation_info() {
        return relation_info;
    }

    public String getReply() {
        return reply;
    }

    public int getScore_1() {
        return score_1;
    }

    public int getScore_2() {
        return score_2;
    }

    public int getScore_3() {
        return score_3;
    }

    public int getStar_num() {
        return star_num;
    }

    public String getUid() {
        return uid;
    }

    public EvaluateUserInfoModel getUser_info() {
        return user_info;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGradeCmn_id(String gradeCmn_id) {
        this.gradeCmn_id = gradeCmn_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_reply(int is_reply) {
        this.is_reply = is_reply;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner_info(EvaluatePlannerInfoModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setRelation_info(EvaluateRelation relation_info) {
        this.relation_info = relation_info;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setScore_1(int score_1) {
        this.score_1 = score_1;
    }

    public void setScore_2(int score_2) {
        this.score_2 = score_2;
    }

    public void setScore_3(int score_3) {
        this.score_3 = score_3;
    }

    public void setStar_num(int star_num) {
        this.star_num = star_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_info(EvaluateUserInfoModel user_info) {
        this.user_info = user_info;
    }
}
